// Stand-in for the game's built-in data serializers of the 1.12 and 1.16 generations, written for this
// project: the same objects as EntityDataSerializers.
package net.minecraft.network.datasync;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.syncher.EntityDataSerializers;

@SuppressWarnings("unchecked")
public final class DataSerializers {
    public static final IDataSerializer<Integer> field_187192_b = (IDataSerializer<Integer>) EntityDataSerializers.INT;
    public static final IDataSerializer<Float> field_187193_c = (IDataSerializer<Float>) EntityDataSerializers.FLOAT;
    public static final IDataSerializer<Boolean> field_187198_h = (IDataSerializer<Boolean>) EntityDataSerializers.BOOLEAN;
    /** Raw: 1.16 keeps java.util.Optional values under it, 1.12 guava's Optional. */
    @SuppressWarnings("rawtypes")
    public static final IDataSerializer field_187203_m = (IDataSerializer) EntityDataSerializers.OPTIONAL_UUID;
    public static final IDataSerializer<net.minecraft.item.ItemStack> field_187196_f = (IDataSerializer<net.minecraft.item.ItemStack>) (Object) EntityDataSerializers.ITEM_STACK;
    public static final IDataSerializer<CompoundNBT> field_192734_n = (IDataSerializer<CompoundNBT>) (Object) EntityDataSerializers.COMPOUND_TAG;

    private DataSerializers() {
    }
}
