// Stand-in for NeoForge's render state modifier registration, written for this project: posted on the mod bus at
// client start; a modifier registered for a renderer type is applied to the render state of every entity that a
// renderer of that type fills (see EntityRendererManager).
package net.neoforged.neoforge.client.renderstate;

import java.util.function.BiConsumer;

import com.google.common.reflect.TypeToken;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class RegisterRenderStateModifiersEvent extends net.neoforged.bus.api.Event {
    public <E extends net.minecraft.entity.Entity, S extends EntityRenderState> void registerEntityModifier(
            TypeToken<? extends EntityRenderer<? extends E, ? extends S>> rendererType, BiConsumer<E, S> modifier) {
        EntityRendererManager.INSTANCE.addModifier(rendererType.getRawType(), modifier);
    }
}
