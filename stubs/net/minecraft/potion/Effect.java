// Stand-in for the game's 1.16 effect, written for this project: a link of the effect chain (MobEffect <- Effect),
// so a 1.16 effect is a 1.21 one. The old attribute hooks are reached from the root's start and end calls; the
// stand-in's effects carry no attribute modifiers of their own, so no attribute map is handed on.
package net.minecraft.potion;

import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Effect extends MobEffect implements IForgeRegistryEntry<Effect> {
    private ResourceLocation registryName;

    protected Effect(EffectType type, int color) {
        super(MobEffectCategory.valueOf(type.name()), color);
    }

    /** Applied when the effect starts on an entity. */
    public void func_111185_a(net.minecraft.entity.LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
    }

    /** Applied when the effect ends on an entity. */
    public void func_111187_a(net.minecraft.entity.LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
    }

    public boolean shouldRender(EffectInstance effect) {
        return true;
    }

    public boolean shouldRenderHUD(EffectInstance effect) {
        return true;
    }

    @Override
    public void onEffectStarted(net.minecraft.world.entity.LivingEntity entity, int amplifier) {
        func_111185_a((net.minecraft.entity.LivingEntity) entity, null, amplifier);
    }

    @Override
    public void onEffectEnded(net.minecraft.world.entity.LivingEntity entity, int amplifier) {
        func_111187_a((net.minecraft.entity.LivingEntity) entity, null, amplifier);
    }

    @Override
    public Effect setRegistryName(ResourceLocation name) {
        this.registryName = name;
        return this;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
