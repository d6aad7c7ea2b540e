package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.AABB;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.potion.ModEffects;

class LightningEntityTest {
    /** The staff used on an entity in sight calls a bolt on it and holds a beam on it; each strike arcs to its neighbour; letting go ends the beam; one loaded again on the server goes. */
    @Test
    void staffBeamStrikesTheTargetAndArcsToItsNeighbour() {
        host.player.moveTo(40.5, 64, 0.5, 0, 0);
        ServerPlayerEntity target = new ServerPlayerEntity(level), neighbour = new ServerPlayerEntity(level);
        target.setPos(40.5, 64, 10.5);
        neighbour.setPos(45.5, 64, 10.5);
        level.addFreshEntity(target);
        level.addFreshEntity(neighbour);
        ItemStack staff = new ItemStack(ModItems.emrysStaff.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, staff);
        int firings = CriteriaTriggers.field_204812_E.firings.size();
        host.player.gameMode.useItem(host.player, level, staff, InteractionHand.MAIN_HAND);
        host.runTicks(35);
        AABB around = new AABB(20, 40, -20, 60, 90, 40);
        List<LightningEntity> beams = level.getEntitiesOfClass(LightningEntity.class, around, b -> !b.getZap());
        assertEquals(1, beams.size());
        assertEquals(target.getId(), reload(beams.get(0)).getTargetId());
        assertSame(target, beams.get(0).target);
        assertTrue(CriteriaTriggers.field_204812_E.firings.get(firings).struck().contains(target));
        assertTrue(target.getHealth() <= 20F - 5F - 4F);
        assertEquals(14F, neighbour.getHealth());
        assertTrue(neighbour.func_70644_a(ModEffects.ZAP_COOLDOWN));
        host.player.releaseUsingItem();
        host.runTicks(1);
        assertTrue(beams.get(0).isRemoved());
        // a beam loaded again on the server, where its ends are not saved, goes on its first tick
        LightningEntity loaded = reload(beams.get(0));
        level.addFreshEntity(loaded);
        host.runTicks(1);
        assertTrue(loaded.isRemoved());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        target.discard();
        neighbour.discard();
        level.getEntitiesOfClass(MahouLightningBoltEntity.class, around).forEach(MahouLightningBoltEntity::discard);
    }
}
