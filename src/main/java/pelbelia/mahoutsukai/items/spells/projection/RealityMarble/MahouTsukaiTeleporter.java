/*
 * Moves an entity to given coordinates in a given dimension on the server. teleportToDimension
 * reads the entity's current dimension and, through the server's player list, transfers players or
 * other entities across dimensions using a MahouTsukaiTeleporter that carries the target
 * coordinates. It then sets the position directly, so the same call also acts as a plain move when
 * the dimension does not change. The teleporter's placement override puts the entity at the stored
 * coordinates instead of searching for a portal.
 */
package pelbelia.mahoutsukai.items.spells.projection.RealityMarble;

import javax.annotation.Nonnull;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class MahouTsukaiTeleporter extends Teleporter {

    private final WorldServer worldServer;
    /**
     * The target coordinates are fixed per instance, and each transfer builds a new teleporter.
     */
    private double x, y, z;

    public MahouTsukaiTeleporter(WorldServer world, double x, double y, double z) {
        super(world);
        this.worldServer = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void func_180266_a(@Nonnull Entity entity, float rotationYaw) {
        WorldServer world =  this.worldServer;
        // The cast truncates toward zero, so x = -3.7 gives -3, not -4.
        BlockPos pos = new BlockPos((int) x, (int) y, (int) z);
        // looks up the target block state, result unused
        world.func_180495_p(pos);
        // Uses the exact double coordinates rather than the truncated BlockPos, then sets
        // field_70159_w, field_70181_x and field_70179_y to zero.
        entity.func_70107_b(x,y,z);
        entity.field_70159_w = 0.0D;
        entity.field_70181_x = 0.0D;
        entity.field_70179_y = 0.0D;
    }

    public static void teleportToDimension(Entity entity, int dimension, double x, double y, double z) {
        int oldDimension = entity.func_130014_f_().field_73011_w.getDimension();
        MinecraftServer server = entity.func_130014_f_().func_73046_m();
        // When there is no server, nothing happens.
        if (server != null) {
            WorldServer worldServer = server.func_71218_a(dimension);
            if(entity instanceof EntityPlayerMP) {
                EntityPlayerMP entityPlayerMP = (EntityPlayerMP)entity;
                if(worldServer.func_73046_m() != null) {
                    // A player is transferred only when the dimension changes, but the position is
                    // set in either case.
                    if(oldDimension != dimension) {
                        worldServer.func_73046_m().func_184103_al().transferPlayerToDimension(entityPlayerMP, dimension,
                                new MahouTsukaiTeleporter(worldServer, x, y, z));
                    }
                    entity.func_70634_a(x,y,z);
                    // leaving the End needs the entity re-added to the target world
                    if (oldDimension == 1) {
                        entity.func_70634_a(x, y, z);
                        worldServer.func_72838_d(entity);
                        worldServer.func_72866_a(entity, false);
                    }
                }
            } else if(worldServer.func_73046_m() != null) {
                // For other entities, the check compares against field_71093_bK rather than
                // oldDimension, and that field is set to the target dimension afterwards.
                if(dimension != entity.field_71093_bK) {
                    worldServer.func_73046_m().func_184103_al().transferEntityToWorld(entity, oldDimension,
                            (WorldServer) entity.func_130014_f_(), worldServer,
                            new MahouTsukaiTeleporter(worldServer, x, y, z));
                }
                entity.func_70634_a(x,y,z);
                entity.field_71093_bK = dimension;
                if (oldDimension == 1) {
                    entity.func_70634_a(x, y, z);
                    worldServer.func_72838_d(entity);
                    worldServer.func_72866_a(entity, false);
                }
            }

        }
    }
}
