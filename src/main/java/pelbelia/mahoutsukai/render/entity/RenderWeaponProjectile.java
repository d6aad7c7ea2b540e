/*
 * Draws a weapon projectile entity as the item stack it carries: it turns the stack to follow the
 * entity's interpolated yaw and pitch, shifts and enlarges it, then draws it with the game's item
 * renderer using the ground transform. The matrix push and pop bracket these steps, so the base
 * renderer call afterwards sees the matrix unchanged.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.nio.DoubleBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3f;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import pelbelia.mahoutsukai.entity.WeaponProjectileEntity;

public class RenderWeaponProjectile extends EntityRenderer<WeaponProjectileEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {


    public RenderWeaponProjectile(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public void func_225623_a_(WeaponProjectileEntity weapon, float yaw, float partialTicks,
                               MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight) {
        matrix.func_227860_a_();

        float s = 2.5f;

        float ryaw;
        float rpitch;
        // Blends the previous angle toward the current one by partialTicks, then adds 90; e.g.
        // previous 10, current 20 and partialTicks 0.5 give 15 + 90 = 105.
        ryaw = 90 + weapon.field_70126_B + (weapon.field_70177_z - weapon.field_70126_B) * partialTicks;
        // Interpolated the same way and subtracted from 135, so a pitch of 0 yields a 135-degree
        // turn about Z.
        rpitch = 135 - (weapon.field_70127_C + (weapon.field_70125_A - weapon.field_70127_C) * partialTicks);

        // Y is rotated before Z, and swapping them changes the final orientation.
        matrix.func_227863_a_(new Quaternion(new Vector3f(0,1,0), ryaw, true));
        matrix.func_227863_a_(new Quaternion(new Vector3f(0,0,1), rpitch, true));
        // The offset comes before the scale, so it is in unscaled units.
        matrix.func_227861_a_(-0.59,-0.59,0);
        matrix.func_227862_a_(s,s,s);
        ItemStack stack = weapon.getStack();

        IBakedModel bakedModel = Minecraft.func_71410_x().func_175599_af().func_184393_a(
            stack,null,null);

        try {
            Minecraft.func_71410_x().func_175599_af().func_229111_a_(stack, ItemCameraTransforms.TransformType.GROUND,
                    false,
                    matrix,
                    buffer,
                    packedLight,
                    OverlayTexture.field_229196_a_,
                    bakedModel);
        } catch (Exception ignored) {
            // a failed item render is skipped
        }

        // Pops the push made at the start; it runs even when the item render fails.
        matrix.func_227865_b_();

        super.func_225623_a_(weapon, yaw, partialTicks, matrix, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(WeaponProjectileEntity entity) {
        return AtlasTexture.field_110575_b;
    }

    /**
     * The plane coefficients give x + y - 2; the first lambda sets and enables the plane, and the
     * second disables it.
     */
    RenderState.LayerState layerState = new RenderState.LayerState("clipping", () -> {
        DoubleBuffer eqn1 = BufferUtils.createDoubleBuffer(8).put(new double[] {1.0D, 1.0D, 0.0D, -2.0D});
        // The flip limits the buffer to the four values written.
        eqn1.flip();
        GL11.glClipPlane(12288, eqn1);
        GL11.glEnable(12288);
    }, () -> {
        GL11.glDisable(12288);
    });

}
