/*
 * Checks that the server event handlers reach the mod's effects. The handlers covered are the jump
 * height under borrowed authority, tracking sending reverted entities to the client, an arrow
 * turned back from a creature with reversion eyes, login copying the server config to the client,
 * and a bound player failing to use or break blocks. The player, level, host and creature helpers
 * come from EffectTesting, and reset prepares the player before each part, with an effect or with
 * null.
 */
package pelbelia.mahoutsukai.handlers;

import static example.Input.rejoin;
import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.potion.Effect;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.networking.ReversionPacket;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.potion.ReversionEyesPotion;
import pelbelia.mahoutsukai.util.Utils;

class ModEventsServerTest {
    /** The server handlers reach the effects from the jump, the start of tracking, a projectile's impact and login (waking and respawn: ManaEventsTest). */
    @Test
    void handlersReachTheEffectsFromTheirEvents() {
        reset((Effect) ModEffects.BORROWED_AUTHORITY);
        player.jumpFromGround();
        // The jump velocity is 0.44, against 0.42 in vanilla, so the effect changed the jump.
        assertEquals(0.44, player.getDeltaMovement().y, 1e-9);

        reset(null);
        // Clearing first means the only ids found afterward are those sent by this tick.
        ReversionPacket.revertedClient.clear();
        CreatureEntity seen = creature(12.5, 64, 8.5);
        ReversionEyesPotion.reverted.put(seen.getUUID(), 40);
        // One tick lets tracking send the creature's id, since its UUID is in the reverted map.
        host.tick();
        assertTrue(ReversionPacket.revertedClient.contains(seen.getId()));

        CreatureEntity mob = creature(10.5, 64, 5.5);
        give(mob, (Effect) ModEffects.REVERSION_EYES);
        // The arrow starts 2 blocks short of the creature on the z axis.
        AbstractArrowEntity arrow = arrow(null, 10.5, 64.5, 3.5, 1);
        host.runTicks(2);
        assertEquals(mob.getMaxHealth(), mob.getHealth());
        // After 2 ticks the creature is unhurt and the arrow is moving toward −z, back away from
        // it.
        assertTrue(arrow.getDeltaMovement().z < 0);
        mob.discard();
        seen.discard();
        arrow.discard();

        // Login sends the server's config.
        int range = MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE;
        // The server value is set 13 above the client value so the copy made on login can be seen.
        MahouTsukaiServerConfig.MENTAL_DISPLACEMENT_RANGE = range + 13;
        rejoin();
        assertEquals(range + 13, MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE);
        // Puts the server value back and reapplies it on the client side so later tests see the
        // original range.
        MahouTsukaiServerConfig.displacement.mental.MENTAL_DISPLACEMENT_RANGE = range;
        MahouTsukaiConfig.updateFromServer();
    }

    /** The bound player's clicks are cancelled: no block is used or broken. */
    @Test
    void boundPlayerCannotUseOrBreakBlocks() {
        // reset with BOUND leaves the player under that effect.
        reset((Effect) ModEffects.BOUND);
        BlockPos pos = new BlockPos(3, 60, 3);
        level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        ServerPlayerGameMode mode = new ServerPlayerGameMode(player);
        // FAIL on a click at the stone's top face shows the use was cancelled.
        assertEquals(InteractionResult.FAIL, mode.useItemOn(player, level, player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
                new BlockRayTraceResult(new Vec3(3.5, 61, 3.5), Direction.UP, pos, false)));
        assertFalse(mode.destroyBlock(pos));
        player.removeEffect(ModEffects.BOUND);
        // With the effect gone the same block breaks, so it was the effect that blocked it before.
        assertTrue(mode.destroyBlock(pos));
    }
}
