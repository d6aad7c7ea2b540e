// Stand-in for the game's data component type, written for this project: a key of a stack's components,
// with the codec that saves its values.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public final class DataComponentType<T> {
    private final String name;
    private Codec<T> codec;

    public DataComponentType(String name) {
        this.name = name;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /** The codec of a value kept when the stack is saved; null for a value that is not saved. */
    public Codec<T> codec() {
        return codec;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() {
            DataComponentType<T> type = new DataComponentType<>("component");
            type.codec = codec;
            return type;
        }
    }
}
