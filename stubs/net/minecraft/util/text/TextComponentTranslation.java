// Stand-in for the game's 1.12 translated text, written for this project: the 1.16 one with siblings
// appended after it.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains text: appended siblings are kept in order, and their strings follow the translated text
 * in getString and func_150260_c.
 */
public class TextComponentTranslation extends TranslationTextComponent {
    private final List<ITextComponent> siblings = new ArrayList<>();

    public TextComponentTranslation(String key, Object... args) {
        super(key, args);
    }

    public TextComponentTranslation func_150257_a(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    public TextComponentTranslation func_150258_a(String text) {
        return func_150257_a(new StringTextComponent(text));
    }

    public String func_150260_c() {
        return getString();
    }

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(super.getString());
        siblings.forEach(c -> s.append(c.getString()));
        return s.toString();
    }
}
