/*
 * Renderer for MentalDisplacementEntity that draws nothing: its render callback is empty and its
 * texture is the block atlas.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;

public class RenderMentalDisplacement extends EntityRenderer<MentalDisplacementEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {

    public RenderMentalDisplacement(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public void func_225623_a_(MentalDisplacementEntity entity, float yaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight) {
    }

    @Override
    public ResourceLocation func_110775_a(MentalDisplacementEntity entity) {
        return AtlasTexture.field_110575_b;
    }
}
