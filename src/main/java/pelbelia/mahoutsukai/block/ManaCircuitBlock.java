package pelbelia.mahoutsukai.block;

import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.mana.ManaCircuitCache;
import pelbelia.mahoutsukai.mana.ManaCircuitManager;
import pelbelia.mahoutsukai.util.AltChecker;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;

/**
 * A mana circuit: a battery spells in range draw from. The first player to use it owns it; the
 * owner's (or a listed alt's) right-click fills it from their own mana, a sneaking right-click switches it on or off
 * (a redstone signal inverts the switch).
 */
public class ManaCircuitBlock extends Block {
    private final Supplier<? extends ManaCircuitTileEntity> factory;

    public ManaCircuitBlock(String name, Supplier<? extends ManaCircuitTileEntity> factory) {
        super(AbstractBlock.Properties.func_200945_a(Material.field_151592_s));
        this.factory = factory;
        setRegistryName(MahouTsukaiMod.MODID, name);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return factory.get();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (!world.field_72995_K && world.func_175625_s(pos) instanceof ManaCircuitTileEntity circuit) {
            if (circuit.getOwnerUUID() == null) {
                circuit.setOwnerUUID(player.func_110124_au());
            }
            if (!AltChecker.isSamePlayer(player.func_110124_au(), circuit.getOwnerUUID(), (ServerLevel) world)) {
                return ActionResultType.FAIL;
            }
            if (player.isShiftKeyDown()) {
                circuit.setOn(!circuit.isOn());
            } else {
                circuit.setMana(circuit.getMana() + ManaCircuitManager.chargeCircuit(player, circuit.getMaxMana() - circuit.getMana()));
            }
            circuit.sendUpdates();
        }
        return ActionResultType.SUCCESS;
    }

    /** The circuit positions of the chunk are looked up again after a circuit is placed or removed. */
    @Override
    public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) {
        ManaCircuitCache.invalidate(world, pos);
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
        ManaCircuitCache.invalidate(world, pos);
        super.func_196243_a(state, world, pos, newState, isMoving);
    }
}
