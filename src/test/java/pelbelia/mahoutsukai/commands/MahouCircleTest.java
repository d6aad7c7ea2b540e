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
        host.client.renderFrame(0.5F);
        return List.copyOf(drawn);
    }

    static String last(List<Component> chat) {
        return chat.getLast().getString();
    }

    @Test
    void operatorStartsPreviewOthersAreRefusedUnknownDrawsFallback() {
        run(true, "/mahoucircle mahoutsukai:animations/casting");
        assertTrue(last(host.player.chat).startsWith("commands.mahoutsukai.circle.started"));
        List<MultiBufferSource.BufferSource.Batch> circle = frame();
        assertFalse(circle.isEmpty());
        assertTrue(circle.stream().allMatch(b -> b.type().toString().contains("mahou_circle_normal")));

        run(false, "mahoucircle stop");
        assertTrue(last(host.player.chat).startsWith("Unknown command"));
        assertEquals(circle.size(), frame().size());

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
        assertFalse(frame().isEmpty());
        run(true, "mahoucircle stop");
        assertTrue(frame().isEmpty());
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
