// Stand-in for the game's block entity render dispatcher, written for this project: renderers by block entity
// type; each frame it fills and submits the client level's block entities within their renderers' view
// distance (any distance when they draw off screen), relative to the camera, then draws what was submitted.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher {
    public static final BlockEntityRenderDispatcher INSTANCE = new BlockEntityRenderDispatcher();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers = new HashMap<>();
    private final SubmitNodeStorage storage = new SubmitNodeStorage();

    public void register(BlockEntityType<?> type, BlockEntityRenderer<?, ?> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public void renderAll(Level level, Camera camera, float partialTicks, MultiBufferSource.BufferSource buffers) {
        Vec3 eye = camera.position();
        CameraRenderState cameraState = new CameraRenderState();
        cameraState.pos = eye;
        for (BlockEntity be : List.copyOf(level.blockEntities())) {
            if (!(renderers.get(be.getType()) instanceof BlockEntityRenderer<?, ?> found)) continue;
            BlockEntityRenderer<BlockEntity, BlockEntityRenderState> renderer = (BlockEntityRenderer<BlockEntity, BlockEntityRenderState>) found;
            BlockPos pos = be.getBlockPos();
            double reach = renderer.getViewDistance();
            if (!renderer.shouldRenderOffScreen() && Vec3.atCenterOf(pos).distanceToSqr(eye) > reach * reach) continue;
            BlockEntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(be, state, partialTicks, eye, null);
            PoseStack poses = new PoseStack();
            poses.translate(pos.getX() - eye.x, pos.getY() - eye.y, pos.getZ() - eye.z);
            renderer.submit(state, poses, storage, cameraState);
        }
        storage.flush(buffers);
    }

    /** one block entity, placed in no level, drawn where the poses stand (an item's form of it). */
    @SuppressWarnings("unchecked")
    public void renderItem(BlockEntity be, PoseStack poses, MultiBufferSource buffers) {
        if (!(renderers.get(be.getType()) instanceof BlockEntityRenderer<?, ?> found)) return;
        BlockEntityRenderer<BlockEntity, BlockEntityRenderState> renderer = (BlockEntityRenderer<BlockEntity, BlockEntityRenderState>) found;
        BlockEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(be, state, 0, Vec3.ZERO, null);
        SubmitNodeStorage item = new SubmitNodeStorage();
        renderer.submit(state, poses, item, new CameraRenderState());
        item.flush(buffers);
    }
}
