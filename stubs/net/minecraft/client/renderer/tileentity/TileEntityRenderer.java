// Stand-in for the game's 1.16 block entity renderer, written for this project.
package net.minecraft.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.tileentity.TileEntity;

public abstract class TileEntityRenderer<T extends TileEntity> {
    protected final TileEntityRendererDispatcher field_228858_b_;

    public TileEntityRenderer(TileEntityRendererDispatcher dispatcher) {
        this.field_228858_b_ = dispatcher;
    }

    public abstract void func_225616_a_(T te, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int light, int overlay);

    /** Drawn however far away it is. */
    public boolean func_188185_a(T te) {
        return false;
    }
}
