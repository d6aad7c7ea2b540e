/*
 * Runs the circle library inside the example host's server and client. One test checks that a
 * resource reload which cannot compile a definition keeps the earlier one while dropping
 * definitions the new pack lacks, and that a client reload restores them. Another checks that the
 * server's projector catalog reaches the client and accepts only projector ids. The last draws a
 * casting preview with the CPU renderer and counts its vertices against the meshes CircleRenderer
 * prepares for the same elapsed time.
 */
package pelbelia.mahoutsukai.render.circle;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The circle library, the projector catalog and the drawing, through the example host. */
class CircleHostTest {
    /**
     * Started once for the class, so the tests share its server, client and player and put back
     * the resources and renderer setting they change.
     */
    static final ExampleHost host = ExampleHost.start();
    static final Identifier CASTING = Identifier.parse("mahoutsukai:animations/casting");

    @Test
    void reloadCompilesShippedDefinitionsAndKeepsTheLastGoodOne(@TempDir Path pack) throws Exception {
        // The object compiled from the shipped files, kept to compare identity after each reload.
        CircleDefinition casting = CircleResources.INSTANCE.get(CASTING);
        assertNotNull(casting);
        assertNotNull(CircleResources.INSTANCE.get(Identifier.parse("mahoutsukai:beam/seal")));
        // A pack holding only a casting file whose circle has no id, centre, radius or timing.
        Path broken = pack.resolve("assets/mahoutsukai/magic_circles/animations/casting.json");
        Files.createDirectories(broken.getParent());
        Files.writeString(broken, "{\"format_version\": 1, \"components\": [{\"type\": \"circle\"}]}");
        // A null parent limits lookups to the temporary pack, so the shipped assets are not seen;
        // the loader is closed once the reload returns.
        try (URLClassLoader loader = new URLClassLoader(new java.net.URL[] {pack.toUri().toURL()}, null)) {
            CircleResources.INSTANCE.onResourceManagerReload(new ResourceManager(loader, "assets"));
        }
        // The failed compile leaves the earlier casting object in place, while the seal, absent
        // from this pack, is gone.
        assertSame(casting, CircleResources.INSTANCE.get(CASTING));
        assertNull(CircleResources.INSTANCE.get(Identifier.parse("mahoutsukai:beam/seal")));
        // Reloading the client's own resources compiles the shipped files again into new objects.
        host.client.reloadResources();
        assertNotSame(casting, CircleResources.INSTANCE.get(CASTING));
        assertNotNull(CircleResources.INSTANCE.get(Identifier.parse("mahoutsukai:beam/seal")));
    }

    @Test
    void catalogReachesTheClientOnLoginAndValidatesAnimationIds() {
        host.tick();
        assertTrue(CircleResources.INSTANCE.selectableIds().contains(Identifier.parse("mahoutsukai:projector/casting/45")));
        // get on mahoutsukai:45 must return the very object projector returns for the full
        // projector id.
        assertSame(CircleResources.INSTANCE.projector(Identifier.parse("mahoutsukai:projector/casting/45")),
                CircleResources.INSTANCE.get(Identifier.parse("mahoutsukai:45")));
        ProjectorCatalog catalog = ProjectorCatalog.get(host.server);
        // The catalog holds projector ids without the trailing number; an animation id and a
        // string that is not a valid id are not in it.
        assertTrue(catalog.contains("mahoutsukai:projector/casting"));
        assertFalse(catalog.contains("mahoutsukai:animations/casting"));
        assertFalse(catalog.contains("Not An Id"));
    }

    @Test
    void aFrameDrawsThePreviewOnTheCpu() {
        host.server.getPlayerList().op(host.player.getUUID());
        // The CPU renderer is forced so the drawn batches hold meshes whose vertices can be
        // counted.
        host.server.getCommands().performPrefixedCommand(host.player.createCommandSourceStack(), "mahoucircle renderer cpu");
        // Game time when the preview starts, so the expected meshes can be built for the same
        // elapsed time.
        long start = host.server.overworld().getGameTime();
        host.server.getCommands().performPrefixedCommand(host.player.createCommandSourceStack(), "mahoucircle mahoutsukai:animations/casting");
        host.runTicks(25);
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        // Rebuilds the frame's meshes from the same definition at the client's elapsed time; each
        // quad gives four vertices.
        int quads = 0;
        for (CircleRenderer.DrawMesh mesh : CircleRenderer.prepare(CircleResources.INSTANCE.get(CASTING),
                host.client.level.getGameTime() - start).meshes) quads += mesh.mesh().quads().size();
        // Batches not captured are the screen draw; captured ones are the copy for the glow, and
        // both must hold every quad.
        assertEquals(4 * quads, drawn.stream().filter(b -> !b.captured()).mapToInt(b -> b.mesh().drawState().vertexCount()).sum());
        assertEquals(4 * quads, drawn.stream().filter(b -> b.captured()).mapToInt(b -> b.mesh().drawState().vertexCount()).sum()); // and into the glow
        // Stops the preview and returns the renderer to auto so later tests on the shared host
        // start from the default.
        host.server.getCommands().performPrefixedCommand(host.player.createCommandSourceStack(), "mahoucircle stop");
        host.server.getCommands().performPrefixedCommand(host.player.createCommandSourceStack(), "mahoucircle renderer auto");
        host.tick();
    }
}
