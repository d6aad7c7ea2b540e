// Stand-in for the game's player, written for this project: a link of the entity chain.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.Level;

public class Player extends net.minecraft.entity.LivingEntity {
    public Player(Level level) {
        super(net.minecraft.world.entity.EntityType.PLAYER, level);
    }

    // effects: the player tick events of 1.12 and 1.16 around the living tick (added by effects)
    @Override
    public void tick() {
        net.minecraft.entity.player.PlayerEntity self = (net.minecraft.entity.player.PlayerEntity) this;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, self));
        super.tick();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, self));
    }
    // end effects
}
