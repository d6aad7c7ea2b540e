package pelbelia.mahoutsukai.commands;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.render.circle.CircleRenderOptions;

/** The operator's command goes through the server's dispatcher to the operator's client and its frames. */
class MahouCircleTest {
    static final ExampleHost host = ExampleHost.start();

    /** Runs a command as the host's player (operator or not), then one tick so the client reads what was sent. */
    static void run(boolean op, String command) {
        if (op) host.server.getPlayerList().op(host.player.getUUID());
        else host.server.getPlayerList().deop(host.player.getUUID());
        host.server.getCommands().performPrefixedCommand(host.player.createCommandSourceStack(), command);
        host.tick();
    }

    /** The batches one client frame draws. */
    static List<MultiBufferSource.BufferSource.Batch> frame() {
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        com.mojang.blaze3d.systems.RenderSystem.getDevice().draws.clear();
        host.client.renderFrame(0.5F);
        return List.copyOf(drawn);
    }

    /** The pipelines of the last frame's own render passes (the GPU backend's and the glow's). */
    static List<String> passes() {
        return com.mojang.blaze3d.systems.RenderSystem.getDevice().draws.stream().map(d -> d.pipeline().location().getPath()).toList();
    }

    static String last(List<Component> chat) {
        return chat.getLast().getString();
    }

    @Test
    void operatorStartsPreviewOthersAreRefusedUnknownDrawsFallback() {
        run(true, "/mahoucircle mahoutsukai:animations/casting");
        assertTrue(last(host.player.chat).startsWith("commands.mahoutsukai.circle.started"));
        // the GPU backend draws the circle to the screen and into the glow, which is blurred onto the screen
        assertTrue(frame().isEmpty());
        List<String> circle = passes();
        assertEquals(List.of("pipeline/circle_gpu_normal", "pipeline/circle_gpu_normal", "pipeline/circle_glow_horizontal", "pipeline/circle_glow_vertical"), circle);

        run(false, "mahoucircle stop");
        assertTrue(last(host.player.chat).startsWith("Unknown command"));
        frame();
        assertEquals(circle, passes());

        run(true, "mahoucircle mahoutsukai:no_such_circle 0 65 3");
        assertEquals("commands.mahoutsukai.circle.fallback[mahoutsukai:no_such_circle]", last(host.client.gui.getChat().messages));
        List<MultiBufferSource.BufferSource.Batch> fallback = frame();
        assertEquals(1, fallback.size());
        assertEquals(4, fallback.get(0).mesh().drawState().vertexCount());
        assertTrue(fallback.get(0).type().toString().contains("fallback"));
    }

    @Test
    void stopClearsThePreview() {
        run(true, "mahoucircle mahoutsukai:animations/casting speed 2");
        frame();
        assertFalse(passes().isEmpty());
        run(true, "mahoucircle stop");
        assertTrue(frame().isEmpty());
        assertTrue(passes().isEmpty());
    }

    @Test
    void rendererSwitchesTheClientBackend() {
        long revision = CircleRenderOptions.revision();
        run(true, "mahoucircle renderer legacy");
        assertEquals(CircleRenderOptions.Backend.LEGACY, CircleRenderOptions.requested());
        assertEquals(revision + 1, CircleRenderOptions.revision());
        run(true, "mahoucircle renderer auto");
        assertEquals(CircleRenderOptions.Backend.AUTO, CircleRenderOptions.requested());
    }
}
