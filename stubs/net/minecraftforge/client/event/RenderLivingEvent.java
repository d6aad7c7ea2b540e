// Stand-in for Forge 1.12's living render events, written for this project: posted before a living entity is
// drawn, with its renderer and its camera-relative position.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.eventbus.api.Event;

/**
 * Only the Pre form exists here; Forge 1.12 also posts a Post form and the Specials events for
 * name tags.
 */
public class RenderLivingEvent<T extends EntityLivingBase> extends Event {
    private final T entity;
    private final RenderLivingBase<T> renderer;
    private final float partialTicks;
    private final double x, y, z;

    protected RenderLivingEvent(T entity, RenderLivingBase<T> renderer, float partialTicks, double x, double y, double z) {
        this.entity = entity;
        this.renderer = renderer;
        this.partialTicks = partialTicks;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public T getEntity() {
        return entity;
    }

    public RenderLivingBase<T> getRenderer() {
        return renderer;
    }

    public float getPartialRenderTick() {
        return partialTicks;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public static class Pre<T extends EntityLivingBase> extends RenderLivingEvent<T> {
        public Pre(T entity, RenderLivingBase<T> renderer, float partialTicks, double x, double y, double z) {
            super(entity, renderer, partialTicks, x, y, z);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
