package pelbelia.mahoutsukai.render.entity;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.entity.MahouLightningBoltEntity;

/** A mahou lightning bolt in the client's level, drawn by its registered renderer. */
class EntityRenderersTest {
    static final ExampleHost host = ExampleHost.start();

    static List<MultiBufferSource.BufferSource.Batch> frame() {
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        return List.copyOf(drawn);
    }

    @Test
    void theBoltDrawsElevenCoreAndElevenGlowSegmentsInTheSameShapeEachFrame() {
        MahouLightningBoltEntity bolt = new MahouLightningBoltEntity((World) host.client.level);
        bolt.setPos(host.client.player.getX() + 3, host.client.player.getY(), host.client.player.getZ());
        host.client.level.addFreshEntity(bolt);
        List<MultiBufferSource.BufferSource.Batch> first = frame(), second = frame();
        bolt.discard();
        host.tick();
        // one strip of 22 rings of 20 segments (21 vertex pairs)
        assertEquals(1, first.size());
        assertEquals(22 * 21 * 2, first.get(0).mesh().drawState().vertexCount());
        assertEquals(first.get(0).mesh().vertexBuffer(), second.get(0).mesh().vertexBuffer());
    }
}
