// Stand-in for the game's camera, written for this project: placed at the viewing entity's eyes, facing its
// look, each frame.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private Vec3 forward = new Vec3(0, 0, 1);

    public void setup(Entity entity, float partialTick) {
        position = entity.getEyePosition(partialTick);
        forward = entity.getViewVector(partialTick);
    }

    public Vec3 position() {
        return position;
    }

    public Vec3 forward() {
        return forward;
    }
}
