package pelbelia.mahoutsukai.tile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

import pelbelia.mahoutsukai.render.enchant.ProjectorValues;

/**
 * The projector block's state: the circle it projects, saved with the block.
 */
public class MahoujinProjectorTileEntity extends BlockEntity {
    public ProjectorValues pv = new ProjectorValues();

    public MahoujinProjectorTileEntity() {
        super(null, null, null);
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
