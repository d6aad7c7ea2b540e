// Stand-in for the game's 1.12 block entity renderer, written for this project: the older link of the 1.16
// renderer, bound by class; the dispatcher's frame call draws it at the block's place relative to the camera.
package net.minecraft.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public abstract class TileEntitySpecialRenderer<T extends TileEntity> extends TileEntityRenderer<T> {
    protected TileEntityRendererDispatcher field_147501_a = TileEntityRendererDispatcher.field_147556_a;

    public TileEntitySpecialRenderer() {
        super(TileEntityRendererDispatcher.field_147556_a);
    }

    /** x, y, z is the block's corner relative to the camera. */
    public void func_192841_a(T te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
    }

    /** bindTexture. */
    protected void func_147499_a(Identifier location) {
        field_147501_a.field_147553_e.func_110577_a(location);
    }

    /** getWorld: the level being drawn. */
    protected World func_178459_a() {
        return field_147501_a.field_147550_f;
    }

    @Override
    public void func_225616_a_(T te, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int light, int overlay) {
        BlockPos pos = te.getBlockPos();
        func_192841_a(te, pos.getX() - field_147501_a.cameraPos.x, pos.getY() - field_147501_a.cameraPos.y, pos.getZ() - field_147501_a.cameraPos.z,
                partialTicks, -1, 1.0F);
    }
}
