/*
 * Spawns the mod's particles in the client level and checks what each rendered frame draws.
 * frame() clears the shared list of drawn batches, renders once and returns a copy, so each count
 * covers a single frame. The lightning test reads 2 batches at once, 3 non-empty ones after a tick
 * and none four ticks later. The second test compares render type names as a set and clears all
 * particles in its finally block.
 */
package pelbelia.mahoutsukai.render.particle;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Lightning spawned the way the rage effect does it, drawn by the static particle hook. */
class ParticlesTest {
    static final ExampleHost host = ExampleHost.start();

    static List<MultiBufferSource.BufferSource.Batch> frame() {
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        // The copy is needed because the next frame clears and refills the same list.
        return List.copyOf(drawn);
    }

    @Test
    void lightningGrowsBranchesAfterATickAndDiesAfterFour() {
        Vec3 eye = host.client.player.getEyePosition(1F);
        host.client.level.func_195594_a(ModParticles.RED_LIGHTNING, eye.x + 2, eye.y, eye.z, 90, 0, 0);
        // Before any tick the bolt draws two batches; the third appears only after its first tick.
        assertEquals(2, frame().size());
        host.tick();
        List<MultiBufferSource.BufferSource.Batch> bolt = frame();
        assertEquals(3, bolt.size());
        assertTrue(bolt.stream().allMatch(b -> b.mesh().drawState().vertexCount() > 0));
        // After four more ticks the particle is gone and nothing is drawn.
        host.runTicks(4);
        assertTrue(frame().isEmpty());
    }

    /** A sphere explosion, a magic puff and a smoke ring are drawn from their types. */
    @Test
    void sphereExplosionPuffAndRingAreDrawnFromTheirTypes() {
        Vec3 eye = host.client.player.getEyePosition(1F);
        host.client.level.addParticle(ModParticles.SPHERE_EXPLOSION, eye.x + 4, eye.y, eye.z, 3, 0, 0);
        host.client.level.addParticle(ModParticles.MAGIC, eye.x + 2, eye.y, eye.z, 0, 0.1, 0);
        host.client.level.addParticle(ModParticles.SMOKE_RING, eye.x, eye.y, eye.z + 2, 0, 0, 0);
        host.runTicks(2); // the sphere has grown from nothing after its first tick
        try {
            // A set ignores both batch order and repeated batches of the same type.
            assertEquals(java.util.Set.of("RenderType[mahou_mahoujintextures/particles/magic", "RenderType[mahou_smoke_ringtextures/block/white.png1]", "RenderType[mahou_spheretextures/block/white.png2]"),
                    frame().stream().map(b -> b.type().toString().replaceAll("magic\\d.png0]", "magic")).collect(java.util.stream.Collectors.toSet()));
        } finally {
            // The particles are cleared even when the assertion fails, so they don't show up in
            // other frames.
            host.client.particleEngine.particles().clear();
        }
    }
}
