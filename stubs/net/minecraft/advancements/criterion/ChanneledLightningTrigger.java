// Stand-in for the game's channeled-lightning advancement trigger, written for this project: it keeps each
// firing (the player and the entities struck) in order.
package net.minecraft.advancements.criterion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;

public class ChanneledLightningTrigger {
    public record Firing(ServerPlayerEntity player, List<Entity> struck) {
    }

    public final List<Firing> firings = new ArrayList<>();

    public void func_204814_a(ServerPlayerEntity player, Collection<? extends Entity> struck) {
        firings.add(new Firing(player, List.copyOf(struck)));
    }
}
