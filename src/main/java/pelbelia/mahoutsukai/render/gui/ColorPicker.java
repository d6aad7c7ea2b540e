/*
 * Stacks one slider per colour channel (red, green, blue, then alpha when enabled) and draws a
 * swatch of the resulting colour to their right. Sliders keep no colour of their own: they report
 * changes through Change and read stored channel values back through read, which also feeds the
 * swatch. The caller registers sliders() as widgets; the picker itself only draws.
 */
package pelbelia.mahoutsukai.render.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

/** Colour channel sliders (alpha optional) followed by a swatch visibly
 *  separated from the slider bodies. */
final class ColorPicker implements Renderable {
    /**
     * Entry i names slider i and matches the channel index passed to read and Change.
     */
    private static final String[] LABELS =
            {"rvalue", "gvalue", "bvalue", "avalue"};
    private final List<AbstractSliderButton> sliders = new ArrayList<>();
    private final IntUnaryOperator read;
    private final boolean alpha;

    ColorPicker(int x, int y, int width, boolean alpha,
                IntUnaryOperator read, Change change) {
        this.read = read;
        this.alpha = alpha;
        int count = alpha ? 4 : 3;
        for (int i = 0; i < count; i++) {
            int channel = i;
            Component label =
                    Component.translatable("mahoutsukai.projector."
                            + LABELS[i]);
            // Sliders sit 21 pixels apart: 20 high with a 1-pixel gap.
            sliders.add(new AbstractSliderButton(x, y + i * 21, width, 20,
                label.copy().append(" " + read.applyAsInt(channel)),
                read.applyAsInt(channel) / 255.0) {
                @Override protected void applyValue() {
                    // Maps the 0 to 1 slider position to 0 to 255; position 0.5 gives 127.5, which
                    // rounds to 128.
                    change.set(channel, (int) Math.round(value * 255));
                }

                @Override protected void updateMessage() {
                    // The label shows what read returns, not the slider position, so it reflects
                    // the value Change stored.
                    setMessage(label.copy()
                            .append(" " + read.applyAsInt(channel)));
                }

                @Override public boolean keyPressed(KeyEvent key) {
                    if (canChangeValue
                            && (key.isLeft() || key.isRight())) {
                        // Arrow keys step the channel by exactly 1 out of 255: 128 with the right
                        // arrow becomes 129 / 255.
                        setValue((read.applyAsInt(channel)
                                + (key.isLeft() ? -1 : 1)) / 255.0);
                        return true;
                    }
                    return super.keyPressed(key);
                }
            });
        }
    }

    List<AbstractSliderButton> sliders() {
        return sliders;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX,
            int mouseY, float partialTick) {
        AbstractSliderButton first = sliders.getFirst();
        int x = first.getRight() + 4;
        int y = first.getY();
        int bottom = sliders.getLast().getBottom();
        // Grey frame 24 pixels wide, as tall as the whole slider column.
        graphics.fill(x, y, x + 24, bottom, 0xFF999999);
        if (alpha) {
            graphics.fill(x + 1, y + 1, x + 23, bottom - 1, 0xFF555555);
            // With alpha, a light-on-dark checker of 11-pixel squares sits under the colour to
            // show transparency; with four sliders the inner height is 81, giving eight rows, the
            // last cut to 4 pixels.
            for (int row = y + 1; row < bottom - 1; row += 11) {
                int column = (row - y - 1) / 11 % 2;
                graphics.fill(x + 1 + column * 11, row,
                        x + 12 + column * 11, Math.min(row + 11, bottom - 1),
                        0xFFCCCCCC);
            }
        }
        // Colour fill over the frame's inside; without an alpha slider it is drawn fully opaque.
        graphics.fill(x + 1, y + 1, x + 23, bottom - 1,
            ARGB.color(
                alpha ? read.applyAsInt(3) : 255,
                read.applyAsInt(0),
                read.applyAsInt(1),
                read.applyAsInt(2)));
    }

    interface Change {
        void set(int channel, int value);
    }
}
