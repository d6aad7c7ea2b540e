package pelbelia.mahoutsukai.effects.projection;

import net.minecraft.core.BlockPos;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.ChunkEvent;

import pelbelia.mahoutsukai.capability.worldsave.MahouSavedData;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.MahouTsukaiTeleporter;

/**
 * The reality marble's rules for those inside it: nothing takes fall damage there, and a player who
 * falls out of the marble's world, or dies there (no player respawns in the marble), is brought back to
 * its return point in the overworld.
 */
public class RealityMarbleSpellEffect {
    public static final Identifier MARBLE = Identifier.fromNamespaceAndPath("mahoutsukai", "reality_marble");
    /** The height above the marble's ground (data/mahoutsukai/dimension/reality_marble.json: bedrock, then red sand to y 63) where casters arrive. */
    public static final int ARRIVAL_Y = 64;

    public static boolean inMarble(Entity entity) {
        return EffectUtil.compareDimensions(EffectUtil.getDimension(entity.field_70170_p), MARBLE);
    }

    /** A player hurt below the marble's floor goes back to its return point. */
    public static void realityMarbleLivingHurt(Entity entity) {
        if (!(entity instanceof PlayerEntity) || entity.field_70170_p.field_72995_K || !inMarble(entity) || entity.func_226278_cu_() >= 0) {
            return;
        }
        comeBack(entity);
    }

    /** A player respawning from the marble, where no player respawns, comes back at its return point. */
    public static void realityMarbleClone(PlayerEvent.Clone event) {
        if (inMarble(event.getOriginal())) {
            comeBack(event.getEntity());
        }
    }

    private static void comeBack(Entity entity) {
        BlockPos back = new MahouSavedData(entity.field_70170_p).getPlayerSpawn(entity.func_110124_au());
        if (back != null) {
            MahouTsukaiTeleporter.teleport(entity, back.getX() + 0.5D, back.getY(), back.getZ() + 0.5D, Level.OVERWORLD.identifier());
        }
    }

    /** True (the fall is cancelled) inside the marble. */
    public static boolean realityMarbleLivingFall(LivingFallEvent event) {
        return inMarble(event.getEntityLiving());
    }

    /** The marble keeps no state per chunk. */
    public static void realityMarbleChunkLoad(ChunkEvent.Load event) {
    }

    public static void realityMarbleChunkUnload(ChunkEvent.Unload event) {
    }
}
