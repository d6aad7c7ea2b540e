/*
 * Renders the projector block entity in two steps. Each frame, extractRenderState copies the
 * needed data from the block entity and the local player into a ProjectorRenderState, and submit
 * then draws from that state alone. A powered projector draws nothing. While the player holds a
 * projector block, a yellow locator box is drawn as well. The projector effect itself is drawn by
 * ProjectorRenderer through a wrapper around the submit collector.
 */
package pelbelia.mahoutsukai.render.tile;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

import pelbelia.mahoutsukai.block.MahoujinProjector;
import pelbelia.mahoutsukai.render.ProjectorRenderer;
import pelbelia.mahoutsukai.render.RenderBufferWrapper;
import pelbelia.mahoutsukai.render.overlay.ProjectorLocatorOverlay;
import pelbelia.mahoutsukai.render.overlay.RenderInterestingBlock;
import pelbelia.mahoutsukai.tile.MahoujinProjectorTileEntity;

public class MahoujinProjectorRenderer implements BlockEntityRenderer<MahoujinProjectorTileEntity, ProjectorRenderState> {

    /**
     * The context is not kept; the renderer has no fields, so one instance serves every projector.
     */
    public MahoujinProjectorRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public ProjectorRenderState createRenderState() {
        return new ProjectorRenderState();
    }

    @Override
    public void extractRenderState(MahoujinProjectorTileEntity be, ProjectorRenderState state,
                                   float partialTicks, Vec3 cameraPosition,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(be, state, partialTicks, cameraPosition, breakProgress);
        // A block entity without a level is treated as an item render. That case also counts as
        // switched on, since there is no neighbour signal to read.
        state.itemRender = be.getLevel() == null;
        state.blockPos = be.getBlockPos();
        state.on = be.getLevel() == null || !be.getLevel().hasNeighborSignal(be.getBlockPos());
        state.pv = be.pv;
        state.animationAge = be.animationAge(partialTicks);
        state.partialTicks = partialTicks;
        // Without a local player the locator stays off. Otherwise it is on only when the main-hand
        // item is a block item whose block is a MahoujinProjector.
        if(Minecraft.getInstance().player != null) {
            ItemStack heldItem = Minecraft.getInstance().player.getMainHandItem();
            state.locator = heldItem.getItem() instanceof BlockItem && ((BlockItem) heldItem.getItem()).getBlock() instanceof MahoujinProjector;
        } else {
            state.locator = false;
        }
    }

    @Override
    public void submit(ProjectorRenderState state, PoseStack matrixStackIn,
                       SubmitNodeCollector bufferIn, CameraRenderState camera) {
        if(!state.on) {
            return;
        }
        if(state.locator){
            // In an item render the box is drawn directly around the unit cube at the local
            // origin. In the world it is queued to the overlay at the block coordinates, in the
            // same 220,220,10 colour.
            if(state.itemRender){
                RenderInterestingBlock.renderBoxQuads(matrixStackIn, bufferIn, 0, 0, 0,1,1,1, 220,220,10,255, true, 0.0025f, 0.02f);
            } else if(state.blockPos != null) {
                ProjectorLocatorOverlay.queueBox(state.blockPos.getX(),state.blockPos.getY(),state.blockPos.getZ(), 220,220,10);
            }
        }
        RenderBufferWrapper rbw = new RenderBufferWrapper.SubmitNodeCollectorWrapper(bufferIn);
        // The first argument is false and the origin offset is zero, because the pose stack is
        // already placed at the block.
        ProjectorRenderer.doProjectorRender(false, state.pv, matrixStackIn, rbw, state.partialTicks, 0,0,0, state.animationAge);
    }

    public boolean shouldRenderOffScreen() {
        return true;
    }

    public int getViewDistance() {
        return 250000;
    }

    /**
     * The infinite box works together with off-screen rendering and the large view distance above.
     * Together they keep the projector from being culled when the block itself is out of view.
     */
    @Override
    public AABB getRenderBoundingBox(MahoujinProjectorTileEntity te) {
        return AABB.INFINITE;
    }
}
