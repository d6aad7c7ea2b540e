/*
 * Runs a timed teleport circle. On the server it grows to the configured friend range, then during
 * a configured window teleports eligible entities inside that sphere to a stored goal position and
 * dimension, then shrinks and removes itself. On the client it only spawns particles. All timing
 * comes from MTConfig values compared each tick with the base class's life value. The goal
 * coordinates, dimension and friendly-only flag are synched to clients and saved; the caster id
 * and doTeleport are plain fields that are not saved.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.util.MahouTsukaiTeleporter;

/**
 * A circle which teleports nearby entities to a goal position and dimension.
 */
public class ReplicaTeleportMahoujinEntity extends MahoujinEntity {
    private static final String TAG_GOAL_X = "MAHOUTSUKAI_GOAL_X";
    private static final String TAG_GOAL_Y = "MAHOUTSUKAI_GOAL_Y";
    private static final String TAG_GOAL_Z = "MAHOUTSUKAI_GOAL_Z";
    private static final String TAG_GOAL_DIM = "MAHOUTSUKAI_GOAL_DIM";
    private static final String TAG_FRIENDLY_ONLY = "MAHOUTSUKAI_FRIENDLY_ONLY";
    public static final AABB bb = new AABB(-64, Double.NEGATIVE_INFINITY, -64, 64, Double.POSITIVE_INFINITY, 64);
    private static final AABB ZERO_AABB = new AABB(0, 0, 0, 0, 0, 0);
    /**
     * Each goal coordinate is stored as the raw bits of a double in a long, which setGoal and
     * getGoal convert both ways without loss.
     */
    private static final EntityDataAccessor<Long> GOAL_X = SynchedEntityData.defineId(ReplicaTeleportMahoujinEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> GOAL_Y = SynchedEntityData.defineId(ReplicaTeleportMahoujinEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> GOAL_Z = SynchedEntityData.defineId(ReplicaTeleportMahoujinEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<String> GOAL_DIM = SynchedEntityData.defineId(ReplicaTeleportMahoujinEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<Boolean> FRIENDLY_ONLY = SynchedEntityData.defineId(ReplicaTeleportMahoujinEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Holds the caster's numeric entity id from getId, which tick looks up with getEntity. It is
     * not saved, so a reloaded circle starts from 0.
     */
    public int casterUUID = 0;
    /**
     * When false, the circle still grows, shrinks and expires, but teleports nothing.
     */
    public boolean doTeleport = true;
    public static final String entityName = "replica_teleport_mahoujin_entity";
    public ReplicaTeleportMahoujinEntity(EntityType entityType, Level world) {
        super(entityType, world);


    }
    public ReplicaTeleportMahoujinEntity(Level world) {
        super(ModEntities.REPLICA_TELEPORT.get(), world);
    }
    public ReplicaTeleportMahoujinEntity(Level world, LivingEntity caster, float r, float g, float b, float a, Identifier dim, Vec3 goal, boolean friendly) {
        this(world);
        this.casterUUID = caster.getId();
        this.setColor(r,g,b,a,1F,1F,1F,1F);
        this.setGoal(goal);
        this.setGoalDim(dim);
        this.setFriendlyOnly(friendly);
        // The circle starts at size 0 and tick grows it.
        this.setCircleSize(0F);
    }
    public ReplicaTeleportMahoujinEntity(Level world, LivingEntity caster, float r, float g, float b, float a, Identifier dim, Vec3 goal, boolean friendly, boolean doTeleport) {
        this(world,caster,r,g,b,a,dim,goal,friendly);
        this.doTeleport = doTeleport;
    }



    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The synched defaults are 1,1,1, while reading a save without goal tags gives 0,0,0.
        builder.define(GOAL_X,Double.doubleToLongBits(1D));
        builder.define(GOAL_Y,Double.doubleToLongBits(1D));
        builder.define(GOAL_Z,Double.doubleToLongBits(1D));
        builder.define(GOAL_DIM,"minecraft:overworld");
        builder.define(FRIENDLY_ONLY,true);
    }

    @Override
    public void tick() {
        super.tick();
        // The config is read on every tick, so changes take effect on circles that already exist.
        int teleportStart = MTConfig.REPLICA_TELEPORT_START_TELEPORTING;
        int teleportEnd = MTConfig.REPLICA_TELEPORT_STOP_TELEPORTING;
        int dieTime = MTConfig.REPLICA_TELEPORT_LIFE;
        float maxRadius = (float) MTConfig.REPLICA_TELEPORT_FRIEND_RANGE;
        this.setDeltaMovement(0,0,0);
        if(!this.level().isClientSide()){
            Entity caster = this.level().getEntity(this.casterUUID);
            // Returning here skips all growth, teleporting and expiry for a circle whose caster is
            // gone.
            if (caster == null || !caster.isAlive()){
                this.discard();
                return;
            }
            if(this.getLife() < teleportStart && this.getCircleSize() < maxRadius){
                // Grows by 2 × range / start per tick until it reaches the range. For example,
                // with range 5 and start 20 the step is 0.5, so it reaches 5 after 10 ticks; the
                // last step can go past the range.
                this.setCircleSize(this.getCircleSize() + (2*maxRadius / teleportStart));
            }
            if(this.getLife() >= teleportStart && this.getLife() < teleportEnd && this.doTeleport){
                // The cube only narrows the lookup; the squared-distance check below trims it to a
                // sphere.
                AABB aabb = new AABB(this.getX() - maxRadius, this.getY() - maxRadius, this.getZ() - maxRadius, this.getX() + maxRadius, this.getY() + maxRadius, this.getZ() + maxRadius);
                List<Entity> entities = this.level().getEntitiesOfClass(Entity.class, aabb);
                Vec3 goal = this.getGoal();
                Identifier res = this.getGoalDim();
                boolean friendlyOnly = this.getFriendlyOnly();

                // Items always go; living entities go unless friendly-only excludes them; anything else stays
                for(Entity e : entities){
                    // With friendlyOnly false, every living entity in range goes. With it true,
                    // only those the contract-circle check reports as immune to the caster's
                    // spells go.
                    if((e instanceof ItemEntity) || ((e instanceof LivingEntity) && !(friendlyOnly && !ContractMahoujinTileEntity.isImmuneToSpell(this.level(), caster.getUUID(), e)))) {
                        if(e.distanceToSqr(this) < (maxRadius*maxRadius)) {
                            // This runs on every tick of the window, so an entity still in range
                            // on a later tick is teleported again.
                            MahouTsukaiTeleporter.teleport(e, goal.x,goal.y,goal.z,res);
                        }
                    }
                }
            }
            // Shrinks by 2 × range / (life - end) per tick and stops at 0, so it vanishes halfway
            // through the fade. At life equal to teleportEnd, neither teleporting nor shrinking
            // happens.
            if(this.getLife() > teleportEnd && this.getLife() < dieTime){
                this.setCircleSize(Math.max(0,this.getCircleSize()-((2*maxRadius/(dieTime-teleportEnd)))));
            }
            if(this.getLife() >= dieTime){
                this.discard();
            }
        } else {
            // Clients run no timing logic and only spawn particles each tick.
            MahouTsukaiMod.proxy.spawnReplicaTeleportParticles(this);
        }
    }

    @Override
    public boolean isPickable() {
        // Crosshair picking and clicks pass through the circle.
        return false;
    }

    public void setGoal(Vec3 vec){
        this.entityData.set(GOAL_X, Double.doubleToLongBits(vec.x));
        this.entityData.set(GOAL_Y, Double.doubleToLongBits(vec.y));
        this.entityData.set(GOAL_Z, Double.doubleToLongBits(vec.z));
    }

    public Vec3 getGoal(){
        return new Vec3(Double.longBitsToDouble(this.entityData.get(GOAL_X)),Double.longBitsToDouble(this.entityData.get(GOAL_Y)),Double.longBitsToDouble(this.entityData.get(GOAL_Z)));
    }

    public void setFriendlyOnly(boolean b) {
        this.entityData.set(FRIENDLY_ONLY, b);
    }

    public boolean getFriendlyOnly() {
        return this.entityData.get(FRIENDLY_ONLY);
    }



    @Override
    @Nullable
    public AABB getBoundingBox() {
        // A zero-size box, so the circle has no extent in box-based tests.
        return ZERO_AABB;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Missing coordinate tags fall back to 0, and a missing dimension falls back to the
        // overworld.
        this.setGoal(new Vec3(input.getDoubleOr(TAG_GOAL_X, 0), input.getDoubleOr(TAG_GOAL_Y, 0), input.getDoubleOr(TAG_GOAL_Z, 0)));
        this.setGoalDim(Identifier.parse(input.getStringOr(TAG_GOAL_DIM, "minecraft:overworld")));
        this.setFriendlyOnly(input.getBooleanOr(TAG_FRIENDLY_ONLY, true));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        Vec3 goal = this.getGoal();
        output.putDouble(TAG_GOAL_X, goal.x);
        output.putDouble(TAG_GOAL_Y, goal.y);
        output.putDouble(TAG_GOAL_Z, goal.z);
        output.putString(TAG_GOAL_DIM, this.getGoalDim().toString());
        output.putBoolean(TAG_FRIENDLY_ONLY, this.getFriendlyOnly());
    }

    public Identifier getGoalDim() {
        // The stored string is parsed again on each call.
        return Identifier.parse(this.entityData.get(GOAL_DIM));
    }

    public void setGoalDim(Identifier id){
        this.entityData.set(GOAL_DIM, id.toString());
    }
}
