package pelbelia.mahoutsukai.render.entity;

import static example.Input.hold;
import static example.Input.use;
import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.List;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.item.ModItems;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity;
import pelbelia.mahoutsukai.render.circle.CircleRenderOptions;

/** The newest renderers draw their casting circles (SpellCircleRenderer) in the client's frame, as the server sends them. */
class NewestRenderersTest {
    static final ExampleHost host = ExampleHost.start();

    @Test
    void replicaTeleportAndSpatialDisorientationCirclesAreDrawnAsCastingCircles() {
        var p = host.player;
        ReplicaTeleportMahoujinEntity replica = new ReplicaTeleportMahoujinEntity(host.server.overworld(), p, 0.4F, 0.8F, 1F, 1F, Level.OVERWORLD.identifier(), Vec3.ZERO, true);
        replica.setPos(p.getX() + 3, p.getY(), p.getZ());
        host.server.overworld().addFreshEntity(replica);
        hold(new ItemStack(ModItems.spatialStaff.get())); // the staff in use keeps its circle under the player
        use(true);
        CircleRenderOptions.backend(CircleRenderOptions.Backend.CPU);
        host.runTicks(25);
        host.client.particleEngine.particles().clear(); // the replica circle's puffs
        var drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        List<String> types = drawn.stream().filter(b -> !b.captured()).map(b -> b.type().toString()).toList();
        List<String> glow = drawn.stream().filter(b -> b.captured()).map(b -> b.type().toString()).toList();
        replica.discard();
        use(false);
        hold(ItemStack.EMPTY);
        CircleRenderOptions.backend(CircleRenderOptions.Backend.AUTO);
        host.tick();
        // one casting circle per circle entity, then the spatial circle's rune rings (each drawn again into the glow), then the staff in the hand
        assertEquals(List.of("RenderType[mahou_circle_normal]", "RenderType[mahou_circle_normal]",
                "RenderType[mahou_runes_spatial_rings_textures/block/runes.png0]", "RenderType[translucent_item_sheet]"), types);
        assertEquals(List.of("RenderType[mahou_circle_normal]", "RenderType[mahou_circle_normal]", "RenderType[mahou_rune_glow_cull]"), glow);
    }
}
