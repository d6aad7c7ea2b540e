// Stand-in for the game's lit TNT, written for this project: it explodes when its fuse (80 ticks) burns out;
// the one who lit it is behind the explosion.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends net.minecraft.entity.Entity {
    private LivingEntity owner;
    private int fuse = 80;

    public PrimedTnt(EntityType<?> type, Level level) {
        super(type, (net.minecraft.world.World) level);
    }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.TNT, level);
        setPos(x, y, z);
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public int getFuse() {
        return fuse;
    }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) {
            discard();
            if (!level().isClientSide()) level().explode(this, getX(), getY(), getZ(), 4.0F, Level.ExplosionInteraction.TNT);
        }
    }
}
