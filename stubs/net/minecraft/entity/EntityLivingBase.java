// Stand-in for the game's 1.12 living entity, written for this project: a link of the entity chain; the
// 1.12 and 1.16 names of the living entity's members live here.
package net.minecraft.entity;

import net.minecraft.world.level.Level;

public class EntityLivingBase extends net.minecraft.world.entity.LivingEntity {
    protected EntityLivingBase(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public float func_110143_aJ() {
        return getHealth();
    }

    public void func_70606_j(float health) {
        setHealth(health);
    }

    public float func_110138_aP() {
        return getMaxHealth();
    }

    @Override
    public void aiStep() {
        func_70636_d();
    }

    public void func_70636_d() {
        super.aiStep();
    }

    protected float func_70599_aP() {
        return 1.0F;
    }

    /** The pitch of its voice: around 1, a little different each time. */
    protected float func_70647_i() {
        return (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F;
    }

    public net.minecraft.item.ItemStack func_184614_ca() {
        return (net.minecraft.item.ItemStack) getItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND);
    }

    public net.minecraft.item.ItemStack func_184592_cb() {
        return (net.minecraft.item.ItemStack) getItemInHand(net.minecraft.world.InteractionHand.OFF_HAND);
    }

    /** isActiveItemStackBlocking: a BLOCK item in use for 5 ticks. */
    public boolean func_184585_cz() {
        return isBlocking();
    }

    public net.minecraft.item.ItemStack func_184607_cu() {
        return (net.minecraft.item.ItemStack) getUseItem();
    }

    // the hands, the item in use and the look under their 1.12 names
    public net.minecraft.item.ItemStack func_184586_b(net.minecraft.util.EnumHand hand) {
        return (net.minecraft.item.ItemStack) getItemInHand(net.minecraft.world.InteractionHand.values()[hand.ordinal()]);
    }

    public void func_184598_c(net.minecraft.util.EnumHand hand) {
        startUsingItem(net.minecraft.world.InteractionHand.values()[hand.ordinal()]);
    }

    public int func_184605_cv() {
        return getUseItemRemainingTicks();
    }

    public boolean func_184587_cr() {
        return isUsingItem();
    }

    public net.minecraft.util.math.Vec3d func_70676_i(float partialTicks) {
        net.minecraft.world.phys.Vec3 v = getViewVector(partialTicks);
        return new net.minecraft.util.math.Vec3d(v.x, v.y, v.z);
    }

    /** Touching another entity pushes the two apart a little (familiar). */
    protected void func_82167_n(Entity other) {
        double dx = other.field_70165_t - field_70165_t, dz = other.field_70161_v - field_70161_v;
        double d = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01D);
        other.field_70159_w += dx / d * 0.05D;
        other.field_70179_y += dz / d * 0.05D;
        field_70159_w -= dx / d * 0.05D;
        field_70179_y -= dz / d * 0.05D;
    }

    // the hand in use, the armour worn, and the body's yaw (the stand-in's bodies turn with the head)
    public net.minecraft.util.Hand func_184600_cs() {
        return net.minecraft.util.Hand.values()[getUsedItemHand().ordinal()];
    }

    public net.minecraft.item.ItemStack func_184582_a(net.minecraft.inventory.EquipmentSlotType slot) {
        net.minecraft.world.item.ItemStack stack = getItemBySlot(net.minecraft.world.entity.EquipmentSlot.valueOf(slot.name()));
        return stack instanceof net.minecraft.item.ItemStack old ? old : new net.minecraft.item.ItemStack(stack);
    }

    public void func_184201_a(net.minecraft.inventory.EquipmentSlotType slot, net.minecraft.item.ItemStack stack) {
        setItemSlot(net.minecraft.world.entity.EquipmentSlot.valueOf(slot.name()), stack);
    }

    public float field_70761_aq;

    @Override
    public void baseTick() {
        super.baseTick();
        field_70761_aq = getYRot();
    }

    // the hurt and death timers and the hurt direction under their 1.12 names (hurt time left, death
    // time, hurt duration, attacked-at yaw), and whether it sleeps
    public int field_70737_aN, field_70725_aQ, field_70738_aO = 10;
    public float field_70739_aP;

    public boolean func_70608_bn() {
        return isSleeping();
    }
}
