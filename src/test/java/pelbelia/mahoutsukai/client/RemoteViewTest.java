package pelbelia.mahoutsukai.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;

class RemoteViewTest {
    static final ExampleHost host = ExampleHost.start();

    static MentalDisplacementEntity eye(UUID owner) {
        MentalDisplacementEntity eye = new MentalDisplacementEntity((World) host.client.level, new BlockPos(2, 66, 2), (EntityPlayer) host.client.player);
        eye.setOwnerId(owner);
        host.client.level.addFreshEntity(eye);
        host.tick();
        host.tick();
        return eye;
    }

    /** H4: an eye joining the client takes its owner's view (another's does not), and the owner's body is drawn where it stands. */
    @Test
    void eyeTakesOwnersViewAndShowsTheBody() {
        MentalDisplacementEntity other = eye(UUID.randomUUID());
        assertSame(host.client.player, host.client.getCameraEntity());
        MentalDisplacementEntity eye = eye(host.client.player.getUUID());
        try {
            assertSame(eye, host.client.getCameraEntity());
            host.client.func_175598_ae().drawn.clear();
            host.client.renderFrame(1F);
            EntityRendererManager.Drawn body = host.client.func_175598_ae().drawn.get(0);
            assertSame(host.client.player, body.entity());
            assertEquals(host.client.player.getX() - eye.getEyePosition(1F).x, body.x(), 1e-6);
            assertEquals(host.client.player.getZ() - eye.getEyePosition(1F).z, body.z(), 1e-6);
        } finally {
            host.client.setCameraEntity(null);
            eye.discard();
            other.discard();
        }
    }
}
