/*
 * Reads and writes a MahoujinData to saved-value storage, one key per field. read goes through the
 * setters, so each loaded value that differs from the instance's current one marks it dirty. write
 * uses the same keys as read, so saved values load back unchanged.
 */
package pelbelia.mahoutsukai.dataattachments.mahoujinentity;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class MahoujinDataStorage {

    public static void read(MahoujinData attachment, ValueInput input) {
        // With no stored caster this passes null, which clears any caster already on the instance
        // instead of keeping it.
        attachment.setCasterUuid((UUID) input.read("MAHOUTSUKAI_CASTER", UUIDUtil.CODEC).orElse(null));
        // Defaults for absent keys match the field initializers: 0 for life, angles, speed and
        // size, false for fired, and 1 for the colour channels. Loading an empty input into a
        // fresh instance therefore changes nothing and leaves it clean.
        attachment.setLife(input.getIntOr("MAHOUTSUKAI_LIFE", 0));
        // This key is the lowercase "fired", unlike the prefixed keys, and write uses the same
        // spelling.
        attachment.setFired(input.getBooleanOr("fired", false));
        attachment.setRotationYaw(input.getFloatOr("MAHOUTSUKAI_ROTATION_YAW", 0f));
        attachment.setRotationRoll(input.getFloatOr("MAHOUTSUKAI_ROTATION_ROLL", 0f));
        attachment.setRotationPitch(input.getFloatOr("MAHOUTSUKAI_ROTATION_PITCH", 0f));
        attachment.setRotationSpeed(input.getFloatOr("MAHOUTSUKAI_ROTATION_SPEED", 0f));
        attachment.setCircleSize(input.getFloatOr("MAHOUTSUKAI_CIRCLE_SIZE", 0f));
        attachment.setColorR(input.getFloatOr("MAHOUTSUKAI_COLOR_R", 1f));
        attachment.setColorG(input.getFloatOr("MAHOUTSUKAI_COLOR_G", 1f));
        attachment.setColorB(input.getFloatOr("MAHOUTSUKAI_COLOR_B", 1f));
        attachment.setColorA(input.getFloatOr("MAHOUTSUKAI_COLOR_A", 1f));
        attachment.setColorR2(input.getFloatOr("MAHOUTSUKAI_COLOR_R2", 1f));
        attachment.setColorG2(input.getFloatOr("MAHOUTSUKAI_COLOR_G2", 1f));
        attachment.setColorB2(input.getFloatOr("MAHOUTSUKAI_COLOR_B2", 1f));
        attachment.setColorA2(input.getFloatOr("MAHOUTSUKAI_COLOR_A2", 1f));
    }

    public static void write(MahoujinData attachment, ValueOutput output) {
        // An absent caster writes no key at all, which read turns back into null.
        if (attachment.getCasterUuid().isPresent()) {
            output.store("MAHOUTSUKAI_CASTER", UUIDUtil.CODEC, attachment.getCasterUuid().get());
        }
        output.putInt("MAHOUTSUKAI_LIFE", attachment.getLife());
        output.putBoolean("fired", attachment.isFired());
        output.putFloat("MAHOUTSUKAI_ROTATION_YAW", attachment.getRotationYaw());
        output.putFloat("MAHOUTSUKAI_ROTATION_ROLL", attachment.getRotationRoll());
        output.putFloat("MAHOUTSUKAI_ROTATION_PITCH", attachment.getRotationPitch());
        output.putFloat("MAHOUTSUKAI_ROTATION_SPEED", attachment.getRotationSpeed());
        output.putFloat("MAHOUTSUKAI_CIRCLE_SIZE", attachment.getCircleSize());
        output.putFloat("MAHOUTSUKAI_COLOR_R", attachment.getColorR());
        output.putFloat("MAHOUTSUKAI_COLOR_G", attachment.getColorG());
        output.putFloat("MAHOUTSUKAI_COLOR_B", attachment.getColorB());
        output.putFloat("MAHOUTSUKAI_COLOR_A", attachment.getColorA());
        output.putFloat("MAHOUTSUKAI_COLOR_R2", attachment.getColorR2());
        output.putFloat("MAHOUTSUKAI_COLOR_G2", attachment.getColorG2());
        output.putFloat("MAHOUTSUKAI_COLOR_B2", attachment.getColorB2());
        output.putFloat("MAHOUTSUKAI_COLOR_A2", attachment.getColorA2());
    }
}
