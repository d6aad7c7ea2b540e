/*
 * Links two circles of the same caster, possibly in different dimensions, and swaps one entity
 * from each between them. The bound target position and dimension are saved to NBT. Each server
 * tick either counts down a receive cooldown or advances a cycle counter. On a cycle, only the
 * circle that sorts lower by position and dimension starts the swap, so a pair fires once and not
 * twice. A Forge chunk ticket, requested once the caster is present, keeps this circle's chunk
 * forced until the tile is invalidated or its chunk unloads.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.displacement;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.ForgeChunkManager;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.blocks.mahoujin.MahoujinTileEntity;
import pelbelia.mahoutsukai.items.spells.projection.RealityMarble.MahouTsukaiTeleporter;
import pelbelia.mahoutsukai.mana.players.PlayerManaManager;

public class EquivalentDisplacementMahoujinTileEntity extends MahoujinTileEntity implements ITickable {
    /**
     * Null until the caster is first seen, and reset to null when released, so a later tick
     * requests a new one.
     */
    ForgeChunkManager.Ticket ticket = null;
    /**
     * While above zero the circle neither counts cycles nor starts swaps; both ends of a swap set
     * it so that neither swaps straight back.
     */
    private int receivingTickCounter = 0;
    private int tickCounter = 0;
    /**
     * Null means unbound, and such a circle never swaps.
     */
    private BlockPos targetLocation = null;
    private int targetDimension = 0;

    public static String TELEPORTER_BOUND_TAG_X = "MAHOUTSUKAI_BOUND_TELEPORTER_TAG_X";
    public static String TELEPORTER_BOUND_TAG_Y = "MAHOUTSUKAI_BOUND_TELEPORTER_TAG_Y";
    public static String TELEPORTER_BOUND_TAG_Z = "MAHOUTSUKAI_BOUND_TELEPORTER_TAG_Z";
    public static String TELEPORTER_BOUND_TAG_D = "MAHOUTSUKAI_BOUND_TELEPORTER_TAG_D";

    //handle X,Y,Z
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        if(targetLocation != null) {
            compound.func_74768_a(TELEPORTER_BOUND_TAG_X, targetLocation.func_177958_n());
            compound.func_74768_a(TELEPORTER_BOUND_TAG_Y, targetLocation.func_177956_o());
            compound.func_74768_a(TELEPORTER_BOUND_TAG_Z, targetLocation.func_177952_p());
        }
        compound.func_74768_a(TELEPORTER_BOUND_TAG_D, targetDimension);
        return super.func_189515_b(compound);
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        // All three coordinates are needed to restore a target; otherwise it stays as it was. A
        // missing dimension key reads as 0.
        if(compound.func_74764_b(TELEPORTER_BOUND_TAG_X) && compound.func_74764_b(TELEPORTER_BOUND_TAG_Y) && compound.func_74764_b(TELEPORTER_BOUND_TAG_Z)) {
            int x = compound.func_74762_e(TELEPORTER_BOUND_TAG_X);
            int y = compound.func_74762_e(TELEPORTER_BOUND_TAG_Y);
            int z = compound.func_74762_e(TELEPORTER_BOUND_TAG_Z);
            targetLocation = new BlockPos(x,y,z);
        }
        targetDimension = compound.func_74762_e(TELEPORTER_BOUND_TAG_D);
        super.func_145839_a(compound);
    }

    public BlockPos getTargetLocation() {
        return targetLocation;
    }

    public int getTargetDimension() {
        return targetDimension;
    }

    public void setTargetLocation(BlockPos pos) {
        targetLocation = pos;
    }

    public void setTargetDimension(int d) {
        targetDimension = d;
    }

    public int getDimension() {
        return field_145850_b.field_73011_w.getDimension();
    }

    public void setReceivingTickCounter(int t) {
        receivingTickCounter = t;
    }

    public void func_73660_a() {
        if(!field_145850_b.field_72995_K) {
            if(receivingTickCounter <= 0) {
                if(tickCounter ==  MahouTsukaiServerConfig.displacement.equivalent.EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE) {

                    BlockPos target = getTargetLocation();
                    int d = getDimension();
                    // Skips a circle bound to its own position in its own dimension.
                    if(target != null && (!target.equals(field_174879_c) || d != targetDimension)) {
                        // For a pair at (0,64,0) and (5,64,0), only the one at x=0 gets true here,
                        // so only it performs the swap.
                        if(doITeleport(field_174879_c,target,d,targetDimension)) {
                            EquivalentDisplacementMahoujinTileEntity tte = getTargetTE(target, targetDimension);
                            // The far circle only has to share the caster; it is not checked that
                            // it is bound back to this one.
                            if(tte != null && tte.getCasterUUID().equals(getCasterUUID())) {
                                Entity here = entityReadyToTeleport();
                                Entity there = tte.entityReadyToTeleport();
                                // Both ends must hold an entity, so nothing moves one way alone.
                                if(here != null && there != null) {
                                    EntityPlayer caster = getCaster();
                                    boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(field_174879_c, field_145850_b, this.getCasterUUID(), MahouTsukaiServerConfig.displacement.equivalent.EQUIVALENT_DISPLACEMENT_MANA_COST);
                                    if(nearbyBatteriesGaveMana || (caster != null && PlayerManaManager.drainMana(caster, MahouTsukaiServerConfig.displacement.equivalent.EQUIVALENT_DISPLACEMENT_MANA_COST,false,false) == MahouTsukaiServerConfig.displacement.equivalent.EQUIVALENT_DISPLACEMENT_MANA_COST)) {
                                        // The entity here goes to the target and the one there
                                        // comes here, in the dimension of each destination.
                                        MahouTsukaiTeleporter.teleportToDimension(here, targetDimension, target.func_177958_n(), target.func_177956_o(), target.func_177952_p());
                                        MahouTsukaiTeleporter.teleportToDimension(there,d,field_174879_c.func_177958_n(),field_174879_c.func_177956_o(),field_174879_c.func_177952_p());
                                        setReceivingTickCounter(MahouTsukaiServerConfig.displacement.equivalent.EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN);
                                        tte.setReceivingTickCounter(MahouTsukaiServerConfig.displacement.equivalent.EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN);
                                    }
                                }
                            }
                        }
                    }

                    tickCounter = 0;
                }
                tickCounter++;
            } else {
                receivingTickCounter--;
            }
            // Runs every server tick, even during the cooldown, so the chunk stays forced.
            loadChunks();
        }
    }

    public void loadChunks() {
        // The first branch only obtains the ticket; forcing the chunk starts on a later tick.
        if(ticket == null && !field_145850_b.field_72995_K) {
            EntityPlayer caster = getCaster();
            // the ticket is tied to the caster, so wait until the caster is present
            if(caster != null) {
                ticket = net.minecraftforge.common.ForgeChunkManager.requestPlayerTicket(MahouTsukaiMod.instance, caster.func_70005_c_(), field_145850_b, net.minecraftforge.common.ForgeChunkManager.Type.NORMAL);
            }
        } else if(ticket != null && !field_145850_b.field_72995_K){
            ChunkPos pos = new ChunkPos(this.func_174877_v());
            net.minecraftforge.common.ForgeChunkManager.forceChunk(ticket, pos);
        }
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        releaseTicket();
    }

    @Override
    public void onChunkUnload() {
        super.onChunkUnload();
        releaseTicket();
    }

    /**
     * Used by both invalidation and chunk unload; the null check makes a second call do nothing.
     */
    private void releaseTicket() {
        if(ticket != null) {
            ForgeChunkManager.releaseTicket(ticket);
            ticket = null;
        }
    }

    /**
     * Orders two ends by x, then y, then z, then dimension, and returns true when this end is
     * lower. For (3,10,7) against (3,12,0), x ties and y decides, so the result is true. Equal
     * positions and dimensions give false.
     */
    public static boolean doITeleport(BlockPos me, BlockPos target, int md, int td) {
        if(me.func_177958_n() != target.func_177958_n()) {
            return me.func_177958_n() < target.func_177958_n();
        }
        if(me.func_177956_o() != target.func_177956_o()) {
            return me.func_177956_o() < target.func_177956_o();
        }
        if(me.func_177952_p() != target.func_177952_p()) {
            return me.func_177952_p() < target.func_177952_p();
        }
        return md < td;
    }

    /**
     * Returns the first entity in the one-block box at this position, or null when it is empty;
     * when several stand there, whichever the list gives first is chosen.
     */
    public Entity entityReadyToTeleport() {
        List<Entity> lst = field_145850_b.func_72872_a(Entity.class,
                new AxisAlignedBB(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o(), this.field_174879_c.func_177952_p(),
                        this.field_174879_c.func_177958_n()+1, this.field_174879_c.func_177956_o() + 1, this.field_174879_c.func_177952_p() + 1));
        if(lst.isEmpty()) {
            return null;
        }
        return lst.get(0);
    }

    /**
     * Returns null when the dimension's world is not loaded or when no such circle stands at that
     * position.
     */
    public EquivalentDisplacementMahoujinTileEntity getTargetTE(BlockPos pos, int dimension) {
        WorldServer worldServer = DimensionManager.getWorld(dimension);
        if(worldServer != null) {
            TileEntity te =  worldServer.func_175625_s(pos);
            if(te instanceof EquivalentDisplacementMahoujinTileEntity) {
                return (EquivalentDisplacementMahoujinTileEntity) te;
            }
        }
        return null;
    }
}
