package pelbelia.mahoutsukai.tile;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

/**
 * A tile entity whose changes are saved and sent on to the clients that watch it; its whole saved
 * state is what clients are sent.
 */
public class UpdatingTileEntity extends TileEntity {
    public UpdatingTileEntity(TileEntityType<?> type) {
        super(type);
    }

    public void sendUpdates() {
        func_70296_d();
        if (field_145850_b != null) field_145850_b.sendBlockUpdated(field_174879_c, getBlockState(), getBlockState(), 3);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public CompoundNBT func_189517_E_() {
        return func_189515_b(new CompoundNBT());
    }

    public void handleUpdateTag(BlockState state, CompoundNBT tag) {
        func_230337_a_(state, tag);
    }
}
