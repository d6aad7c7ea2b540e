// Stand-in for the game's damage source of the 1.12 and 1.16 generations, written for this project: the most
// derived link of the damage source chain, with the old constants and factories.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

public class DamageSource extends net.minecraft.world.damagesource.DamageSource {
    public static final DamageSource field_180137_b = new DamageSource("lightningBolt");
    public static final DamageSource field_76370_b = new DamageSource("onFire");
    public static final DamageSource field_76368_d = new DamageSource("inWall");
    public static final DamageSource field_188406_j = new DamageSource("cramming");
    public static final DamageSource field_76379_h = new DamageSource("fall");
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld");
    public static final DamageSource field_76377_j = new DamageSource("generic");
    public static final DamageSource field_76376_m = new DamageSource("magic");
    public static final DamageSource field_82729_p = new DamageSource("anvil");

    public DamageSource(String msgId) {
        this(msgId, null, null);
    }

    public DamageSource(String msgId, net.minecraft.world.entity.Entity direct, net.minecraft.world.entity.Entity causing) {
        super(msgId, direct, causing);
    }

    public static DamageSource func_76358_a(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public static DamageSource func_76365_a(PlayerEntity player) {
        return new DamageSource("player", player, player);
    }

    public Entity func_76346_g() {
        return getEntity() instanceof Entity e ? e : null;
    }

    // the damage type under its 1.16 name
    public String func_76355_l() {
        return getMsgId();
    }
}
