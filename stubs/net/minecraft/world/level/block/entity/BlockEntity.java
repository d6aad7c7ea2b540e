// Stand-in for the game's block entity, written for this project: the root of the block entity chain (1.12
// and 1.16 TileEntity). The level, position and state it stands at are stored in the fields old code reads.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private BlockEntityType<?> type;
    protected World field_145850_b;
    protected net.minecraft.util.math.BlockPos field_174879_c;
    private BlockState blockState;
    private boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.field_174879_c = pos == null ? null : new net.minecraft.util.math.BlockPos(pos);
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public Level getLevel() {
        return field_145850_b;
    }

    public boolean hasLevel() {
        return field_145850_b != null;
    }

    public void setLevel(Level level) {
        this.field_145850_b = (World) level;
    }

    public BlockPos getBlockPos() {
        return field_174879_c;
    }

    /** Where the level puts the block entity it made for a placed state. */
    public void setPlacement(BlockPos pos, BlockState state) {
        this.field_174879_c = new net.minecraft.util.math.BlockPos(pos);
        this.blockState = state;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public boolean isRemoved() {
        return remove;
    }

    public void setRemoved() {
        remove = true;
    }

    public void clearRemoved() {
        remove = false;
    }

    public void setChanged() {
    }

    protected void saveAdditional(CompoundTag tag) {
    }

    protected void loadAdditional(CompoundTag tag) {
    }

    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new net.minecraft.nbt.NBTTagCompound();
        saveAdditional(tag);
        return tag;
    }

    public void loadWithComponents(CompoundTag tag) {
        loadAdditional(tag);
    }

    /** What a client is sent of this block entity with its chunk; nothing unless the block entity says what. */
    public CompoundTag getUpdateTag(net.minecraft.core.HolderLookup.Provider registries) {
        return new net.minecraft.nbt.NBTTagCompound();
    }

    public void handleUpdateTag(CompoundTag tag, net.minecraft.core.HolderLookup.Provider registries) {
        loadWithComponents(tag);
    }

    /** What a client is sent of this block entity with an update of its block; none unless the block entity gives one. */
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    public void onDataPacket(net.minecraft.network.Connection connection, net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket packet,
            net.minecraft.core.HolderLookup.Provider registries) {
        if (!packet.getTag().getAllKeys().isEmpty()) loadWithComponents(packet.getTag());
    }
}
