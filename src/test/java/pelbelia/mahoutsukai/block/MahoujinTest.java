package pelbelia.mahoutsukai.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.item.ItemStack;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.displacement.OrderedDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.util.Utils;

class MahoujinTest {
    static final ExampleHost host = ExampleHost.start();
    static final Level level = host.server.overworld();

    /** The player right-clicks the top of the block at pos holding stack in the main hand. */
    static void click(BlockPos pos, ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        new ServerPlayerGameMode(host.player).useItemOn(host.player, level, host.player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
                new BlockRayTraceResult(new Vec3(pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5), Direction.UP, pos, false));
    }

    static final List<BlockPos> drawn = new java.util.ArrayList<>();

    /** Takes away the circles drawn and their ground, so later tests' clients do not see them. */
    @AfterEach
    void clearCircles() {
        clearDrawn();
    }

    static void clearDrawn() {
        for (BlockPos ground : drawn) {
            level.removeBlock(ground.func_177984_a(), false);
            level.removeBlock(ground, false);
        }
        drawn.clear();
        host.tick();
    }

    /** Draws a circle on stone at x, z: the player places the circle item on the ground. */
    static BlockPos drawCircle(int x, int z) {
        BlockPos ground = new BlockPos(x, 60, z);
        drawn.add(ground);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        ItemStack circle = new ItemStack(ModBlocks.mahoujinBlockItem, 1);
        click(ground, circle);
        assertTrue(circle.isEmpty());
        return ground.func_177984_a();
    }

    static void addCatalysts(BlockPos circle, Item... catalysts) {
        for (Item c : catalysts) click(circle, new ItemStack(c, 1));
    }

    /** Catalysts are added one click each; the third turns the circle into its spell, which keeps the caster. */
    @Test
    void fullCircleBecomesItsSpell() {
        BlockPos pos = drawCircle(100, 0);
        assertSame(ModBlocks.mahoujin, level.getBlockState(pos).getBlock());
        ItemStack ender = new ItemStack(ModItems.powderedEnder, 2);
        click(pos, ender);
        click(pos, ender);
        assertTrue(ender.isEmpty());
        assertEquals(2, ((MahoujinTileEntity) level.getBlockEntity(pos)).getNumCatalysts());
        addCatalysts(pos, ModItems.powderedGold);

        assertSame(ModBlocks.orderedDisplacement, level.getBlockState(pos).getBlock());
        OrderedDisplacementMahoujinTileEntity spell = (OrderedDisplacementMahoujinTileEntity) level.getBlockEntity(pos);
        assertEquals(host.player.getUUID(), spell.getCasterUUID());
        assertEquals(level.getGameTime(), spell.getTeleporterId());
        assertEquals(spell.getCatalysts(), Utils.getPlayerMahou(host.player).getLastRecipe());
    }

    /** A circle placed with its item on spell cloth lies on cloth; its single-use spell is formed and picked up for its scroll. */
    @Test
    void singleUseCircleGivesItsScroll() {
        BlockPos ground = new BlockPos(104, 60, 0);
        level.setBlockAndUpdate(ground, ModBlocks.spellClothBlock.defaultBlockState());
        click(ground, new ItemStack(ModBlocks.mahoujinBlockItem, 1));
        BlockPos pos = ground.func_177984_a();
        addCatalysts(pos, ModItems.powderedDiamond, ModItems.powderedDiamond, ModItems.powderedDiamond);
        assertSame(ModBlocks.projection, level.getBlockState(pos).getBlock());

        click(pos, ItemStack.field_190927_a);
        assertTrue(level.getBlockState(pos).isAir());
        assertTrue(host.player.field_71071_by.field_70462_a.stream().anyMatch(s -> s.getItem() == ModItems.projectionScroll.get()));
    }

    /** A scroll circle is not formed without cloth: the circle keeps its catalysts, which its client's copy shows. */
    @Test
    void scrollCircleNeedsCloth() {
        BlockPos pos = drawCircle(108, 0);
        addCatalysts(pos, ModItems.powderedDiamond, ModItems.powderedDiamond, ModItems.powderedDiamond);
        assertSame(ModBlocks.mahoujin, level.getBlockState(pos).getBlock());
        assertEquals(3, ((MahoujinTileEntity) level.getBlockEntity(pos)).getNumCatalysts());
        host.tick();
        assertEquals(3, ((MahoujinTileEntity) host.client.level.getBlockEntity(pos)).getNumCatalysts());
    }

    /** Breaking a circle returns its catalysts. */
    @Test
    void breakingReturnsCatalysts() {
        BlockPos pos = drawCircle(120, 0);
        addCatalysts(pos, ModItems.powderedGold, ModItems.powderedEnder);
        new ServerPlayerGameMode(host.player).destroyBlock(pos);
        assertTrue(level.getBlockState(pos).isAir());
        assertEquals(List.of(ModItems.powderedGold, ModItems.powderedEnder), level.getEntitiesOfClass(ItemEntity.class, new AABB(pos)).stream().map(e -> e.getItem().getItem()).toList());
    }

    /** An empty hand on an empty circle recasts the last recipe, taking exactly its catalysts from the inventory and the containers in it. */
    @Test
    void emptyHandRecastsLastRecipe() {
        addCatalysts(drawCircle(112, 0), ModItems.powderedEnder, ModItems.powderedGold, ModItems.powderedEnder);
        host.player.field_71071_by.field_70462_a.clear();
        host.player.field_71071_by.setItem(1, new ItemStack(ModItems.powderedEnder, 1));
        host.player.field_71071_by.setItem(2, new ItemStack(ModItems.powderedEnder, 5));
        ItemStack gold = new ItemStack(ModItems.powderedGold, 3);
        ItemStack box = new ItemStack(ModItems.hammer.get(), 1);
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(gold)));
        host.player.field_71071_by.setItem(3, box);

        BlockPos pos = drawCircle(116, 0);
        click(pos, ItemStack.field_190927_a);
        assertSame(ModBlocks.orderedDisplacement, level.getBlockState(pos).getBlock());
        assertEquals(host.player.getUUID(), ((MahoujinTileEntity) level.getBlockEntity(pos)).getCasterUUID());
        assertEquals(0, host.player.field_71071_by.getItem(1).getCount());
        assertEquals(4, host.player.field_71071_by.getItem(2).getCount());
        assertEquals(2, gold.getCount());
    }
}
