// Stand-in for Forge 1.12's block overlay event, written for this project: the overlay drawn over the view
// when the eyes are inside a block or fluid; cancelled, it is not drawn.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.eventbus.api.Event;

public class RenderBlockOverlayEvent extends Event {
    private final EntityPlayer player;

    public RenderBlockOverlayEvent(EntityPlayer player) {
        this.player = player;
    }

    public EntityPlayer getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
