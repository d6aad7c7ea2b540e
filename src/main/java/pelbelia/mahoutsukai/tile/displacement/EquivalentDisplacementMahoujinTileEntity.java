/*
 * Paired teleport circle that swaps one entity standing on it with one standing on a bound circle,
 * which may be in another dimension. The binding is a target position and dimension, saved in the
 * compound by func_189515_b and restored by func_230337_a_. Each cycle, func_73660_a checks the
 * pair with doITeleport so that at most one side initiates. It then fetches the partner through
 * getTargetTE, requires a shared caster UUID, charges mana, swaps the two entities and puts both
 * circles on a receive cooldown. loadChunks holds this block's chunk with a ticket, and
 * releaseChunks drops it when func_145843_s runs.
 */
package pelbelia.mahoutsukai.tile.displacement;

import java.util.List;
import java.util.Objects;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.server.level.ServerLevel;

import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.tickets.ModTickets;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.MahouTsukaiTeleporter;

public class EquivalentDisplacementMahoujinTileEntity extends MahoujinTileEntity implements ITickableTileEntity {

    public EquivalentDisplacementMahoujinTileEntity() {
        super(ModTileEntities.equivalentDisplacement);
    }

    /**
     * While positive, this counts down by one each tick and the cycle counter is frozen. It is set
     * on both circles after a swap so the new arrivals are not swapped straight back.
     */
    private int receivingTickCounter = 0;
    private int tickCounter = 0;
    private BlockPos targetLocation = null;
    private ResourceLocation targetDimension = null;
    public static String TELEPORTER_BOUND_TAG_X = "MAHOUTSUKAI_BOUND_TELEPORTER_TAG_X";
    public static String TELEPORTER_BOUND_TAG_Y = "MAHOUTSUKAI_BOUND_TELEPORTER_TAG_Y";
    public static String TELEPORTER_BOUND_TAG_Z = "MAHOUTSUKAI_BOUND_TELEPORTER_TAG_Z";
    public static String TELEPORTER_BOUND_TAG_D = "MAHOUTSUKAI_BOUND_TELEPORTER_TAG_D";


    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        if (targetLocation != null) {
            compound.func_74768_a(TELEPORTER_BOUND_TAG_X, targetLocation.func_177958_n());
            compound.func_74768_a(TELEPORTER_BOUND_TAG_Y, targetLocation.func_177956_o());
            compound.func_74768_a(TELEPORTER_BOUND_TAG_Z, targetLocation.func_177952_p());
        }
        if (targetDimension != null) {
            compound.func_74778_a(TELEPORTER_BOUND_TAG_D, targetDimension.toString());
        }
        return super.func_189515_b(compound);
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        // The position is only restored when all three coordinate tags exist; otherwise
        // targetLocation keeps its current value.
        if (compound.func_74764_b(TELEPORTER_BOUND_TAG_X) && compound.func_74764_b(TELEPORTER_BOUND_TAG_Y) && compound.func_74764_b(TELEPORTER_BOUND_TAG_Z)) {
            int x = compound.func_74762_e(TELEPORTER_BOUND_TAG_X);
            int y = compound.func_74762_e(TELEPORTER_BOUND_TAG_Y);
            int z = compound.func_74762_e(TELEPORTER_BOUND_TAG_Z);
            targetLocation = new BlockPos(x, y, z);
        }
        if (compound.func_74764_b(TELEPORTER_BOUND_TAG_D)) {
            targetDimension = new ResourceLocation(compound.func_74779_i(TELEPORTER_BOUND_TAG_D));
        } else {
            // A missing dimension tag falls back to the ResourceLocation of
            // DimensionType.field_235999_c_, so targetDimension is not left null after a read.
            targetDimension = DimensionType.field_235999_c_.func_240901_a_();
        }
        // During a read the world may still be null. In that case the ticket is added later by the
        // tick, which calls loadChunks on every pass.
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            loadChunks();
        }
        super.func_230337_a_(state, compound);
    }

    public BlockPos getTargetLocation() {
        return targetLocation;
    }
    public ResourceLocation getTargetDimension() {
        return targetDimension;
    }
    public void setTargetLocation(BlockPos pos) {
        this.targetLocation = pos;
    }
    public void setTargetDimension(ResourceLocation dimension) {
        this.targetDimension = dimension;
    }
    public ResourceLocation getDimension() {
        if (field_145850_b != null) {
            return EffectUtil.getDimension(field_145850_b);
        } else {
            return null;
        }
    }
    public void setReceivingTickCounter(int ticks) {
        this.receivingTickCounter=ticks;
    }
    public void func_73660_a() {
        if(!this.field_145850_b.field_72995_K) {
            if (receivingTickCounter <= 0) {
                // The counter is checked against the cycle length, reset to 0 and then
                // incremented. With a cycle of 20, the check runs every 20 ticks while no cooldown
                // is active.
                if (tickCounter == MTConfig.EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE) {
                    // if the target isn't this position, or is in another dimension, then attempt a teleport
                    // in order to avoid flowing endlessly from one mahoujin to another and back and forth, we use a lexographic ordering
                    BlockPos target = getTargetLocation();
                    ResourceLocation d = getDimension();
                    if (target != null && (!target.equals(this.field_174879_c) || !Objects.equals(d, targetDimension))) {
                        // so if I'm on the right side of the target... or of the same pos but the right side of dimension.
                        // then we will teleport.
                        if (doITeleport(this.field_174879_c, target, d, targetDimension)) {
                            // if there's an entity waiting here, and one waiting on the other side, we can teleport them.
                            EquivalentDisplacementMahoujinTileEntity tte = getTargetTE(target, targetDimension);
                            // A swap needs the partner to exist, to be an equivalent displacement
                            // circle and to share this circle's caster UUID.
                            if (tte != null && tte.getCasterUUID().equals(getCasterUUID())) {
                                Entity here = entityReadyToTeleport();
                                Entity there = tte.entityReadyToTeleport();
                                // Each side offers only the first entity in its box. A swap
                                // happens only when both sides have one and func_226273_bm_ is
                                // false for both.
                                if (here != null && there != null && !here.func_226273_bm_() && !there.func_226273_bm_()) {
                                    PlayerEntity caster = getCaster();
                                    boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(field_174879_c, field_145850_b, getCasterUUID(), MTConfig.EQUIVALENT_DISPLACEMENT_MANA_COST);
                                    // Batteries are tried first, and the caster is drained only if
                                    // they fail. The drain counts only when it returns the full
                                    // cost, so a null caster or a short pool stops the swap.
                                    if (nearbyBatteriesGaveMana || (caster != null && PlayerManaManager.drainMana(caster, MTConfig.EQUIVALENT_DISPLACEMENT_MANA_COST, false, false) == MTConfig.EQUIVALENT_DISPLACEMENT_MANA_COST)) {
                                        // Both entities land at the block centre (x+0.5, z+0.5):
                                        // here goes to the target's dimension, and there comes to
                                        // this circle's dimension d.
                                        MahouTsukaiTeleporter.teleport(here, target.func_177958_n() + .5, target.func_177956_o(), target.func_177952_p() + .5, targetDimension);
                                        MahouTsukaiTeleporter.teleport(there, field_174879_c.func_177958_n() + .5, field_174879_c.func_177956_o(), field_174879_c.func_177952_p() + .5, d);
                                        setReceivingTickCounter(MTConfig.EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN);
                                        tte.setReceivingTickCounter(MTConfig.EQUIVALENT_DISPLACEMENT_RECEIVE_COOLDOWN);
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
            // This runs on every tick where field_72995_K is false, cooldown ticks included, so
            // the ticket is added again continually rather than once.
            loadChunks();
        }
    }

    /**
     * Adds the equivalent displacement ticket with radius 1 on this block's chunk.
     */
    public void loadChunks(){
        if(!this.field_145850_b.field_72995_K){
            ChunkPos pos = new ChunkPos(this.func_174877_v());
            ((ServerLevel)this.field_145850_b).getChunkSource().addTicketWithRadius(ModTickets.EQUIV_DISP_TICKET.get(),pos,1);
        }
    }

    /**
     * The removal must name the same ticket type, chunk and radius 1 as loadChunks to match the
     * ticket it added.
     */
    public void releaseChunks(){
        if(!this.field_145850_b.field_72995_K){
            ((ServerLevel)this.field_145850_b).getChunkSource().removeTicketWithRadius(ModTickets.EQUIV_DISP_TICKET.get(),new ChunkPos(this.func_174877_v()),1);
        }
    }

    /** A removed circle lets its chunk go. */
    @Override
    public void func_145843_s() {
        super.func_145843_s();
        releaseChunks();
    }

    /**
     * Builds a text key from the position and the dimension. Example: a block at (10, 64, -3) with
     * no world yields mahoutsukai_10_64_-3_overworld.
     */
    public String serializeTicket(){
        String ret = "mahoutsukai_";
        ret += this.field_174879_c.func_177958_n() + "_"+ this.field_174879_c.func_177956_o() + "_" + this.field_174879_c.func_177952_p()+"_";
        if(this.getDimension() !=null) {
            ret += this.getDimension().toString();
        } else {
            ret += "overworld";
        }
        return ret;
    }

    /**
     * Using a lexographic ordering
     */
    public static boolean doITeleport(BlockPos me, BlockPos target, ResourceLocation myDimension, ResourceLocation otherDimension) {
        // A pair in different dimensions is refused outright when
        // EQUIVALENT_DISPLACEMENT_DIMENSIONAL_TRAVEL is off.
        if (!Objects.equals(myDimension, otherDimension) && !MTConfig.EQUIVALENT_DISPLACEMENT_DIMENSIONAL_TRAVEL) {
            return false;
        }
        double maxd = MTConfig.EQUIVALENT_DISPLACEMENT_MAX_DISTANCE;
        // A non-positive maximum turns the distance check off. Otherwise func_177951_i is compared
        // with maxd*maxd; for example, maxd 16 allows values up to 256.
        if (maxd > 0) {
            if (me.func_177951_i(target) > maxd * maxd) {
                return false;
            }
        }
        // Orders by x, then y, then z, and the lower position initiates. For (1,5,0) against
        // (3,0,0) the first call returns true, and the partner, calling with the arguments
        // swapped, returns false, so one swap runs per pair.
        if (me.func_177958_n() != target.func_177958_n()) {
            return me.func_177958_n() < target.func_177958_n();
        }
        if (me.func_177956_o() != target.func_177956_o()) {
            return me.func_177956_o() < target.func_177956_o();
        }
        if (me.func_177952_p() != target.func_177952_p()) {
            return me.func_177952_p() < target.func_177952_p();
        }
        // The same coordinates in two dimensions fall back to comparing the dimensions' hash
        // codes.
        return myDimension.hashCode() < otherDimension.hashCode();
    }

    public Entity entityReadyToTeleport(){
        List<Entity> lst = this.field_145850_b.func_217357_a(Entity.class,
                new AxisAlignedBB(this.field_174879_c.func_177958_n(),
                        this.field_174879_c.func_177956_o(),
                        this.field_174879_c.func_177952_p(),
                        this.field_174879_c.func_177958_n() + 1,
                        this.field_174879_c.func_177956_o() + 1,
                        this.field_174879_c.func_177952_p() + 1));
        // Returns null when the box is empty; otherwise it returns whichever entity the world
        // query lists first.
        if (lst.isEmpty()) {
            return null;
        } else {
            return lst.get(0);
        }
    }
    public EquivalentDisplacementMahoujinTileEntity getTargetTE(BlockPos pos, ResourceLocation dimension) {
        // Finds the target dimension's world through EffectUtil. Returns null when that world is
        // not found or when the block entity at pos is not an equivalent displacement circle.
        ServerWorld worldServer = EffectUtil.getNewDimensionByName((ServerWorld) field_145850_b, dimension);
        if (worldServer != null) {
            TileEntity te = worldServer.func_175625_s(pos);
            if (te instanceof EquivalentDisplacementMahoujinTileEntity) {
                return (EquivalentDisplacementMahoujinTileEntity) te;
            }
        }
        return null;
    }
}
