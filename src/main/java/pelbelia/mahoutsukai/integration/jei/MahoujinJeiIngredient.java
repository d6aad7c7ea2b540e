package pelbelia.mahoutsukai.integration.jei;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import pelbelia.mahoutsukai.util.UnorderedList;

/**
 * A magic circle as a JEI ingredient: the circle block it is, the catalysts drawn into it (in their
 * recipe order) and whether it is the circle a scroll is made on.
 */
public record MahoujinJeiIngredient(Identifier id, Identifier blockId, List<String> catalysts, boolean scroll) {
    public static final Codec<MahoujinJeiIngredient> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Identifier.CODEC.fieldOf("id").forGetter(MahoujinJeiIngredient::id),
            Identifier.CODEC.fieldOf("block").forGetter(MahoujinJeiIngredient::blockId),
            Codec.STRING.listOf().fieldOf("catalysts").forGetter(MahoujinJeiIngredient::catalysts),
            Codec.BOOL.fieldOf("scroll").forGetter(MahoujinJeiIngredient::scroll)
    ).apply(instance, MahoujinJeiIngredient::new));

    /** The id is mahoutsukai:mahoujin/<block path>, or mahoutsukai:mahoujin_scroll/<block path> for the scroll form. */
    public static MahoujinJeiIngredient create(Identifier blockId, UnorderedList catalysts, boolean scroll) {
        return new MahoujinJeiIngredient(
                Identifier.fromNamespaceAndPath("mahoutsukai", (scroll ? "mahoujin_scroll/" : "mahoujin/") + blockId.getPath()),
                blockId, List.copyOf(catalysts.getOrder()), scroll);
    }

    /** The circle block's name. */
    public Component name() {
        return Component.translatable("block." + blockId.getNamespace() + "." + blockId.getPath());
    }
}
