// Stand-in for the game's 1.12 block state interface, written for this project: what every block state (the
// 1.16 BlockState among them) answers under its 1.12 name.
package net.minecraft.block.state;

public interface IBlockState {
    net.minecraft.block.Block func_177230_c();
}
