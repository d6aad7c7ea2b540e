/*
 * Counts the ParticleLightning particles the client makes in one tick under BORROWED_AUTHORITY and
 * RAGE, telling them apart by the green channel of color2.
 */
package pelbelia.mahoutsukai.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.particle.ParticleLightning;
import pelbelia.mahoutsukai.util.EffectUtil;

class SparksTest {
    static final ExampleHost host = ExampleHost.start();

    static List<Integer> sparkGreens() {
        // Clearing all particles before the tick means the list holds only that tick's sparks.
        host.client.particleEngine.particles().clear();
        host.tick();
        return host.client.particleEngine.particles().stream()
                .filter(p -> p instanceof ParticleLightning).map(p -> ((ParticleLightning) p).color2.getGreen()).toList();
    }

    /** A client entity under borrowed authority throws three yellow sparks a tick, under rage three red ones. */
    @Test
    void authorityAndRageThrowSparksOnTheClient() {
        try {
            EffectUtil.buff(host.player, ModEffects.BORROWED_AUTHORITY, false, 100);
            // Borrowed authority must give three sparks with green 220, rage three with green 40,
            // and neither effect none.
            assertEquals(List.of(220, 220, 220), sparkGreens());
            host.player.removeEffect(ModEffects.BORROWED_AUTHORITY);
            EffectUtil.buff(host.player, ModEffects.RAGE, false, 100);
            assertEquals(List.of(40, 40, 40), sparkGreens());
            host.player.removeEffect(ModEffects.RAGE);
            assertEquals(List.of(), sparkGreens());
        } finally {
            host.player.removeEffect(ModEffects.BORROWED_AUTHORITY);
            host.player.removeEffect(ModEffects.RAGE);
        }
    }
}
