// Stand-in for the game's 1.16 living entity, written for this project: a link of the entity chain.
package net.minecraft.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends EntityLivingBase {
    protected LivingEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    // the held item under its 1.16 name
    public net.minecraft.item.ItemStack func_184586_b(net.minecraft.util.Hand hand) {
        return heldAsMostDerived(net.minecraft.world.InteractionHand.values()[hand.ordinal()]);
    }

    // the main-hand stack, the revenge target and the 1.16 attributes
    private final java.util.Map<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.entity.ai.attributes.ModifiableAttributeInstance> attributes = new java.util.HashMap<>();

    public net.minecraft.item.ItemStack func_184614_ca() {
        return func_184586_b(net.minecraft.util.Hand.MAIN_HAND);
    }

    public net.minecraft.entity.ai.attributes.ModifiableAttributeInstance func_110148_a(net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute) {
        return attributes.computeIfAbsent(attribute.value(), a -> new net.minecraft.entity.ai.attributes.ModifiableAttributeInstance(super.getAttributeValue(attribute)));
    }

    public net.minecraft.entity.ai.attributes.AttributeModifierManager func_110140_aT() {
        return new net.minecraft.entity.ai.attributes.AttributeModifierManager(this);
    }

    /** The value with the modifiers of the attribute's instance, once it has one. */
    @Override
    public double getAttributeValue(net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute) {
        net.minecraft.entity.ai.attributes.ModifiableAttributeInstance instance = attributes == null ? null : attributes.get(attribute.value()); // null while the root constructor reads the health
        return instance == null ? super.getAttributeValue(attribute) : instance.func_111126_e();
    }

    // a fall's damage, the pushing of its neighbours (none in the stand-in), its travel and its limb swing under their 1.16 names
    public boolean func_225503_b_(float distance, float damageMultiplier) {
        int damage = (int) Math.ceil((distance - 3.0F) * damageMultiplier);
        return damage > 0 && func_70097_a(net.minecraft.util.DamageSource.field_76379_h, damage);
    }

    protected void func_85033_bc() {
    }

    public float field_184618_aE, field_70721_aZ, field_184619_aG;

    @Override
    public void travel(net.minecraft.world.phys.Vec3 input) {
        func_213352_e(input instanceof net.minecraft.util.math.vector.Vector3d v ? v : new net.minecraft.util.math.vector.Vector3d(input.x, input.y, input.z));
    }

    public void func_213352_e(net.minecraft.util.math.vector.Vector3d input) {
        super.travel(input);
    }

    public void func_70604_c(LivingEntity target) {
        setLastHurtByMob(target);
    }
}
