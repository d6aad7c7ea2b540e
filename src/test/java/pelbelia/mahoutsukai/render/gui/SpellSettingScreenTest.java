/*
 * Drives the spell settings screen with simulated mouse and keyboard events and checks that each
 * edit of the primary red field reaches the server. After one tick, the server's stored Rho Aias
 * settings hold the new value. focusRed sets the field's text directly and then clicks it so that
 * later keys go to it. Each test opens a fresh screen, so no field state carries over between
 * them.
 */
package pelbelia.mahoutsukai.render.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.util.Utils;

class SpellSettingScreenTest {
    static final ExampleHost host = ExampleHost.start();
    static final long window = host.client.getWindow().handle();

    /**
     * Sends only a button-0 press (action 1), not a release, after moving the cursor to the point.
     */
    static void click(double x, double y) {
        host.client.mouseHandler.onMove(window, x, y);
        host.client.mouseHandler.onButton(window, new MouseButtonInfo(0, 0), 1);
    }

    /**
     * Sends a press (action 1) and then a release (action 0) with the same modifiers.
     */
    static void key(int key, int modifiers) {
        host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(key, 0, modifiers));
        host.client.keyboardHandler.keyPress(window, 0, new KeyEvent(key, 0, modifiers));
    }

    static List<Integer> serverRhoAias() {
        // Reads the server-side settings for the host player, selected by the spell's ordinal;
        // index 0 is the red value these tests edit.
        return Utils.getSettingsMahou(host.player).getIntSettings(MahouSettings.Spell.RHO_AIAS.ordinal());
    }

    /** Opens the settings menu, picks its first spell (Rho Aias) and focuses the primary red field. */
    static void focusRed(String value) {
        MahouTsukaiMod.proxy.openSettingsGUI(host.client.level, host.client.player.getUUID());
        click(100, 40);
        SpellSettingGUI screen = assertInstanceOf(SpellSettingGUI.class, host.client.screen);
        screen.rgb[0].setValue(value);
        click(125, 25);
    }

    @Test
    void typedDigitReachesTheServer() {
        focusRed("1");
        host.client.keyboardHandler.charTyped(window, new CharacterEvent('7', 0));
        host.tick();
        // The typed '7' goes after the preset "1" at the cursor, giving 17.
        assertEquals(17, serverRhoAias().get(0));
    }

    @Test
    void backspaceDeleteAndPasteReachTheServer() {
        focusRed("123");
        // GLFW backspace removes the last digit: "123" becomes 12.
        key(259, 0);
        host.tick();
        assertEquals(12, serverRhoAias().get(0));
        // GLFW Home moves the cursor to the start, so Delete (261) then removes the "1" and leaves
        // 2.
        key(268, 0);
        key(261, 0);
        host.tick();
        assertEquals(2, serverRhoAias().get(0));
        host.client.keyboardHandler.setClipboard("4");
        // V with modifier 2 (GLFW Control) pastes "4" at the cursor, which is still at the start:
        // "2" becomes 42.
        key(86, 2);
        host.tick();
        assertEquals(42, serverRhoAias().get(0));
    }
}
