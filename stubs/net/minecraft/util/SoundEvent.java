// Stand-in for the game's sound event of the 1.12 and 1.16 generations, written for this project: the most
// derived link of the sound event chain, with Forge's registry name.
package net.minecraft.util;

import net.minecraft.resources.Identifier;

public class SoundEvent extends net.minecraft.sounds.SoundEvent implements net.minecraftforge.registries.IForgeRegistryEntry<SoundEvent> {
    private ResourceLocation registryName;

    public SoundEvent(Identifier location) {
        super(location);
    }

    @Override
    public SoundEvent setRegistryName(ResourceLocation name) {
        this.registryName = name;
        return this;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
