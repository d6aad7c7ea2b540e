// Stand-in for NeoForge's simple standalone model, written for this project: a model file by id.
package net.neoforged.neoforge.client.model.standalone;

import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.resources.Identifier;

public record SimpleUnbakedStandaloneModel<T>(Identifier model) implements UnbakedStandaloneModel<T> {
    public static SimpleUnbakedStandaloneModel<QuadCollection> quadCollection(Identifier model) {
        return new SimpleUnbakedStandaloneModel<>(model);
    }
}
