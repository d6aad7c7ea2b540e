// Stand-in for the game's 1.16 block entity render dispatcher, written for this project: renderers by block
// entity type; each frame it draws the client level's block entities within 64 blocks of the camera (any
// distance for global renderers), placed relative to the camera, at full brightness.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.core.BlockPos;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class TileEntityRendererDispatcher {
    public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();
    private final Map<TileEntityType<?>, TileEntityRenderer<?>> renderers = new HashMap<>();

    public <T extends TileEntity> void setSpecialRendererInternal(TileEntityType<T> type,
            Function<? super TileEntityRendererDispatcher, ? extends TileEntityRenderer<? super T>> factory) {
        renderers.put(type, factory.apply(this));
    }

    @SuppressWarnings("unchecked")
    public <T extends TileEntity> TileEntityRenderer<T> func_147547_b(T te) {
        return (TileEntityRenderer<T>) renderers.get(te.getType());
    }

    public void renderAll(Level level, Camera camera, float partialTicks, IRenderTypeBuffer.Impl buffers) {
        Vec3 eye = camera.position();
        field_147553_e = net.minecraft.client.Minecraft.getInstance().getTextureManager();
        field_147550_f = level instanceof net.minecraft.world.World world ? world : null;
        cameraPos = eye;
        for (BlockEntity be : java.util.List.copyOf(level.blockEntities())) {
            if (!(be instanceof TileEntity te)) continue;
            TileEntityRenderer<TileEntity> renderer = func_147547_b(te);
            if (renderer == null) renderer = special(te);
            BlockPos pos = te.getBlockPos();
            if (renderer == null || !renderer.func_188185_a(te) && Vec3.atCenterOf(pos).distanceToSqr(eye) > 64 * 64) continue;
            MatrixStack matrix = new MatrixStack();
            matrix.translate(pos.getX() - eye.x, pos.getY() - eye.y, pos.getZ() - eye.z);
            renderer.func_225616_a_(te, partialTicks, matrix, buffers, 0xF000F0, 0);
        }
    }

    /** a block entity drawn where the matrix stands, as an item shows it: by its 1.16 renderer, else by its newer one. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> void func_228852_a_(E be, MatrixStack matrix, IRenderTypeBuffer buffer, int light, int overlay) {
        TileEntityRenderer<TileEntity> renderer = be instanceof TileEntity te ? func_147547_b(te) : null;
        if (renderer != null) renderer.func_225616_a_((TileEntity) be, 0, matrix, buffer, light, overlay);
        else net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher.INSTANCE.renderItem(be, matrix, buffer);
    }

    // the 1.12 renderers by class (a class without one of its own takes its superclass's), and the
    // texture manager, level and camera position of the frame they draw in
    private final Map<Class<?>, TileEntitySpecialRenderer<?>> specialRenderers = new HashMap<>();
    public net.minecraft.client.renderer.texture.TextureManager field_147553_e;
    public net.minecraft.world.World field_147550_f;
    public Vec3 cameraPos = Vec3.ZERO;

    public <T extends TileEntity> void bindSpecialRenderer(Class<T> type, TileEntitySpecialRenderer<? super T> renderer) {
        specialRenderers.put(type, renderer);
        renderer.field_147501_a = this;
    }

    @SuppressWarnings("unchecked")
    private TileEntityRenderer<TileEntity> special(TileEntity te) {
        for (Class<?> type = te.getClass(); type != null; type = type.getSuperclass()) {
            if (specialRenderers.get(type) instanceof TileEntitySpecialRenderer<?> found) return (TileEntityRenderer<TileEntity>) found;
        }
        return null;
    }
}
