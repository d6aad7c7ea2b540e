// Stand-in for the game's 1.16 entity render dispatcher, written for this project: renderers by entity type;
// each frame it draws the client level's entities their renderers accept, at their interpolated positions
// relative to the camera, at full brightness.
package net.minecraft.client.renderer.entity;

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
}
