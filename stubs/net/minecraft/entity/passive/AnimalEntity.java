// Stand-in for the game's 1.16 animal, written for this project: a link of the entity chain.
package net.minecraft.entity.passive;

import net.minecraft.world.level.Level;

public abstract class AnimalEntity extends EntityAnimal {
    protected AnimalEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public abstract net.minecraft.entity.AgeableEntity func_241840_a(net.minecraft.world.server.ServerWorld world, net.minecraft.entity.AgeableEntity partner);

    @Override
    public net.minecraft.entity.EntityAgeable func_90011_a(net.minecraft.entity.EntityAgeable partner) {
        return func_241840_a((net.minecraft.world.server.ServerWorld) level(), (net.minecraft.entity.AgeableEntity) partner);
    }

    // its food and the feeding under their 1.16 names
    @Override
    public boolean isFood(net.minecraft.world.item.ItemStack stack) {
        return func_70877_b((net.minecraft.item.ItemStack) stack);
    }

    /**
     * This stub counts no stack as food, unlike the game's 1.16 animal, which by default takes
     * wheat.
     */
    public boolean func_70877_b(net.minecraft.item.ItemStack stack) {
        return false;
    }

    @Override
    protected void usePlayerItem(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.item.ItemStack stack) {
        func_175505_a((net.minecraft.entity.player.PlayerEntity) player, (net.minecraft.item.ItemStack) stack);
    }

    protected void func_175505_a(net.minecraft.entity.player.PlayerEntity player, net.minecraft.item.ItemStack stack) {
        super.usePlayerItem(player, null, stack);
    }
}
