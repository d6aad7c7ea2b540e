/*
 * Holds one deployment's placement (dimension, center, facing vector, size, pitch and roll) plus
 * runtime-only preview and toggle state. Serializer saves and loads only the placement fields, and
 * savedCopy builds an instance with the same subset. The two therefore agree on what survives a
 * reload.
 */
package pelbelia.mahoutsukai.dataattachments;

import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

public final class RhoAiasDeployment {

    /** May be null; then it is not saved. */
    public Identifier dimension;

    public Vec3 center = Vec3.ZERO;
    public Vec3 look = new Vec3(0, 0, 1);
    public float size = 4.0f;
    public float pitch;
    public float roll;

    /** Not persisted. */
    public UUID preview;
    /**
     * Starts at -100. It is neither copied by savedCopy nor saved, so it returns to -100 after
     * every load.
     */
    public int lastToggleTick = -100;

    /** Not persisted. */
    public long previewUpdated;

    /** A copy holding only the persisted fields. */
    public RhoAiasDeployment savedCopy() {
        // Fields not set here keep their constructor defaults: preview is null, previewUpdated is
        // 0 and lastToggleTick is -100.
        RhoAiasDeployment copy = new RhoAiasDeployment();
        copy.dimension = dimension;
        copy.center = center;
        copy.look = look;
        copy.size = size;
        copy.pitch = pitch;
        copy.roll = roll;
        return copy;
    }

    public RhoAiasDeployment() {}

    public static final class Serializer implements IAttachmentSerializer<RhoAiasDeployment> {
        @Override
        public RhoAiasDeployment read(IAttachmentHolder holder, ValueInput input) {
            RhoAiasDeployment data = new RhoAiasDeployment();
            // Each missing key falls back to the field's initial value. An empty input therefore
            // yields the same state as the no-argument constructor.
            data.dimension = input.read("dimension", Identifier.CODEC).orElse(null);
            data.center = input.read("center", Vec3.CODEC).orElse(Vec3.ZERO);
            data.look = input.read("look", Vec3.CODEC).orElse(new Vec3(0, 0, 1));
            data.size = input.getFloatOr("size", 4.0f);
            data.pitch = input.getFloatOr("pitch", 0.0f);
            data.roll = input.getFloatOr("roll", 0.0f);
            return data;
        }

        @Override
        public boolean write(RhoAiasDeployment data, ValueOutput output) {
            // A null dimension is skipped rather than stored, and read then restores it as null.
            if (data.dimension != null) {
                output.store("dimension", Identifier.CODEC, data.dimension);
            }
            output.store("center", Vec3.CODEC, data.center);
            output.store("look", Vec3.CODEC, data.look);
            output.putFloat("size", data.size);
            output.putFloat("pitch", data.pitch);
            output.putFloat("roll", data.roll);
            return true;
        }
    }
}
