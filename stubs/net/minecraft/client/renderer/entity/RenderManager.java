// Stand-in for the game's 1.12 render manager, written for this project: the 1.16 dispatcher under its old
// names. Each frame it keeps the camera (its entity, yaw and position) and the texture manager; its renderer
// of every entity class draws through the dispatcher (the renderer registered for the entity's type). Around
// each living entity it draws it posts Forge 1.12's render events (a cancelled living pre skips the entity).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class RenderManager extends EntityRendererManager {
    public final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<>();
    public TextureManager field_78724_e;
    public Entity field_78734_h;
    public float field_78735_i;
    private double field_78725_b, field_78726_c, field_78723_d;

    public RenderManager() {
        field_78729_o.put(Entity.class, new Render<Entity>(this) {
            @Override
            public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
                int light = (int) OpenGlHelper.lastBrightnessX | (int) OpenGlHelper.lastBrightnessY << 16;
                func_229084_a_(entity, x, y, z, yaw, partialTicks, new MatrixStack(), Minecraft.func_71410_x().renderBuffers().func_228487_b_(), light);
            }
        });
    }

    @Override
    public void renderAll(Level level, Camera camera, float partialTicks, IRenderTypeBuffer.Impl buffers) {
        Minecraft mc = Minecraft.func_71410_x();
        field_78724_e = mc.getTextureManager();
        field_78734_h = mc.func_175606_aa();
        field_78735_i = field_78734_h == null ? 0 : field_78734_h.field_70177_z;
        field_78725_b = camera.position().x;
        field_78726_c = camera.position().y;
        field_78723_d = camera.position().z;
        super.renderAll(level, camera, partialTicks, buffers);
    }

    /** The living entities' renderer as 1.12 events name it. */
    private final RenderLivingBase<net.minecraft.entity.EntityLivingBase> living = new RenderLivingBase<>(this) {
    };

    /** Before a living entity is drawn: a player's pre event, then the living pre event; true when cancelled. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    boolean preLiving(net.minecraft.world.entity.Entity e, float partialTicks, net.minecraft.world.phys.Vec3 eye) {
        if (!(e instanceof net.minecraft.entity.EntityLivingBase entity)) return false;
        if (entity instanceof net.minecraft.entity.player.EntityPlayer player) MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, living));
        return MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(entity, living, partialTicks, e.xo + (e.getX() - e.xo) * partialTicks - eye.x,
                e.yo + (e.getY() - e.yo) * partialTicks - eye.y, e.zo + (e.getZ() - e.zo) * partialTicks - eye.z));
    }

    void postLiving(net.minecraft.world.entity.Entity e) {
        if (e instanceof net.minecraft.entity.player.EntityPlayer player) MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, living));
    }
}
