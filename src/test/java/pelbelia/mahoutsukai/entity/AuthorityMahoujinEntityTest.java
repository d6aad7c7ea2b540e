package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import pelbelia.mahoutsukai.entity.mahoujin.AuthorityMahoujinEntity;

class AuthorityMahoujinEntityTest {
    /** The flash circle the borrowed-authority potion casts turns, keeps its state through a save, and lives 20 ticks. */
    @Test
    void circleTurnsAndVanishesAfterLoadUp() {
        // As BorrowedAuthorityPotion casts it: the caster's look and eyes.
        AuthorityMahoujinEntity circle = new AuthorityMahoujinEntity((World) level, host.player,
                new Vector3d(0, 0, 1), new Vector3d(1, 65, 2), 1F, 0.5F, 0F, 1F, 2F);
        circle.setRotationSpeed(5);
        level.addFreshEntity(circle);
        host.runTicks(10);
        assertEquals(50, circle.getRotationYaw(), 1e-4);
        assertEquals(1, circle.func_226277_ct_(), 1e-9);
        assertEquals(90, circle.getRotationPitch(), 1e-4);
        AuthorityMahoujinEntity copy = reload(circle);
        assertEquals(10, copy.getLife());
        assertEquals(2F, copy.getCircleSize());
        assertEquals(1, copy.getLookV().field_72449_c, 1e-9);
        host.runTicks(10);
        assertTrue(circle.isRemoved());
        assertFalse(level.getAllEntities().contains(circle));
    }
}
