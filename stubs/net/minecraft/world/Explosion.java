// Stand-in for the game's 1.16 explosion, written for this project: where it goes off and who set it.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

public class Explosion {
    private final World world;
    private final Entity exploder;
    private final double x;
    private final double y;
    private final double z;
    private final float size;

    public Explosion(World world, Entity exploder, double x, double y, double z, float size) {
        this.world = world;
        this.exploder = exploder;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }

    /** The living entity behind the explosion: the exploder itself, or null. */
    public LivingEntity func_94613_c() {
        return exploder instanceof LivingEntity living ? living : null;
    }
}
