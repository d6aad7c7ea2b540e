// Stand-in for Forge's 1.16 rendering registry, written for this project: entity renderers by type.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry {
    public static <T extends Entity> void registerEntityRenderingHandler(EntityType<T> type, IRenderFactory<? super T> factory) {
        EntityRendererManager.INSTANCE.register(type, factory.createRenderFor(EntityRendererManager.INSTANCE));
    }
}
