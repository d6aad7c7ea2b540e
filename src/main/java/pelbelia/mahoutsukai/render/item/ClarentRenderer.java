/*
 * Draws the Clarent item model at a fixed light value of 240, then two tinted rings beside it
 * whose spin follows the shared client tick counter. It acts only for non-null stacks whose item
 * is a Clarent and that RenderUtils.shouldRender accepts. The rings turn in opposite directions:
 * the first by pull*speed degrees, the second by 360 minus that. Between them the rotations are
 * reversed, so the second ring is placed from the first ring's translated origin rather than its
 * spun frame.
 */
package pelbelia.mahoutsukai.render.item;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.item.clarent.Clarent;
import pelbelia.mahoutsukai.render.RenderBaseItem;
import pelbelia.mahoutsukai.render.RenderUtils;

public class ClarentRenderer extends ItemStackTileEntityRenderer {
    public static final ResourceLocation clarent = new ResourceLocation("mahoutsukai","item/clarent_model");
    @Override
    public void func_239207_a_(ItemStack itemStackIn, ItemCameraTransforms.TransformType p_239207_2_, MatrixStack matrix, IRenderTypeBuffer buffer, int light, int overlay) {
        if (itemStackIn!= null && (itemStackIn.func_77973_b() instanceof Clarent) && RenderUtils.shouldRender(itemStackIn)) {

            matrix.func_227860_a_();
            RenderBaseItem.render(itemStackIn,matrix,buffer,240,overlay,clarent,true);
            float offsetx = 0.27f;
            float offsety = -0.2f;
            float offsetz = 0.50f;
            // Colour is written in 0-255 and divided by 255 at each renderRing call, giving about
            // (1, 0, 0.365).
            float r = 255;
            float g = 0;
            float b = 93;
            float a = 1f;
            float rotation = 0;
            float yaw = 90.f;
            float pitch = 0.f;
            double speed = 1.5;
            float ring = 90;
            float size = 1f;
            float secondrotation;
            float pull;
            // When that field is null pull stays 0 and both rings hold a fixed angle; otherwise
            // the tick counter is folded into 0-359.
            if (Minecraft.func_71410_x().field_71441_e != null){
                pull = ClientHandler.clientTickCounter%360;
            }else{
                pull = 0;
            }


            //actually draw the mahoujin

            rotation = (float)(rotation+(pull*(speed)));
            // Example: tick 300 gives pull 300 and pull*speed 450, so rotation becomes 90 after
            // the wrap and secondrotation 360-90 = 270.
            secondrotation = (float)(360-(pull*speed)%360);

            rotation = rotation%360;
            // Needed because pull of 0 makes secondrotation exactly 360.
            secondrotation = secondrotation%360;
            matrix.func_227861_a_(offsetx,offsety,offsetz);
            RenderUtils.rotateQ(yaw,0,1,0,matrix);
            RenderUtils.rotateQ(pitch,1,0,0,matrix);
            RenderUtils.rotateQ(rotation,0,1,0,matrix);

            int lightmapX = 240; //full bright
            int lightmapY = 240; //full bright
            itemStackIn.func_77973_b();

            // Radius argument is size/3.69999, colour is passed scaled to 0-1, and the final
            // argument is 1 here versus 2 for the second ring.
            RenderUtils.renderRing(matrix,buffer,(0.5), ring,(size/3.69999f), 0.09f,48,lightmapX,lightmapY,r/255,g/255,b/255,a,1);

            // Reversed in the opposite order they were applied, leaving the matrix unrotated but
            // still moved by the first offset.
            RenderUtils.rotateQ(-rotation,0,1,0,matrix);

            RenderUtils.rotateQ(-pitch,1,0,0,matrix);
            RenderUtils.rotateQ(-yaw,0,1,0,matrix);

            float time = (ClientHandler.clientTickCounter)%100;
            // This offset adds to the first one; the frame then faces yaw+180 and tilts 90 degrees
            // further before secondrotation is applied.
            matrix.func_227861_a_(0.43f,0.48f,0);
            RenderUtils.rotateQ(yaw+180,0,1,0,matrix);
            RenderUtils.rotateQ(pitch+90,1,0,0,matrix);
            RenderUtils.rotateQ(secondrotation,0,1,0,matrix);

            RenderUtils.renderRing(matrix,buffer,(0.5), ring,(size/3.7f), 0.09f,48,lightmapX,lightmapY,r/255,g/255,b/255,a,2);

            matrix.func_227865_b_();
        }
    }
}
