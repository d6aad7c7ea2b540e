/*
 * Checks that a durability exchange circle, cast in CircleSpellTest's shared level for its host
 * player, turns a sword lying on it into the caster's stored mana. The caster's mana is set, the
 * sword is dropped on the circle, and the circle's tile is ticked directly through one cycle. The
 * circle and item are then removed, and the sword's damage and the mana are compared with the
 * per-cycle cap.
 */
package pelbelia.mahoutsukai.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.item.Items;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange.DurabilityExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.util.Utils;

class DurabilityExchangeTest {
    /** A tool lying on the circle wears down by one point per mana point the caster gains, up to the cap per cycle (the circle ticked alone, so no regeneration mixes in). */
    @Test
    void toolOnTheCircleBecomesCappedMana() {
        BlockPos pos = CircleSpellTest.cast(700, ModItems.powderedEmerald, ModItems.powderedEmerald, ModItems.powderedDiamond);
        assertSame(ModBlocks.durabilityExchange, CircleSpellTest.level.getBlockState(pos).getBlock());
        Mahou mahou = Utils.getPlayerMahou(CircleSpellTest.host.player);
        mahou.setMaxMana(10000);
        // Stored mana starts far below the maximum, so the final check can expect exactly 1000
        // plus the cap.
        mahou.setStoredMana(1000);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        // Centred on the circle's block and slightly above its base, so the item lies on the
        // circle.
        ItemEntity item = new ItemEntity((World) CircleSpellTest.level, pos.getX() + .5, pos.getY() + .1, pos.getZ() + .5, sword);
        CircleSpellTest.level.addFreshEntity(item);
        DurabilityExchangeMahoujinTileEntity tile = (DurabilityExchangeMahoujinTileEntity) CircleSpellTest.level.getBlockEntity(pos);
        // The bound is inclusive, giving one tick more than the cycle length (a cycle of 20 runs
        // 21 ticks).
        for (int i = 0; i <= MahouTsukaiServerConfig.exchange.durability.DURABILITY_EXCHANGE_BLOCK_CYCLE; i++) tile.func_73660_a();
        // Cleanup comes before the assertions, so a failed check still leaves the shared level
        // clear for later tests.
        CircleSpellTest.level.removeBlock(pos, false);
        item.discard();
        int cap = MahouTsukaiServerConfig.exchange.durability.DURABILITY_EXCHANGE_MANA_GAIN_CAP;
        assertEquals(cap, sword.func_77952_i());
        assertEquals(1000 + cap, mahou.getStoredMana());
    }
}
