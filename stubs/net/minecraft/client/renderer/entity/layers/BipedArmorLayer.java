// Stand-in for the game's 1.16 armour layer, written for this project: each armour piece worn in its own slot is
// drawn on one of two biped models (the leggings' or the rest's), posed as the wearer's model, only the slot's
// parts shown, with the texture its material names (layer 2 for leggings), untinted.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class BipedArmorLayer<T extends LivingEntity, M extends BipedModel<T>, A extends BipedModel<T>> extends LayerRenderer<T, M> {
    public final A field_177189_c;
    public final A field_177186_d;

    public BipedArmorLayer(IEntityRenderer<T, M> renderer, A legsModel, A armorModel) {
        super(renderer);
        this.field_177189_c = legsModel;
        this.field_177186_d = armorModel;
    }

    @Override
    public void func_225628_a_(MatrixStack matrix, IRenderTypeBuffer buffer, int light, T entity, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        for (EquipmentSlotType slot : new EquipmentSlotType[]{EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET, EquipmentSlotType.HEAD}) {
            ItemStack stack = entity.func_184582_a(slot);
            if (!(stack.func_77973_b() instanceof ArmorItem armor) || armor.func_185083_B_() != slot) continue;
            A model = getArmorModelHook(entity, stack, slot, slot == EquipmentSlotType.LEGS ? field_177189_c : field_177186_d);
            func_215332_c().func_217148_a(model);
            func_188359_a(model, slot);
            model.func_225598_a_(matrix, ItemRenderer.func_239386_a_(buffer, RenderType.func_239263_a_(getArmorResource(entity, stack, slot, null)), false, stack.func_77962_s()),
                    light, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    /** Shows only the parts the slot covers: the stand-in's bipeds have arms, which the chest piece covers. */
    protected void func_188359_a(A model, EquipmentSlotType slot) {
        model.field_178723_h.field_78806_j = model.field_178724_i.field_78806_j = slot == EquipmentSlotType.CHEST;
    }

    /** Forge: the model an armour item draws itself with; no item here has its own, so the layer's. */
    protected A getArmorModelHook(T entity, ItemStack stack, EquipmentSlotType slot, A model) {
        return model;
    }

    /** Forge: the texture of an armour piece, its material's layer (2 for leggings), with the type as suffix. */
    public ResourceLocation getArmorResource(Entity entity, ItemStack stack, EquipmentSlotType slot, String type) {
        String material = ((ArmorItem) stack.func_77973_b()).func_200880_d().func_200897_d();
        return new ResourceLocation("minecraft", "textures/models/armor/" + material + "_layer_" + (slot == EquipmentSlotType.LEGS ? 2 : 1)
                + (type == null ? "" : "_" + type) + ".png");
    }
}
