// Stand-in for the game's damage sources of a level, written for this project.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource magic() {
        return net.minecraft.util.DamageSource.field_76376_m;
    }

    public DamageSource generic() {
        return net.minecraft.util.DamageSource.field_76377_j;
    }

    public DamageSource indirectMagic(Entity direct, Entity causing) {
        return new net.minecraft.util.DamageSource("indirectMagic", direct, causing);
    }

    /** An explosion of the source, set off by the causing entity. */
    public DamageSource explosion(Entity source, Entity causing) {
        return new net.minecraft.util.DamageSource("explosion", source, causing);
    }

    // a player's melee hit
    public DamageSource playerAttack(net.minecraft.world.entity.player.Player player) {
        return new net.minecraft.util.DamageSource("player", player, player);
    }
}
