/*
 * Builds a 20-pixel-high button that counts an index upward per click, appending the number to
 * label and passing it to select.
 */
package pelbelia.mahoutsukai.render.gui;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

final class CirclePicker {
    private CirclePicker() {
    }

    static Button create(int x, int y, int width, Component label,
                         IntSupplier current, int count, IntConsumer select) {
        return Button.builder(label.copy().append(" " + current.getAsInt()), button -> {
            int next = current.getAsInt() + 1;
            // Past the last index the value wraps to -1, so with count 3 the cycle is -1, 0, 1, 2,
            // -1.
            if (next >= count) {
                next = -1;
            }
            select.accept(next);
            button.setMessage(label.copy().append(" " + next));
        }).bounds(x, y, width, 20).build();
    }
}
