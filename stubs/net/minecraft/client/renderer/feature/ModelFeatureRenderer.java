// Stand-in for the game's model feature renderer, written for this project: the crumbling overlay of a block
// being broken, handed to renderers while they fill their states.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public record CrumblingOverlay(int progress) {
    }
}
