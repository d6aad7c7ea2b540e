// Stand-in for the game's 1.12/1.16 tile entity, written for this project: the most derived link of the block
// entity chain. Saving and loading reach the old write/read overrides.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TileEntity extends BlockEntity {
    public static final AxisAlignedBB INFINITE_EXTENT_AABB = new AxisAlignedBB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
            Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    public TileEntity(TileEntityType<?> type) {
        super(type, null, null);
    }

    /** Writes the id and position; subclasses add their own keys before calling this. */
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        if (getType() instanceof TileEntityType<?> t && t.getRegistryName() != null) compound.func_74778_a("id", t.getRegistryName().toString());
        if (field_174879_c != null) {
            compound.func_74768_a("x", field_174879_c.func_177958_n());
            compound.func_74768_a("y", field_174879_c.func_177956_o());
            compound.func_74768_a("z", field_174879_c.func_177952_p());
        }
        return compound;
    }

    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        if (compound instanceof NBTTagCompound old) func_145839_a(old);
    }

    /** The 1.12 names of writing and reading; they reach the same state as the 1.16 ones. */
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        return (NBTTagCompound) func_189515_b((CompoundNBT) compound);
    }

    public void func_145839_a(NBTTagCompound compound) {
    }

    public void func_70296_d() {
        setChanged();
    }

    /** The 1.16 name of the removal the level makes when the block goes; it reaches the newer one. */
    public void func_145843_s() {
        super.setRemoved();
    }

    @Override
    public void setRemoved() {
        func_145843_s();
    }

    public net.minecraft.util.math.BlockPos func_174877_v() {
        return field_174879_c;
    }

    /** The squared distance the tile entity is drawn from. */
    public double func_145833_n() {
        return 4096.0D;
    }

    public AxisAlignedBB getRenderBoundingBox() {
        return INFINITE_EXTENT_AABB;
    }

    @Override
    public CompoundTag saveWithoutMetadata() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public void loadWithComponents(CompoundTag tag) {
        CompoundNBT old = tag instanceof CompoundNBT c ? c : new NBTTagCompound();
        if (old != tag) for (String key : tag.getAllKeys()) old.put(key, tag.get(key));
        func_230337_a_((BlockState) getBlockState(), old);
    }

    /** The 1.16 update tag and its handling, which the newer names reach. */
    public CompoundNBT func_189517_E_() {
        return new CompoundNBT();
    }

    public void handleUpdateTag(BlockState state, CompoundNBT tag) {
        func_230337_a_(state, tag);
    }

    @Override
    public CompoundTag getUpdateTag(net.minecraft.core.HolderLookup.Provider registries) {
        return func_189517_E_();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, net.minecraft.core.HolderLookup.Provider registries) {
        CompoundNBT old = tag instanceof CompoundNBT c ? c : new NBTTagCompound();
        if (old != tag) for (String key : tag.getAllKeys()) old.put(key, tag.get(key));
        handleUpdateTag((BlockState) getBlockState(), old);
    }

    // a tile entity holds no capability unless its class hands one out
    public boolean hasCapability(net.minecraftforge.common.capabilities.Capability<?> capability, net.minecraft.util.EnumFacing facing) {
        return getCapability(capability, facing) != null;
    }

    public <T> T getCapability(net.minecraftforge.common.capabilities.Capability<T> capability, net.minecraft.util.EnumFacing facing) {
        return null;
    }

    // the level under its 1.16 name
    public net.minecraft.world.World func_145831_w() {
        return field_145850_b;
    }
}
