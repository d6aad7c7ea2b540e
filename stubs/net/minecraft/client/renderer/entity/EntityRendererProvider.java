// Stand-in for the game's entity renderer factory (1.17 on), written for this project.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /** What a renderer is made with: the dispatcher it belongs to. */
    class Context {
        private final EntityRendererManager manager;

        public Context(EntityRendererManager manager) {
            this.manager = manager;
        }

        public EntityRendererManager getEntityRenderDispatcher() {
            return manager;
        }
    }
}
