// Stand-in for NeoForge's entity renderer events, written for this project: RegisterRenderers is posted on
// the mod bus when the client starts; its renderers join the client's render dispatcher. AddLayers follows,
// once the client's renderers are made.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            EntityRendererManager.INSTANCE.register(type, provider.create(new EntityRendererProvider.Context(EntityRendererManager.INSTANCE)));
        }

        public <T extends net.minecraft.world.level.block.entity.BlockEntity, S extends net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState> void registerBlockEntityRenderer(
                net.minecraft.world.level.block.entity.BlockEntityType<? extends T> type, net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider<T, S> provider) {
            net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher.INSTANCE.register(type, provider.create(new net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider.Context()));
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
    }
}
