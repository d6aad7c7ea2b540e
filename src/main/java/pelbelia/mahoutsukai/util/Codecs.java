/*
 * Serialization definitions for this package's value types. StreamCodec instances write and read
 * raw ByteBufs for network sync, and Codec instances map values to and from data formats. Each
 * stream codec's decode reads fields in exactly the order its encode writes them, so the two must
 * change together. The list stream codecs write an int count followed by the elements. Before
 * reading any elements, they reject a count that could not fit in the remaining bytes.
 */
package pelbelia.mahoutsukai.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.Utf8String;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.util.Util;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.render.enchant.ProjectorValues;

public class Codecs {
    /**
     * Wire format: a 4-byte count, then each string written with a length limit of 32767.
     */
    public static StreamCodec<ByteBuf, ArrayList<String>> STRING_ARRAY_LIST = new StreamCodec<ByteBuf, ArrayList<String>>()
    {
        public ArrayList<String> decode(ByteBuf b)
        {
            // list size, then each string
            int sz = b.readInt();
            // every string takes at least one byte
            if(sz > b.readableBytes()) {
                // Failing here stops a corrupt or hostile count from driving a long read loop. A
                // negative count passes this check, and the loop below then yields an empty list.
                throw new DecoderException("List size " + sz + " exceeds remaining bytes " + b.readableBytes());
            }
            ArrayList<String> ret = new ArrayList<String>();
            for(int m = 0; m<sz;m++) {
                String s = Utf8String.read(b,32767);
                ret.add(s);
            }
            return ret;
        }

        public void encode(ByteBuf b, ArrayList<String> s)
        {
            b.writeInt(s.size());
            for(int m = 0; m<s.size();m++) {
                Utf8String.write(b,s.get(m),32767);
            }

        }
    };

    /**
     * Three doubles, 24 bytes, in x, y, z order.
     */
    public static StreamCodec<ByteBuf, Vec3> VEC3_STREAM = new StreamCodec<ByteBuf, Vec3>()
    {
        public Vec3 decode(ByteBuf b)
        {
            double x = b.readDouble();
            double y = b.readDouble();
            double z = b.readDouble();
            Vec3 ret = new Vec3(x,y,z);
            return ret;
        }

        public void encode(ByteBuf b, Vec3 s)
        {
            b.writeDouble(s.x);
            b.writeDouble(s.y);
            b.writeDouble(s.z);
        }
    };

    /**
     * Accepts exactly three floats; any other list length gives a decode error through fixedSize.
     * For example, [1.0, 0.5, 0.0] decodes to MahouColor(1.0, 0.5, 0.0), and encoding writes r, g,
     * b back in that order.
     */
    public static Codec<MahouColor> COLOR_CODEC = Codec.FLOAT.listOf().comapFlatMap(m -> Util.fixedSize(m, 3).map(c -> {
                return new MahouColor(c.get(0), c.get(1), c.get(2));
            }), color -> {
                return List.of(color.r, color.g, color.b);
            });

    /**
     * Twelve bytes per color: r, g and b as floats.
     */
    public static StreamCodec<ByteBuf, MahouColor> COLOR_STREAM_CODEC = new StreamCodec<ByteBuf, MahouColor>()
    {
        public MahouColor decode(ByteBuf buf)
        {
            float r = buf.readFloat();
            float g = buf.readFloat();
            float b = buf.readFloat();
            MahouColor ret = new MahouColor(r,g,b);
            return ret;
        }

        public void encode(ByteBuf b, MahouColor s)
        {
            b.writeFloat(s.r);
            b.writeFloat(s.g);
            b.writeFloat(s.b);
        }
    };

    public static StreamCodec<ByteBuf, ArrayList<MahouColor>> COLOR_ARRAY_LIST = new StreamCodec<ByteBuf, ArrayList<MahouColor>>()
    {
        public ArrayList<MahouColor> decode(ByteBuf b)
        {
            // list size, then r, g, b of each color
            int sz = b.readInt();
            // every color takes three floats
            if(sz > b.readableBytes() / 12) {
                throw new DecoderException("List size " + sz + " exceeds remaining bytes " + b.readableBytes());
            }
            ArrayList<MahouColor> ret = new ArrayList<MahouColor>();
            for(int m = 0; m<sz;m++) {
                // Java evaluates arguments left to right, so the floats are read as r, g, b,
                // matching encode.
                MahouColor c = new MahouColor(b.readFloat(), b.readFloat(), b.readFloat());
                ret.add(c);
            }
            return ret;
        }

        public void encode(ByteBuf b, ArrayList<MahouColor> s)
        {
            b.writeInt(s.size());
            for(int m = 0; m<s.size();m++) {
                MahouColor c = s.get(m);
                b.writeFloat(c.r);
                b.writeFloat(c.g);
                b.writeFloat(c.b);
            }
        }
    };

    /**
     * Stores the three value lists under "ints", "floats" and "bools". The optional "animation_id"
     * field falls back to its default when absent. The id is set after construction because the
     * constructor takes only the lists.
     */
    public static Codec<ProjectorValues> PROJECTOR_VALUES_CODEC = RecordCodecBuilder.create(instance -> instance.group(Codec.INT.listOf().fieldOf("ints").forGetter(ProjectorValues::getAllInts),
            Codec.FLOAT.listOf().fieldOf("floats").forGetter(ProjectorValues::getAllFloats),
            Codec.BOOL.listOf().fieldOf("bools").forGetter(ProjectorValues::getAllBools),
            Codec.STRING.optionalFieldOf("animation_id", "").forGetter(values -> values.animationId))
            .apply(instance, (ints, floats, bools, animId) -> {
                ProjectorValues values = new ProjectorValues(ints, floats, bools);
                values.animationId = animId;
                return values;
            }));

    /**
     * Delegates to ProjectorValues' own encode and decode, so its wire layout is defined there and
     * not here.
     */
    public static StreamCodec<ByteBuf, ProjectorValues> PROJECTOR_VALUES_STREAM_CODEC = new StreamCodec<ByteBuf, ProjectorValues>()
    {
        public ProjectorValues decode(ByteBuf b)
        {
            ProjectorValues ret = new ProjectorValues();
            ret.decode(b);
            return ret;
        }

        public void encode(ByteBuf b, ProjectorValues s)
        {
            s.encode(b);
        }
    };

    public static StreamCodec<ByteBuf, List<ProjectorValues>> PROJECTOR_VALUES_ARRAY_LIST = new StreamCodec<ByteBuf, List<ProjectorValues>>()
    {
        public List<ProjectorValues> decode(ByteBuf b)
        {
            // list size, then each entry
            int sz = b.readInt();
            // every entry takes at least one byte
            if(sz > b.readableBytes()) {
                throw new DecoderException("List size " + sz + " exceeds remaining bytes " + b.readableBytes());
            }
            ArrayList<ProjectorValues> ret = new ArrayList<ProjectorValues>();
            for(int m = 0; m<sz;m++) {
                ProjectorValues pv = new ProjectorValues();
                pv.decode(b);
                ret.add(pv);
            }
            return ret;
        }

        public void encode(ByteBuf b, List<ProjectorValues> s)
        {
            b.writeInt(s.size());
            for(int m = 0; m<s.size();m++) {
                ProjectorValues pv = s.get(m);
                pv.encode(b);
            }
        }
    };

    /**
     * The same list layout as PROJECTOR_VALUES_CODEC, but with no animation id.
     */
    public static Codec<FogProjectorValues> FOG_PROJECTOR_VALUES_CODEC = RecordCodecBuilder.create(instance -> instance.group(Codec.INT.listOf().fieldOf("ints").forGetter(FogProjectorValues::getAllInts),
                    Codec.FLOAT.listOf().fieldOf("floats").forGetter(FogProjectorValues::getAllFloats),
                    Codec.BOOL.listOf().fieldOf("bools").forGetter(FogProjectorValues::getAllBools))
            .apply(instance, (ints, floats, bools) -> new FogProjectorValues(ints, floats, bools)));

    public static StreamCodec<ByteBuf, FogProjectorValues> FOG_PROJECTOR_VALUES_STREAM_CODEC = new StreamCodec<ByteBuf, FogProjectorValues>()
    {
        public FogProjectorValues decode(ByteBuf b)
        {
            FogProjectorValues ret = new FogProjectorValues();
            ret.decode(b);
            return ret;
        }

        public void encode(ByteBuf b, FogProjectorValues s)
        {
            s.encode(b);
        }
    };

    /**
     * Decoding copies the parsed map into a mutable HashMap; encoding passes the map through
     * unchanged.
     */
    public static final Codec<HashMap<String, Integer>> STRING_INT_HASHMAP_CODEC = Codec.unboundedMap(Codec.STRING, Codec.INT).xmap(HashMap::new, Function.identity());
    public static final Codec<ArrayList<String>> STRING_ARRAYLIST_CODEC = Codec.STRING.listOf().xmap(ArrayList::new, Function.identity());
    public static final Codec<HashMap<String, Boolean>> HASHMAP_STRING_BOOL_CODEC = Codec.unboundedMap(Codec.STRING, Codec.BOOL)
            .xmap(HashMap::new, hm -> hm);
    /**
     * Encoded as a list, so the element order follows the set's iteration order, and duplicates in
     * the input collapse on decode.
     */
    public static final Codec<HashSet<String>> STRING_HASHSET_CODEC = Codec.STRING.listOf().xmap(HashSet::new, ArrayList::new);
    /**
     * Lets an entity sync field carry an optional UUID by wrapping the UUID stream codec in an
     * optional codec.
     */
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = EntityDataSerializer.forValueType(UUIDUtil.STREAM_CODEC.apply(
            ByteBufCodecs::optional));
}
