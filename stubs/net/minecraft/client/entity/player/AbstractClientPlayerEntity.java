// Stand-in for the game's 1.16 client player base, written for this project: a link of the entity chain.
package net.minecraft.client.entity.player;

import net.minecraft.world.level.Level;

public class AbstractClientPlayerEntity extends net.minecraft.client.entity.AbstractClientPlayer {
    public AbstractClientPlayerEntity(Level level) {
        super(level);
    }

    /** the skin; the stand-in's players all wear the default one. */
    public net.minecraft.util.ResourceLocation func_110306_p() {
        return new net.minecraft.util.ResourceLocation("minecraft", "textures/entity/steve.png");
    }
}
