/*
 * Draws the projector block item by building a fresh MahoujinProjectorTileEntity on each call and
 * handing it to the shared tile entity renderer dispatcher with the caller's matrix, buffer, light
 * and overlay. Because the tile entity is new each time, no placed block's state is read and the
 * item shows constructor defaults. Both methods do the same work; only the first overrides the
 * parent.
 */
package pelbelia.mahoutsukai.render.item;

import com.mojang.blaze3d.matrix.MatrixStack;

import javax.swing.text.html.parser.Entity;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.block.MahoujinProjector;
import pelbelia.mahoutsukai.tile.MahoujinProjectorTileEntity;

public class MahoujinProjectorItemStackRenderer extends ItemStackTileEntityRenderer {

    public MahoujinProjectorItemStackRenderer(){
    }

    @Override
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType p_239207_2_, MatrixStack matrixStack, IRenderTypeBuffer buffer, int light, int overlay) {
        // Items whose block is not a MahoujinProjector draw nothing.
        if(Block.func_149634_a(stack.func_77973_b()) instanceof MahoujinProjector){
            MahoujinProjectorTileEntity te = new MahoujinProjectorTileEntity();
            TileEntityRendererDispatcher.field_147556_a.func_228852_a_(te,matrixStack,buffer,light,overlay);
        }
    }

    public void func_239207_a_(Entity entity, ItemStack stack, ItemCameraTransforms.TransformType p_239207_2_, MatrixStack matrixStack, IRenderTypeBuffer buffer, int light, int overlay) {
        if(Block.func_149634_a(stack.func_77973_b()) instanceof MahoujinProjector){
            MahoujinProjectorTileEntity te = new MahoujinProjectorTileEntity();
            TileEntityRendererDispatcher.field_147556_a.func_228852_a_(te,matrixStack,buffer,light,overlay);
        }
    }
}
