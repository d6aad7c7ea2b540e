// Stand-in for the game's binary NBT reader and writer, written for this project.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        writeTag(tag, out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        return (CompoundTag) readTag(in.readByte(), in);
    }

    private static void writeTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag instanceof CompoundTag c) {
            // The game's format ends a compound with an end tag instead of counting its entries,
            // and puts a root name after the root id, so these bytes do not read in the game.
            out.writeInt(c.tags.size());
            for (var e : c.tags.entrySet()) {
                out.writeUTF(e.getKey());
                writeTag(e.getValue(), out);
            }
        } else if (tag instanceof ListTag l) {
            // The game writes the element type once before the count; here each element carries
            // its own id.
            out.writeInt(l.size());
            for (Tag t : l) writeTag(t, out);
        } else {
            Object v = ((ValueTag) tag).value;
            switch (tag.getId()) {
                case Tag.TAG_BYTE -> out.writeByte((Byte) v);
                case Tag.TAG_INT -> out.writeInt((Integer) v);
                case Tag.TAG_LONG -> out.writeLong((Long) v);
                case Tag.TAG_FLOAT -> out.writeFloat((Float) v);
                case Tag.TAG_DOUBLE -> out.writeDouble((Double) v);
                case Tag.TAG_STRING -> out.writeUTF((String) v);
                default -> {
                    int[] a = (int[]) v;
                    out.writeInt(a.length);
                    for (int i : a) out.writeInt(i);
                }
            }
        }
    }

    private static Tag readTag(byte id, DataInput in) throws IOException {
        switch (id) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = new NBTTagCompound();
                for (int n = in.readInt(); n > 0; n--) {
                    String key = in.readUTF();
                    c.tags.put(key, readTag(in.readByte(), in));
                }
                return c;
            }
            case Tag.TAG_LIST -> {
                ListTag l = new NBTTagList();
                for (int n = in.readInt(); n > 0; n--) l.add(readTag(in.readByte(), in));
                return l;
            }
            case Tag.TAG_BYTE -> { return new ValueTag(id, in.readByte()); }
            case Tag.TAG_INT -> { return new ValueTag(id, in.readInt()); }
            case Tag.TAG_LONG -> { return new ValueTag(id, in.readLong()); }
            case Tag.TAG_FLOAT -> { return new ValueTag(id, in.readFloat()); }
            case Tag.TAG_DOUBLE -> { return new ValueTag(id, in.readDouble()); }
            case Tag.TAG_STRING -> { return new ValueTag(id, in.readUTF()); }
            default -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new ValueTag(id, a);
            }
        }
    }
}
