// Stand-in for the game's 1.16 abstract block, written for this project: a link of the block chain. The level's
// hooks reach the 1.16 overrides (use, placed, replaced) and Forge's tile entity hooks through it.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.resources.Identifier;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.World;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.GameData;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class AbstractBlock extends net.minecraft.world.level.block.Block implements EntityBlock, IForgeRegistryEntry<net.minecraft.block.Block> {
    private ResourceLocation registryName;

    public AbstractBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * A name already set is overwritten here and in the other two setters; Forge's registry
     * entries throw IllegalStateException when a registry name is set a second time.
     */
    public net.minecraft.block.Block setRegistryName(String name) {
        registryName = GameData.checkPrefix(name, true);
        return (net.minecraft.block.Block) this;
    }

    public net.minecraft.block.Block setRegistryName(String modId, String name) {
        registryName = new ResourceLocation(modId, name);
        return (net.minecraft.block.Block) this;
    }

    @Override
    public net.minecraft.block.Block setRegistryName(ResourceLocation name) {
        registryName = name;
        return (net.minecraft.block.Block) this;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryName != null ? registryName : super.getRegistryName();
    }

    public BlockState func_176223_P() {
        return (BlockState) defaultBlockState();
    }

    /**
     * Always false in this stub, whereas Forge's default answers whether the block is an
     * ITileEntityProvider.
     */
    public boolean hasTileEntity(BlockState state) {
        return false;
    }

    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return null;
    }

    public ActionResultType func_225533_a_(BlockState state, World world, net.minecraft.util.math.BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        return ActionResultType.PASS;
    }

    public void func_220082_b(BlockState state, World world, net.minecraft.util.math.BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    public void func_196243_a(BlockState state, World world, net.minecraft.util.math.BlockPos pos, BlockState newState, boolean isMoving) {
    }

    @Override
    public InteractionResult useItemOn(ItemStack stack, net.minecraft.world.level.block.state.BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockRayTraceResult oldHit = hit instanceof BlockRayTraceResult b ? b : new BlockRayTraceResult(hit.getLocation(), hit.getDirection(), pos, false);
        return InteractionResult.valueOf(func_225533_a_((BlockState) state, (World) level, old(pos), (PlayerEntity) player, Hand.values()[hand.ordinal()], oldHit).name());
    }

    /**
     * Empty in this stub; the game's 1.16 method also plays the block-break effect and angers
     * nearby piglins for blocks they guard.
     */
    public void func_176208_a(World world, net.minecraft.util.math.BlockPos pos, BlockState state, PlayerEntity player) {
    }

    @Override
    public net.minecraft.world.level.block.state.BlockState playerWillDestroy(Level level, BlockPos pos, net.minecraft.world.level.block.state.BlockState state, Player player) {
        func_176208_a((World) level, old(pos), (BlockState) state, (PlayerEntity) player);
        return state;
    }

    public void func_180633_a(World world, net.minecraft.util.math.BlockPos pos, BlockState state, net.minecraft.entity.LivingEntity placer, net.minecraft.item.ItemStack stack) {
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.entity.LivingEntity placer, ItemStack stack) {
        func_180633_a((World) level, old(pos), (BlockState) state, placer instanceof net.minecraft.entity.LivingEntity l ? l : null, (net.minecraft.item.ItemStack) stack);
    }

    @Override
    public void onPlace(net.minecraft.world.level.block.state.BlockState state, Level level, BlockPos pos, net.minecraft.world.level.block.state.BlockState oldState, boolean moving) {
        func_220082_b((BlockState) state, (World) level, old(pos), (BlockState) oldState, moving);
    }

    @Override
    public void onRemove(net.minecraft.world.level.block.state.BlockState state, Level level, BlockPos pos, net.minecraft.world.level.block.state.BlockState newState, boolean moving) {
        func_196243_a((BlockState) state, (World) level, old(pos), (BlockState) newState, moving);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        if (!hasTileEntity((BlockState) state)) return null;
        // The world passed on is always null, while Forge hands createTileEntity the world the
        // tile entity is made in.
        TileEntity te = createTileEntity((BlockState) state, null);
        if (te != null) te.setPlacement(pos, state);
        return te;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, net.minecraft.world.level.block.state.BlockState state, BlockEntityType<T> type) {
        return (l, p, s, be) -> {
            if (be instanceof net.minecraft.util.ITickable t) t.func_73660_a();
        };
    }

    // the 1.16 entity collision hook
    public void func_196262_a(BlockState state, World world, net.minecraft.util.math.BlockPos pos, net.minecraft.entity.Entity entity) {
    }

    @Override
    public void entityInside(net.minecraft.world.level.block.state.BlockState state, Level level, BlockPos pos, net.minecraft.world.entity.Entity entity) {
        if (entity instanceof net.minecraft.entity.Entity e) func_196262_a((BlockState) state, (World) level, old(pos), e);
    }

    static net.minecraft.util.math.BlockPos old(BlockPos pos) {
        return pos instanceof net.minecraft.util.math.BlockPos p ? p : new net.minecraft.util.math.BlockPos(pos);
    }

    public static class Properties extends BlockBehaviour.Properties {
        public static Properties func_200945_a(Material material) {
            // Only the material is set; the game's Properties.of also takes the material's map
            // colour.
            Properties properties = new Properties();
            properties.material = material;
            return properties;
        }

        public Properties func_226896_b_() {
            noOcclusion();
            return this;
        }
    }
}
