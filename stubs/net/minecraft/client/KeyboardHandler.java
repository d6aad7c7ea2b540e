// Stand-in for the game's keyboard handler, written for this project: where the host delivers key presses
// and typed characters. An open screen gets them; otherwise they drive the key mappings. Holds the clipboard.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private String clipboard = "";

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** action: 1 press, 2 repeat, 0 release. */
    public void keyPress(long window, int action, KeyEvent event) {
        minecraft.getWindow().setKeyDown(event.key(), action != 0);
        InputConstants.Key key = InputConstants.getKey(event.key());
        if (minecraft.screen != null) {
            if (action != 0) minecraft.screen.keyPressed(event);
        } else {
            KeyMapping.set(key, action != 0);
            if (action == 1) KeyMapping.click(key);
        }
        NeoForge.EVENT_BUS.post(new InputEvent.Key(event.key(), event.scancode(), action, event.modifiers()));
    }

    public void charTyped(long window, CharacterEvent event) {
        if (minecraft.screen != null) minecraft.screen.charTyped(event);
    }

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        clipboard = text;
    }
}
