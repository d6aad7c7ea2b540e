package pelbelia.mahoutsukai.tile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

import pelbelia.mahoutsukai.render.particle.ParticleFog;
import pelbelia.mahoutsukai.render.tile.MahouRenderRL;
import pelbelia.mahoutsukai.util.FogProjectorValues;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The fog projector block's state: the fog it projects, saved with the block.
 */
public class FogProjectorTileEntity extends BlockEntity {
    public FogProjectorValues fv = new FogProjectorValues();
    /** Ticks since the last puff of fog. */
    private int ticks;

    public FogProjectorTileEntity() {
        super(ModTileEntities.fogProjector, null, null);
    }

    /**
     * On the client, with its particle fog on: every frequency-ticks ticks the projector puffs out
     * frequency-num fog particles of its colour, size and thickness from the top of its block. They
     * drift along its direction at its speed (thousandths of a block a tick); each axis marked random
     * takes a random share, between minus and plus, of its direction.
     */
    public void tick() {
        if (field_145850_b == null || !field_145850_b.isClientSide() || !fv.bools[3] || fv.ints[5] <= 0 || ++ticks < fv.ints[5]) {
            return;
        }
        ticks = 0;
        java.util.Random rand = Utils.getRandom(field_145850_b);
        for (int i = 0; i < fv.ints[4]; i++) {
            double[] motion = new double[3];
            for (int axis = 0; axis < 3; axis++) {
                motion[axis] = fv.floats[3 + axis] * fv.floats[2] * 0.001 * (fv.bools[axis] ? rand.nextFloat() * 2 - 1 : 1);
            }
            Client.puff(this, motion);
        }
    }

    public int get_particle_fog_color_r() { return fv.ints[0]; }
    public int get_particle_fog_color_g() { return fv.ints[1]; }
    public int get_particle_fog_color_b() { return fv.ints[2]; }
    public int get_particle_fog_color_a() { return fv.ints[3]; }
    public int get_particle_fog_frequency_num() { return fv.ints[4]; }
    public int get_particle_fog_frequency_ticks() { return fv.ints[5]; }
    public int get_camera_fog_color_r() { return fv.ints[6]; }
    public int get_camera_fog_color_g() { return fv.ints[7]; }
    public int get_camera_fog_color_b() { return fv.ints[8]; }
    public float get_particle_fog_size() { return fv.floats[0]; }
    public float get_particle_fog_thickness() { return fv.floats[1]; }
    public float get_particle_fog_speed() { return fv.floats[2]; }
    public float get_particle_fog_direction_x() { return fv.floats[3]; }
    public float get_particle_fog_direction_y() { return fv.floats[4]; }
    public float get_particle_fog_direction_z() { return fv.floats[5]; }
    public float get_camera_fog_radius() { return fv.floats[6]; }
    public float get_camera_fog_strength() { return fv.floats[7]; }
    public boolean get_particle_fog_random_x() { return fv.bools[0]; }
    public boolean get_particle_fog_random_y() { return fv.bools[1]; }
    public boolean get_particle_fog_random_z() { return fv.bools[2]; }
    public boolean get_camera_fog_toggle() { return fv.bools[4]; }

    /** Client classes stay out of the tile until a client level ticks it. */
    private static class Client {
        static void puff(FogProjectorTileEntity fog, double[] motion) {
            net.minecraft.core.BlockPos pos = fog.getBlockPos();
            Minecraft.getInstance().particleEngine.add(new ParticleFog((ClientLevel) fog.field_145850_b, MahouRenderRL.fog,
                    pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5, 1, motion[0], motion[1], motion[2], true,
                    fog.fv.ints[0] / 255f, fog.fv.ints[1] / 255f, fog.fv.ints[2] / 255f, fog.fv.ints[3] / 255f,
                    fog.get_particle_fog_thickness(), fog.get_particle_fog_size()));
        }
    }

    /** A client is sent all the fog projector's values, with its chunk and with each update of its block. */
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
        fv.write(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag) {
        fv.read(tag);
    }
}
