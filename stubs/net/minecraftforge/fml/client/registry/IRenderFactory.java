// Stand-in for Forge's 1.16 entity renderer factory, written for this project.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;

public interface IRenderFactory<T extends Entity> {
    EntityRenderer<? super T, ?> createRenderFor(EntityRendererManager manager);
}
