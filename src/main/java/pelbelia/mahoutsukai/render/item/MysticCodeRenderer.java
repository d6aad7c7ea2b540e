/*
 * Draws the mystic code model, then, outside GUI slots, a tinted circle quad and two rings
 * spinning above it. The tint comes from the stack's colour index through MysticCode.getColor, and
 * the spin is the shared client tick counter times the configured ring speed. The quad and outer
 * ring share rotation, while the inner ring uses secondrotation and turns the opposite way. All
 * ring transforms sit between the two matrix calls after the base model and at the end.
 */
package pelbelia.mahoutsukai.render.item;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderBaseItem;
import pelbelia.mahoutsukai.render.RenderUtils;

public class MysticCodeRenderer extends ItemStackTileEntityRenderer {
    private static final ResourceLocation mahoujin = new ResourceLocation("mahoutsukai:textures/block/mahoujin_casting.png");
    public static final ResourceLocation mysticCode = new ResourceLocation("mahoutsukai","item/mystic_code_model");
    @Override
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType type, MatrixStack matrix, IRenderTypeBuffer buffer, int light, int overlay) {
        float offsetx = 0.0f;
        float offsety = 0.0f ;
        float offsetz = 0.0f;
        float r = 230;
        float g = 40;
        float b = 40;
        float a = 1f;
        float rotation = 0;
        float yaw = 0;
        float pitch = 90.f;
        float speed = (float) MTConfig.MYSTIC_CODE_RING_SPEED;
        float ring = 90;
        float size = 1f;
        float secondrotation;
        float pull;

        RenderBaseItem.render(stack,matrix,buffer,light,overlay,mysticCode);
        matrix.func_227860_a_();
        // Taken unwrapped; rotation and secondrotation are wrapped with %360 below.
        pull = ClientHandler.clientTickCounter;

        //actually draw the mahoujin

        rotation = (float)(rotation+(pull*(speed)));
        // With speed 0.5 at tick 1000: pull*speed is 500, so rotation ends at 140 and
        // secondrotation at 360-140 = 220.
        secondrotation = (float)(360-(pull*speed)%360);

        rotation = rotation%360;
        secondrotation = secondrotation%360;
        // Places the effect's centre at (0.5, 0.5) in item space, and the pitch of 90 then tilts
        // the ring frame.
        matrix.func_227861_a_(offsetx+0.5,offsety+0.5,offsetz);
        RenderUtils.rotateQ(yaw,0,1,0,matrix);
        RenderUtils.rotateQ(pitch,1,0,0,matrix);
        RenderUtils.rotateQ(rotation,0,1,0,matrix);

        int lightmapX = 240; //full bright
        int lightmapY = 240; //full bright

        int color = 0;

        Item item = stack.func_77973_b();

        // Red is shared by indices 0 and 8, and pink by 1, 2 and any index above 9; index 9 starts
        // red at 76.5. A non-MysticCode item keeps color 0 and the default red.
        if(item instanceof MysticCode){
            MysticCode codeItem = (MysticCode)item;
            color = codeItem.getColor(stack);
            if (color == 0) {r = 230;g = 40;b = 40;}
            else if(color == 1) {r = 255;g = 82;b = 168;}
            else if(color == 2) {r = 255;g = 82;b = 168;}
            else if(color == 3) {r = 96;g = 240;b = 222;}
            else if(color == 4) {r = 100;g = 227;b = 100;}
            else if(color == 5) {r = 255;g = 199;b = 60;}
            else if(color == 6) {r = 125;g = 92;b = 247;}
            else if(color == 7) {r = 255;g = 109;b = 36;}
            else if(color == 8) {r = 230;g = 40;b = 40;}
            else if(color == 9) {r = 255*0.3f;g = 204;b = 255;}
            else{r = 255;g = 82;b = 168;}
        }

        // Done once, so the quad and both renderRing calls get the same 0-1 colour.
        r /= 255;
        g /= 255;
        b /= 255;
        float scale = 0.90f;

        // GUI rendering stops at the base model, with no quad or rings.
        if(type != ItemCameraTransforms.TransformType.GUI) {
            IVertexBuilder bb = buffer.getBuffer(MahoujinRenderType.createMahoujinRenderType(mahoujin, 0, false));
            Matrix4f m = matrix.func_227866_c_().func_227870_a_();

            // color 8 shows only the rings, without the circle quad
            if(color != 8){
                // Four corners of a 0.9-wide square (size*scale) in the spun y=0 plane, texture
                // corners mapped 0-1.
                bb.func_227888_a_(m, -0.5f * size * scale, 0, -0.5f * size * scale).func_227885_a_(r, g, b, a).func_225583_a_(0, 0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
                bb.func_227888_a_(m, -0.5f * size * scale, 0, 0.5f * size * scale).func_227885_a_(r, g, b, a).func_225583_a_(0, 1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
                bb.func_227888_a_(m, 0.5f * size * scale, 0, 0.5f * size * scale).func_227885_a_(r, g, b, a).func_225583_a_(1, 1).func_225587_b_(lightmapX, lightmapY).func_181675_d();
                bb.func_227888_a_(m, 0.5f * size * scale, 0, -0.5f * size * scale).func_227885_a_(r, g, b, a).func_225583_a_(1, 0).func_225587_b_(lightmapX, lightmapY).func_181675_d();
            }

            // Net turn becomes secondrotation, close to the negative of rotation, so the inner
            // ring counter-spins against the quad.
            RenderUtils.rotateQ(rotation,0,-1,0,matrix);
            RenderUtils.rotateQ(secondrotation,0,1,0,matrix);

            RenderUtils.renderRing(matrix,buffer,(0.5), ring,(size/5f), 0.08f,48,lightmapX,lightmapY,r,g,b,a,0);
            // Restores the quad's frame so the outer ring at radius argument 0.7 turns with it.
            RenderUtils.rotateQ(secondrotation,0,-1,0,matrix);
            RenderUtils.rotateQ(rotation,0,1,0,matrix);

            RenderUtils.renderRing(matrix,buffer,(0.7), ring,(size/5f), 0.08f,48,lightmapX,lightmapY,r,g,b,a,1);
        }

        // Matches the matrix call made right after the base model.
        matrix.func_227865_b_();
    }
}
