// Stand-in for the game's NBT tag of the 1.12 generation, written for this project: every tag is one.
package net.minecraft.nbt;

public interface NBTBase extends Tag {
}
