/*
 * Drives barrier circles on the shared test level. Each circle is cast from three catalysts at its
 * own x, 40 apart, so their radii don't overlap; creatures are placed near a circle, and after a
 * few ticks the test reads what the barrier did. Circles, creatures and the dropped scroll are
 * taken away before the asserts, so a failing assert leaves nothing behind for later tests. Mana
 * is filled by hand because this class has no hook of its own that fills it.
 */
package pelbelia.mahoutsukai.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.BarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.capability.scrollmahou.ScrollMahou;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.potion.EffectTesting;

class BarrierTest {
    static CreatureEntity near(BlockPos pos, double dx, double dz) {
        // Centres the creature on the block at pos, at the circle's own height, then offsets it;
        // near(alarm, 3, 0) stands three blocks toward +x from the alarm's centre.
        return EffectTesting.creature(CircleSpellTest.level, pos.getX() + .5 + dx, pos.getY(), pos.getZ() + .5 + dz);
    }

    /** Each barrier circle, paid by its caster, works on a living entity within its radius. */
    @Test
    void barriersWorkOnWhatIsInside() {
        new CircleSpellTest().fillMana();
        BlockPos alarm = CircleSpellTest.cast(500, ModItems.powderedIron, ModItems.powderedIron, ModItems.powderedEye);
        BlockPos drain = CircleSpellTest.cast(540, ModItems.powderedIron, ModItems.powderedIron, ModItems.powderedEmerald);
        BlockPos push = CircleSpellTest.cast(580, ModItems.powderedIron, ModItems.powderedIron, ModItems.powderedEnder);
        BlockPos gravity = CircleSpellTest.cast(620, ModItems.powderedIron, ModItems.powderedIron, ModItems.powderedGold);
        int chat = CircleSpellTest.host.player.chat.size();
        // The offsets keep each creature inside its circle's radius; the pushed one stands
        // off-axis at (2, 1), so the push shows on both x and z.
        CreatureEntity seen = near(alarm, 3, 0), drained = near(drain, 1, 0), pushed = near(push, 2, 1), held = near(gravity, 1, 0);
        float health = drained.getHealth();
        // Upward speed gives the gravity barrier something to turn around; afterwards y speed must
        // be below -0.5.
        held.setDeltaMovement(0, 1, 0);
        CircleSpellTest.host.runTicks(2);
        for (BlockPos pos : new BlockPos[] {alarm, drain, push, gravity}) CircleSpellTest.level.removeBlock(pos, false);
        for (CreatureEntity mob : new CreatureEntity[] {seen, drained, pushed, held}) mob.discard();
        // Exactly one new chat line reached the player over these ticks.
        assertEquals(chat + 1, CircleSpellTest.host.player.chat.size());
        assertEquals(health - 1, drained.getHealth());
        int r = MahouTsukaiServerConfig.boundaries.displacement.DISPLACEMENT_BARRIER_RADIUS;
        // Worked example: pushed began at offset (2, 1) from the centre and ends at (r+1,
        // (r+1)/2), keeping its 2:1 direction; dividing by 2.0 avoids integer division when r+1 is
        // odd.
        assertEquals(push.getX() + .5 + r + 1, pushed.getX());
        assertEquals(push.getZ() + .5 + (r + 1) / 2.0, pushed.getZ());
        assertTrue(held.getDeltaMovement().y < -.5);
    }

    /** The caster's click switches the tangible barrier off; broken by the caster, it takes its shell down and drops its scroll carrying the caster. */
    @Test
    void brokenTangibleBarrierClearsItsShellAndGivesItsScroll() {
        new CircleSpellTest().fillMana();
        BlockPos pos = CircleSpellTest.cast(660, ModItems.powderedIron, ModItems.powderedIron, ModItems.powderedIron);
        MahouTsukaiServerConfig.Boundaries.Tangible tangible = MahouTsukaiServerConfig.boundaries.tangible;
        // A shell block r blocks toward +x from the circle, at its height.
        BlockPos face = pos.func_177982_a(tangible.TANGIBLE_BARRIER_RADIUS, 0, 0);
        // One full cycle gives the circle time to raise its shell.
        CircleSpellTest.host.runTicks(tangible.TANGIBLE_BARRIER_CYCLE);
        assertSame(ModBlocks.invisibleBarrierBlock, CircleSpellTest.level.getBlockState(face).getBlock());
        MahoujinTest.click(pos, ItemStack.field_190927_a);
        assertFalse(((BarrierMahoujinTileEntity) CircleSpellTest.level.getBlockEntity(pos)).shouldIPerformBarrier());
        // Destroying it as the player, rather than through removeBlock, makes the break go through
        // the caster's path that clears the shell and drops the scroll.
        CircleSpellTest.host.player.gameMode.destroyBlock(pos);
        assertTrue(CircleSpellTest.level.getBlockState(face).isAir());
        // The scroll is looked for only in the circle's own block space.
        ItemEntity drop = CircleSpellTest.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos)).get(0);
        drop.discard();
        assertSame(ModItems.boundaryTangibleScroll.get(), drop.getItem().getItem());
        // The caster is kept in the scroll's custom data as the UUID's string form.
        assertEquals(CircleSpellTest.host.player.getUUID().toString(), drop.getItem().get(DataComponents.CUSTOM_DATA).copyTag().getString(ScrollMahou.SCROLL_CASTER));
    }

    /** The caster's click switches the alarm barrier off; a sneaking click picks it up as its scroll. */
    @Test
    void alarmBarrierIsSwitchedAndPickedUp() {
        new CircleSpellTest().fillMana();
        BlockPos pos = CircleSpellTest.cast(700, ModItems.powderedIron, ModItems.powderedIron, ModItems.powderedEye);
        // Two ticks let the alarm start running before it is switched off.
        CircleSpellTest.host.runTicks(2);
        MahoujinTest.click(pos, ItemStack.field_190927_a);
        assertFalse(((BarrierMahoujinTileEntity) CircleSpellTest.level.getBlockEntity(pos)).shouldIPerformBarrier());
        // Sneaking is set on the server player directly and reset right after the click, so later
        // clicks stay plain.
        CircleSpellTest.host.player.setShiftKeyDown(true);
        MahoujinTest.click(pos, ItemStack.field_190927_a);
        CircleSpellTest.host.player.setShiftKeyDown(false);
        assertTrue(CircleSpellTest.level.getBlockState(pos).isAir());
        // orElseThrow fails the test when no scroll reached the inventory; shrinking it leaves the
        // shared player's inventory as it was found.
        net.minecraft.world.item.ItemStack scroll = CircleSpellTest.host.player.field_71071_by.field_70462_a.stream().filter(s -> s.getItem() == ModItems.boundaryAlarmScroll.get()).findFirst().orElseThrow();
        scroll.shrink(1);
    }
}
