/*
 * Keeps at most one magic-circle preview on the client and draws it each frame, with all state
 * held in static fields shared by receive and render. receive always clears the previous preview,
 * then keeps the packet only if it targets the current dimension and has usable numbers. render
 * drops the preview when the level changes or its duration runs out. It rebuilds the Playback when
 * the resource generation or the definition object changes, and re-prepares the frame only when
 * the clamped age differs from the cached one. When animations are off, no definition is loaded or
 * geometry has failed, it draws the fallback instead.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public final class CirclePreview {
    /**
     * The packet being shown, or null when nothing is drawn; level ties it to one client level so
     * a world switch discards it.
     */
    private static CirclePreviewPacket active;
    private static ClientLevel level;

    private static CircleDefinition cachedDefinition;
    private static CircleRenderer.Frame cachedFrame;
    private static CircleRenderer.Playback playback;
    /**
     * NaN compares unequal to every age, so setting cachedAge to NaN forces the next render to
     * call prepare again.
     */
    private static double cachedAge = Double.NaN;
    /**
     * Set after a geometry exception so later frames skip preparation and use the fallback, until
     * clear runs or the resource generation changes.
     */
    private static boolean failed;
    private static long generation = -1;
    /**
     * Snapshot of the render options; any change only invalidates cachedAge, so the frame is
     * re-prepared without rebuilding Playback.
     */
    private static long optionsRevision = -1;
    private static boolean packActive;
    private static boolean shadersEnabled;

    private CirclePreview() {
    }

    public static void receive(CirclePreviewPacket packet) {
        // Clearing first means a stop packet or a rejected packet still removes the preview
        // already on screen.
        clear();
        Minecraft mc = Minecraft.getInstance();

        if (packet.stop() || mc.level == null || !mc.level.dimension().identifier().equals(packet.dimension())) {
            return;
        }

        // Rejects non-finite or non-positive scale, non-finite yaw, non-positive duration and
        // drawing speeds outside 0.01 to 100, so a speed of 0.005 shows nothing.
        if (!Float.isFinite(packet.scale())
                || packet.scale() <= 0 || !Float.isFinite(packet.yaw()) || packet.duration() <= 0
                || !Float.isFinite(packet.drawingSpeed())
                 || packet.drawingSpeed() < 0.01F
                || packet.drawingSpeed() > 100.0F) {
            return;
        }


        active = packet;
        level = mc.level;
        // The preview is still kept when its definition is not loaded, and render then draws the
        // fallback; the chat notice needs a player to exist.
        if (CircleResources.INSTANCE.get(packet.definition()) == null && mc.player != null) {
            mc.gui.getChat().addClientSystemMessage(
                    Component.translatable("commands.mahoutsukai.circle.fallback", packet.definition().toString()));
        }
    }

    public static void clear() {
        active = null;
        level = null;
        clearGeometry();
        failed = false;
    }

    /**
     * Closes the playback before dropping it and leaves the failed flag as it is.
     */
    private static void clearGeometry() {
        if (playback != null) {
            playback.close();
        }
        cachedDefinition = null;
        cachedFrame = null;
        playback = null;
        cachedAge = Double.NaN;
    }

    public static void render(PoseStack poses, float partialTicks) {
        Minecraft mc = Minecraft.getInstance();

        if (active == null) {
            return;
        }

        boolean currentPack = CircleRenderOptions.shaderPackActive();
        boolean currentShaders = CircleRenderOptions.shadersEnabled();
        if (optionsRevision != CircleRenderOptions.revision() || currentPack != packActive
                || currentShaders != shadersEnabled) {
            optionsRevision = CircleRenderOptions.revision();
            packActive = currentPack;
            shadersEnabled = currentShaders;
            cachedAge = Double.NaN;
        }
        if (mc.level != level || mc.level == null) {
            clear();
            return;
        }

        // Age in ticks with the partial tick added, clamped at zero: game time 105, start 100,
        // partial 0.5 gives 5.5, while a start of 110 gives 0.
        double age = Math.max(0.0F, (mc.level.getGameTime() - active.startTick()) + partialTicks);

        // With a duration of 40, an age of 40.2 ends the preview.
        if (age >= active.duration()) {
            clear();
            return;
        }

        if (generation != CircleResources.INSTANCE.generation()) {
            generation = CircleResources.INSTANCE.generation();
            failed = false;
            clearGeometry();
        }

        boolean animationsEnabled = CircleRenderOptions.animationsEnabled();
        if (!animationsEnabled && playback != null) {
            clearGeometry();
        }
        CircleDefinition definition = animationsEnabled ? CircleResources.INSTANCE.get(active.definition()) : null;

        if (definition != null && !failed) {
            try {
                // A different definition object from the resources, or no playback, means a new
                // Playback is built.
                if (definition != cachedDefinition || playback == null) {
                    if (playback != null) {
                        playback.close();
                    }
                    playback = new CircleRenderer.Playback(definition, active.drawingSpeed(), 1.0);
                    cachedDefinition = definition;
                    cachedAge = Double.NaN;
                }
                // Capping at settledAt stops re-preparation once drawing has settled: with
                // settledAt 30, ages 31 and 32 both become 30 and reuse the cached frame.
                double geometryAge = Math.min(age, playback.settledAt());
                if (geometryAge != cachedAge) {
                    cachedFrame = playback.prepare(geometryAge);
                    cachedAge = geometryAge;
                }
            } catch (RuntimeException e) {
                clearGeometry();
                failed = true;

                if (mc.player != null) {
                    mc.gui.getChat().addClientSystemMessage(Component.translatable("commands.mahoutsukai.circle.geometry_error"));
                }
            }
        }
        Vec3 camera = mc.gameRenderer.getMainCamera().position();
        // The pop in finally restores the pose stack on the fallback's early return and on
        // exceptions.
        poses.pushPose();

        try {

            poses.translate(active.position().x - camera.x, active.position().y - camera.y,
                    active.position().z - camera.z);

            // Yaw 90 gives a rotation of 90 degrees about Y, and yaw 0 gives 180 degrees.
            float yaw = (float) Math.toRadians(180.0F - active.yaw());
            poses.mulPose(new Quaternionf().rotationY(yaw));

            if (definition == null || failed) {
                CircleRenderer.drawFallback(poses, 110.0F * active.scale(), 8444159, 1.0F);
                return;
            }
            Vec3 toCamera = camera.subtract(active.position());
            double yawRadians = Math.toRadians(180.0F - active.yaw());
            // The camera offset is dotted with (sin, cos) of the same angle used for the rotation;
            // zero or above counts as the front side.
            boolean front = toCamera.x * Math.sin(yawRadians) + toCamera.z * Math.cos(yawRadians) >= 0.0;
            // Reaching here means the try above either left a frame in cachedFrame or set failed,
            // which took the fallback branch.
            CircleRenderer.draw(cachedFrame, poses, active.scale(), 8444159, 1.0F, front);
            // A gpu-error frame resets cachedAge so the next frame prepares again.
            if (cachedFrame.backend().equals("gpu-error")) {
                cachedAge = Double.NaN;
            }
        } finally {
            poses.popPose();
        }

    }
}
