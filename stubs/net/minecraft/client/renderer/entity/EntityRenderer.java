// Stand-in for the game's 1.16 entity renderer, written for this project: by default an entity is drawn
// while it is within 64 blocks of the camera (its view distance), and render draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererManager field_76990_c;

    protected EntityRenderer(EntityRendererManager manager) {
        this.field_76990_c = manager;
    }

    public boolean func_225626_a_(T entity, ClippingHelper camera, double camX, double camY, double camZ) {
        double dx = entity.getX() - camX, dy = entity.getY() - camY, dz = entity.getZ() - camZ;
        return dx * dx + dy * dy + dz * dz < 64 * 64;
    }

    public void func_225623_a_(T entity, float yaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight) {
    }

    public abstract ResourceLocation func_110775_a(T entity);
}
