// Stand-in for the game's client translation lookup, written for this project: without a loaded language a
// key reads as itself (followed by its arguments), as translatable components do.
package net.minecraft.client.resources.language;

import net.minecraft.network.chat.Component;

public final class I18n {
    private I18n() {
    }

    public static String get(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }
}
