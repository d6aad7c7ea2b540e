/*
 * Draws the two mana circuit block items by building a throwaway tile entity for the matching
 * block and handing it to the shared tile entity renderer dispatcher, so the item takes the block
 * renderer's look. Any other block draws nothing.
 */
package pelbelia.mahoutsukai.render.item;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitMagitechTileEntity;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;

public class ManaCircuitItemStackRenderer extends ItemStackTileEntityRenderer {

    public ManaCircuitItemStackRenderer(){
    }

    @Override
    public void func_239207_a_(ItemStack itemStackIn, ItemCameraTransforms.TransformType p_239207_2_, MatrixStack matrix, IRenderTypeBuffer buffer, int light, int overlay) {
        Item item = itemStackIn.func_77973_b();
        Block block = Block.func_149634_a(item);
        // Blocks are compared by reference with the two ModBlocks entries, so only those exact
        // instances match.
        if(block == ModBlocks.manaCircuitBlock){
            ManaCircuitTileEntity te = new ManaCircuitTileEntity();
            // Forced to off, zero mana and no owner, so the item shows that idle state whatever
            // the constructor sets.
            te.setOn(false);
            te.setMana(0);
            te.setOwnerUUID(null);
            TileEntityRendererDispatcher.field_147556_a.func_228852_a_(te,matrix,buffer,light,overlay);
        }else if(block == ModBlocks.manaCircuitMagitechBlock){
            // The magitech variant is drawn with whatever defaults its constructor sets.
            TileEntityRendererDispatcher.field_147556_a.func_228852_a_(new ManaCircuitMagitechTileEntity(),matrix,buffer,light,overlay);
        }
    }

}
