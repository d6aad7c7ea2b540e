// Stand-in for Forge 1.12's player render events, written for this project: posted before and after a player
// is drawn, with its renderer.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {
    private final EntityPlayer player;
    private final RenderLivingBase<?> renderer;

    protected RenderPlayerEvent(EntityPlayer player, RenderLivingBase<?> renderer) {
        this.player = player;
        this.renderer = renderer;
    }

    public EntityPlayer getEntityPlayer() {
        return player;
    }

    public RenderLivingBase<?> getRenderer() {
        return renderer;
    }

    public static class Pre extends RenderPlayerEvent {
        public Pre(EntityPlayer player, RenderLivingBase<?> renderer) {
            super(player, renderer);
        }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(EntityPlayer player, RenderLivingBase<?> renderer) {
            super(player, renderer);
        }
    }
}
