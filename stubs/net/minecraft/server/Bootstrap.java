// Stand-in for the game's bootstrap, written for this project: the game's own blocks, items and entity types
// enter their registries, as the game does before any mod is made.
package net.minecraft.server;

public class Bootstrap {
    /** Reading a first entry of each loads its class, whose entries register as they are made. */
    public static void bootStrap() {
        Object[] first = {net.minecraft.world.level.block.Blocks.AIR, net.minecraft.world.item.Items.AIR, net.minecraft.world.entity.EntityType.TNT};
    }
}
