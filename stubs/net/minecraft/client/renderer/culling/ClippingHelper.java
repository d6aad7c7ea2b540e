// Stand-in for the game's 1.16 view frustum, written for this project: the camera position it was set up at.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.Vec3;

public class ClippingHelper {
    public final Vec3 camera;

    public ClippingHelper(Vec3 camera) {
        this.camera = camera;
    }
}
