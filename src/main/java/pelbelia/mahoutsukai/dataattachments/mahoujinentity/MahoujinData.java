/*
 * Carries per-entity state for the mahoujin attachment: an optional caster id, a life counter,
 * three rotation angles, rotation speed, circle size, two RGBA colour sets and a fired flag. Every
 * setter writes only when the new value differs from the current one, and then raises a dirty flag
 * that stays set until clearDirty is called. Both constructors and copy produce instances whose
 * flag is clear. STREAM_CODEC turns an instance into bytes and back for client sync, using the
 * same field order as the full constructor.
 */
package pelbelia.mahoutsukai.dataattachments.mahoujinentity;

import io.netty.buffer.ByteBuf;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class MahoujinData {

    /**
     * Set by any setter that changes a value and never saved or encoded. Decoded, copied and
     * freshly built instances all start with it false.
     */
    private boolean dirty;
    private UUID casterUuid;
    private int life;
    private float rotationYaw;
    private float rotationRoll;
    private float rotationPitch;
    private float rotationSpeed;
    private float circleSize;
    /**
     * All eight colour channels default to 1.0 with the no-argument constructor. Life, the angles,
     * speed and size start at 0, the caster at null and fired at false.
     */
    private float colorR = 1.0f;
    private float colorG = 1.0f;
    private float colorB = 1.0f;
    private float colorA = 1.0f;
    private float colorR2 = 1.0f;
    private float colorG2 = 1.0f;
    private float colorB2 = 1.0f;
    private float colorA2 = 1.0f;
    private boolean fired;

    public MahoujinData() {}

    /**
     * Takes the caster as an Optional so the codec's decoded value fits directly; an empty
     * Optional stores null. Parameters run yaw, roll, pitch, and both STREAM_CODEC and copy follow
     * that order.
     */
    public MahoujinData(Optional<UUID> casterUuid, int life, float yaw, float roll, float pitch,
            float rotationSpeed, float circleSize, float colorR, float colorG, float colorB, float colorA,
            float colorR2, float colorG2, float colorB2, float colorA2, boolean fired) {
        this.casterUuid = casterUuid.orElse(null);
        this.life = life;
        this.rotationYaw = yaw;
        this.rotationRoll = roll;
        this.rotationPitch = pitch;
        this.rotationSpeed = rotationSpeed;
        this.circleSize = circleSize;
        this.colorR = colorR;
        this.colorG = colorG;
        this.colorB = colorB;
        this.colorA = colorA;
        this.colorR2 = colorR2;
        this.colorG2 = colorG2;
        this.colorB2 = colorB2;
        this.colorA2 = colorA2;
        this.fired = fired;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void clearDirty() {
        this.dirty = false;
    }

    /**
     * Returns an instance with the same values but a clear flag. A copy of a dirty instance
     * reports false from isDirty.
     */
    public MahoujinData copy() {
        return new MahoujinData(Optional.ofNullable(this.casterUuid), this.life, this.rotationYaw, this.rotationRoll,
                this.rotationPitch, this.rotationSpeed, this.circleSize, this.colorR, this.colorG, this.colorB,
                this.colorA, this.colorR2, this.colorG2, this.colorB2, this.colorA2, this.fired);
    }

    /**
     * Encoded layout: a presence boolean, then the 16 UUID bytes if a caster is present, then a
     * 4-byte int, thirteen 4-byte floats and a 1-byte boolean. With a caster that is 1+16+4+52+1 =
     * 74 bytes; without one it is 58.
     */
    public static final StreamCodec<ByteBuf, MahoujinData> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public MahoujinData decode(ByteBuf buf) {
            // Java evaluates constructor arguments left to right, so the reads happen in parameter
            // order. This order must stay in step with encode, or every later field is read from
            // the wrong bytes.
            return new MahoujinData(
                    ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC).decode(buf),
                    ByteBufCodecs.INT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf));
        }

        @Override
        public void encode(ByteBuf buf, MahoujinData attachment) {
            // Writes in the order decode reads. Adding a field means inserting it at the same
            // position here, in decode and in the full constructor.
            ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC).encode(buf, attachment.getCasterUuid());
            ByteBufCodecs.INT.encode(buf, attachment.getLife());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getRotationYaw());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getRotationRoll());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getRotationPitch());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getRotationSpeed());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getCircleSize());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getColorR());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getColorG());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getColorB());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getColorA());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getColorR2());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getColorG2());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getColorB2());
            ByteBufCodecs.FLOAT.encode(buf, attachment.getColorA2());
            ByteBufCodecs.BOOL.encode(buf, attachment.isFired());
        }
    };

    public Optional<UUID> getCasterUuid() {
        // Wraps the nullable field, so a missing caster comes back as an empty Optional rather
        // than null.
        return Optional.ofNullable(this.casterUuid);
    }

    /**
     * Objects.equals accepts null on either side, so setting null when no caster is held does not
     * mark the instance dirty.
     */
    public void setCasterUuid(UUID casterUuid) {
        if (!Objects.equals(this.casterUuid, casterUuid)) {
            this.casterUuid = casterUuid;
            this.dirty = true;
        }
    }

    public int getLife() {
        return this.life;
    }

    public void setLife(int life) {
        // Example: with life at 20, setLife(20) leaves the dirty flag alone, while setLife(19)
        // stores 19 and sets it.
        if (this.life != life) {
            this.life = life;
            this.dirty = true;
        }
    }

    public float getRotationYaw() {
        return this.rotationYaw;
    }

    public void setRotationYaw(float rotationYaw) {
        // Float.compare is used instead of ==. NaN then counts as equal to NaN and does not dirty
        // again, while 0.0f and -0.0f differ, so setting -0.0f over 0.0f marks the instance dirty.
        if (Float.compare(this.rotationYaw, rotationYaw) != 0) {
            this.rotationYaw = rotationYaw;
            this.dirty = true;
        }
    }

    public float getRotationRoll() {
        return this.rotationRoll;
    }

    public void setRotationRoll(float rotationRoll) {
        if (Float.compare(this.rotationRoll, rotationRoll) != 0) {
            this.rotationRoll = rotationRoll;
            this.dirty = true;
        }
    }

    public float getRotationPitch() {
        return this.rotationPitch;
    }

    public void setRotationPitch(float rotationPitch) {
        if (Float.compare(this.rotationPitch, rotationPitch) != 0) {
            this.rotationPitch = rotationPitch;
            this.dirty = true;
        }
    }

    public float getRotationSpeed() {
        return this.rotationSpeed;
    }

    public void setRotationSpeed(float rotationSpeed) {
        if (Float.compare(this.rotationSpeed, rotationSpeed) != 0) {
            this.rotationSpeed = rotationSpeed;
            this.dirty = true;
        }
    }

    public float getCircleSize() {
        return this.circleSize;
    }

    public void setCircleSize(float circleSize) {
        if (Float.compare(this.circleSize, circleSize) != 0) {
            this.circleSize = circleSize;
            this.dirty = true;
        }
    }

    public float getColorR() {
        return this.colorR;
    }

    public void setColorR(float colorR) {
        if (Float.compare(this.colorR, colorR) != 0) {
            this.colorR = colorR;
            this.dirty = true;
        }
    }

    public float getColorG() {
        return this.colorG;
    }

    public void setColorG(float colorG) {
        if (Float.compare(this.colorG, colorG) != 0) {
            this.colorG = colorG;
            this.dirty = true;
        }
    }

    public float getColorB() {
        return this.colorB;
    }

    public void setColorB(float colorB) {
        if (Float.compare(this.colorB, colorB) != 0) {
            this.colorB = colorB;
            this.dirty = true;
        }
    }

    public float getColorA() {
        return this.colorA;
    }

    public void setColorA(float colorA) {
        if (Float.compare(this.colorA, colorA) != 0) {
            this.colorA = colorA;
            this.dirty = true;
        }
    }

    public float getColorR2() {
        return this.colorR2;
    }

    public void setColorR2(float colorR2) {
        if (Float.compare(this.colorR2, colorR2) != 0) {
            this.colorR2 = colorR2;
            this.dirty = true;
        }
    }

    public float getColorG2() {
        return this.colorG2;
    }

    public void setColorG2(float colorG2) {
        if (Float.compare(this.colorG2, colorG2) != 0) {
            this.colorG2 = colorG2;
            this.dirty = true;
        }
    }

    public float getColorB2() {
        return this.colorB2;
    }

    public void setColorB2(float colorB2) {
        if (Float.compare(this.colorB2, colorB2) != 0) {
            this.colorB2 = colorB2;
            this.dirty = true;
        }
    }

    public float getColorA2() {
        return this.colorA2;
    }

    public void setColorA2(float colorA2) {
        if (Float.compare(this.colorA2, colorA2) != 0) {
            this.colorA2 = colorA2;
            this.dirty = true;
        }
    }

    public boolean isFired() {
        return this.fired;
    }

    public void setFired(boolean fired) {
        // Follows the same change-only rule as the other setters, so repeated setFired(true) calls
        // raise the flag once.
        if (this.fired != fired) {
            this.fired = fired;
            this.dirty = true;
        }
    }
}
