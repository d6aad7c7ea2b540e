package pelbelia.mahoutsukai.render.entity;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.List;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.SpatialDisorientationMahoujinEntity;
import pelbelia.mahoutsukai.render.circle.CircleRenderOptions;

/** I1 and B8: the newest renderers draw their casting circles (SpellCircleRenderer) in the client's frame. */
class NewestRenderersTest {
    static final ExampleHost host = ExampleHost.start();

    @Test
    void replicaTeleportAndSpatialDisorientationCirclesAreDrawnAsCastingCircles() {
        var p = host.client.player;
        ReplicaTeleportMahoujinEntity replica = new ReplicaTeleportMahoujinEntity(host.client.level, p, 0.4F, 0.8F, 1F, 1F, Level.OVERWORLD.identifier(), Vec3.ZERO, true);
        replica.setPos(p.getX() + 3, p.getY(), p.getZ());
        host.client.level.addFreshEntity(replica);
        SpatialDisorientationMahoujinEntity spatial = new SpatialDisorientationMahoujinEntity((World) host.client.level, p, 1, 0, 0, 1);
        spatial.setPos(p.getX() - 3, p.getY(), p.getZ());
        host.client.level.addFreshEntity(spatial);
        CircleRenderOptions.backend(CircleRenderOptions.Backend.CPU);
        host.runTicks(25);
        host.client.particleEngine.particles().clear(); // the replica circle's puffs
        var drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        List<String> types = drawn.stream().filter(b -> !b.captured()).map(b -> b.type().toString()).toList();
        List<String> glow = drawn.stream().filter(b -> b.captured()).map(b -> b.type().toString()).toList();
        replica.discard();
        spatial.discard();
        CircleRenderOptions.backend(CircleRenderOptions.Backend.AUTO);
        host.tick();
        // one casting circle per circle entity, then the spatial circle's rune rings; each is drawn again into the glow
        assertEquals(List.of("RenderType[mahou_circle_normal]", "RenderType[mahou_circle_normal]",
                "RenderType[mahou_runes_spatial_rings_textures/block/runes.png0]"), types);
        assertEquals(List.of("RenderType[mahou_circle_normal]", "RenderType[mahou_circle_normal]", "RenderType[mahou_rune_glow_cull]"), glow);
    }
}
