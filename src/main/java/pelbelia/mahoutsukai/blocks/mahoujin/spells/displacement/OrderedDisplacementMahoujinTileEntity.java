/*
 * Chains a caster's circles within a cube around this one into a loop ordered by their saved
 * teleporter id. On each cycle a circle finds the next id above its own, wrapping from the highest
 * to the lowest, and sends every entity in its block that is not sneaking to that circle's
 * position in the same dimension. Mana is paid per entity, batteries first. The receiving circle
 * gets a cooldown so it does not at once pass the arrival on.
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

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.blocks.mahoujin.MahoujinTileEntity;
import pelbelia.mahoutsukai.items.spells.projection.RealityMarble.MahouTsukaiTeleporter;
import pelbelia.mahoutsukai.mana.players.PlayerManaManager;

public class OrderedDisplacementMahoujinTileEntity extends MahoujinTileEntity implements ITickable {

    private int tickCounter = 0;
    private int receivingTickCounter = 0;

    public static String TELEPORTER_ID_TAG = "MAHOUTSUKAI_TELEPORTER_ID";
    /**
     * Persisted as a long; a tag without it reads back as 0.
     */
    private long teleporter_id;

    //handle teleporter_id
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound){
        compound.func_74772_a(TELEPORTER_ID_TAG, teleporter_id);
        return super.func_189515_b(compound);
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        teleporter_id = compound.func_74763_f(TELEPORTER_ID_TAG);
        super.func_145839_a(compound);
    }

    public long getTeleporterId() {
        return teleporter_id;
    }
    public void setTeleporterId(long t) {
        teleporter_id = t;
    }

    public void setReceivingTickCounter(int t) {
        receivingTickCounter = t;
    }

    public void func_73660_a() {
        if(!field_145850_b.field_72995_K) {
            // While the cooldown runs, the cycle counter is frozen and the value counts down by
            // one per tick.
            if(receivingTickCounter <=0) {
                if(tickCounter == MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_BLOCK_CYCLE) {
                    // Searched anew each cycle, so circles placed or removed within the radius
                    // change the route at once.
                    BlockPos target = getTarget();
                    if(target != null) {
                        List<Entity> lst = field_145850_b.func_72872_a(Entity.class,
                                new AxisAlignedBB(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o(), this.field_174879_c.func_177952_p(),
                                        this.field_174879_c.func_177958_n()+1, this.field_174879_c.func_177956_o() + 1, this.field_174879_c.func_177952_p() + 1));
                        if(!lst.isEmpty()) {
                            EntityPlayer caster = getCaster();
                            for(Entity entityIn : lst ) {
                                // Sneaking entities are left where they stand.
                                if(!entityIn.func_70093_af()) {
                                    boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(field_174879_c, field_145850_b, this.getCasterUUID(),MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_MANA_COST);
                                    if(nearbyBatteriesGaveMana || (caster != null && PlayerManaManager.drainMana(caster, MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_MANA_COST,false,false) == MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_MANA_COST)) {

                                        // The destination is in the entity's own dimension, since
                                        // the search only covers this world.
                                        MahouTsukaiTeleporter.teleportToDimension(entityIn, entityIn.field_71093_bK, target.func_177958_n(), target.func_177956_o(), target.func_177952_p());
                                        // The cooldown is set on the destination once per entity
                                        // moved, so each move restarts it.
                                        TileEntity te =  field_145850_b.func_175625_s(target);
                                        if (te instanceof OrderedDisplacementMahoujinTileEntity) {
                                            OrderedDisplacementMahoujinTileEntity mte = (OrderedDisplacementMahoujinTileEntity) te;
                                            mte.setReceivingTickCounter(MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_RECEIVE_COOLDOWN);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // After the reset and the increment below, the next pulse comes a full cycle
                    // later.
                    tickCounter = 0;
                }
                tickCounter++;
            } else {
                receivingTickCounter--;
            }
        }
    }

    public BlockPos getTarget() {
        // Covers every position in a cube of side 2R+1 around this circle, for example 11 per side
        // and 1331 positions when R is 5.
        Iterable<BlockPos> blocks = BlockPos.func_177980_a(this.field_174879_c.func_177982_a(-MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_RADIUS,-MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_RADIUS,-MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_RADIUS),this.field_174879_c.func_177982_a(MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_RADIUS,MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_RADIUS,MahouTsukaiServerConfig.displacement.ordered.ORDERED_DISPLACEMENT_RADIUS));
        BlockPos target = null, backupTarget = null;
        // -1 marks that no candidate has been found yet.
        long targetID = -1, lowestID = -1;
        for(BlockPos tmp : blocks) {
            TileEntity te = field_145850_b.func_175625_s(tmp);
            if(te instanceof OrderedDisplacementMahoujinTileEntity && !field_174879_c.equals(tmp)) {
                OrderedDisplacementMahoujinTileEntity mte = (OrderedDisplacementMahoujinTileEntity) te;
                if(mte.getCasterUUID().equals(this.getCasterUUID())
                        && !tmp.equals(this.field_174879_c)) {
                    // Tracks the smallest id strictly above this circle's own id, so with ids 3, 7
                    // and 9 around a circle of id 5 the target is 7.
                    if((targetID == -1 || mte.getTeleporterId() < targetID) && mte.getTeleporterId() > getTeleporterId()) {
                        targetID = mte.getTeleporterId();
                        target = tmp;
                    }
                    // Tracks the smallest id among all matching circles, used to wrap around from
                    // the top of the chain.
                    if(mte.getTeleporterId() < lowestID || lowestID == -1) {
                        lowestID = mte.getTeleporterId();
                        backupTarget = tmp;
                    }
                }
            }
        }
        // When no higher id exists, targetID is still -1 and falls below a non-negative own id, so
        // a circle with id 9 among 3, 5 and 7 returns the circle with id 3.
        if(targetID < getTeleporterId()) {
            return backupTarget;
        } else {
            return target;
        }
    }

}
