// Stand-in for the game's camera, written for this project: placed at the viewing entity's eyes each frame.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;

    public void setup(Entity entity, float partialTick) {
        position = entity.getEyePosition(partialTick);
    }

    public Vec3 position() {
        return position;
    }
}
