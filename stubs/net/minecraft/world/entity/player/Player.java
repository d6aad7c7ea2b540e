// Stand-in for the game's player, written for this project: a link of the entity chain.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

public class Player extends net.minecraft.entity.LivingEntity {
    public Player(Level level) {
        super(null, level);
    }

    // blocks: the inventory, and the hands read from it
    public final net.minecraft.entity.player.PlayerInventory field_71071_by = new net.minecraft.entity.player.PlayerInventory(this);

    public net.minecraft.entity.player.PlayerInventory getInventory() {
        return field_71071_by;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? field_71071_by.getSelected() : field_71071_by.field_184439_c.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) field_71071_by.setItem(field_71071_by.field_70461_c, stack);
        else field_71071_by.field_184439_c.set(0, stack.isEmpty() ? net.minecraft.item.ItemStack.field_190927_a : (net.minecraft.item.ItemStack) stack.copy());
    }
}
