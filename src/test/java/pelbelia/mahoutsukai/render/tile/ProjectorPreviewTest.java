/*
 * Opens the projector editor screen, renders one client frame and checks the preview batches by
 * render type. The first test opens it on a position where this test placed no projector and
 * expects the casting image as 4 vertices plus the rune ring. The second test places a projector,
 * sets an animation id on the server's block entity and ticks so the client receives it. It then
 * expects the circle design and the runes to be drawn without the casting image.
 */
package pelbelia.mahoutsukai.render.tile;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.render.gui.MahoujinProjectorScreen;
import pelbelia.mahoutsukai.tile.MahoujinProjectorTileEntity;

/** The projector editor's preview draws the projector through ProjectorRenderer in the client's frame. */
class ProjectorPreviewTest {
    static final ExampleHost host = ExampleHost.start();

    @Test
    void theDefaultProjectorPreviewIsTheCastingCircleAndItsRuneRing() {
        // This test places no block at this position, so the preview falls back to the default
        // projector.
        host.client.setScreen(new MahoujinProjectorScreen(host.client.level, new BlockPos(0, 300, 0)));
        var drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        // The screen is closed before the assertions, so a failing assertion doesn't leave it
        // open.
        host.client.setScreen(null);
        Map<String, Integer> vertices = drawn.stream().collect(Collectors.toMap(b -> b.type().toString(),
                (MultiBufferSource.BufferSource.Batch b) -> b.mesh().drawState().vertexCount(), Integer::sum));
        assertEquals(Map.of("RenderType[mahou_projector_mahoutsukai:textures/block/mahoujin_casting.png]", 4,
                "RenderType[mahou_projector_mahoutsukai:textures/block/runes.png]", 128 * 4), vertices);
    }

    @Test
    void anAnimatedProjectorPreviewDrawsItsDesignInsteadOfTheImage() {
        BlockPos pos = host.client.player.blockPosition().offset(0, 5, 0);
        host.server.overworld().setBlockAndUpdate(pos, ModBlocks.mahoujinProjector.defaultBlockState());
        ((MahoujinProjectorTileEntity) host.server.overworld().getBlockEntity(pos)).pv.animationId = "mahoutsukai:projector/casting";
        host.tick();
        host.client.setScreen(new MahoujinProjectorScreen(host.client.level, pos));
        var drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        host.client.setScreen(null);
        // The block is removed and a tick sent before the assertions, so the world is clean even
        // if one fails.
        host.server.overworld().removeBlock(pos, false);
        host.tick();
        assertTrue(drawn.stream().anyMatch(b -> b.type().toString().contains("mahou_circle")));
        assertTrue(drawn.stream().noneMatch(b -> b.type().toString().contains("mahoujin_casting")));
        assertTrue(drawn.stream().anyMatch(b -> b.type().toString().contains("runes")));
    }
}
