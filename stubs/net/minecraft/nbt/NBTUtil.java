// Stand-in for the game's 1.16 NBT helpers, written for this project: a block state as the id of its block.
package net.minecraft.nbt;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public final class NBTUtil {
    public static CompoundNBT func_190009_a(BlockState state) {
        CompoundNBT tag = new NBTTagCompound();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        return tag;
    }

    /** The default state of the named block; air when the name is unknown. */
    public static net.minecraft.block.BlockState func_190008_d(CompoundNBT tag) {
        net.minecraft.world.level.block.Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(tag.getString("Name")));
        return (net.minecraft.block.BlockState) (block == null ? net.minecraft.world.level.block.Blocks.AIR : block).defaultBlockState();
    }

    private NBTUtil() {
    }
}
