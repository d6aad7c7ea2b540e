/*
 * Checks the mental displacement eye: its input flags move it, its used flag survives a save and
 * load done by hand, and moving its player 60 blocks away removes it.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

class MentalDisplacementEntityTest {
    /** The displaced eye flies where its player's keys send it and is gone once the player is out of range. */
    @Test
    void eyeFollowsTheKeysWithinRange() {
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        MentalDisplacementEntity eye = new MentalDisplacementEntity((World) level, new BlockPos(2, 66, 2), (EntityPlayer) host.player);
        level.addFreshEntity(eye);
        // Only the second and fifth flags are set; after ten ticks the eye is expected past z 2.3
        // and above y 66.3, with x still at 2.
        eye.updateInputs(false, true, false, false, true, false);
        host.runTicks(10);
        assertTrue(eye.getZ() > 2.3);
        assertEquals(2, eye.getX(), 1e-6);
        assertTrue(eye.getY() > 66.3);
        eye.used = true;
        NBTTagCompound tag = new NBTTagCompound();
        // The copy is built by hand with saveWithoutId and load, so the tag must carry the used
        // flag set just above.
        eye.saveWithoutId(tag);
        MentalDisplacementEntity copy = new MentalDisplacementEntity((World) level);
        copy.load(tag);
        assertTrue(copy.used);
        // Moving from x 0.5 to x 60.5 puts the player out of range; the eye is gone a tick later,
        // and the player is then moved back.
        host.player.moveTo(60.5, 64, 0.5, 0, 0);
        host.runTicks(1);
        assertTrue(eye.isRemoved());
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
    }
}
