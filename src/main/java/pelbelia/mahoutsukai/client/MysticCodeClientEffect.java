/*
 * Draws a bare first-person arm while a MysticCode is in hand. renderHand handles a
 * RenderHandEvent: it picks the right arm for a main-hand MysticCode and the left arm for an
 * off-hand one, then calls renderArmFirstPerson. renderArmFirstPerson builds the arm's transform
 * on the event's matrix stack and passes the matching arm and armwear parts to renderRightArm.
 * That method resets the PlayerRenderer model's arm poses and other fields before drawing, so each
 * draw leaves both arm poses set to EMPTY.
 */
package pelbelia.mahoutsukai.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderHandEvent;

import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.render.RenderUtils;

public class MysticCodeClientEffect {

    public static void renderHand(RenderHandEvent event) {
        // draw the bare arm for a held mystic code; the vanilla hand is cancelled while equipping
        if(Minecraft.func_71410_x().field_71439_g != null && !Minecraft.func_71410_x().field_71439_g.func_82150_aj()) {
            if(Minecraft.func_71410_x().field_71439_g.func_184614_ca().func_77973_b() instanceof MysticCode && event.getHand() == Hand.MAIN_HAND) {
                // Only the main hand is ever cancelled, and only while getEquipProgress is above
                // zero; the arm is drawn in either case with an equip progress of 0.
                if(event.getEquipProgress() > 0f) {
                    event.setCanceled(true);
                }
                renderArmFirstPerson(event.getMatrixStack(), event.getBuffers(), event.getLight(), 0f,event.getSwingProgress(), HandSide.RIGHT);
            }
            // The off-hand arm gets a swing progress of 0, and the event is never cancelled for
            // it.
            if(Minecraft.func_71410_x().field_71439_g.func_184592_cb().func_77973_b() instanceof MysticCode && event.getHand() == Hand.OFF_HAND) {
                renderArmFirstPerson(event.getMatrixStack(), event.getBuffers(), event.getLight(), 0f,0,HandSide.LEFT);
            }
        }
    }


    public static void renderArmFirstPerson(MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int combinedLightIn, float equippedProgress, float swingProgress, HandSide side) {
        matrixStackIn.func_227860_a_();
        // Any side other than LEFT counts as right. sideSign is 1 for right and -1 for left and
        // mirrors the sign-multiplied offsets and rotations below; for example, the 0.64000005F
        // offset becomes -0.64000005F for the left arm.
        boolean isRight = side != HandSide.LEFT;
        float sideSign = isRight ? 1.0f : -1.0f;
        float swingPerc = MathHelper.func_76129_c(swingProgress);
        float swingX = -0.3f * MathHelper.func_76126_a(swingPerc * 3.1415927F);
        float swingY = 0.4f * MathHelper.func_76126_a(swingPerc * 6.2831855F);
        float swingZ = -0.4f * MathHelper.func_76126_a(swingProgress * 3.1415927F);
        // The parameter is overwritten, so the equippedProgress * -0.6 term below is always 0 and
        // callers cannot move the arm through it.
        equippedProgress = 0;
        matrixStackIn.func_227861_a_(sideSign * (swingX + 0.64000005F), swingY + -0.6f + equippedProgress * -0.6f, swingZ + -0.71999997F);
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        PlayerRenderer playerRenderer = (PlayerRenderer) Minecraft.func_71410_x().func_175598_ae().func_78713_a(player);

        // The two branches make mirrored per-side adjustments: x offsets of -.175 and .175,
        // rotateQ angles of 2, 26, -9 on the right and -1, -26, -9 on the left, and the same 0.8
        // scale. Each branch also sets one arm pose to EMPTY.
        if(isRight) {

            matrixStackIn.func_227861_a_(-.175,0.275,0.170625);
            RenderUtils.rotateQ(2,0,1,0,matrixStackIn);
            RenderUtils.rotateQ(26,0,0,1,matrixStackIn);
            RenderUtils.rotateQ(-9,1,0,0,matrixStackIn);

            matrixStackIn.func_227862_a_(.8f,.8f,.8f);
            playerRenderer.func_217764_d().field_187076_m = BipedModel.ArmPose.EMPTY;
        } else {
            matrixStackIn.func_227861_a_(.175,0.275,0.170625);
            RenderUtils.rotateQ(-1,0,1,0,matrixStackIn);
            RenderUtils.rotateQ(-26,0,0,1,matrixStackIn);
            RenderUtils.rotateQ(-9,1,0,0,matrixStackIn);
            matrixStackIn.func_227862_a_(.8f,.8f,.8f);
            playerRenderer.func_217764_d().field_187075_l = BipedModel.ArmPose.EMPTY;
        }

        // From here on both sides share the transform, with each angle and x offset multiplied by
        // sideSign; float5 and float6 make two of the rotations follow swingProgress.
        matrixStackIn.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(sideSign * 45.0F));
        float float5 = MathHelper.func_76126_a(swingProgress * swingProgress * 3.1415927F);
        float float6 = MathHelper.func_76126_a(swingPerc * 3.1415927F);
        matrixStackIn.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(sideSign * float6 * 70.0F));
        matrixStackIn.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(sideSign * float5 * -20.0F));
        // The texture from the player's func_110306_p is bound here, and renderRightArm uses that
        // same location for both of its render types.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(((AbstractClientPlayerEntity) player).func_110306_p());
        matrixStackIn.func_227861_a_((double) (sideSign * -1.0F), 3.5999999046325684D, 3.5D);
        matrixStackIn.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(sideSign * 120.0F));
        matrixStackIn.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(200.0F));
        matrixStackIn.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(sideSign * -135.0F));
        matrixStackIn.func_227861_a_((double) (sideSign * 5.6F), 0.0D, 0.0D);
        // field_187076_m is set again after the branch, so on the left side both pose fields are
        // already EMPTY before renderRightArm resets them once more.
        playerRenderer.func_217764_d().field_187076_m = BipedModel.ArmPose.EMPTY;

        // renderRightArm draws whichever arm and armwear pair it is given, despite its name, so
        // the left side reuses it with field_178724_i and field_178734_a.
        if(isRight) {
            renderRightArm(playerRenderer,matrixStackIn,bufferIn,combinedLightIn,(AbstractClientPlayerEntity) player,playerRenderer.func_217764_d().field_178723_h,playerRenderer.func_217764_d().field_178732_b,swingProgress);
        } else {
            renderRightArm(playerRenderer,matrixStackIn,bufferIn,combinedLightIn,(AbstractClientPlayerEntity) player,playerRenderer.func_217764_d().field_178724_i,playerRenderer.func_217764_d().field_178734_a,swingProgress);
        }
        matrixStackIn.func_227865_b_();
    }

    /**
     * Draws one arm part and its armwear layer with the given light and
     * OverlayTexture.field_229196_a_, using the func_228634_a_ render type for the arm and
     * func_228644_e_ for the armwear.
     */
    private static void renderRightArm(PlayerRenderer playerRenderer, MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int combinedLightIn, AbstractClientPlayerEntity playerIn, ModelRenderer rendererArmIn, ModelRenderer rendererArmwearIn, float swingProgress) {
        PlayerModel<AbstractClientPlayerEntity> playermodel = (PlayerModel<AbstractClientPlayerEntity>) playerRenderer.func_217764_d();
        playerRenderer.func_177137_d(playerIn);
        playerRenderer.func_217764_d().field_187076_m = BipedModel.ArmPose.EMPTY;
        playerRenderer.func_217764_d().field_187075_l = BipedModel.ArmPose.EMPTY;
        // These three fields and the all-zero arguments to func_225597_a_ put the model into a
        // fixed state, so values left on it by earlier rendering do not carry into the
        // first-person arm.
        playermodel.field_217112_c = 0.0F;
        playermodel.field_228270_o_ = false;
        playermodel.field_205061_a = 0.0F;
        playermodel.func_225597_a_(playerIn, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // field_78795_f is zeroed after func_225597_a_ rather than before, so it stays 0 whatever
        // that call assigned.
        rendererArmIn.field_78795_f = 0.0F;
        rendererArmIn.func_228308_a_(matrixStackIn, bufferIn.getBuffer(RenderType.func_228634_a_(((AbstractClientPlayerEntity) playerIn).func_110306_p())), combinedLightIn, OverlayTexture.field_229196_a_);
        rendererArmwearIn.field_78795_f = 0.0F;
        rendererArmwearIn.func_228308_a_(matrixStackIn, bufferIn.getBuffer(RenderType.func_228644_e_(((AbstractClientPlayerEntity) playerIn).func_110306_p())), combinedLightIn, OverlayTexture.field_229196_a_);

    }



}
