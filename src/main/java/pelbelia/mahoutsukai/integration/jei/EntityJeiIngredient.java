package pelbelia.mahoutsukai.integration.jei;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * An entity a recipe needs, as a JEI ingredient: a plain entity of the type, or the dragon's breath
 * cloud or the lightning strike the type stands for.
 */
public record EntityJeiIngredient(Identifier id, Identifier entityType, Kind kind) {
    public enum Kind {
        NORMAL, DRAGON_BREATH, LIGHTNING;

        static final Codec<Kind> CODEC = Codec.STRING.xmap(Kind::valueOf, Kind::name);
    }

    public static final Codec<EntityJeiIngredient> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Identifier.CODEC.fieldOf("id").forGetter(EntityJeiIngredient::id),
            Identifier.CODEC.fieldOf("entity_type").forGetter(EntityJeiIngredient::entityType),
            Kind.CODEC.fieldOf("kind").forGetter(EntityJeiIngredient::kind)
    ).apply(instance, EntityJeiIngredient::new));

    /** The entity type's name; the dragon's breath and lightning kinds are named for what they are. */
    public Component name() {
        return switch (kind) {
            case DRAGON_BREATH -> Component.translatable("item.minecraft.dragon_breath");
            case LIGHTNING -> Component.translatable("entity.minecraft.lightning_bolt");
            case NORMAL -> Component.translatable("entity." + entityType.getNamespace() + "." + entityType.getPath());
        };
    }
}
