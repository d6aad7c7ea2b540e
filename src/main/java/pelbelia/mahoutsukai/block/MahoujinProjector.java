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

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.ProjectorArmorPacket;
import pelbelia.mahoutsukai.render.gui.MahoujinProjectorScreen;
import pelbelia.mahoutsukai.tile.MahoujinProjectorTileEntity;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The magic-circle projector: it holds the circle it projects; a right-click opens its editor on the
 * client, which sends the edited values back to the server. Used with armour in the main hand, it puts its
 * circle on the piece instead (ProjectorArmorPacket).
 */
public class MahoujinProjector extends BlockBase {
    public MahoujinProjector() {
        super(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_226896_b_(), "mahoujin_projector");
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (world.field_72995_K) {
            if (Utils.isArmor(player.getMainHandItem().getItem())) Client.projectOnArmor(pos);
            else Client.open(world, pos);
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public BlockEntity newBlockEntity(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        MahoujinProjectorTileEntity te = new MahoujinProjectorTileEntity();
        te.setPlacement(pos, state);
        return te;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, net.minecraft.world.level.block.state.BlockState state, BlockEntityType<T> type) {
        return (l, p, s, be) -> {
            if (be instanceof MahoujinProjectorTileEntity projector) projector.tick();
        };
    }

    /** Client classes stay out of the block until a client opens the editor. */
    private static class Client {
        static void open(Level world, net.minecraft.core.BlockPos pos) {
            Minecraft.getInstance().setScreen(new MahoujinProjectorScreen(world, pos));
        }

        /** With armour in hand: replace its circles with this projector's, add it while the change-mystic-code key is held, take it off while the draw key is. */
        static void projectOnArmor(net.minecraft.core.BlockPos pos) {
            int action = Keybinds.changeMysticCode.isDown() ? ProjectorArmorPacket.ADD : Keybinds.drawMahoujin.isDown() ? ProjectorArmorPacket.REMOVE : ProjectorArmorPacket.REPLACE;
            PacketHandler.sendToServer(new ProjectorArmorPacket(pos, action));
        }
    }
}
