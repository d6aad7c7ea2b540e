// Stand-in for the game's 1.16 entity render dispatcher, written for this project: renderers by entity type;
// each frame it draws the client level's entities their renderers accept, at their interpolated positions
// relative to the camera, at full brightness. An entity drawn on its own (client2) is kept with where (camera-
// relative) and how it was drawn, and drawn by its renderer when it has one.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityRendererManager {
    public static final EntityRendererManager INSTANCE = new EntityRendererManager();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public void register(EntityType<?> type, EntityRenderer<?> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public void renderAll(Level level, Camera camera, float partialTicks, IRenderTypeBuffer.Impl buffers) {
        Vec3 eye = camera.position();
        ClippingHelper frustum = new ClippingHelper(eye);
        for (net.minecraft.world.entity.Entity e : List.copyOf(level.getAllEntities())) {
            if (!(e instanceof Entity entity) || !(renderers.get(e.getType()) instanceof EntityRenderer<?> found)) continue;
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) found;
            if (!renderer.func_225626_a_(entity, frustum, eye.x, eye.y, eye.z)) continue;
            MatrixStack matrix = new MatrixStack();
            matrix.translate(e.xo + (e.getX() - e.xo) * partialTicks - eye.x, e.yo + (e.getY() - e.yo) * partialTicks - eye.y,
                    e.zo + (e.getZ() - e.zo) * partialTicks - eye.z);
            renderer.func_225623_a_(entity, e.getYRot(), partialTicks, matrix, buffers, 0xF000F0);
        }
    }

    // client2
    public record Drawn(net.minecraft.world.entity.Entity entity, double x, double y, double z, float yaw, int light) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void func_229084_a_(net.minecraft.world.entity.Entity entity, double x, double y, double z, float yaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffers, int light) {
        drawn.add(new Drawn(entity, x, y, z, yaw, light));
        if (!(entity instanceof Entity old) || !(renderers.get(entity.getType()) instanceof EntityRenderer<?> found)) return;
        matrix.func_227860_a_();
        matrix.translate(x, y, z);
        ((EntityRenderer<Entity>) found).func_225623_a_(old, yaw, partialTicks, matrix, buffers, light);
        matrix.func_227865_b_();
    }
}
