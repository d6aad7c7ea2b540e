// Stand-in for Forge 1.12's block outline event, written for this project: the outline about to be drawn
// around the block the player looks at; cancelled, it is not drawn.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.eventbus.api.Event;

public class DrawBlockHighlightEvent extends Event {
    private final EntityPlayer player;
    private final RayTraceResult target;

    public DrawBlockHighlightEvent(EntityPlayer player, RayTraceResult target) {
        this.player = player;
        this.target = target;
    }

    public EntityPlayer getPlayer() {
        return player;
    }

    public RayTraceResult getTarget() {
        return target;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
