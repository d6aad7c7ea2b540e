// Stand-in for the game's 1.16 explosion, written for this project: where it is, who set it off, its size and
// the blocks it affects.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.BlockPos;

public class Explosion {
    public final World world;
    private final Entity exploder;
    public final double x;
    public final double y;
    public final double z;
    public final float size;
    private final List<BlockPos> affectedBlocks;

    public Explosion(World world, Entity exploder, double x, double y, double z, float size) {
        this(world, exploder, x, y, z, size, List.of());
    }

    public Explosion(World world, Entity exploder, double x, double y, double z, float size, List<BlockPos> affectedBlocks) {
        this.world = world;
        this.exploder = exploder;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
        this.affectedBlocks = new ArrayList<>(affectedBlocks);
    }

    /** The living entity behind the explosion: the exploder itself, the one who lit the TNT, or null. */
    public LivingEntity func_94613_c() {
        if (exploder instanceof LivingEntity living) return living;
        return exploder instanceof net.minecraft.world.entity.item.PrimedTnt tnt && tnt.getOwner() instanceof LivingEntity owner ? owner : null;
    }

    public Entity getExploder() {
        return exploder;
    }

    public List<BlockPos> func_180343_e() {
        return affectedBlocks;
    }
}
