// Stand-in for the game's 1.16 mover type, written for this project: the same kinds as MoverType, by name.
package net.minecraft.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER;

    public net.minecraft.world.entity.MoverType type() {
        return net.minecraft.world.entity.MoverType.valueOf(name());
    }
}
