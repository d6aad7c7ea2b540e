package pelbelia.mahoutsukai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.capability.gemmahou.GemMahou;
import pelbelia.mahoutsukai.capability.worldsave.IWorldMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.DataAttachments;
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

    /** The reality-marble spawns and contracts a level keeps (the overworld's serve every level). */
    public static IWorldMahou getWorldMahou(Level level) {
        return level == null ? null : level.getData(DataAttachments.WORLD_ATTACHMENTS);
    }

    /** The server's level of the given dimension, or null when the server has none. */
    public static ServerLevel getWorldFromDimension(ResourceKey<Level> dimension, ServerLevel level) {
        return level.getServer().getLevel(dimension);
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

    public static boolean isBlockAir(Level level, BlockPos pos) {
        return level.getBlockState(pos).isAir();
    }
}
