// Stand-in for the game's entity renderer of the 1.16 to 1.21 generations, written for this project: by
// default an entity is drawn while it is within 64 blocks of the camera (its view distance); the dispatcher
// calls render, which hands on to the 1.16 name, which draws nothing. The newest form: the dispatcher makes a
// render state, fills it from the entity (extractRenderState) and submits it; by default nothing is submitted.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity, S extends EntityRenderState> {
    protected final EntityRendererManager field_76990_c;

    protected EntityRenderer(EntityRendererManager manager) {
        this.field_76990_c = manager;
    }

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this(context.getEntityRenderDispatcher());
    }

    public boolean func_225626_a_(T entity, ClippingHelper camera, double camX, double camY, double camZ) {
        double dx = entity.getX() - camX, dy = entity.getY() - camY, dz = entity.getZ() - camZ;
        return dx * dx + dy * dy + dz * dz < 64 * 64;
    }

    public void func_225623_a_(T entity, float yaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight) {
    }

    public void render(T entity, float yaw, float partialTicks, com.mojang.blaze3d.vertex.PoseStack poses,
            net.minecraft.client.renderer.MultiBufferSource buffers, int packedLight) {
        func_225623_a_(entity, yaw, partialTicks, (MatrixStack) poses, (IRenderTypeBuffer) buffers, packedLight);
    }

    /** The state the older renderers are drawn from (they read the entity itself). */
    @SuppressWarnings("unchecked")
    public S createRenderState() {
        return (S) new EntityRenderState();
    }

    public void extractRenderState(T entity, S state, float partialTicks) {
        state.x = entity.xo + (entity.getX() - entity.xo) * partialTicks;
        state.y = entity.yo + (entity.getY() - entity.yo) * partialTicks;
        state.z = entity.zo + (entity.getZ() - entity.zo) * partialTicks;
        state.ageInTicks = entity.tickCount + partialTicks;
    }

    public void submit(S state, com.mojang.blaze3d.vertex.PoseStack poses, net.minecraft.client.renderer.SubmitNodeCollector collector,
            net.minecraft.client.renderer.state.level.CameraRenderState camera) {
    }

    /** The texture the entity is drawn with, under its 1.16 name and its newer one. */
    public ResourceLocation func_110775_a(T entity) {
        return net.minecraft.client.renderer.texture.AtlasTexture.field_110575_b;
    }

    public net.minecraft.resources.Identifier getTextureLocation(T entity) {
        return func_110775_a(entity);
    }
}
