// Stand-in for the game's 1.16 fluid, written for this project: a link of the fluid chain, a Forge registry entry.
package net.minecraft.fluid;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Fluid extends net.minecraft.world.level.material.Fluid implements IForgeRegistryEntry<Fluid> {
    private ResourceLocation registryName;

    @Override
    public Fluid setRegistryName(ResourceLocation name) {
        registryName = name;
        return this;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
