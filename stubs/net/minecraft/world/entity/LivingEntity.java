// Stand-in for the game's living entity, written for this project: a link of the entity chain.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

public class LivingEntity extends net.minecraft.entity.Entity {
    protected LivingEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    // blocks: the held items
    private final ItemStack[] handItems = {ItemStack.EMPTY, ItemStack.EMPTY};

    public ItemStack getItemInHand(InteractionHand hand) {
        return handItems[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        handItems[hand.ordinal()] = stack;
    }

    // mana2: health and harm
    private float health = 20.0F;

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, health);
    }

    /** Takes the damage from health; answers whether it hurt. */
    public boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) {
        if (amount <= 0 || health <= 0) return false;
        setHealth(health - amount);
        return true;
    }
}
