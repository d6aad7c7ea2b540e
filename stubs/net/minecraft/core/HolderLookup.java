// Stand-in for the game's holder lookup, written for this project: the registries handed to block entities'
// update tags.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
