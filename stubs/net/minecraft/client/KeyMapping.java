// Stand-in for the game's key mapping, written for this project: a named binding of one key, held down or
// not, counting the clicks not yet consumed. Every mapping is known by its key, so a key event reaches it.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.util.InputMappings;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final String category;
    private final InputMappings.Input key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = InputConstants.getKey(keyCode);
        ALL.add(this);
    }

    /** A press of the key: every mapping on it counts one click. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL) if (mapping.key == key) mapping.clickCount++;
    }

    /** every mapping let go. */
    public static void releaseAll() {
        for (KeyMapping mapping : ALL) mapping.setDown(false);
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : ALL) if (mapping.key == key) mapping.setDown(down);
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputMappings.Input getKey() {
        return key;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }
}
