// Stand-in for the game's mutable chat component, written for this project: a component with text appended.
package net.minecraft.network.chat;

public final class MutableComponent implements Component {
    private final Component base;
    private final StringBuilder appended = new StringBuilder();

    MutableComponent(Component base) {
        this.base = base;
    }

    public MutableComponent append(String text) {
        appended.append(text);
        return this;
    }

    @Override
    public String getString() {
        return base.getString() + appended;
    }
}
