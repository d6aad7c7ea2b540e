/*
 * renderEntities works in three passes over the client level. First, each entity of a listed type
 * goes to its static renderer at its interpolated, camera-relative position. Then all gun beam
 * projectiles are gathered and drawn in one call. Last come the camera entity's spatial effect and
 * the projector locator overlay, whose submissions collect in a fresh SubmitNodeStorage that is
 * flushed into the main buffer source.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.entity.MorganBallEntity;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownEntity;
import pelbelia.mahoutsukai.render.entity.RenderFallenDownEntity;
import pelbelia.mahoutsukai.render.overlay.ProjectorLocatorOverlay;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity;
import pelbelia.mahoutsukai.render.entity.RenderFallenDownBeamEntity;
import pelbelia.mahoutsukai.render.entity.RenderMorganBallEntity;
import pelbelia.mahoutsukai.render.entity.RenderMysticStaffMahoujinEntity;
import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity;
import pelbelia.mahoutsukai.render.circle.BeamCircleRenderer;
import pelbelia.mahoutsukai.render.entity.RenderFaeEntity;
import pelbelia.mahoutsukai.render.entity.RenderMysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.render.entity.RenderReplicaTeleportEntity;
import pelbelia.mahoutsukai.render.entity.RenderSpatialDisorientationMahoujinEntity;

/**
 * The world render stage's call of the entity renderers whose drawing lives in static methods (their
 * registered renderers draw nothing): each gets its entity at the camera-relative position. Then the
 * projector outlines queued this frame.
 */
public final class RenderHooks {
    private RenderHooks() {
    }

    public static void renderEntities(PoseStack poses, float partialTicks) {
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded nothing is drawn and the camera is never read.
        if (mc.level == null) return;
        Vec3 camera = mc.gameRenderer.getMainCamera().position();
        // The loop walks a copied snapshot, so a change to the level's entities while rendering
        // cannot disturb the iteration.
        for (Entity e : List.copyOf(mc.level.getAllEntities())) {
            // Interpolates from the previous tick's position, then subtracts the camera: xo 10, x
            // 12, partialTicks 0.5 and camera x 8 give 3.
            double x = e.xo + (e.getX() - e.xo) * partialTicks - camera.x;
            double y = e.yo + (e.getY() - e.yo) * partialTicks - camera.y;
            double z = e.zo + (e.getZ() - e.zo) * partialTicks - camera.z;
            // Only the first matching type in the chain is drawn, so an entity matching two listed
            // types reaches only the earlier renderer. Each call gets a new stack, some the older
            // MatrixStack and some a PoseStack, because the position is passed separately. The
            // burst gets the camera instead, Rho Aias takes the camera position as its
            // coordinates, and a lightning bolt is drawn only with at least one segment.
            if (e instanceof MorganBallEntity ball) RenderMorganBallEntity.renderMorganBall(ball, x, y, z, new MatrixStack(), partialTicks);
            else if (e instanceof MysticStaffMahoujinEntity circle) RenderMysticStaffMahoujinEntity.renderCircle(circle, x, y, z, new MatrixStack(), partialTicks);
            else if (e instanceof FallenDownBeamEntity beam) RenderFallenDownBeamEntity.renderFallenDownBeam(beam, x, y, z, new MatrixStack(), partialTicks);
            else if (e instanceof FallenDownEntity fallen) RenderFallenDownEntity.renderFallenDown(fallen, x, y, z, new MatrixStack(), partialTicks);
            else if (e instanceof ReplicaTeleportMahoujinEntity replica) RenderReplicaTeleportEntity.renderReplica(replica, x, y, z, new PoseStack(), partialTicks);
            else if (e instanceof MysticStaffBeamMahoujinEntity beam) RenderMysticStaffBeamMahoujinEntity.renderBeam(beam, x, y, z, new PoseStack(), partialTicks);
            else if (e instanceof BurstBeamEntity burst) BeamCircleRenderer.renderBurst(burst, new PoseStack(), camera, partialTicks);
            else if (e instanceof FaeEntity fae) RenderFaeEntity.render(fae, x, y, z, new PoseStack(), partialTicks);
            // Rho Aias takes the camera as its origin; the gun beams are drawn in one batch below
            else if (e instanceof pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity shield) pelbelia.mahoutsukai.render.entity.RenderRhoAiasMahoujinEntity.renderRhoAias(shield, camera.x, camera.y, camera.z, new PoseStack(), partialTicks);
            else if (e instanceof pelbelia.mahoutsukai.entity.mahoujin.GandrEntity gandr) pelbelia.mahoutsukai.render.entity.RenderGandrEntity.renderGandr(gandr, x, y, z, new MatrixStack(), partialTicks);
            else if (e instanceof pelbelia.mahoutsukai.entity.LightningEntity bolt && bolt.segments > 0) pelbelia.mahoutsukai.render.entity.RenderLightningEntity.renderLightning(bolt, x, y, z, new MatrixStack(), partialTicks);
        }
        // A second walk over the live collection gathers the gun beam projectiles, and the batch
        // call is skipped when there are none.
        List<pelbelia.mahoutsukai.entity.mahoujin.GunBeamProjectileEntity> bullets = new java.util.ArrayList<>();
        for (Entity e : mc.level.getAllEntities()) if (e instanceof pelbelia.mahoutsukai.entity.mahoujin.GunBeamProjectileEntity b) bullets.add(b);
        if (!bullets.isEmpty()) pelbelia.mahoutsukai.render.entity.RenderGunBeamProjectile.renderGunBeams(bullets, camera, new PoseStack(), partialTicks);
        // Runs once for the camera entity, not per entity, and only when there is one.
        if (mc.getCameraEntity() != null) RenderSpatialDisorientationMahoujinEntity.spatialRender(mc.getCameraEntity(), new PoseStack(), partialTicks);
        // Holds this frame's overlay submissions; the flush after render is what actually draws
        // them into the main buffer source.
        SubmitNodeStorage overlays = new SubmitNodeStorage();
        ProjectorLocatorOverlay.render(new PoseStack(), overlays, camera);
        overlays.flush(mc.renderBuffers().bufferSource());
    }
}
