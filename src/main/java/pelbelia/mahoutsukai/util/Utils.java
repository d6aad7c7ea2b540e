package pelbelia.mahoutsukai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.capability.gemmahou.GemMahou;
import pelbelia.mahoutsukai.capability.worldsave.IWorldMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.DataAttachments;
import pelbelia.mahoutsukai.dataattachments.chunks.ChunkMahou;
import pelbelia.mahoutsukai.datacomponents.DataComponents;
import pelbelia.mahoutsukai.datacomponents.fiction.FictionMahou;
import pelbelia.mahoutsukai.datacomponents.sword.SwordMahou;
import pelbelia.mahoutsukai.dataattachments.livingmahou.LivingMahou;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.SettingsMahou;
import pelbelia.mahoutsukai.item.attunedgems.AttunedGem;

public class Utils {
    /** The magic state of a player (or of any living entity a spell marks). Null only for no entity. */
    public static Mahou getPlayerMahou(LivingEntity player) {
        return player == null ? null : player.getData(DataAttachments.PLAYER_ATTACHMENTS);
    }

    public static SettingsMahou getSettingsMahou(Player player) {
        return player == null ? null : player.getData(DataAttachments.SETTINGS_ATTACHMENTS);
    }

    /** The murky-lake blocks a chunk tracks. */
    public static ChunkMahou getChunkMahou(LevelChunk chunk) {
        return chunk == null ? null : chunk.getData(DataAttachments.CHUNK_ATTACHMENTS);
    }

    public static LivingMahou getLivingMahou(LivingEntity entity) {
        return entity == null ? null : entity.getData(DataAttachments.LIVING_ATTACHMENTS);
    }

    /** The mana store of an attuned gem stack, or null for any other stack. */
    public static GemMahou getGemMahou(ItemStack stack) {
        return stack != null && stack.getItem() instanceof AttunedGem ? new GemMahou(stack) : null;
    }

    public static void debug(String message) {
        if (MTConfig.RHO_AIAS_KILL_DEBUG) {
            MahouTsukaiMod.logger.info(message);
        }
    }

    /** A copy of the stack's grown-sword state (its own or the item's default), or null. */
    public static SwordMahou getSwordMahou(ItemStack stack) {
        SwordMahou mahou = stack.get(DataComponents.SWORD_COMPONENT.get());
        return mahou == null ? null : mahou.copy();
    }

    public static void setSwordMahou(ItemStack stack, SwordMahou mahou) {
        stack.set(DataComponents.SWORD_COMPONENT.get(), mahou.copy());
    }

    public static FictionMahou getFictionMahou(ItemStack stack) {
        return stack.get(DataComponents.FICTION_COMPONENT.get());
    }

    /** The reality-marble spawns and contracts a level keeps (the overworld's serve every level). */
    public static IWorldMahou getWorldMahou(Level level) {
        return level == null ? null : level.getData(DataAttachments.WORLD_ATTACHMENTS);
    }

    /** The server's level of the given dimension, or null when the server has none. */
    public static ServerLevel getWorldFromDimension(ResourceKey<Level> dimension, ServerLevel level) {
        return level.getServer().getLevel(dimension);
    }

    // entities2: block and line tests the spells use
    public static boolean isBlockAir(Level level, net.minecraft.core.BlockPos pos) {
        return level.getBlockState(pos).isAir();
    }

    // entities2: the line test the spells use
    /** Whether the segment from l1 to l2 passes through the box with corners b1 and b2. */
    public static boolean CheckLineBox(net.minecraft.world.phys.Vec3 b1, net.minecraft.world.phys.Vec3 b2, net.minecraft.world.phys.Vec3 l1, net.minecraft.world.phys.Vec3 l2) {
        double[] lo = {b1.x, b1.y, b1.z}, hi = {b2.x, b2.y, b2.z}, from = {l1.x, l1.y, l1.z}, to = {l2.x, l2.y, l2.z};
        double enter = 0, exit = 1;
        for (int axis = 0; axis < 3; axis++) {
            double d = to[axis] - from[axis];
            if (d == 0) {
                if (from[axis] < lo[axis] || from[axis] > hi[axis]) return false;
                continue;
            }
            double t1 = (lo[axis] - from[axis]) / d, t2 = (hi[axis] - from[axis]) / d;
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return false;
        }
        return true;
    }
}
