// Stand-in for Forge 1.12's view events, written for this project: posted while the frame's fog is set up,
// for the entity the view follows. The fog colour can be changed; the fog event reports the fog set.
package net.minecraftforge.client.event;

import net.minecraft.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge 1.12's base event also carries the view's renderer and the block state at the camera, with
 * getters for both; this stub keeps only the entity and the partial tick.
 */
public class EntityViewRenderEvent extends Event {
    private final Entity entity;
    private final double partialTicks;

    protected EntityViewRenderEvent(Entity entity, double partialTicks) {
        this.entity = entity;
        this.partialTicks = partialTicks;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getRenderPartialTicks() {
        return partialTicks;
    }

    /**
     * In Forge 1.12 this event also holds a fog density with getDensity and setDensity, which
     * handlers change while cancelling it; here it carries no density.
     */
    public static class FogDensity extends EntityViewRenderEvent {
        public FogDensity(Entity entity, double partialTicks) {
            super(entity, partialTicks);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    public static class FogColors extends EntityViewRenderEvent {
        private float red, green, blue;

        public FogColors(Entity entity, double partialTicks, float red, float green, float blue) {
            super(entity, partialTicks);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public float getGreen() {
            return green;
        }

        public float getBlue() {
            return blue;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }

    public static class RenderFogEvent extends EntityViewRenderEvent {
        private final int fogMode;
        private final float farPlaneDistance;

        public RenderFogEvent(Entity entity, double partialTicks, int fogMode, float farPlaneDistance) {
            super(entity, partialTicks);
            this.fogMode = fogMode;
            this.farPlaneDistance = farPlaneDistance;
        }

        public int getFogMode() {
            return fogMode;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }
    }
}
