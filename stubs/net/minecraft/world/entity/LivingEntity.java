// Stand-in for the game's living entity, written for this project: a link of the entity chain with health,
// damage with its short invulnerability after a hit, death, and movement by its motion each tick.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends net.minecraft.entity.Entity {
    private float health;
    private float lastHurt;
    public int invulnerableTime;
    public int deathTime;

    protected LivingEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return 20.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    /**
     * Takes the damage unless dead; within half a second of a hit only the part above the last hit counts.
     * (The hooks of this link are written under the old names, which the newer names reach through the
     * entity link above, so that old subclasses' overrides are reached by every name.)
     */
    @Override
    public boolean func_70097_a(net.minecraft.util.DamageSource source, float amount) {
        if (!(level() instanceof ServerLevel) || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        lastHurt = amount;
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        setHealth(health - amount);
    }

    public void die(DamageSource source) {
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (isDeadOrDying() && ++deathTime >= 20) discard();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        aiStep();
    }

    /** Moves by the motion, which then slows as in air. */
    public void aiStep() {
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(field_70159_w * 0.91, field_70181_x * 0.98, field_70179_y * 0.91);
    }
}
