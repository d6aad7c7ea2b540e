/*
 * Builds a 20-pixel-high button that cycles through string ids, handing each newly picked id to
 * select and relabelling itself; choices is fetched again on every click.
 */
package pelbelia.mahoutsukai.render.gui;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

final class AnimationPicker {
    private AnimationPicker() {
    }

    static Button create(int x, int y, int width,
            Supplier<List<String>> choices,
            Supplier<String> current,
            Function<String, Component> label,
            Consumer<String> select,
            Function<Component, Component> narration) {
        return Button.builder(label.apply(current.get()), button -> {
            List<String> ids = choices.get();
            if (ids.isEmpty()) {
                return;
            }
            // Wraps to the next id: with [a, b, c] and current c, (2 + 1) % 3 picks a; a current
            // id missing from the list gives -1, so the first id is picked.
            String next = ids.get((ids.indexOf(current.get()) + 1) % ids.size());
            select.accept(next);
            button.setMessage(label.apply(next));
        }).bounds(x, y, width, 20)
                .createNarration(value -> narration.apply(value.get()).copy())
                .build();
    }
}
