package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.render.particle.ParticleMagic;
import pelbelia.mahoutsukai.util.Utils;

class ReplicaTeleportMahoujinEntityTest {
    /** G17: the circle grows (the client's giving off magic puffs), sends its caster, their contract partners and loose items to the goal (strangers stay), then shrinks away. */
    @Test
    void circleSendsFriendsAndItemsToTheGoal() {
        ServerPlayerEntity caster = spawn(50, 50), friend = spawn(51, 50), stranger = spawn(50, 51.5);
        Utils.getWorldMahou(level).getContracts().put(caster.getUUID(), friend.getUUID());
        ItemEntity item = new ItemEntity((World) level, 49, 64, 50, new ItemStack(ModItems.morgan.get()));
        level.addFreshEntity(item);
        Vec3 goal = new Vec3(100, 70, 100);
        ReplicaTeleportMahoujinEntity circle = new ReplicaTeleportMahoujinEntity(level, caster, 0.4F, 0.8F, 1F, 1F, Level.OVERWORLD.identifier(), goal, true);
        circle.setPos(50, 64, 50);
        level.addFreshEntity(circle);
        host.client.particleEngine.particles().clear();
        host.runTicks(30);
        assertEquals(3F, circle.getCircleSize(), 1e-3);
        assertTrue(host.client.particleEngine.particles().stream().anyMatch(p -> p instanceof ParticleMagic)); // the client's circle gives off puffs
        host.client.particleEngine.particles().clear();
        assertEquals(goal, reload(circle).getGoal());
        host.runTicks(11);
        assertEquals(goal, caster.position());
        assertEquals(goal, friend.position());
        assertEquals(goal, item.position());
        assertEquals(50, stranger.getX());
        host.runTicks(40);
        assertTrue(circle.isRemoved());
        for (var e : new net.minecraft.world.entity.Entity[]{caster, friend, stranger, item}) e.discard();
    }

    private static ServerPlayerEntity spawn(double x, double z) {
        ServerPlayerEntity player = new ServerPlayerEntity(level);
        player.setPos(x, 64, z);
        level.addFreshEntity(player);
        return player;
    }
}
