package pelbelia.mahoutsukai.render.entity;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;

class FamiliarRendererTest {
    static final ExampleHost host = ExampleHost.start();

    /** The familiar's registered renderer draws its boxes tinted with its colour, then their faces in white. */
    @Test
    void theFamiliarIsDrawnAsATintedBodyThenAWhiteFace() {
        FamiliarEntity familiar = new FamiliarEntity((World) host.server.overworld());
        familiar.setPos(host.player.getX() + 3, host.player.getY(), host.player.getZ());
        host.server.overworld().addFreshEntity(familiar);
        host.tick();
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        List<MultiBufferSource.BufferSource.Batch> batches = List.copyOf(drawn);
        familiar.discard();
        host.tick();
        // sixteen boxes (eight parts, each with its shell) of six faces, once on each texture
        assertEquals(List.of("texture1", "texture2"), batches.stream().map(b -> b.type().toString().contains("texture1") ? "texture1" : "texture2").toList());
        assertEquals(16 * 6 * 4, batches.get(0).mesh().drawState().vertexCount());
        assertEquals(16 * 6 * 4, batches.get(1).mesh().drawState().vertexCount());
        // the first vertex's colour (after its position), stored low byte first: the familiar's own (its tick sets it), then white
        float[] color = familiar.getColor();
        assertEquals(List.of(Math.round(color[2] * 255), Math.round(color[0] * 255)), List.of(batches.get(0).mesh().vertexBuffer().get(12) & 255, batches.get(0).mesh().vertexBuffer().get(14) & 255));
        assertEquals(255, batches.get(1).mesh().vertexBuffer().get(12) & 255);
    }
}
