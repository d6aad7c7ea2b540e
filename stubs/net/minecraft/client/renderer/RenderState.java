// Stand-in for the game's 1.16 render state, written for this project: a named piece of fixed-function state,
// set up before a draw and cleared after it.
package net.minecraft.client.renderer;

public class RenderState {
    private final String name;
    private final Runnable setup;
    private final Runnable clear;

    public RenderState(String name, Runnable setup, Runnable clear) {
        this.name = name;
        this.setup = setup;
        this.clear = clear;
    }

    public static class LayerState extends RenderState {
        public LayerState(String name, Runnable setup, Runnable clear) {
            super(name, setup, clear);
        }
    }
}
