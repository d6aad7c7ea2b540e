// Stand-in for the game's tool material, written for this project: durability, attack bonus and enchantability.
package net.minecraft.world.item;

public record ToolMaterial(int durability, float attackDamageBonus, int enchantmentValue) {
    public static final ToolMaterial IRON = new ToolMaterial(250, 2.0F, 14);
    public static final ToolMaterial DIAMOND = new ToolMaterial(1561, 3.0F, 10);
}
