// Stand-in for NeoForge's RegisterPictureInPictureRenderersEvent, written for this project: posted on the
// mod bus; each factory makes the renderer of one state class over the client's buffers.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.neoforged.bus.api.Event;

public class RegisterPictureInPictureRenderersEvent extends Event {
    private final MultiBufferSource.BufferSource buffers;
    private final Map<Class<?>, PictureInPictureRenderer<?>> renderers = new LinkedHashMap<>();

    public RegisterPictureInPictureRenderersEvent(MultiBufferSource.BufferSource buffers) {
        this.buffers = buffers;
    }

    public <T extends PictureInPictureRenderState> void register(Class<T> stateClass,
            Function<MultiBufferSource.BufferSource, PictureInPictureRenderer<T>> factory) {
        renderers.put(stateClass, factory.apply(buffers));
    }

    public Map<Class<?>, PictureInPictureRenderer<?>> getRenderers() {
        return renderers;
    }
}
