// Stand-in for the game's entity render state, written for this project: what a frame draws an entity from,
// filled before drawing.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
}
