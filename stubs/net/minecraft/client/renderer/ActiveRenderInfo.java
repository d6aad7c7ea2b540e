// Stand-in for the game's 1.16 camera, written for this project: the most derived link of the camera chain
// (Camera <- ActiveRenderInfo), the camera the renderer holds.
package net.minecraft.client.renderer;

import net.minecraft.util.math.vector.Vector3d;

public class ActiveRenderInfo extends net.minecraft.client.Camera {
    public Vector3d func_216785_c() {
        return new Vector3d(position().x, position().y, position().z);
    }
}
