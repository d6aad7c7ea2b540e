/*
 * Holds the mutable settings of one projector circle (size, RGBA colour, offsets, spin and orbit
 * speeds, angles, image and rune indices, animation id) and converts them between three forms.
 * write and read map each field to a named NBT key, and CODEC and copy are built on that pair.
 * getAll/setAll pack settings into fixed-order int, float and boolean lists, which the list
 * constructor, encode/decode and equals/hashCode all share, so the index order in each getter and
 * its setter must stay matched. encode writes those lists count-prefixed followed by the animation
 * id, and decode reads them back in the same order.
 */
package pelbelia.mahoutsukai.render.enchant;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;

import pelbelia.mahoutsukai.config.MTConfig;

public class ProjectorValues {


    /**
     * Persists as a CompoundTag in the layout write produces; decoding runs read on a fresh
     * instance, so absent keys fall back to read's defaults.
     */
    public static final Codec<ProjectorValues> CODEC =
            CompoundTag.CODEC.xmap(ProjectorValues::readFromTag, ProjectorValues::writeToTag);


    public static ProjectorValues readFromTag(CompoundTag tag) {
        ProjectorValues v = new ProjectorValues();
        v.read(tag);
        return  v;
    }
    public static CompoundTag writeToTag(ProjectorValues v) {
        return v.write(new CompoundTag());
    }
    /**
     * The id that read substitutes for the legacy casting id.
     */
    public static final String CASTING_ANIMATION_ID = "mahoutsukai:projector/casting";
    /**
     * Fallback draw duration when the tag or int list lacks it; read and setAllInts also raise
     * smaller values to 1.
     */
    public static final int DEFAULT_DRAW_TICKS = 40;

    /**
     * Empty means no animation; it travels in NBT and after the lists in the buffer, but is not
     * part of any list.
     */
    public String animationId = "";
    public int drawTicks = DEFAULT_DRAW_TICKS;
    public float csize = 1;
    public int cr = 255;
    public int cg = 255;
    public int cb = 20;
    public int ca = 200;
    public float cx = 0;
    public float cy = 0; // Projector Render y value
    public float cz = 0;
    /**
     * New instances start at the configured speed, but read fills 0 when CIRCLE_SPEED is absent,
     * so a bare tag does not reproduce this value.
     */
    public float cspeed = (float) MTConfig.PROJECTOR_DEFAULT_ROTATION_SPEED;
    public float cyawspeed = 0;
    public float cpitspeed = 0;
    public float cpitch = 0;
    public float cyaw = 0;
    /**
     * Saved to NBT but outside getAllFloats, so encode/decode does not carry it and equals ignores
     * it.
     */
    public float crotation = 0;
    public float cringangle = 0;
    public float cpreyaw = 0;
    public float cprepitch = 0;
    public float corbitspeed = 0;
    /**
     * Like crotation, this goes to NBT only and is not part of the lists.
     */
    public float corbit = 0;
    /**
     * Neither written by write nor in any list, so copy and both codecs leave it at 0 on a new
     * instance.
     */
    public float gif_frame = 0;
    public float gif_speed = 1;
    public boolean gif_layer = false;
    public boolean showCircle = true;
    public boolean showRing = true;
    public float height = 0.125f;
    public float rotationoffset = 0;
    public int image = -1;
    public int runes = -1;

    public ProjectorValues() {}

    /**
     * Lists are copied into ArrayLists because the setters take that type; floats need 16 entries,
     * bools 3 and ints 6 or 7, or get throws IndexOutOfBoundsException. The setters touch disjoint
     * fields, so their call order does not matter.
     */
    public ProjectorValues(List<Integer> ints, List<Float> floats, List<Boolean> boools) {
        this.setAllFloats(new ArrayList<>(floats));
        this.setAllInts(new ArrayList<>(ints));
        this.setAllBools(new ArrayList<>(boools));
    }

    /**
     * Copies by round-tripping through NBT, so only saved fields survive: gif_frame resets to 0,
     * drawTicks below 1 becomes 1 and the legacy casting id is rewritten.
     */
    public ProjectorValues copy() {
        return ProjectorValues.readFromTag(ProjectorValues.writeToTag(this));
    }

    /**
     * These strings are the stored format: renaming one makes existing tags read back the default
     * for that field.
     */
    public static final String csizeTAG = "CIRCLE_SIZE";
    public static final String crTAG = "CIRCLE_R";
    public static final String cgTAG = "CIRCLE_G";
    public static final String cbTAG = "CIRCLE_B";
    public static final String caTAG = "CIRCLE_A";
    public static final String cxTAG = "CIRCLE_X";
    public static final String cyTAG = "CIRCLE_Y";
    public static final String czTAG = "CIRCLE_Z";

    public static final String cspeedTAG = "CIRCLE_SPEED";

    public static final String cyspeedTAG = "CIRCLE_SPEED_YAW";
    public static final String cpspeedTAG = "CIRCLE_SPEED_PITCH";
    public static final String cpitchTAG = "CIRCLE_PITCH";
    public static final String cyawTAG = "CIRCLE_YAW";
    public static final String crotationTAG = "CIRCLE_ROTATION";
    public static final String cringangleTAG = "CIRCLE_RING_ANGLE";

    public static final String cpreyawTAG = "CIRCLE_PRE_YAW";
    public static final String cprepitchTAG = "CIRCLE_PRE_PITCH";

    public static final String corbitspeedTAG = "CIRCLE_ORBIT_SPEED";
    public static final String corbitTAG = "CIRCLE_ORBIT";

    public static final String showCircleTAG = "CIRCLE_SHOW_C";
    public static final String showRingTAG = "CIRCLE_SHOW_R";
    public static final String imageTAG = "IMAGE_LOAD";
    public static final String runesTAG = "RUNES_LOAD";
    public static final String heightTAG = "RING_HEIGHT";

    public static final String rotationOffsetTAG = "ROTATION_OFFSET";
    public static final String gifSpeedTAG = "GIF_SPEED";
    public static final String gifLayerTag = "GIF_LAYER";


    /**
     * Fills the given tag and returns that same tag, so a caller can pass a fresh tag and use the
     * result directly.
     */
    public CompoundTag write(CompoundTag compound) {
        compound.putString("animation_id", this.animationId);
        compound.putInt("draw_ticks", this.drawTicks);


        compound.putFloat(csizeTAG, this.csize);
        compound.putInt(crTAG, this.cr);
        compound.putInt(cgTAG, this.cg);
        compound.putInt(cbTAG, this.cb);
        compound.putInt(caTAG, this.ca);
        compound.putFloat(cxTAG, this.cx);
        compound.putFloat(cyTAG, this.cy);
        compound.putFloat(czTAG, this.cz);

        compound.putFloat(cspeedTAG, this.cspeed);
        compound.putFloat(cpspeedTAG, this.cpitspeed);
        compound.putFloat(cyspeedTAG, this.cyawspeed);

        compound.putFloat(cyawTAG, this.cyaw);
        compound.putFloat(cpitchTAG, this.cpitch);
        compound.putFloat(crotationTAG, this.crotation);
        compound.putFloat(cringangleTAG, this.cringangle);

        compound.putFloat(cprepitchTAG, this.cprepitch);
        compound.putFloat(cpreyawTAG, this.cpreyaw);

        compound.putFloat(corbitspeedTAG, this.corbitspeed);
        compound.putFloat(corbitTAG, this.corbit);

        compound.putBoolean(showCircleTAG, this.showCircle);
        compound.putBoolean(showRingTAG, this.showRing);
        compound.putInt(imageTAG, this.image);
        compound.putInt(runesTAG, this.runes);
        compound.putFloat(heightTAG, this.height);
        compound.putFloat(rotationOffsetTAG, this.rotationoffset);
        compound.putFloat(gifSpeedTAG, this.gif_speed);
        compound.putBoolean(gifLayerTag, this.gif_layer);
        return compound;
    }

    /**
     * Overwrites every saved field, so a reused instance keeps nothing earlier except gif_frame;
     * each missing key takes its default.
     */
    public void read(CompoundTag compound) {
        this.animationId = compound.getStringOr("animation_id", "");
        // Older saves used a different id for the casting animation
        if ("mahoutsukai:examples/casting".equals(this.animationId)) {
            this.animationId = CASTING_ANIMATION_ID;
        }
        // A stored 0 or -5 becomes 1, and a missing key gives 40.
        this.drawTicks = Math.max(1, compound.getIntOr("draw_ticks", DEFAULT_DRAW_TICKS));


        this.csize = compound.getFloatOr(csizeTAG, 1);
        this.cr = compound.getIntOr(crTAG, 255);
        this.cg = compound.getIntOr(cgTAG, 255);
        this.cb = compound.getIntOr(cbTAG, 20);
        this.ca = compound.getIntOr(caTAG, 200);
        this.cx = compound.getFloatOr(cxTAG, 0);
        this.cy = compound.getFloatOr(cyTAG, 0);
        this.cz = compound.getFloatOr(czTAG, 0);

        this.cspeed = compound.getFloatOr(cspeedTAG, 0);
        this.cyawspeed = compound.getFloatOr(cyspeedTAG, 0);
        this.cpitspeed = compound.getFloatOr(cpspeedTAG, 0);

        this.cpitch = compound.getFloatOr(cpitchTAG, 0);
        this.cyaw = compound.getFloatOr(cyawTAG, 0);
        this.crotation = compound.getFloatOr(crotationTAG, 0);
        this.cringangle = compound.getFloatOr(cringangleTAG, 0);

        this.showCircle = compound.getBooleanOr(showCircleTAG, true);
        this.showRing = compound.getBooleanOr(showRingTAG, true);
        this.image = compound.getIntOr(imageTAG, -1);
        this.runes = compound.getIntOr(runesTAG, -1);
        this.height = compound.getFloatOr(heightTAG, 0.125f);

        this.rotationoffset = compound.getFloatOr(rotationOffsetTAG, 0f);

        this.cprepitch = compound.getFloatOr(cprepitchTAG, 0f);
        this.cpreyaw = compound.getFloatOr(cpreyawTAG, 0f);

        this.corbitspeed = compound.getFloatOr(corbitspeedTAG, 0f);
        this.corbit = compound.getFloatOr(corbitTAG, 0f);
        this.gif_speed = compound.getFloatOr(gifSpeedTAG, 1);
        this.gif_layer = compound.getBooleanOr(gifLayerTag, false);
    }

    public float getCsize() {return this.csize;}
    public int getCr() {return this.cr;}
    public int getCg() {return this.cg;}
    public int getCb() {return this.cb;}
    public int getCa() {return this.ca;}
    public float getCx() {return this.cx;}
    public float getCy() {return this.cy;}
    public float getCz() {return this.cz;}
    public float getCpitch() {return this.cpitch;}
    public float getCyspeed() {return this.cyawspeed;}
    public float getCpspeed() {return this.cpitspeed;}
    public float getCspeed() {return this.cspeed;}
    public float getCyaw() {return this.cyaw;}
    public float getCringangle() {return this.cringangle;}
    public float getRotation() {return this.crotation;}
    public boolean getShowCircle() {return this.showCircle;}
    public boolean getShowRing() {return this.showRing;}
    public int getImage() {return image;}
    public int getRunes() {return runes;}
    public float getHeight() {return height;}
    public float getRotationOffset() {return rotationoffset;}
    public float getCorbitspeed() {return corbitspeed;}
    public float getCprepitch() {return cprepitch;}
    public float getCpreyaw() {return cpreyaw;}
    public float getGifSpeed() {return gif_speed;}
    public boolean getGifLayer() {return gif_layer;}


    /**
     * Index order is the wire and equality layout: 0-2 offset x/y/z, 3 size, 4 speed, 5 yaw, 6
     * pitch, 7 ring angle, 8 height, 9 rotation offset, 10-11 yaw and pitch speed, 12 orbit speed,
     * 13-14 pre-yaw and pre-pitch, 15 gif speed.
     */
    public ArrayList<Float> getAllFloats() {
        return new ArrayList<>(Arrays.asList(
                this.cx,
                this.cy,
                this.cz,
                this.csize,
                this.cspeed,
                this.cyaw,
                this.cpitch,
                this.cringangle,
                this.height,
                this.rotationoffset,
                this.cyawspeed,
                this.cpitspeed,
                this.corbitspeed,
                this.cpreyaw,
                this.cprepitch,
                this.gif_speed
        ));
    }

    /**
     * Reads indices 0-15 in the order getAllFloats writes them; extra entries are ignored, fewer
     * throw.
     */
    public void setAllFloats(ArrayList<Float> floats) {
        this.cx = floats.get(0);
        this.cy = floats.get(1);
        this.cz = floats.get(2);
        this.csize = floats.get(3);
        this.cspeed = floats.get(4);
        this.cyaw = floats.get(5);
        this.cpitch = floats.get(6);
        this.cringangle = floats.get(7);
        this.height = floats.get(8);
        this.rotationoffset = floats.get(9);
        this.cyawspeed = floats.get(10);
        this.cpitspeed = floats.get(11);
        this.corbitspeed = floats.get(12);
        this.cpreyaw = floats.get(13);
        this.cprepitch = floats.get(14);
        this.gif_speed = floats.get(15);
    }

    /**
     * drawTicks sits last at index 6, the only entry setAllInts treats as optional.
     */
    public ArrayList<Integer> getAllInts() {
        return new ArrayList<>(Arrays.asList(
                this.cr,
                this.cg,
                this.cb,
                this.ca,
                this.image,
                this.runes,
                this.drawTicks
        ));
    }

    public void setAllInts(ArrayList<Integer> ints) {
        this.cr = ints.get(0);
        this.cg = ints.get(1);
        this.cb = ints.get(2);
        this.ca = ints.get(3);
        this.image = ints.get(4);
        this.runes = ints.get(5);
        // A six-entry list defaults drawTicks to 40; a seventh entry is clamped, so 0 becomes 1
        // and 60 stays 60.
        this.drawTicks = ints.size() > 6 ? Math.max(1, ints.get(6)) : DEFAULT_DRAW_TICKS;
    }

    public ArrayList<Boolean> getAllBools() {
        return new ArrayList<>(Arrays.asList(
                this.showCircle,
                this.showRing,
                this.gif_layer
        ));
    }

    /**
     * The parameter holds booleans: index 0 circle, 1 ring, 2 gif layer, matching getAllBools.
     */
    public void setAllBools(ArrayList<Boolean> ints) {
        this.showCircle = ints.get(0);
        this.showRing = ints.get(1);
        this.gif_layer = ints.get(2);
    }



    /**
     * Reads the layout encode writes: an int count and that many ints, the same for floats and
     * booleans, then a UTF-8 animation id. Counts come from the buffer, so a float count under 16
     * or a bool count under 3 makes a setter throw after the id has already been assigned.
     */
    public void decode(ByteBuf buf) {
        ArrayList<Integer> ints = new ArrayList<>();
        ArrayList<Float> floats = new ArrayList<>();
        ArrayList<Boolean> bools = new ArrayList<>();

        int sz = buf.readInt();
        for (int m = 0; m < sz; m++) {
            ints.add(buf.readInt());
        }

        int sz2 = buf.readInt();
        for (int m = 0; m < sz2; m++) {
            floats.add(buf.readFloat());
        }

        int sz3 = buf.readInt();
        for (int m = 0; m < sz3; m++) {
            bools.add(buf.readBoolean());
        }
        this.animationId = ByteBufCodecs.STRING_UTF8.decode(buf);
        this.setAllBools(bools);
        this.setAllFloats(floats);
        this.setAllInts(ints);
    }

    /**
     * With the current lists this is 4+7×4 bytes of ints, 4+16×4 of floats and 4+3 one-byte
     * booleans, 107 bytes before the id string.
     */
    public void encode(ByteBuf buf) {
        ArrayList<Integer> ints = this.getAllInts();
        ArrayList<Float> floats = this.getAllFloats();
        ArrayList<Boolean> bools = this.getAllBools();

        buf.writeInt(ints.size());
        for (int m = 0; m < ints.size(); m++) {
            buf.writeInt(ints.get(m));
        }

        buf.writeInt(floats.size());
        for (int m = 0; m < floats.size(); m++) {
            buf.writeFloat(floats.get(m).floatValue());
        }

        buf.writeInt(bools.size());
        for (int m = 0; m < bools.size(); m++) {
            buf.writeBoolean(bools.get(m));
        }
        ByteBufCodecs.STRING_UTF8.encode(buf, this.animationId);
    }

    @Override
    public int hashCode() {
        // Built from the same lists and id that equals compares, so equal values hash equally;
        // crotation, corbit and gif_frame influence neither.
        return 13*this.getAllInts().hashCode() + 11 * this.getAllBools().hashCode() + 7 * this.getAllFloats().hashCode() + this.animationId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ProjectorValues) {
            ProjectorValues b = ((ProjectorValues)obj);
            // List equality uses Float.equals, so NaN matches NaN while 0.0f and -0.0f differ.
            return (this.animationId.equals(b.animationId) && b.getAllFloats().equals(this.getAllFloats()) && b.getAllBools().equals(this.getAllBools()) && b.getAllInts().equals(this.getAllInts()));
        } else {
            return false;
        }
    }


}
