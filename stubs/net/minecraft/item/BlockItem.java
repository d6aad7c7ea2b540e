// Stand-in for the game's 1.16 block item, written for this project: a link of the block item chain.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class BlockItem extends net.minecraft.world.item.BlockItem {
    private ResourceLocation registryName;

    public BlockItem(Block block, net.minecraft.world.item.Item.Properties properties) {
        super(block, properties);
    }

    public BlockItem setRegistryName(ResourceLocation name) {
        registryName = name;
        return this;
    }

    public BlockItem setRegistryName(String name) {
        registryName = ForgeRegistryEntry.checkPrefix(name);
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
