// Stand-in for the game's 1.16 translated text, written for this project.
package net.minecraft.util.text;

import net.minecraft.network.chat.Component;

public class TranslationTextComponent implements ITextComponent {
    private final Component text;

    public TranslationTextComponent(String key, Object... args) {
        text = Component.translatable(key, args);
    }

    @Override
    public String getString() {
        return text.getString();
    }
}
