/*
 * Short-lived branching lightning bolt, drawn as a trunk plus a recursive tree of ring segments.
 * The constructor rolls the branch counts and, for each segment slot, a yaw, a tilt and a
 * shrinking length, which the static renderers read later. getGroup returns NO_RENDER, so the bolt
 * is drawn only when a list of them is passed to renderLightningParticles. That method runs three
 * passes (trunk core, branches, trunk glow), each into one shared vertex buffer, and
 * recursiveLightning walks the tree depth first, restoring the pose after each segment. tick only
 * ages the particle and removes it a few ticks after creation.
 */
package pelbelia.mahoutsukai.render.particle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.util.Utils;

public class ParticleLightning extends Particle {
    protected float rCol = 1.0F;
    protected float gCol = 1.0F;
    protected float bCol = 1.0F;
    protected float roll, oRoll;

    private final static Identifier beam = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/block/white.png");
    public Color color;
    public Color color2;
    /**
     * Child count at each of the three tree levels: 1 or 2, then 1 or 2, then 1 to 3.
     */
    public int[] branch = new int[3];
    public int[] angles,angles2;
    public float[] sizes, widths;
    public int fullrotate;
    public int yawrot;
    int life;
    private final static RenderType LIGHTNING_RING_TYPE = MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createLightningRenderType(beam,0));
    private final static RenderType LIGHTNING_RING_TYPE_2 = MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createLightningRenderType(beam,1));
    private final static RenderType BRANCH_RING_TYPE = MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createScopedRunesRenderType("particle_lightning_branch_inner",beam,1));
    private final static RenderType BRANCH_RING_TYPE_2 =  BRANCH_RING_TYPE;


    public ParticleLightning(ClientLevel worldIn,
                             Color color1,
                             Color color2,
                             double xCoordIn,
                             double yCoordIn,
                             double zCoordIn,
                             float scale,
                             double motionX, double motionY, double motionZ) {
        super(worldIn, xCoordIn, yCoordIn, zCoordIn, 0, 0, 0);
        gCol = 0.7137255f;
        rCol = 1f;
        bCol = 0.756862745f;

        float maxAge = (float) 180.0;
        lifetime = (int) (maxAge / (Math.random() * 0.3 + 0.6));
        lifetime *= scale;
        Random rand = Utils.getRandom(worldIn);
        this.roll = (float) rand.nextInt(360) * 0.0174533F;
        this.oRoll = this.roll;
        this.color = color1;
        this.color2 = color2;
        branch[0] = rand.nextInt(2)+1;
        branch[1] = rand.nextInt(2)+1;
        branch[2] = rand.nextInt(3)+1;

        // Slot count is 3 times the product of the branch counts; with 2, 1, 3 that is 3 * 6 = 18.
        // recursiveLightning checks each index against the array lengths before using it.
        int r = branch.length;
        for(int j = 0; j < branch.length; j++) {
          r *= branch[j];
        }

        angles = new int[r];
        angles2 = new int[r];
        sizes = new float[r];
        widths = new float[r];
        // The root segment has length 0.14 and width 0.01; each later slot is 0.7 to 0.9 times the
        // previous length and keeps the same width.
        sizes[0] = 0.14f;
        widths[0] = 0.01f;

        for(int k = 0; k < r; k++) {

            angles[k] = rand.nextInt(360);
            // Yaw in 0..359 degrees and tilt in 20..69 degrees for each segment.
            angles2[k] = rand.nextInt(50)+20;
            if(k>0) {
                sizes[k] = (0.7f+rand.nextFloat()*0.2f)*sizes[k - 1];
            }
            if(k>0) {
                widths[k] = 1f*widths[k - 1];
            }

        }

        // nextInt(1) always returns 0, so life is 0: tick removes the particle once age passes 3,
        // and every branch level is shown from age 1.
        life = rand.nextInt(1);

        // Whole-bolt roll of 80 to 99 degrees about Z, with a random sign.
        fullrotate = rand.nextInt(20)+80;
        fullrotate = rand.nextBoolean() ? -fullrotate : fullrotate;
        // The X motion argument is read as a yaw in degrees, cut to an int, not as a velocity.
        yawrot = (int)motionX;

    }

    @Override
    public void tick() {
        this.age++;
        // With life 0 the limit is 3, so the particle is removed on the tick where age becomes 4.
        if(age > life*branch.length+3) {
            this.remove();
        }
    }

    @Override
    public ParticleRenderType getGroup() {
        return ParticleRenderType.NO_RENDER;
    }

    public static void renderLightningParticles(List<ParticleLightning> particles,  double cameraX, double cameraY, double cameraZ, PoseStack matrix, float partialTicks) {
        MultiBufferSource.BufferSource buffer = Minecraft.getInstance().renderBuffers().bufferSource();
        // one batch per render type: inner trunk, branches, outer glow
        for(int pass = 0; pass < 3; pass++) {
            // Pass 0 draws trunk cores, pass 1 the branch trees and pass 2 the wider translucent
            // trunk glows; one getBuffer and one endBatch per pass batch all particles together.
            RenderType type = pass == 0 ? LIGHTNING_RING_TYPE : (pass == 1 ? BRANCH_RING_TYPE : LIGHTNING_RING_TYPE_2);
            VertexConsumer vertices = buffer.getBuffer(type);
            // The lambda ignores the type it is asked for, so every ring drawn in this pass goes
            // into this pass's consumer, whatever type renderRing names.
            MultiBufferSource batch = t -> vertices;
            for (ParticleLightning particle : particles) {
                renderLightningParticle(particle, cameraX, cameraY, cameraZ, matrix, partialTicks, pass, batch);
            }
            buffer.endBatch(type);
        }
    }


    private static void renderLightningParticle(ParticleLightning particle, double cameraX, double cameraY, double cameraZ, PoseStack matrix, float partialTicks, int pass,MultiBufferSource buf) {
        double interpPosX = particle.xo + (particle.x - particle.xo) * (double) partialTicks;
        double interpPosY = particle.yo + (particle.y - particle.yo) * (double) partialTicks;
        double interpPosZ = particle.zo + (particle.z - particle.zo) * (double) partialTicks;


        matrix.pushPose();
        matrix.translate(interpPosX-cameraX, interpPosY-cameraY, interpPosZ-cameraZ);

        final float r = particle.color.getRed()/255f;
        final float g = particle.color.getGreen()/255f;
        final float b = particle.color.getBlue()/255f;

        final float r2 = particle.color2.getRed()/255f;
        final float g2 = particle.color2.getGreen()/255f;
        final float b2 = particle.color2.getBlue()/255f;
        final float a = 0.3f;

        float w = particle.widths[0];
        float h = particle.sizes[0];


        // A yaw by yawrot and then a roll by fullrotate orient the whole bolt before any segment
        // is drawn.
        RenderUtils.rotateQ(-particle.yawrot, 0, 1, 0, matrix);
        RenderUtils.rotateQ(particle.fullrotate, 0, 0, 1, matrix);

        if(pass == 0) {
            RenderUtils.renderRing(matrix, buf, 0, 90, w, h, 6, 240, 240, r, g, b, 1, LIGHTNING_RING_TYPE, true);
        }else if(pass == 1){
            recursiveLightning(matrix, buf, particle, 0, 0);
        }else {
            // The glow is 1.8 times wider than the core, in the second colour at alpha 0.3.
            RenderUtils.renderRing(matrix, buf, 0, 90, w * 1.8f, h, 6, 240, 240, r2, g2, b2, a, LIGHTNING_RING_TYPE_2, true);
        }

        matrix.popPose();
    }

    /**
     * Draws one segment and its subtree, then returns the last slot index used so the next sibling
     * starts after it. Slots are numbered depth first: each child gets the running index plus one
     * and hands back where it ended. A call past the last level, or with an index out of range,
     * draws nothing and returns the index it was given, which still uses up that number.
     */
    public static int recursiveLightning(PoseStack matrix, MultiBufferSource buf, ParticleLightning particle, int branchindex, int oindex) {
        final float r = particle.color.getRed() / 255f;
        final float g = particle.color.getGreen() / 255f;
        final float b = particle.color.getBlue() / 255f;

        final float r2 = particle.color2.getRed() / 255f;
        final float g2 = particle.color2.getGreen() / 255f;
        final float b2 = particle.color2.getBlue() / 255f;
        final float a = 0.3f;

        int index = oindex;

         // A level appears only once age exceeds life times its depth; with life 0 that means any
         // age above 0.
         if(particle.age > particle.life*branchindex) {
             float agefactor = 1;
             if (branchindex < particle.branch.length && index < particle.sizes.length && index < particle.angles.length) {
                 float h = particle.sizes[index] * agefactor;
                 float w = particle.widths[oindex];
                 // Moves h along the current negative Y, then turns by this slot's yaw and tilt,
                 // so the children start from this segment's frame.
                 matrix.translate(0, -h, 0);
                 RenderUtils.rotateQ(particle.angles[index], 0, 1, 0, matrix);
                 RenderUtils.rotateQ(particle.angles2[index], 1, 0, 0, matrix);
                 RenderUtils.renderRing(matrix, buf, 0, 90, w, h, 6, 240, 240, r, g, b, 1, BRANCH_RING_TYPE, true);
                 if (branchindex < particle.branch.length) {

                     for (int i = 0; i < particle.branch[branchindex]; i++) {
                         // All children start from this same frame, because each one restores it
                         // before returning.
                         oindex = recursiveLightning(matrix, buf, particle, branchindex + 1, oindex + 1);
                     }

                 }

                 // The glow ring is drawn after the subtree, in the same frame as the core ring.
                 RenderUtils.renderRing(matrix, buf, 0, 90, w * 1.8f, h, 6, 240, 240, r2, g2, b2, a, BRANCH_RING_TYPE_2, true);
                 // undo this segment's transform so siblings start from the same point
                 RenderUtils.rotateQ(-particle.angles2[index], 1, 0, 0, matrix);
                 RenderUtils.rotateQ(-particle.angles[index], 0, 1, 0, matrix);
                 matrix.translate(0, h, 0);
                 return oindex;
             }
         }else {
             return index;
         }
         return index;
    }

}
