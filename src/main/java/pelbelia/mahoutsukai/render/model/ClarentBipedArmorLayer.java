/*
 * Draws a living entity's worn armor only while it is using a Clarent in its main hand, reusing
 * the renderer and two armor models of a BipedArmorLayer it is built from. func_225628_a_ visits
 * the chest, legs, feet and head slots, and for each matching armor piece the model passes through
 * getArmorModelHook, func_217148_a and func_188359_a. Next, modelChangeHook moves the right arm
 * according to the entity's yaw, and the textures are then drawn in one or two passes.
 */
package pelbelia.mahoutsukai.render.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.IDyeableArmorItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

import pelbelia.mahoutsukai.item.clarent.Clarent;

public class ClarentBipedArmorLayer<T extends LivingEntity, M extends BipedModel<T>, A extends BipedModel<T>> extends BipedArmorLayer {

    /**
     * Holds the layer passed in; the constructor hands its three fields to super.
     */
    BipedArmorLayer bpa;
    public ClarentBipedArmorLayer(BipedArmorLayer layer) {

        super(layer.field_215335_a, layer.field_177189_c, layer.field_177186_d);
        bpa = layer;
    }

    /**
     * Draws the slots in this fixed order, each with the model from func_241736_a_; any slot that
     * fails the checks below draws nothing.
     */
    public void func_225628_a_(MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int packedLightIn, LivingEntity entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        this.func_241739_a_(matrixStackIn, bufferIn, entitylivingbaseIn, EquipmentSlotType.CHEST, packedLightIn, this.func_241736_a_(EquipmentSlotType.CHEST));
        this.func_241739_a_(matrixStackIn, bufferIn, entitylivingbaseIn, EquipmentSlotType.LEGS, packedLightIn, this.func_241736_a_(EquipmentSlotType.LEGS));
        this.func_241739_a_(matrixStackIn, bufferIn, entitylivingbaseIn, EquipmentSlotType.FEET, packedLightIn, this.func_241736_a_(EquipmentSlotType.FEET));
        this.func_241739_a_(matrixStackIn, bufferIn, entitylivingbaseIn, EquipmentSlotType.HEAD, packedLightIn, this.func_241736_a_(EquipmentSlotType.HEAD));
    }
    private A func_241736_a_(EquipmentSlotType slot) {
        // The LEGS slot gets field_177189_c and every other slot gets field_177186_d.
        return this.isLegSlot(slot) ? (A) field_177189_c : (A) field_177186_d;
    }
    private void func_241739_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, LivingEntity entity, EquipmentSlotType slot, int packedLight, BipedModel<? extends LivingEntity> armorModel) {
        // armor is only drawn here while the Clarent is being used in the main hand
        if (entity.func_184607_cu().func_77973_b() instanceof Clarent){
            if (entity.func_184600_cs() == Hand.MAIN_HAND){

                ItemStack itemstack = entity.func_184582_a(slot);
                if (itemstack.func_77973_b() instanceof ArmorItem) {
                    ArmorItem armoritem = (ArmorItem) itemstack.func_77973_b();
                    // Skips armor that is in a slot other than the one it is made for.
                    if (armoritem.func_185083_B_() == slot) {
                        armorModel = this.getArmorModelHook(entity, itemstack, slot, (BipedModel<T>) armorModel);
                        this.getEntityModel().func_217148_a(armorModel);
                        this.func_188359_a(armorModel, slot);
                        // The arm changed here always belongs to field_177186_d, the model used
                        // for every slot except LEGS, whichever slot is being drawn.
                        this.modelChangeHook(this.field_177186_d.field_178723_h,entity);
                        boolean isLegSlot = this.isLegSlot(slot);
                        final boolean hasEffect = itemstack.func_77962_s();
                        if (armoritem instanceof IDyeableArmorItem) {
                            int i = ((IDyeableArmorItem) armoritem).func_200886_f(itemstack);
                            // Splits the packed dye colour into 0 to 1 channels: 0xA06540 gives
                            // 160/255, 101/255 and 64/255, roughly 0.63, 0.40 and 0.25.
                            float f = (float) (i >> 16 & 255) / 255.0F;
                            float f1 = (float) (i >> 8 & 255) / 255.0F;
                            float f2 = (float) (i & 255) / 255.0F;
                            this.func_241738_a_(matrixStack, buffer, packedLight, hasEffect, armorModel, f, f1, f2, this.getArmorResource(entity, itemstack, slot, (String) null));
                            // Dyeable armor takes two passes: first the tinted base texture, then
                            // the texture looked up with "overlay", drawn at full white so it
                            // keeps its own colours.
                            this.func_241738_a_(matrixStack, buffer, packedLight, hasEffect, armorModel, 1.0F, 1.0F, 1.0F, this.getArmorResource(entity, itemstack, slot, "overlay"));
                        } else {
                            this.func_241738_a_(matrixStack, buffer, packedLight, hasEffect, armorModel, 1.0F, 1.0F, 1.0F, this.getArmorResource(entity, itemstack, slot, (String) null));
                        }
                    }
                }
            }
        }
    }

    public BipedModel getEntityModel() {
        return (BipedModel)this.field_215335_a.func_217764_d();
    }
    private boolean isLegSlot(EquipmentSlotType slotIn) {
        return slotIn == EquipmentSlotType.LEGS;
    }

    public void modelChangeHook(ModelRenderer rightArm, LivingEntity player){

        if ((player.func_184607_cu().func_77973_b() instanceof Clarent)){
            if (player.func_184600_cs() == Hand.MAIN_HAND){
                // place the right arm around the body according to its yaw
                rightArm.field_78800_c = -MathHelper.func_76134_b((float)Math.toRadians(player.field_70761_aq-5.0f))*7.0F;
                // 17 when func_226273_bm_ is true, 20 otherwise.
                rightArm.field_78797_d = player.func_226273_bm_() ? 17: 20;
                // Together with the line two above, this places the arm on a circle of radius 7:
                // at a field_70761_aq of 5 the angle is 0, giving field_78800_c -7 and
                // field_78798_e 0; at 95 they become 0 and -7.
                rightArm.field_78798_e = -MathHelper.func_76126_a((float)Math.toRadians(player.field_70761_aq-5.0f))*7.0F;
                rightArm.field_78795_f = (float)Math.toRadians(-45);
                // field_78795_f is fixed at -45 degrees in radians, while field_78796_g turns
                // against field_70761_aq with an offset of 2.8 radians, so at a yaw of 0 it is
                // 2.8.
                rightArm.field_78796_g = (float) -Math.toRadians(player.field_70761_aq) + 2.8F;
            }
        }
    }

    private void func_241738_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, boolean hasEffect, BipedModel<? extends LivingEntity> armorModel, float red, float green, float blue, ResourceLocation armorResource) {
        // Builds the vertex buffer from the armor texture's render type and the hasEffect flag,
        // then draws the model with the given colour and alpha fixed at 1.
        IVertexBuilder ivertexbuilder = ItemRenderer.func_239386_a_(buffer, RenderType.func_239263_a_(armorResource), false, hasEffect);
        armorModel.func_225598_a_(matrixStack, ivertexbuilder, packedLight, OverlayTexture.field_229196_a_, red, green, blue, 1.0F);
    }

    /**
     * Returns the same model as getEntityModel, so both methods give the model of the layer's
     * renderer.
     */
    public EntityModel func_215332_c() {
        return getEntityModel();
    }
}
