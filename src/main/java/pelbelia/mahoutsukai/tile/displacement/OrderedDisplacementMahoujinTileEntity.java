/*
 * Chain teleport circle that, each cycle, moves every entity in its one-block box to the next
 * circle of the same caster, ordered by a long teleporter id. The id is saved to and loaded from
 * the compound under TELEPORTER_ID_TAG. getTarget scans the chunks covering
 * MTConfig.ORDERED_DISPLACEMENT_RADIUS around the block and picks the smallest higher id, wrapping
 * to the lowest id at the end of the chain. Each moved entity is paid for separately, and the
 * receiving circle gets a cooldown that pauses its own cycle.
 */
package pelbelia.mahoutsukai.tile.displacement;

import java.util.HashSet;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.IChunk;

import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.MahouTsukaiTeleporter;

public class OrderedDisplacementMahoujinTileEntity extends MahoujinTileEntity implements ITickableTileEntity {

    private int tickCounter = 0;
    /**
     * While positive, this freezes the circle's cycle and counts down by one each tick. The sender
     * sets it so that arrivals are not forwarded at once.
     */
    private int receivingTickCounter = 0;
    public static String TELEPORTER_ID_TAG = "MAHOUTSUKAI_TELEPORTER_ID";
    private long teleporter_id;

    public OrderedDisplacementMahoujinTileEntity() {
        super(ModTileEntities.orderedDisplacement);
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        compound.func_74772_a(TELEPORTER_ID_TAG, this.teleporter_id);
        return super.func_189515_b(compound);
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        this.teleporter_id = compound.func_74763_f(TELEPORTER_ID_TAG);
        super.func_230337_a_(state, compound);
    }

    public long getTeleporterId() {
        return this.teleporter_id;
    }

    public void setTeleporterId(long id) {
        this.teleporter_id = id;
    }

    public void setReceivingTickCounter(int ticks) {
        this.receivingTickCounter = ticks;
    }

    public void func_73660_a() {
        if(!this.field_145850_b.field_72995_K) {
            if (receivingTickCounter <= 0) {
                if (tickCounter == MTConfig.ORDERED_DISPLACEMENT_BLOCK_CYCLE) {
                    BlockPos target = getTarget();
                    if (target != null) {
                        List<Entity> lst = this.field_145850_b.func_217357_a(Entity.class, new AxisAlignedBB(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o(), this.field_174879_c.func_177952_p(), this.field_174879_c.func_177958_n() + 1, this.field_174879_c.func_177956_o() + 1, this.field_174879_c.func_177952_p() + 1));
                        if (!lst.isEmpty()) {
                            // then we behave like casting
                            PlayerEntity caster = getCaster();
                            // Mana is charged once per entity, so several entities in the box cost
                            // several times ORDERED_DISPLACEMENT_MANA_COST. An entity that neither
                            // the batteries nor a full caster drain can pay for stays where it is.
                            for (Entity entityIn : lst) {
                                if (!entityIn.func_226273_bm_()) {
                                    boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(field_174879_c, field_145850_b, getCasterUUID(), MTConfig.ORDERED_DISPLACEMENT_MANA_COST);
                                    if (nearbyBatteriesGaveMana || (caster != null && PlayerManaManager.drainMana(caster, MTConfig.ORDERED_DISPLACEMENT_MANA_COST, false, false) == MTConfig.ORDERED_DISPLACEMENT_MANA_COST)) {
                                        // The target is only searched in this world, so the entity
                                        // stays in its current dimension and lands at the centre
                                        // of the target block.
                                        MahouTsukaiTeleporter.teleport(entityIn, target.func_177958_n()+.5, target.func_177956_o(), target.func_177952_p()+.5, EffectUtil.getDimension(entityIn.field_70170_p));
                                        // The cooldown is only applied if the block entity at the
                                        // target is still an ordered displacement circle.
                                        TileEntity te = field_145850_b.func_175625_s(target);
                                        if (te instanceof OrderedDisplacementMahoujinTileEntity) {
                                            OrderedDisplacementMahoujinTileEntity mte = (OrderedDisplacementMahoujinTileEntity) te;
                                            mte.setReceivingTickCounter(MTConfig.ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN);

                                        }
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
        }
    }

    public BlockPos getTarget() {
        int radius = MTConfig.ORDERED_DISPLACEMENT_RADIUS;
        // The chunk range comes from the corners offset by radius on each axis. For example,
        // radius 20 at x 5 spans x -15 to 25, which is chunks -1 to 1.
        ChunkPos cpa = new ChunkPos(this.field_174879_c.func_177982_a(-radius,-radius,-radius));
        ChunkPos cpb = new ChunkPos(this.field_174879_c.func_177982_a(radius,radius,radius));
        HashSet<BlockPos> poss = new HashSet<>();
        for(int i = cpa.field_77276_a; i < cpb.field_77276_a + 1; i++){
            for(int j = cpa.field_77275_b; j < cpb.field_77275_b + 1; j++){
                IChunk c = field_145850_b.func_212866_a_(i,j);
                // Gathers the positions that func_203066_o reports for each chunk into one set;
                // each position is then checked for an ordered displacement circle.
                poss.addAll(c.func_203066_o());
            }
        }

        // now we will iterate over the set, find a matching OrderedDisplacementMahoujinTileEntity
        // find the next higher id and the lowest id with a matching caster uuid.
        BlockPos target = null;
        long targetID = -1;
        BlockPos backupTarget = null;
        long lowestID = -1;
        for(BlockPos pos : poss) {
            TileEntity te = field_145850_b.func_175625_s(pos);
            if (te instanceof OrderedDisplacementMahoujinTileEntity && !this.field_174879_c.equals(pos)) {
                OrderedDisplacementMahoujinTileEntity mte = (OrderedDisplacementMahoujinTileEntity) te;
                if (mte.getCasterUUID().equals(this.getCasterUUID()) && !pos.equals(this.field_174879_c)) {
                    // Example with ids 2, 5 and 9, all owned by the same caster: the circle with
                    // id 5 gets target 9 and backup 2.
                    if ((targetID == -1 || mte.getTeleporterId() < targetID) && mte.getTeleporterId() > this.getTeleporterId()) {
                        targetID = mte.getTeleporterId();
                        target = pos;
                    }
                    // Tracks the lowest id seen, including ids below this circle's own, as the
                    // wrap-around destination.
                    if (lowestID == -1 || mte.getTeleporterId() < lowestID) {
                        lowestID = mte.getTeleporterId();
                        backupTarget = pos;
                    }
                }
            }
        }
        // With no higher id, targetID stays -1, which is below any non-negative own id. So the
        // circle with id 9 returns the backup at id 2, closing the loop.
        if (targetID < this.getTeleporterId()) { // we loop around
            return backupTarget;
        } else {
            return target;
        }
    }
}
