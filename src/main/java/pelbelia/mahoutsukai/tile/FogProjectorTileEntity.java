package pelbelia.mahoutsukai.tile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

import pelbelia.mahoutsukai.util.FogProjectorValues;

/**
 * The fog projector block's state: the fog it projects, saved with the block.
 */
public class FogProjectorTileEntity extends BlockEntity {
    public FogProjectorValues fv = new FogProjectorValues();

    public FogProjectorTileEntity() {
        super(null, null, null);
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

    @Override
    protected void saveAdditional(CompoundTag tag) {
        fv.write(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag) {
        fv.read(tag);
    }
}
