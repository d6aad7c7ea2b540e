/*
 * Draws a magic circle for a MysticStaffMahoujinEntity as one coloured textured quad, plus an
 * optional beam made of two nested rings. The overridden per-entity render method draws nothing,
 * so the static renderCircle is the drawing path. It positions, scales and rotates the matrix
 * stack, emits the quad into the shared buffer and flushes it, then may call renderBeamSegment
 * after undoing the circle's scale. Each render type is flushed right after its vertices are
 * emitted, and the stack is pushed and popped so the caller's transform is restored.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;

import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;
import pelbelia.mahoutsukai.render.CullWrappedRenderLayer;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;

public class RenderMysticStaffMahoujinEntity extends EntityRenderer<MysticStaffMahoujinEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {
    public RenderMysticStaffMahoujinEntity(EntityRendererManager renderManager) {
        super(renderManager);
    }

    private static final ResourceLocation beam = new ResourceLocation("mahoutsukai:textures/block/white.png");
    private static final ResourceLocation mahoujin = new ResourceLocation("mahoutsukai:textures/block/mahoujin_casting.png");


    /**
     * Returns the same AtlasTexture constant for every entity, while the quad and beam name their
     * own textures through their render types.
     */
    @Override
    public ResourceLocation func_110775_a(MysticStaffMahoujinEntity entity) {
        return AtlasTexture.field_110575_b;
    }

    /**
     * Left empty, so nothing appears unless renderCircle is called directly.
     */
    @Override
    public void func_225623_a_(MysticStaffMahoujinEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int packedLightIn) {

    }

    public static void renderCircle(MysticStaffMahoujinEntity entity,
                                    double x, double y, double z, MatrixStack matrix, float partialTicks) {
        matrix.func_227860_a_();
        matrix.func_227861_a_(x, y, z);
        int life = entity.getLife();
        float size = entity.getCircleSize();
        float yaw = entity.field_70177_z % 360f;
        float roll = entity.getRotationRoll();
        float pitch =  entity.getRotationPitch();
        boolean renderBeam = entity.hasBeam();
        // Grows the circle linearly over the first 20 ticks; for example life 5 with partialTicks
        // 0.5 gives 5.5/20 = 0.275 of full size.
        if (life < 20) size = ((float) (life + partialTicks) / 20f) * size;


        // Brings a negative remainder into 0..360, for example -30 becomes 330.
        if (yaw < 0) yaw += 360f;
        float prevYaw = entity.field_70126_B % 360f;
        if (prevYaw < 0) prevYaw += 360f;

        // compensate for the yaw wrapping around 360
        if(prevYaw - yaw > 300) {
            // With prevYaw 355 and yaw 5, yaw becomes 365, so the step is +10 rather than -350.
            yaw += 360f;
        }
        // A backward step of under 300 degrees is flattened to zero, so the circle holds still
        // instead of turning back.
        if(prevYaw - yaw < 300 && prevYaw - yaw > 0) {
            prevYaw = yaw;
        }


        // Starts from the raw, unwrapped previous yaw field and adds only the fraction of this
        // tick's normalized step.
        yaw = entity.field_70126_B + partialTicks * (yaw - prevYaw);


        // Scales before rotating, so the unit quad spans size blocks; rotations apply roll about
        // Y, then pitch about X, then yaw about Y.
        matrix.func_227862_a_(size, size, size);
        RenderUtils.rotateQ(roll, 0f, 1, 0, matrix);
        RenderUtils.rotateQ(pitch, 1, 0, 0, matrix);
        RenderUtils.rotateQ(yaw, 0, 1, 0, matrix);

        RenderType type = new CullWrappedRenderLayer(MahoujinRenderType.createMahoujinRenderType(mahoujin, 0, true));


        int lightmapX = 240;
        int lightmapY = 240;
        // Indexes 0 to 3 are read as r, g, b, a, so the array needs at least four entries.
        float[] colors = entity.getColor();
        float r = colors[0];
        float g = colors[1];
        float b = colors[2];
        float a = colors[3];

        IRenderTypeBuffer.Impl buf = Minecraft.func_71410_x().func_228019_au_().func_228487_b_();
        IVertexBuilder bb = buf.getBuffer(type);

        // The four corners lie on the local XZ plane at y = 0, with UVs mapping each texture
        // corner to one quad corner.
        Matrix4f m = matrix.func_227866_c_().func_227870_a_();
        bb.func_227888_a_(m, -0.5F, 0.0F,-0.5F).func_227885_a_(r, g, b, a).func_225583_a_(0,0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        bb.func_227888_a_(m, -0.5F, 0.0F, 0.5F).func_227885_a_(r, g, b, a).func_225583_a_(0,1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        bb.func_227888_a_(m, 0.5F, 0.0F, 0.5F).func_227885_a_(r, g, b, a).func_225583_a_(1,1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        bb.func_227888_a_(m, 0.5F, 0.0F,-0.5F).func_227885_a_(r, g, b, a).func_225583_a_(1,0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
        buf.func_228462_a_(type);
        if(renderBeam) {
            float beamSize = MysticStaff.getBeamSize(entity, partialTicks);
            // Cancels the circle scale so beam radius and length are not multiplied by size.
            matrix.func_227862_a_(1f / size, 1f / size, 1f/size);
            // Together with the next shift this nets to (0, -0.5, 0).
            matrix.func_227861_a_(-0.5,-0.5,-0.5);
            // Lifts a low green only for the beam, for example 0.1 becomes 0.43.
            if (colors[1] < 0.26f) {
                g = (float) (colors[1] + 0.33);
            }
            matrix.func_227861_a_(0.5, 0, 0.5);
            renderBeamSegment(matrix, buf, (int) entity.getBeamOffset(), (int)entity.getBeamLength(), beamSize, beamSize + 0.2, r, g, b);
        }
        matrix.func_227865_b_();
    }



    /**
     * Flips 180 degrees about X, draws an opaque white core ring, then a translucent coloured
     * glow, flushing each, and flips back so the stack ends as it began.
     */
    public static void renderBeamSegment(MatrixStack matrix, IRenderTypeBuffer.Impl buf, int yOffset, int height, double beamRadius, double glowRadius, float r, float g, float b) {
        RenderType beamtype1 = new CullWrappedRenderLayer(MahoujinRenderType.createBeamRenderType(beam, 0));
        RenderType beamtype2 = new CullWrappedRenderLayer(MahoujinRenderType.createBeamRenderType(beam, 1));

        RenderUtils.rotateQ(180f, 1,0,0, matrix);
        int lightmapX = 240;
        int lightmapY = 240;
        // Core radius is 0.1 narrower than beamRadius and clamped at zero, so 0.05 gives 0.
        RenderUtils.renderRing(matrix,buf,-yOffset,90,(float)Math.max(0, beamRadius - 0.1f),height,64,
                lightmapX, lightmapY,
                1f,1f,1f,
                0.99f,
                beamtype1);
        buf.func_228462_a_(beamtype1);
        RenderUtils.renderRing(matrix,buf,-yOffset,90,(float)glowRadius,height,64, lightmapX, lightmapY
                ,r,g,b
                ,0.3f
                ,beamtype2);
        buf.func_228462_a_(beamtype2);
        RenderUtils.rotateQ(-180f, 1,0,0, matrix);

    }
}
