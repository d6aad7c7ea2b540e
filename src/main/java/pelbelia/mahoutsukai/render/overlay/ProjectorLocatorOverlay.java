package pelbelia.mahoutsukai.render.overlay;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.phys.Vec3;

/**
 * Outlines of projector blocks queued while the projectors are drawn, drawn once per frame through
 * walls so a projector can be found while its item is held.
 */
public final class ProjectorLocatorOverlay {
    private record Box(int x, int y, int z, int r, int g, int b) {
    }

    private static final Set<Box> QUEUE = new LinkedHashSet<>();

    private ProjectorLocatorOverlay() {
    }

    public static void queueBox(int x, int y, int z, int r, int g, int b) {
        QUEUE.add(new Box(x, y, z, r, g, b));
    }

    /** Draws the queued blocks' outlines relative to the camera, then empties the queue. */
    public static void render(PoseStack poses, SubmitNodeCollector collector, Vec3 camera) {
        for (Box box : QUEUE) {
            poses.pushPose();
            poses.translate(box.x - camera.x, box.y - camera.y, box.z - camera.z);
            RenderInterestingBlock.renderBoxQuads(poses, collector, 0, 0, 0, 1, 1, 1, box.r, box.g, box.b, 255, true, 0.0025f, 0.02f);
            poses.popPose();
        }
        QUEUE.clear();
    }
}
