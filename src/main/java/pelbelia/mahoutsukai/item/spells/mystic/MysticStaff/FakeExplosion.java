package pelbelia.mahoutsukai.item.spells.mystic.MysticStaff;

import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;

/**
 * An explosion that blows nothing up itself: it names the blocks a spell is about to break and the player
 * breaking them, so the explosion events can veto them.
 */
public class FakeExplosion extends Explosion {
    public FakeExplosion(World world, PlayerEntity player, double x, double y, double z, float size, List<BlockPos> affected) {
        super(world, player, x, y, z, size, affected);
    }
}
