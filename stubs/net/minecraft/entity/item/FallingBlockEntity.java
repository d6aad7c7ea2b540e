// Stand-in for the game's 1.16 falling block entity, written for this project: the most derived link.
package net.minecraft.entity.item;

import net.minecraft.world.World;
import net.minecraft.world.level.Level;

public class FallingBlockEntity extends net.minecraft.world.entity.item.FallingBlockEntity {
    public FallingBlockEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public FallingBlockEntity(World world, double x, double y, double z, net.minecraft.block.BlockState state) {
        super(world, x, y, z, state);
    }
}
