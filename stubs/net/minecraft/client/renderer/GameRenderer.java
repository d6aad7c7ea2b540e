// Stand-in for the game's renderer, written for this project: holds the main camera and projects world
// points through it (70 degree vertical field of view, the window's aspect).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
    private static final double NEAR = 0.05, FAR = 1024.0;
    private final Camera mainCamera = new ActiveRenderInfo();

    public Camera getMainCamera() {
        return mainCamera;
    }

    public ActiveRenderInfo func_215316_n() {
        return (ActiveRenderInfo) mainCamera;
    }

    /** The point in normalised device coordinates: x, y in -1..1 on screen (y up), depth above 1 behind the camera. */
    public Vec3 projectPointToScreen(Vec3 point) {
        Vec3 f = mainCamera.forward().normalize();
        Vec3 r = cross(f, new Vec3(0, 1, 0)).normalize();
        Vec3 u = cross(r, f);
        Vec3 rel = point.subtract(mainCamera.position());
        double z = rel.dot(f);
        double tan = Math.tan(Math.toRadians(70.0) / 2);
        var window = Minecraft.getInstance().getWindow();
        double aspect = (double) window.getGuiScaledWidth() / window.getGuiScaledHeight();
        double depth = (FAR + NEAR) / (FAR - NEAR) - 2 * FAR * NEAR / ((FAR - NEAR) * z);
        return new Vec3(rel.dot(r) / (z * tan * aspect), rel.dot(u) / (z * tan), depth);
    }

    private static Vec3 cross(Vec3 a, Vec3 b) {
        return new Vec3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    // the lightmap switched off and on (1.12)
    public boolean lightmap = true;

    public void func_175072_h() {
        lightmap = false;
    }

    public void func_180436_i() {
        lightmap = true;
    }
}
