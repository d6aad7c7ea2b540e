/*
 * Sends a player a help line from an enum of messages, each turned into a translation key; only a
 * server-side player gets it, and any other player is passed over.
 */
package pelbelia.mahoutsukai.util;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Short help lines told to a player in chat, by translation key.
 */
public class PlayerHelp {
    public enum Message {
        THEATER_ON, THEATER_OFF;

        public String key() {
            // THEATER_ON gives "mahoutsukai.help.theater_on"; Locale.ROOT keeps the lowercasing
            // the same under every default locale.
            return "mahoutsukai.help." + name().toLowerCase(Locale.ROOT);
        }
    }

    public static void sendHelpMessage(Player player, Message message) {
        if (player instanceof ServerPlayer serverPlayer) serverPlayer.sendSystemMessage(Component.translatable(message.key()));
    }
}
