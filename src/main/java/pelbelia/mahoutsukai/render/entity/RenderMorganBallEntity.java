/*
 * Draws a MorganBallEntity as a spiked ball with two spinning rune rings, all through the static
 * renderMorganBall; the per-entity render callback draws nothing. Sphere size and spike length are
 * interpolated by the partial-tick factor. The frame is scaled for the sphere and then unscaled.
 * Each spike is rotated, scaled and translated into place, and every step is undone in reverse.
 * Every render type is flushed right after its draw.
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

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.entity.MorganBallEntity;
import pelbelia.mahoutsukai.render.CullWrappedRenderLayer;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;

public class RenderMorganBallEntity extends EntityRenderer<MorganBallEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {

    private static final ResourceLocation beam = new ResourceLocation("mahoutsukai:textures/block/white.png");

    public RenderMorganBallEntity(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation func_110775_a(MorganBallEntity entity) {
        return AtlasTexture.field_110575_b;
    }

    @Override
    public void func_225623_a_(MorganBallEntity entity, float eyaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int packedLight) {
    }


    public static void renderMorganBall(MorganBallEntity entity, double x, double y, double z, MatrixStack matrix, float partialTicks) {
        // Linear interpolation: prev 2, current 4 and partialTicks 0.25 give 2.5.
        float spike_len = entity.prev_spike_len + (entity.getSpikeLength()-entity.prev_spike_len) * partialTicks;
        float sphere_size = entity.prev_sphere_size + (entity.getSphereSize()-entity.prev_sphere_size) * partialTicks;

        matrix.func_227860_a_();
        matrix.func_227861_a_(x, y, z);
        // The sphere is scaled by sphere_size here and drawn at unit size, so the factor applies
        // once.
        matrix.func_227862_a_(sphere_size,sphere_size,sphere_size);
        float [] colors = entity.getColor();
        float outeralpha = 0.06f;
        float beam_y_off = 0;

        int lightmapX = 240;
        int lightmapY = 240;
        float r = colors[0];
        float g = colors[1];
        float b = colors[2];
        float a = colors[3];


        // The second colour is read from indices 4 to 6, so getColor must return at least seven
        // values.
        float r2 = colors[4];
        float g2 = colors[5];
        float b2 = colors[6];

        rotate(0f, 0f, 0f, matrix);
        matrix.func_227861_a_(0,beam_y_off,0);
        RenderType ringtype = new CullWrappedRenderLayer(MahoujinRenderType.createSphereRenderType(RenderUtils.runes, 0));

        RenderType spheretype2 = new CullWrappedRenderLayer(MahoujinRenderType.createSphereRenderType(beam, 1));

        IRenderTypeBuffer.Impl buf = Minecraft.func_71410_x().func_228019_au_().func_228487_b_();

        // A unit radius here becomes sphere_size in the world through the scale above; the sphere
        // uses the second colour at full alpha.
        RenderUtils.renderSphere(matrix, buf, 1f, 20, 240, 240, r2,g2,b2, 1f, spheretype2);
        buf.func_228462_a_(spheretype2);


        float unscalesphere = 1/sphere_size;
        // The reciprocal undoes the sphere scale so spikes and rings are sized in entity units;
        // sphere_size must be non-zero.
        matrix.func_227862_a_(unscalesphere,unscalesphere,unscalesphere);

        float scalef = 1.2f;
        float unscalef = 1/scalef;

        // Spikes are drawn only when all three lists exist, and only for indices present in every
        // list, so extra yaws beyond a shorter pitch or factor list are skipped.
        if(entity.yaws !=  null && entity.pitchs != null && entity.ds != null){
            for(int i = 0;i<entity.yaws.size();i++){
                if(i < entity.pitchs.size() && i < entity.ds.size()) {
                    RenderUtils.rotateQ(entity.yaws.get(i).floatValue(), 0, 1, 0, matrix);
                    RenderUtils.rotateQ(entity.pitchs.get(i).floatValue(), 1, 0, 0, matrix);
                    // Narrows the spike to 0.2 and stretches Y by half its length; the unit shift
                    // then places the pyramid, which spans -1 to 1, from the centre out to
                    // spike_len times its factor.
                    matrix.func_227862_a_(0.2f,(spike_len/2)*entity.ds.get(i).floatValue(),0.2f);
                    matrix.func_227861_a_(0,1,0);
                    // The tinted pyramid is drawn at 1/1.2 the size of the runed one so it sits
                    // inside it; scaling back by 1.2 restores the spike frame.
                    matrix.func_227862_a_(unscalef,unscalef,unscalef);
                    renderPyramid(matrix,buf,r2,g2,b2,1,beam);
                    matrix.func_227862_a_(scalef,scalef,scalef);
                    renderPyramid(matrix,buf,r,g,b,1,RenderUtils.runes);
                    matrix.func_227861_a_(0,-1,0);
                    // Inverts the spike scale: 0.2 times 5 is 1, and with spike_len 6 and factor
                    // 0.5 the Y scale of 1.5 times 2/3 is 1; both must be non-zero.
                    matrix.func_227862_a_(5,2f/(spike_len* entity.ds.get(i).floatValue()),5);
                    // Rotations are undone in reverse order, so the next spike starts from the
                    // ball centre's frame.
                    RenderUtils.rotateQ(-entity.pitchs.get(i).floatValue(), 1, 0, 0, matrix);
                    RenderUtils.rotateQ(-entity.yaws.get(i).floatValue(), 0, 1, 0, matrix);
                }
            }
        }
        // rotating rings

        float sz = 0.5f * sphere_size/entity.maxsize;
        float ht = 0.2f * sphere_size/entity.maxsize;
        // The raw tick counter is used without wrapping, so the rings keep turning.
        float roll = ClientHandler.clientTickCounter;



        RenderUtils.rotateQ(80f, 0f, 1f, 0f,matrix);
        RenderUtils.rotateQ(45f, 1f, 0f, 0f, matrix);
        RenderUtils.rotateQ(roll, 0f, 1f, 0f,matrix);
        RenderUtils.renderRing(matrix, buf, 0f, 90f, (sphere_size)+sz, ht, 32, 240, 240, r,g,b, 1f, ringtype);
        buf.func_228462_a_(ringtype);
        // Undone in reverse so the second ring starts from the same frame and differs only in its
        // opposite tilt.
        RenderUtils.rotateQ(-roll, 0f, 1f, 0f,matrix);
        RenderUtils.rotateQ(-45f, 1f, 0f, 0f, matrix);
        RenderUtils.rotateQ(-80f, 0f, 1f, 0f,matrix);

        // second
        RenderUtils.rotateQ(80f, 0f, 1f, 0f,matrix);
        RenderUtils.rotateQ(-45f, 1f, 0f, 0f, matrix);
        RenderUtils.rotateQ(roll, 0f, 1f, 0f,matrix);
        RenderUtils.renderRing(matrix, buf, 0f, 90f, (sphere_size)+sz, ht, 32, 240, 240, r,g,b, 1f, ringtype);
        buf.func_228462_a_(ringtype);
        RenderUtils.rotateQ(-roll, 0f, 1f, 0f,matrix);
        RenderUtils.rotateQ(45f, 1f, 0f, 0f, matrix);
        RenderUtils.rotateQ(-80f, 0f, 1f, 0f,matrix);

        matrix.func_227865_b_();
    }

    /**
     * Emits four triangles that share the apex (0,1,0) over a square base spanning -1 to 1 at
     * y=-1, with no base face, into a triangle render type made for each call. Vertices come in
     * threes, each fully lit with texture coordinates 0,0 then 0.5,0.5 then 1,1, and the batch is
     * finished before returning.
     */
    public static void renderPyramid(MatrixStack stack, IRenderTypeBuffer.Impl buf, float r, float g, float b, float a, ResourceLocation loc){
        RenderType type = new CullWrappedRenderLayer(MahoujinRenderType.createTriangleRenderType(loc, 0));
        IVertexBuilder bb = buf.getBuffer(type);
        Matrix4f m = stack.func_227866_c_().func_227870_a_();
        int lx = 240;
        int ly = 240;

        // pyramidish shape
        // front
        bb.func_227888_a_(m,0,1,0).func_227885_a_(r,g,b,a).func_225583_a_(0,0).func_225587_b_(lx,ly).func_181675_d();
        bb.func_227888_a_(m,-1,-1,1).func_227885_a_(r,g,b,a).func_225583_a_(0.5f,0.5f).func_225587_b_(lx,ly).func_181675_d();
        bb.func_227888_a_(m,1,-1,1).func_227885_a_(r,g,b,a).func_225583_a_(1,1).func_225587_b_(lx,ly).func_181675_d();
        // right
        bb.func_227888_a_(m,0,1,0).func_227885_a_(r,g,b,a).func_225583_a_(0,0).func_225587_b_(lx,ly).func_181675_d();
        bb.func_227888_a_(m,1,-1,1).func_227885_a_(r,g,b,a).func_225583_a_(0.5f,0.5f).func_225587_b_(lx,ly).func_181675_d();
        bb.func_227888_a_(m,1,-1,-1).func_227885_a_(r,g,b,a).func_225583_a_(1,1).func_225587_b_(lx,ly).func_181675_d();
        // back
        bb.func_227888_a_(m,0,1,0).func_227885_a_(r,g,b,a).func_225583_a_(0,0).func_225587_b_(lx,ly).func_181675_d();
        bb.func_227888_a_(m,1,-1,-1).func_227885_a_(r,g,b,a).func_225583_a_(0.5f,0.5f).func_225587_b_(lx,ly).func_181675_d();
        bb.func_227888_a_(m,-1,-1,-1).func_227885_a_(r,g,b,a).func_225583_a_(1,1).func_225587_b_(lx,ly).func_181675_d();
        // left
        bb.func_227888_a_(m,0,1,0).func_227885_a_(r,g,b,a).func_225583_a_(0,0).func_225587_b_(lx,ly).func_181675_d();
        bb.func_227888_a_(m,-1,-1,-1).func_227885_a_(r,g,b,a).func_225583_a_(0.5f,0.5f).func_225587_b_(lx,ly).func_181675_d();
        bb.func_227888_a_(m,-1,-1,1).func_227885_a_(r,g,b,a).func_225583_a_(1,1).func_225587_b_(lx,ly).func_181675_d();

        buf.func_228462_a_(type);
    }


    public static void rotate(float yaw, float pitch, float roll, MatrixStack matrix) {
        // Applies roll about Y, then pitch about X, then yaw about Y, each through rotateQ on the
        // given stack.
        RenderUtils.rotateQ(roll, 0F, 1F, 0F, matrix);
        RenderUtils.rotateQ(pitch, 1F, 0F, 0F, matrix);
        RenderUtils.rotateQ(yaw, 0F, 1F, 0F, matrix);
    }

}
