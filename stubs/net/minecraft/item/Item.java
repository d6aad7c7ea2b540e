// Stand-in for the game's 1.12/1.16 item, written for this project: the most derived link of the item chain.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.GameData;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends net.minecraft.world.item.Item implements IForgeRegistryEntry<Item> {
    private ResourceLocation registryName;

    public Item(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }

    public static net.minecraft.world.item.Item func_150898_a(Block block) {
        return byBlock(block);
    }

    public Item setRegistryName(String name) {
        registryName = GameData.checkPrefix(name, true);
        return this;
    }

    public Item setRegistryName(String modId, String name) {
        registryName = new ResourceLocation(modId, name);
        return this;
    }

    @Override
    public Item setRegistryName(ResourceLocation name) {
        registryName = name;
        return this;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public static class Properties extends net.minecraft.world.item.Item.Properties {
        public Properties func_200917_a(int size) {
            stacksTo(size);
            return this;
        }
    }
}
