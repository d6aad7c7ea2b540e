// Stand-in for the game's quad collection, written for this project: the quads of a model.
package net.minecraft.client.resources.model.geometry;

import java.util.List;

public record QuadCollection(List<BakedQuad> getAll) {
}
