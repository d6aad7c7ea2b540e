/*
 * Sets the beam's lists to turn stone into dirt, puts stone near the caster at the origin and a
 * victim beside a beam at 60.5, 64, 60.5, keeps a FallenDownSpellScroll in use, and after 70 ticks
 * checks the block, the victim's health and the saved life. Once use stops the beam goes within
 * four ticks.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraft.world.level.block.Blocks;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownBeamEntity;
import pelbelia.mahoutsukai.item.spells.secret.FallenDownSpellScroll;
import pelbelia.mahoutsukai.util.Utils;

class FallenDownBeamEntityTest {
    /** The beam's column burns what stands in it and turns the listed blocks around its caster into their counterparts. */
    @Test
    void columnBurnsAndTransformsBlocks() {
        MTConfig.FALLEN_DOWN_BEAM_IN = List.of("minecraft:stone");
        MTConfig.FALLEN_DOWN_BEAM_OUT = List.of("minecraft:dirt");
        // The stone lies near the caster, about 60 blocks from the beam, so its change shows the
        // transform works around the caster.
        BlockPos stone = new BlockPos(1, 50, 1);
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        ServerPlayerEntity victim = new ServerPlayerEntity(level);
        victim.setPos(61.5, 64, 60.5);
        level.addFreshEntity(victim);
        host.player.moveTo(0.5, 64, 0.5, 0, 0);
        // Full mana pays for the 70 ticks the beam runs.
        Utils.getPlayerMahou(host.player).setMaxMana(10000);
        Utils.getPlayerMahou(host.player).setStoredMana(10000);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new FallenDownSpellScroll(new Item.Properties())));
        // Use starts before the beam spawns; stopping it later is what removes the beam.
        host.player.startUsingItem(InteractionHand.MAIN_HAND);
        FallenDownBeamEntity beam = new FallenDownBeamEntity((World) level, host.player);
        beam.setPos(60.5, 64, 60.5);
        level.addFreshEntity(beam);
        host.runTicks(70);
        assertSame(Blocks.DIRT, level.getBlockState(stone).getBlock());
        // The victim, standing a block from the beam, must be down to 10 health or less.
        assertTrue(victim.getHealth() <= 10F);
        assertEquals(beam.getLife(), reload(beam).getLife());
        host.player.stopUsingItem();
        host.runTicks(4);
        assertTrue(beam.isRemoved());
        victim.discard();
        MTConfig.FALLEN_DOWN_BEAM_IN = List.of();
        MTConfig.FALLEN_DOWN_BEAM_OUT = List.of();
    }
}
