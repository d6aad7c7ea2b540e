/*
 * Draws the held mystic code's slot names in a ring and, on each frame, picks a slot from the
 * pointer's angle around the screen centre. Each tick checks the change key; once it is up, the
 * tick closes the screen and sends the slot last picked to the server. The draw and the tick share
 * only slotSelected.
 */
package pelbelia.mahoutsukai.render.gui;

import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.util.InputMappings;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.networking.MysticCodeSlotPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;

/**
 * The held mystic code's wheel: its three slots around the screen centre, shown while the change key is
 * held; letting go sends the slot nearest the pointer's direction (none while the pointer rests on the
 * centre).
 */
public class WheelGui extends Screen {
    ItemStack stack;
    World world;
    /**
     * -1 means no slot. It holds until the first frame is drawn, so letting go before then sends
     * nothing.
     */
    int slotSelected = -1;

    public WheelGui(World world, ItemStack stack) {
        super(new StringTextComponent(""));
        this.world = world;
        this.stack = stack;
    }

    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        super.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
        List<String> slots = ((MysticCode) stack.func_77973_b()).getSlotsForWheel(stack);
        double dx = mouseX - field_230708_k_ / 2.0, dy = mouseY - field_230709_l_ / 2.0;
        // The angle is taken from the positive x axis with y pointing down, shifted into 0 to 2π
        // and divided by the width of one sector. With 3 slots, a pointer straight below the
        // centre gives π/2 / (2π/3) = 0.75, which rounds to slot 1. An angle near 359° gives 2.99,
        // which rounds to 3; the final % wraps it back to 0.
        slotSelected = dx == 0 && dy == 0 ? -1 : (int) Math.round((Math.atan2(dy, dx) + 2 * Math.PI) % (2 * Math.PI) / (2 * Math.PI / slots.size())) % slots.size();
        for (int j = 0; j < slots.size(); j++) {
            double rad = 2 * Math.PI * j / slots.size();
            // Each label starts 50 pixels from the centre, at slot j's angle 2πj/n, the same angle
            // its sector is centred on.
            field_230712_o_.func_238405_a_(matrix, slots.get(j), (float) (field_230708_k_ / 2 + Math.cos(rad) * 50), (float) (field_230709_l_ / 2 + Math.sin(rad) * 50), 0xFFFFFF);
        }
    }

    public void func_231023_e_() {
        super.func_231023_e_();
        // Reads the key's down state straight from the game window each tick, instead of waiting
        // for a key event.
        if (!InputMappings.func_216506_a(Minecraft.func_71410_x().func_228018_at_().func_198092_i(), Keybinds.changeMysticCode.getKey().func_197937_c())) {
            field_230706_i_.func_147108_a(null);
            if (slotSelected != -1) {
                PacketHandler.sendToServer(new MysticCodeSlotPacket(slotSelected));
            }
        }
    }
}
