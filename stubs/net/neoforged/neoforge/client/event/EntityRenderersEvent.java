// Stand-in for NeoForge's entity renderer events, written for this project: RegisterRenderers is posted on
// the mod bus when the client starts; its renderers join the client's render dispatcher.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            EntityRendererManager.INSTANCE.register(type, provider.create(new EntityRendererProvider.Context(EntityRendererManager.INSTANCE)));
        }
    }
}
