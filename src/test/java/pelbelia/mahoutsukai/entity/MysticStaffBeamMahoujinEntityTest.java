/*
 * Checks the explosion staff's beam circle through simulated keys and buttons. The caster has 500
 * mana, and a stone at z 6 and a target player at z 10.5 stand straight ahead of it at yaw 0. The
 * beam has to wait out its build-up, fire once, then decay when the mana runs out. The finally
 * block releases the inputs and clears the hand and the target whether or not the asserts pass.
 */
package pelbelia.mahoutsukai.entity;

import static example.Input.hold;
import static example.Input.stand;
import static example.Input.key;
import static example.Input.use;
import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import pelbelia.mahoutsukai.advancements.ModTriggers;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.sounds.BeamMovingSound;
import pelbelia.mahoutsukai.util.Utils;

class MysticStaffBeamMahoujinEntityTest {
    /** The staff used while sneaking (the sneak key, then the use button) casts the beam: it builds up, then each tick pays its mana,
     * breaks the blocks and hurts the mobs on its line; unpaid, it decays away. */
    @Test
    void beamFiresWhilePaidThenDecays() {
        ServerPlayerEntity caster = (ServerPlayerEntity) host.player, target = player(0.5, 10.5);
        stand(0.5, 64, 0.5, 0, 0);
        Utils.getPlayerMahou(caster).setMaxMana(500);
        Utils.getPlayerMahou(caster).setStoredMana(500);
        BlockPos stone = new BlockPos(0, 65, 6);
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        try {
            hold(new ItemStack(ModItems.explosionStaff.get()));
            key(host.client.options.keyShift, true);
            // A tick with the sneak key down lets the sneaking state reach the player before the
            // use button is pressed.
            host.tick();
            use(true);
            // Forty-one ticks cover the build-up, and the target still has 20 health.
            host.runTicks(41);
            MysticStaffBeamMahoujinEntity beam = (MysticStaffBeamMahoujinEntity) level.getAllEntities().stream().filter(e -> e instanceof MysticStaffBeamMahoujinEntity).findFirst().orElseThrow();
            assertEquals(20F, target.getHealth());
            // The clients got the beam, and the beam's packet started its sound there.
            assertInstanceOf(BeamMovingSound.class, host.client.func_147118_V().playing.get(0));
            host.runTicks(1);
            // The next tick is the first to fire: the target loses 10, the stone breaks and all
            // 500 mana is spent, which leaves nothing for the next tick's payment.
            assertEquals(10F, target.getHealth());
            assertTrue(level.getBlockState(stone).isAir());
            assertEquals(0, Utils.getPlayerMahou(caster).getStoredMana());
            assertTrue(ModTriggers.BEAM.isTriggered(caster));
            MysticStaffBeamMahoujinEntity copy = reload(beam);
            assertEquals(1.5F, copy.getCircleSize());
            assertEquals(6F, copy.getRotationSpeed());
            // With no mana to pay, 25 ticks take the beam off the server, and the client's copy of
            // it is gone too.
            host.runTicks(25);
            assertTrue(beam.isRemoved());
            assertNull(host.client.level.getEntity(beam.getId()));
        } finally {
            use(false);
            key(host.client.options.keyShift, false);
            // Two ticks carry the released inputs through before the hand is emptied.
            host.runTicks(2);
            hold(ItemStack.EMPTY);
            target.discard();
        }
    }

    private static ServerPlayerEntity player(double x, double z) {
        ServerPlayerEntity player = new ServerPlayerEntity(level);
        player.setPos(x, 64, z);
        level.addFreshEntity(player);
        return player;
    }
}
