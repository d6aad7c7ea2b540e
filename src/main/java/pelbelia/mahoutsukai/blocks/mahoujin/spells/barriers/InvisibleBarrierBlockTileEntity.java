/*
 * Holds a barrier block's caster UUID and its circle's position, which the two setters change and
 * the save and load methods carry through the block's tag. It also records, per face, the game
 * time of the latest strike, which collide sets and getTimeSinceCollision turns into an age; those
 * times live only in memory.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

import pelbelia.mahoutsukai.tile.ModTileEntities;

/**
 * A barrier block's owner and the circle that raised it (none for a block placed by hand).
 */
public class InvisibleBarrierBlockTileEntity extends TileEntity {
    /**
     * Tag keys shared by the save and load methods below; a key is written only when its value is
     * not null.
     */
    public static final String CASTER_TAG = "MAHOUTSUKAI_BARRIER_CASTER";
    public static final String CIRCLE_TAG = "MAHOUTSUKAI_BARRIER_CIRCLE";
    private UUID casterUUID;
    private BlockPos boundaryCircle;

    public InvisibleBarrierBlockTileEntity() {
        super(ModTileEntities.invisibleBarrier);
    }

    public UUID getCasterUUID() {
        return casterUUID;
    }

    public void setCasterUUID(UUID casterUUID) {
        this.casterUUID = casterUUID;
        func_70296_d();
    }

    public void setCaster(EntityPlayer player) {
        setCasterUUID(player.func_110124_au());
    }

    public BlockPos getBoundaryCircle() {
        return boundaryCircle;
    }

    public void setBoundaryCircle(BlockPos boundaryCircle) {
        this.boundaryCircle = boundaryCircle;
        func_70296_d();
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        // Skipping null values here, and reading an absent key back as null in the load method,
        // lets a block with no caster or no circle reload exactly as it was.
        if (casterUUID != null) compound.func_74778_a(CASTER_TAG, casterUUID.toString());
        if (boundaryCircle != null) compound.func_74772_a(CIRCLE_TAG, boundaryCircle.asLong());
        return super.func_189515_b(compound);
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        casterUUID = compound.func_74764_b(CASTER_TAG) ? UUID.fromString(compound.func_74779_i(CASTER_TAG)) : null;
        // The circle position is kept as the single packed long from asLong and unpacked from it
        // with BlockPos.of.
        boundaryCircle = compound.func_74764_b(CIRCLE_TAG) ? new BlockPos(net.minecraft.core.BlockPos.of(compound.func_74763_f(CIRCLE_TAG))) : null;
        super.func_145839_a(compound);
    }

    // the game time each face was last struck, for the barrier's glow
    private final java.util.Map<net.minecraft.util.Direction, Long> collisions = new java.util.EnumMap<>(net.minecraft.util.Direction.class);

    public void collide(net.minecraft.util.Direction face) {
        // Only the latest strike per face is kept, so a second hit on the same face replaces the
        // first time; the map is not saved, so after a reload every face reads as never struck.
        collisions.put(face, func_145831_w().func_82737_E());
    }

    /** Ticks since the face was struck; never struck, the longest time. */
    public long getTimeSinceCollision(net.minecraft.util.Direction face) {
        Long time = collisions.get(face);
        // Struck at game time 1000 and read at 1012, the face gives 12; an unstruck face gives
        // Long.MAX_VALUE, larger than any real age.
        return time == null ? Long.MAX_VALUE : func_145831_w().func_82737_E() - time;
    }
}
