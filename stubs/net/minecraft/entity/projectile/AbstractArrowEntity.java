// Stand-in for the game's 1.16 arrow, written for this project: an entity shot by an owner.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.level.Level;

public class AbstractArrowEntity extends Entity {
    private Entity shooter;

    protected AbstractArrowEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public void func_212361_a(Entity shooter) {
        this.shooter = shooter;
    }

    public Entity func_234616_v_() {
        return shooter;
    }
}
