// Stand-in for the game's registry access, written for this project: the game's registries, as the saving of
// stacks and their components reads them.
package net.minecraft.core;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();
}
