/*
 * Checks the replica's teleport circle through simulated input on the shared level. A caster, a
 * contract partner, a stranger and a loose item stand around (50.5, 64, 50.5) above a stone at y
 * 60. The caster holds the replica in use and presses the ability key, and the circle carries the
 * partner and the item to the top of the stone while the stranger stays put. The finally block
 * undoes the contract, block, effect, stance and spawned entities, so later tests start from the
 * same level.
 */
package pelbelia.mahoutsukai.entity;

import static example.Input.hold;
import static example.Input.press;
import static example.Input.stand;
import static example.Input.use;
import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.World;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.particle.ParticleMagic;
import pelbelia.mahoutsukai.util.Utils;

class ReplicaTeleportMahoujinEntityTest {
    /** The ability key, with the replica held in use (the use button) till it blocks, opens a circle at the player bound for the top of the block looked at;
     * the circle grows (the client's giving off magic puffs), sends the player, their contract partners and loose items to the goal (strangers stay), then shrinks away. */
    @Test
    void replicaKeyCircleSendsFriendsAndItemsToTheGoal() {
        ServerPlayer caster = host.player;
        // The friend stands one block off along x and the stranger 1.5 off along z, both close to
        // the circle.
        ServerPlayerEntity friend = spawn(51.5, 50.5), stranger = spawn(50.5, 52);
        BlockPos ground = new BlockPos(50, 60, 50);
        // Only the friend is registered as the caster's contract partner, which is what sets it
        // apart from the stranger.
        Utils.getWorldMahou(level).getContracts().put(caster.getUUID(), friend.getUUID());
        ItemEntity item = new ItemEntity((World) level, 49.5, 64, 50.5, new ItemStack(ModItems.morgan.get()));
        level.addFreshEntity(item);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        // Pitch 90 aims the caster straight down at the stone.
        stand(50.5, 64, 50.5, 0, 90);
        caster.setDeltaMovement(0, 0, 0);
        try {
            hold(new ItemStack(ModItems.replica.get()));
            use(true);
            // Five ticks of use let the replica reach blocking before the key is pressed.
            host.runTicks(5);
            // Particles are cleared here and again after the check, so the assert sees only the
            // circle's puffs.
            host.client.particleEngine.particles().clear();
            press(Keybinds.changeMysticCode);
            host.runTicks(30);
            ReplicaTeleportMahoujinEntity circle = (ReplicaTeleportMahoujinEntity) level.getAllEntities().stream().filter(e -> e instanceof ReplicaTeleportMahoujinEntity).findFirst().orElseThrow();
            // The goal is the top of the stone, y 61, centred on the block at x and z 50.5.
            Vec3 goal = new Vec3(50.5, 61, 50.5);
            assertEquals(3F, circle.getCircleSize(), 1e-3);
            assertTrue(host.client.particleEngine.particles().stream().anyMatch(p -> p instanceof ParticleMagic)); // the client's circle gives off puffs
            host.client.particleEngine.particles().clear();
            assertEquals(goal, reload(circle).getGoal());
            // Eleven more ticks carry the caster, the friend and the item to the goal, while the
            // stranger stays at z 52.
            host.runTicks(11);
            assertEquals(goal, caster.position());
            assertEquals(goal, friend.position());
            assertEquals(goal, item.position());
            assertEquals(52, stranger.getZ());
            host.runTicks(40);
            assertTrue(circle.isRemoved());
        } finally {
            use(false);
            host.runTicks(2);
            // The effect left by the cast is removed so the caster does not carry it into later
            // tests.
            caster.removeEffect(ModEffects.CM_COOLDOWN);
            Utils.getWorldMahou(level).getContracts().removeAll(caster.getUUID());
            level.setBlockAndUpdate(ground, Blocks.AIR.defaultBlockState());
            stand(0.5, 64, 0.5, 0, 0);
            hold(net.minecraft.world.item.ItemStack.EMPTY);
            for (var e : new net.minecraft.world.entity.Entity[]{friend, stranger, item}) e.discard();
        }
    }

    private static ServerPlayerEntity spawn(double x, double z) {
        ServerPlayerEntity player = new ServerPlayerEntity(level);
        player.setPos(x, 64, z);
        level.addFreshEntity(player);
        return player;
    }
}
