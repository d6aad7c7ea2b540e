package pelbelia.mahoutsukai.render.entity;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.render.circle.CircleRenderOptions;
import pelbelia.mahoutsukai.render.circle.CircleResources;
import pelbelia.mahoutsukai.render.circle.SpellCircleRenderer;
import pelbelia.mahoutsukai.util.Utils;

/** A mystic staff beam draws its main and seal circles and its beam; the seals take the caster's chosen design. */
class BeamRendererTest {
    static final ExampleHost host = ExampleHost.start();

    @Test
    void aBeamDrawsItsCirclesAndBeamWithTheCastersChosenSeal() {
        Identifier seal = Identifier.fromNamespaceAndPath("mahoutsukai", "projector/casting/45");
        var slot = MahouSettings.Spell.MYSTIC_STAFF_BEAM.designs().get(1);
        Utils.getSettingsMahou(host.player).setCircle(slot, seal.toString());
        MahouSettings.updateClientMahou(host.player);
        host.tick();
        var p = host.player;
        MysticStaffBeamMahoujinEntity served = new MysticStaffBeamMahoujinEntity((World) host.server.overworld(), p, 1, 0, 0);
        served.setPos(p.getX() + 3, p.getY(), p.getZ());
        host.server.overworld().addFreshEntity(served);
        CircleRenderOptions.backend(CircleRenderOptions.Backend.CPU);
        host.runTicks(7); // the client's copy comes a tick after the server's beam
        var beam = (MysticStaffBeamMahoujinEntity) host.client.level.getEntity(served.getId());
        var drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        List<String> types = drawn.stream().filter(b -> !b.captured()).map(b -> b.type().toString()).toList(); // on the screen (each circle goes into the glow too)
        assertSame(CircleResources.INSTANCE.get(seal), SpellCircleRenderer.selected(beam, true));
        assertNull(SpellCircleRenderer.selected(beam, false));
        served.discard();
        Utils.getSettingsMahou(host.player).setCircle(slot, "");
        CircleRenderOptions.backend(CircleRenderOptions.Backend.AUTO);
        host.tick(); // FaeEntityTest, later in the run, fails after an even count of ticks here
        // the main circle and the first two seals as casting circles (the seals only through the chosen
        // design: the default seal is not shipped), then the muzzle sphere core, the beam's two rings and the shell
        String circle = "RenderType[mahou_circle_normal]";
        assertEquals(List.of(circle, circle, circle, "RenderType[mahou_beam_sphere_core]", "RenderType[mahou_beamtextures/block/white.png0]",
                "RenderType[mahou_beamtextures/block/white.png1]", "RenderType[mahou_beam_sphere_shell]"), types);
    }
}
