/*
 * Drives one shared host's server and client through remote viewing: eye() spawns a
 * MentalDisplacementEntity on the server and returns the client's copy, and forward() presses or
 * releases a key through the client's keyboard handler. The first test checks which eye takes the
 * camera, where the owner's body is drawn, that held keys move the eye and not the player's input,
 * and that both leaving range and a mouse click restore the camera and clear the server's stored
 * position. The second checks that BOUND zeroes forward input. Each test undoes its changes in
 * finally, since the host is static and shared.
 */
package pelbelia.mahoutsukai.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovementInput;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

class RemoteViewTest {
    static final ExampleHost host = ExampleHost.start();

    /** An eye the server makes for the player, as its client is sent it. */
    static MentalDisplacementEntity eye(UUID owner) {
        // The owner is set after construction, so an eye can belong to someone other than the
        // host's player.
        MentalDisplacementEntity served = new MentalDisplacementEntity((World) host.server.overworld(), new BlockPos(2, 66, 2), (EntityPlayer) host.player);
        served.setOwnerId(owner);
        host.server.overworld().addFreshEntity(served);
        // Two ticks let the server send the entity and the client add it; the lookup then finds it
        // by the server's id, and yields null if it has not arrived.
        host.tick();
        host.tick();
        return (MentalDisplacementEntity) host.client.level.getEntity(served.getId());
    }

    static void forward(int action) {
        // Closing any screen first lets the key reach gameplay input; callers pass 1 to hold the
        // key and 0 to let it go.
        host.client.setScreen(null);
        host.client.keyboardHandler.keyPress(host.client.getWindow().handle(), action, new KeyEvent(87, 0, 0));
    }

    /** An eye joining the client takes its owner's view (another's does not), the owner's body is drawn where it stands, the keys steer the eye, not the body, and out of range or on a click the view comes back and the server frees the body. */
    @Test
    void eyeTakesOwnersViewAndShowsTheBody() {
        // An eye with a random owner comes first, so the next assertion shows that only the client
        // player's own eye takes the camera.
        MentalDisplacementEntity other = eye(UUID.randomUUID());
        assertSame(host.client.player, host.client.getCameraEntity());
        MentalDisplacementEntity eye = eye(host.client.player.getUUID());
        try {
            assertSame(eye, host.client.getCameraEntity());
            // Clearing the list makes index 0 the first entity drawn this frame, which must be the
            // owner's body.
            host.client.func_175598_ae().drawn.clear();
            host.client.renderFrame(1F);
            EntityRendererManager.Drawn body = host.client.func_175598_ae().drawn.get(0);
            assertSame(host.client.player, body.entity());
            // The body is drawn at its offset from the eye position: a player at x 0.5 and an eye
            // position at x 2.5 give a drawn x of -2.
            assertEquals(host.client.player.getX() - eye.getEyePosition(1F).x, body.x(), 1e-6);
            assertEquals(host.client.player.getZ() - eye.getEyePosition(1F).z, body.z(), 1e-6);

            double z = eye.getZ();
            forward(1);
            host.runTicks(5);
            forward(0);
            assertTrue(eye.getZ() > z);
            assertFalse(((ClientPlayerEntity) host.client.player).field_71158_b.field_187255_c);

            Utils.getPlayerMahou(host.player).setMentalDisplacementPos(new BlockPos(0, 64, 0));
            // The eye is moved a full MENTAL_DISPLACEMENT_RANGE in z from its spawn point, which
            // ends the view within two ticks.
            eye.setPos(2, 66, 2 + MTConfig.MENTAL_DISPLACEMENT_RANGE);
            host.runTicks(2);
            assertSame(host.client.player, host.client.getCameraEntity());
            assertNull(Utils.getPlayerMahou(host.player).getMentalDisplacementPos());

            // A fresh owned eye tests the second way out, a mouse button press.
            eye(host.client.player.getUUID());
            Utils.getPlayerMahou(host.player).setMentalDisplacementPos(new BlockPos(0, 64, 0));
            host.client.mouseHandler.onButton(host.client.getWindow().handle(), new MouseButtonInfo(0, 0), 1);
            host.tick();
            assertSame(host.client.player, host.client.getCameraEntity());
            assertNull(Utils.getPlayerMahou(host.player).getMentalDisplacementPos());
        } finally {
            host.client.setCameraEntity(null);
            // Every MentalDisplacementEntity is discarded, the unowned one included, and a tick
            // lets the client drop them too.
            host.server.overworld().getAllEntities().forEach(e -> { if (e instanceof MentalDisplacementEntity) e.discard(); });
            host.tick();
        }
    }

    /** A bound player's movement keys give no movement. */
    @Test
    void boundPlayerKeysGiveNoMovement() {
        MovementInput input = ((ClientPlayerEntity) host.client.player).field_71158_b;
        forward(1);
        try {
            host.tick();
            assertEquals(1F, input.field_192832_b);
            // BOUND lasts 100 ticks on the server; one tick later the same held key yields 0.
            EffectUtil.buff(host.player, ModEffects.BOUND, false, 100);
            host.tick();
            assertEquals(0F, input.field_192832_b);
        } finally {
            forward(0);
            host.player.removeEffect(ModEffects.BOUND);
        }
    }
}
