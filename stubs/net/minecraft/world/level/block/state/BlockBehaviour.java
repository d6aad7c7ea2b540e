// Stand-in for the game's block behaviour, written for this project: the root of the block chain
// (Block, and AbstractBlock and Block of 1.16). It holds the properties and the hooks a level calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** A right-click with a stack; TRY_WITH_EMPTY_HAND hands the click on to useWithoutItem. */
    public InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Called by the level after the state was placed at pos. */
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
    }

    /** A tick the block asked the level for (see Level.scheduleTick). */
    public void tick(BlockState state, Level level, BlockPos pos) {
    }

    /** Called by the level after the state at pos was replaced by newState. */
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
    }

    /** The 1.16 material: the one given, else a plain one of the block's solidity. */
    public net.minecraft.block.material.Material material() {
        return properties.material != null ? properties.material : new net.minecraft.block.material.Material(properties.solid);
    }

    public float getExplosionResistance() {
        return properties.explosionResistance;
    }

    // Forge's 1.16 explosion resistance at a position
    public float getExplosionResistance(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.IBlockReader world, net.minecraft.util.math.BlockPos pos, net.minecraft.world.Explosion explosion) {
        return getExplosionResistance();
    }

    public int getSignal(BlockState state, Level level, BlockPos pos) {
        return 0;
    }

    // an entity whose box reaches into the block
    public void entityInside(BlockState state, Level level, BlockPos pos, net.minecraft.world.entity.Entity entity) {
    }

    public static class Properties {
        boolean replaceable;
        boolean solid = true;
        public net.minecraft.block.material.Material material; // the 1.16 material, when given
        float explosionResistance;

        public static Properties of() {
            return new Properties();
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties explosionResistance(float resistance) {
            explosionResistance = resistance;
            return this;
        }

        public Properties noOcclusion() {
            solid = false;
            return this;
        }

        // hardness and collision
        float destroyTime;
        boolean hasCollision = true;

        /** A hardness that is also the resistance to explosions. */
        public Properties strength(float time) {
            return strength(time, time);
        }

        public Properties strength(float time, float resistance) {
            destroyTime = time;
            explosionResistance = resistance;
            return this;
        }

        boolean requiresCorrectToolForDrops;

        /** Only the right tool gets the block's drops. */
        public Properties requiresCorrectToolForDrops() {
            requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }
    }
}
