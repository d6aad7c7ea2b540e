// Stand-in for the game's chat component, written for this project: a literal text or a translation key
// with arguments. Without a loaded language a translation shows as its key followed by its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.List;

public interface Component {
    String getString();

    default MutableComponent copy() {
        return new MutableComponent(this);
    }

    static Component literal(String text) {
        return new Literal(text);
    }

    static Component translatable(String key, Object... args) {
        return new Translatable(key, List.of(args));
    }

    record Literal(String text) implements Component {
        @Override
        public String getString() {
            return text;
        }
    }

    record Translatable(String key, List<Object> args) implements Component {
        @Override
        public String getString() {
            if (args.isEmpty()) return key;
            return key + Arrays.toString(args.stream().map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray());
        }
    }
}
