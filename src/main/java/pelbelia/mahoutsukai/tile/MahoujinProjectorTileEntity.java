package pelbelia.mahoutsukai.tile;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

import pelbelia.mahoutsukai.render.enchant.ProjectorValues;

/**
 * The projector block's state: the circle it projects, saved with the block.
 */
public class MahoujinProjectorTileEntity extends BlockEntity {
    public ProjectorValues pv = new ProjectorValues();
    /** Ticks since the projector was made; the animated circle draws itself over the first drawTicks. */
    private int age;

    public MahoujinProjectorTileEntity() {
        super(ModTileEntities.mahoujinProjector, null, null);
    }

    /** One tick: the rotations, the orbit and the GIF frame move on by their speeds, stored one tick ahead. */
    public void tick() {
        age++;
        pv.crotation = (pv.crotation + pv.cspeed) % 360;
        pv.corbit = (pv.corbit + pv.corbitspeed) % 360;
        pv.cyaw = (pv.cyaw + pv.cyawspeed) % 360;
        pv.cpitch = (pv.cpitch + pv.cpitspeed) % 360;
        pv.gif_frame += pv.gif_speed;
    }

    public double animationAge(float partialTicks) {
        return age + partialTicks;
    }

    /** A client is sent all the projector's values, with its chunk and with each update of its block. */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata();
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        pv.write(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag) {
        pv.read(tag);
    }
}
