// Stand-in for the game's submit-node storage, written for this project: the collector a frame hands to
// renderers; it keeps each submission with a copy of its pose and draws them all, in order, at the flush.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeStorage implements SubmitNodeCollector {
    private record Node(PoseStack poses, RenderType type, CustomGeometryRenderer renderer) {
    }

    private final List<Node> nodes = new ArrayList<>();

    @Override
    public void submitCustomGeometry(PoseStack poses, RenderType type, CustomGeometryRenderer renderer) {
        PoseStack copy = new PoseStack();
        copy.last().pose().set(poses.last().pose());
        copy.last().normal().set(poses.last().normal());
        nodes.add(new Node(copy, type, renderer));
    }

    @Override
    public void submitItem(PoseStack poses, net.minecraft.world.item.ItemDisplayContext context, int light, int overlay, int outlineColor,
            int[] tints, List<net.minecraft.client.resources.model.geometry.BakedQuad> quads,
            net.minecraft.client.renderer.item.ItemStackRenderState.FoilType foil) {
        com.mojang.blaze3d.vertex.QuadInstance instance = new com.mojang.blaze3d.vertex.QuadInstance();
        instance.setLightCoords(light);
        instance.setOverlayCoords(overlay);
        for (net.minecraft.client.resources.model.geometry.BakedQuad quad : quads) {
            submitCustomGeometry(poses, quad.materialInfo().renderType(), (pose, out) -> out.putBakedQuad(pose, quad, instance));
        }
    }

    public void flush(MultiBufferSource.BufferSource buffers) {
        for (Node node : nodes) {
            node.renderer.render(node.poses.last(), buffers.getBuffer(node.type));
            buffers.endBatch(node.type);
        }
        nodes.clear();
    }

    /** into any buffers (a batch is ended only where they are a buffer source). */
    public void flush(MultiBufferSource buffers) {
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            flush(source);
            return;
        }
        for (Node node : nodes) node.renderer.render(node.poses.last(), buffers.getBuffer(node.type));
        nodes.clear();
    }
}
