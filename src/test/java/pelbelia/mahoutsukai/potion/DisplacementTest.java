/*
 * An arrow shot by the player is recorded as its last arrow. With one protective-displacement
 * charge, an arrow flying at the player from -z toward +z leaves the player unhurt, ends up past z
 * = 3 and uses the charge.
 */
package pelbelia.mahoutsukai.potion;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.projectile.AbstractArrowEntity;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.util.Utils;

class DisplacementTest {
    /** The player's shot arrow is remembered; an arrow at a protected player is moved past it and a use spent. */
    @Test
    void projectileAndProtectiveDisplacement() {
        reset(null);
        IMahou mahou = Utils.getPlayerMahou(player);
        AbstractArrowEntity shot = arrow(player, 0.5, 65, 3.5, 0);
        assertEquals(shot.getUUID(), mahou.getLastArrowShot());
        mahou.setProtectiveDisplacement(1);
        AbstractArrowEntity incoming = arrow(null, 0.5, 65, -1.5, 1);
        host.runTicks(3);
        assertEquals(player.getMaxHealth(), player.getHealth());
        assertEquals(0, mahou.getProtectiveDisplacement());
        // At 1 block per tick, three ticks would bring the arrow from z = -1.5 only to about 1.5,
        // so z above 3 means it was moved past the player.
        assertTrue(incoming.getZ() > 3);
        shot.discard();
        incoming.discard();
    }
}
