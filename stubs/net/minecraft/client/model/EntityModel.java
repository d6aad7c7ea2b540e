// Stand-in for the game's entity model (1.21), written for this project: the root of the model chain (the 1.16
// EntityModel extends it); a frame poses it from a render state and draws its root part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<S extends EntityRenderState> {
    public abstract ModelPart root();

    /** Poses the parts from the state; a model with no animation keeps its pose. */
    public void setupAnim(S state) {
    }
}
