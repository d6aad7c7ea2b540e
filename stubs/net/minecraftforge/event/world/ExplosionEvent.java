// Stand-in for Forge's explosion events, written for this project: Start is posted before an explosion acts
// (cancelling stops it).
package net.minecraftforge.event.world;

import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    public final World world;
    private final Explosion explosion;

    protected ExplosionEvent(World world, Explosion explosion) {
        this.world = world;
        this.explosion = explosion;
    }

    public Explosion getExplosion() {
        return explosion;
    }

    public static class Start extends ExplosionEvent {
        public Start(World world, Explosion explosion) {
            super(world, explosion);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    /** Posted once the blocks and entities an explosion affects are known; listeners may take some out. */
    public static class Detonate extends ExplosionEvent {
        private final java.util.List<net.minecraft.entity.Entity> entities;

        public Detonate(World world, Explosion explosion, java.util.List<net.minecraft.entity.Entity> entities) {
            super(world, explosion);
            this.entities = entities;
        }

        public java.util.List<net.minecraft.util.math.BlockPos> getAffectedBlocks() {
            return getExplosion().func_180343_e();
        }

        public java.util.List<net.minecraft.entity.Entity> getAffectedEntities() {
            return entities;
        }
    }
}
