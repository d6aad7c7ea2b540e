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
    void theBoltDrawsElevenCoreAndElevenGlowSegmentsOfTheSameShapeEachFrame() {
        MahouLightningBoltEntity bolt = new MahouLightningBoltEntity((World) host.client.level);
        bolt.setPos(host.client.player.getX() + 3, host.client.player.getY(), host.client.player.getZ());
        host.client.level.addFreshEntity(bolt);
        List<MultiBufferSource.BufferSource.Batch> first = frame(), second = frame();
        bolt.discard();
        host.tick();
        assertEquals(22, first.size());
        for (int i = 0; i < first.size(); i++)
            assertEquals(first.get(i).mesh().vertexBuffer(), second.get(i).mesh().vertexBuffer());
    }
}
