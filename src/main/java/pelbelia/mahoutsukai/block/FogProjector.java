/*
 * Defines the fog projector block. A right-click on the client opens an editor screen for the
 * clicked position, and both sides report success. Each placement creates a FogProjectorTileEntity
 * bound to its position and state, and the ticker calls tick on it whenever the game ticks that
 * block entity.
 */
package pelbelia.mahoutsukai.block;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;

import pelbelia.mahoutsukai.render.gui.FogProjectorScreen;
import pelbelia.mahoutsukai.tile.FogProjectorTileEntity;

/**
 * The fog projector: it holds the fog it projects; a right-click opens its editor on the client, which
 * sends the edited values back to the server.
 */
public class FogProjector extends BlockBase {
    public FogProjector() {
        super(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_226896_b_(), "fog_projector");
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // field_72995_K is the world's client-side flag. Only the client opens a screen, while the
        // server just returns SUCCESS.
        if (world.field_72995_K) {
            Client.open(world, pos);
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public BlockEntity newBlockEntity(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        FogProjectorTileEntity te = new FogProjectorTileEntity();
        // The no-argument constructor knows no position, so setPlacement hands the new tile the
        // pos and state it was created for.
        te.setPlacement(pos, state);
        return te;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, net.minecraft.world.level.block.state.BlockState state, BlockEntityType<T> type) {
        return (l, p, s, be) -> {
            // The same ticker is returned for every type and side. The instanceof pattern skips
            // any block entity that is not a fog projector, so no cast can fail.
            if (be instanceof FogProjectorTileEntity fog) fog.tick();
        };
    }

    /** Client classes stay out of the block until a client opens the editor. */
    private static class Client {
        static void open(Level world, net.minecraft.core.BlockPos pos) {
            Minecraft.getInstance().setScreen(new FogProjectorScreen(world, pos));
        }
    }
}
