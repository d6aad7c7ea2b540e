package pelbelia.mahoutsukai;

import net.minecraft.client.settings.KeyBinding;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * The mod's keys: draw a magic circle, change the held mystic code (held down for the wheels and item
 * abilities), and open the spell settings. Keys are by GLFW code.
 */
public class Keybinds {
    public static final String CATEGORY = "key.categories.mahoutsukai";
    public static final KeyBinding drawMahoujin = new KeyBinding(pelbelia.mahoutsukai.networking.KeyPressPacket.DRAW_MAHOUJIN, 90, CATEGORY); // Z
    public static final KeyBinding changeMysticCode = new KeyBinding("key.mahoutsukai.change_mystic_code", 88, CATEGORY); // X
    public static final KeyBinding settingsGUI = new KeyBinding("key.mahoutsukai.settings", 75, CATEGORY); // K

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(drawMahoujin);
        event.register(changeMysticCode);
        event.register(settingsGUI);
    }
}
