// Stand-in for the game's 1.16 entity render dispatcher, written for this project: entity renderers are not
// modelled, so each entity drawn is kept with where (camera-relative) and how it was drawn.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.world.entity.Entity;

public class EntityRendererManager {
    public record Drawn(Entity entity, double x, double y, double z, float yaw, int light) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void func_229084_a_(Entity entity, double x, double y, double z, float yaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffers, int light) {
        drawn.add(new Drawn(entity, x, y, z, yaw, light));
    }
}
