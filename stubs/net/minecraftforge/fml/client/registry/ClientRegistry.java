// Stand-in for Forge's 1.16 client registry, written for this project: block entity renderers by type.
package net.minecraftforge.fml.client.registry;

import java.util.function.Function;

import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class ClientRegistry {
    public static <T extends TileEntity> void bindTileEntityRenderer(TileEntityType<T> type,
            Function<? super TileEntityRendererDispatcher, ? extends TileEntityRenderer<? super T>> factory) {
        TileEntityRendererDispatcher.field_147556_a.setSpecialRendererInternal(type, factory);
    }

    // the 1.12 form, a renderer for a class and its subclasses
    public static <T extends TileEntity> void bindTileEntitySpecialRenderer(Class<T> type,
            net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer<? super T> renderer) {
        TileEntityRendererDispatcher.field_147556_a.bindSpecialRenderer(type, renderer);
    }
}
