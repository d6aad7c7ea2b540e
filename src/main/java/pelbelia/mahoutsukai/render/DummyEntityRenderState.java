package pelbelia.mahoutsukai.render;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * The render state of entities drawn by their static render methods: it carries nothing of its own.
 */
public class DummyEntityRenderState extends EntityRenderState {
}
