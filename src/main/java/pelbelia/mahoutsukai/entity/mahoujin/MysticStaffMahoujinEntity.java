/*
 * Runs a spinning magic circle tied to a caster and ends it with an explosion. While the caster
 * keeps using a mystic staff, the circle only spins. Once they stop using it, or once startShoot
 * has been called, the circle plays a timed beam animation and then sets off a Bakuretsu explosion
 * at the stored target. Beam state, the shooting counter, the distance and the drawing ticks live
 * in synched entity data so clients can render the same animation, and each is mirrored to save
 * data under a fixed tag. Callers set the distance and call startShoot with a target; if the
 * circle has no target when it would shoot, it is discarded instead.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import java.util.Set;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.Bakuretsu;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;
import pelbelia.mahoutsukai.networking.BakuretsuPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;

public class MysticStaffMahoujinEntity extends MahoujinEntity {
    private static final String TAG_DRAWING_TICKS = "MAHOUTSUKAI_DRAWING_TICKS";
    /**
     * Defaults to 20, and setDrawingTicks raises any value below 1 to 1, so 0 or -5 is stored as
     * 1.
     */
    private static final EntityDataAccessor<Integer> DRAWING_TICKS = SynchedEntityData.defineId(MysticStaffMahoujinEntity.class, EntityDataSerializers.INT);
    private static final String TAG_BEAM = "MAHOUTSUKAI_BEAM";
    private static final String TAG_BEAM_SIZE = "MAHOUTSUKAI_BEAM_SIZE";
    private static final String TAG_BEAM_LENGTH = "MAHOUTSUKAI_BEAM_LENGTH";
    private static final String TAG_BEAM_OFFSET = "MAHOUTSUKAI_BEAM_OFFSET";
    private static final String TAG_SHOOTING_TICKS = "MAHOUTSUKAI_SHOOTING_TICKS";
    private static final String TAG_DISTANCE = "MAHOUTSUKAI_DISTANCE";
    /**
     * Returned as the entity's bounding box, so the circle has zero extent in every box-based
     * test.
     */
    private static final AABB ZERO_AABB = new AABB(0, 0, 0, 0, 0, 0);
    public static final AABB bb = new AABB(-64, Double.NEGATIVE_INFINITY, -64, 64, Double.POSITIVE_INFINITY, 64);
    private static final EntityDataAccessor<Float> BEAM_SIZE = SynchedEntityData.defineId(MysticStaffMahoujinEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> BEAM = SynchedEntityData.defineId(MysticStaffMahoujinEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> BEAM_LENGTH = SynchedEntityData.defineId(MysticStaffMahoujinEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> BEAM_OFFSET = SynchedEntityData.defineId(MysticStaffMahoujinEntity.class, EntityDataSerializers.FLOAT);
    /**
     * A value of -1 means not shooting. From 0 to 17 the beam animates, and at 18 the explosion
     * fires.
     */
    private static final EntityDataAccessor<Integer> SHOOTING_TICKS = SynchedEntityData.defineId(MysticStaffMahoujinEntity.class, EntityDataSerializers.INT);
    /**
     * The beam's step per tick is distance/12. For example, a distance of 24 moves the beam by 2
     * blocks a tick.
     */
    private static final EntityDataAccessor<Float> DISTANCE = SynchedEntityData.defineId(MysticStaffMahoujinEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Set only by startShoot and not written to save data, so a circle reloaded in the middle of a
     * shot has a null target.
     */
    Vec3 target;

    public static final String entityName = "mahoujin_entity";


    public MysticStaffMahoujinEntity(EntityType entityType, Level world) {
        super(entityType, world);
    }

    public MysticStaffMahoujinEntity(Level world) {
        super(ModEntities.EXPLOSION_MAHOUJIN.get(), world);
    }

    /**
     * Only the first four colour components come from the caller; the remaining four are fixed at
     * 1.
     */
    public MysticStaffMahoujinEntity(Level world, Player caster, boolean hasBeam, float r, float g, float b, float a) {
        this(world);
        this.setCasterUUID(caster.getUUID());
        this.setHasBeam(hasBeam);
        this.setColor(r,g,b,a,1F,1F,1F,1F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // These defaults match the fallbacks used in readAdditionalSaveData, so a fresh circle and
        // one loaded without tags start out the same.
        builder.define(DRAWING_TICKS, 20);
        builder.define(BEAM, false);
        builder.define(BEAM_SIZE, 0f);
        builder.define(BEAM_LENGTH, 0f);
        builder.define(BEAM_OFFSET, 0f);
        builder.define(SHOOTING_TICKS, -1);
        builder.define(DISTANCE, 0f);
    }

    @Override
    public void tick() {
        super.tick();

        this.setDeltaMovement(0,0,0);
        // The previous yaw is set to the yaw before this tick's spin. A negative value is lifted
        // by 360 once, so -30 becomes 330.
        this.yRotO = this.getRotationYaw();
        if(this.yRotO < 0){
            this.yRotO += 360;
        }
        // Spins the circle by its rotation speed each tick, then copies yaw and pitch into the
        // entity's own rotation.
        this.setRotationYaw(this.getRotationYaw() + this.getRotationSpeed());
        this.yRot = this.getRotationYaw();
        this.xRot = this.getRotationPitch();
        this.setRot(this.yRot, this.xRot);

        if(!this.level().isClientSide()){
            // Only the server decides whether the circle lives, shoots or goes; clients just
            // follow the synched data.
            if(this.getCasterUUID() == null){
                this.discard();
            } else {
                Player caster = this.level().getPlayerByUUID(this.getCasterUUID());
                if(caster == null || !caster.isAlive()){
                    this.discard();
                } else if(!(caster.getUseItem().getItem() instanceof MysticStaff) || this.getShootingTicks() >= 0){
                    // A missing target, as after a reload, discards the circle instead of firing.
                    if(target == null) this.discard();
                    else shoot(caster);
                }
            }
        }
    }

    /**
     * The shot's timeline (the 1.12 circle's): for 18 ticks the beam reaches out from the circle by
     * distance/12 a tick over six ticks, moves down and thickens, and draws back over the last six;
     * on the next tick the explosion falls on the target, every player within 128 blocks is told of
     * it with the knockback it gave them, and the circle goes.
     */
    private void shoot(Player caster) {
        int shooting = this.getShootingTicks();
        int shootFinish = 12;
        int maxBeamLength = 6;
        if (shooting < shootFinish + maxBeamLength) {
            // Across the 18 animation ticks the offset falls by 1.5 × distance and the size grows
            // by 0.54. The length rises by distance/2 over the first six ticks and falls back to 0
            // over the last six.
            this.setBeamOffset(this.getBeamOffset() - (this.getDistance() / shootFinish));
            this.setBeamSize(this.getBeamSize() + 0.03f);
            if (shooting < maxBeamLength) {
                this.setBeamLength(this.getBeamLength() + (this.getDistance() / shootFinish));
            }
            if (shooting >= shootFinish) {
                this.setBeamLength(this.getBeamLength() - (this.getDistance() / shootFinish));
            }
            // Returning here means the explosion happens on the 19th call, when the counter reads
            // 18.
            this.setShootingTicks(shooting + 1);
            return;
        }
        // This cast holds because shoot is reached only from the server branch of tick.
        ServerLevel level = (ServerLevel) this.level();
        Bakuretsu explosion = new Bakuretsu(Bakuretsu.RADIUS, (float) target.x, (float) target.y, (float) target.z, Bakuretsu.DAMAGE);
        // The predicate matches the caster and any entity the contract-circle check reports as
        // immune to the caster's spells.
        explosion.explosionA(level, caster, MTConfig.MYSTIC_STAFF_WORLD_DAMAGE, e -> e == caster || ContractMahoujinTileEntity.isImmuneToSpell(level, caster.getUUID(), e), Set.of());
        for (ServerPlayer player : level.players()) {
            // 16384 is 128 squared; comparing squared distances avoids a square root.
            if (player.distanceToSqr(target) < 16384.0D) {
                // Players within the radius are pushed away from the centre, harder the nearer they stand.
                Vec3 away = player.position().subtract(target);
                double distance = away.length();
                // The push has length (RADIUS - d) / RADIUS along the line away from the target. A
                // player halfway to the edge gets a push of 0.5, one at the edge or beyond gets 0,
                // and one exactly at the centre also gets 0 to avoid dividing by zero.
                Vec3 knockback = distance > 0 && distance < Bakuretsu.RADIUS ? away.scale((Bakuretsu.RADIUS - distance) / (distance * Bakuretsu.RADIUS)) : Vec3.ZERO;
                // Every player in range gets the packet, including those outside the blast radius,
                // who receive a zero push.
                PacketHandler.sendTo(player, new BakuretsuPacket(target.x, target.y, target.z, Bakuretsu.RADIUS, (float) knockback.x, (float) knockback.y, (float) knockback.z));
            }
        }
        // Discarding right after the blast means each circle explodes only once.
        this.discard();
    }

    /**
     * Only the counter is reset; beam size, length and offset keep their current values. The
     * distance should be set beforehand, because with a distance of 0 the beam never moves.
     */
    public void startShoot(Vec3 target){
        this.setShootingTicks(0);
        this.target = target;
    }

    @Override
    public AABB getBoundingBox() {
        return ZERO_AABB;
    }


    /**
     * Places the circle on a sphere of the given radius around pos. groundDegrees is measured from
     * straight up, and circleDegrees sets the direction around the vertical axis. For example,
     * ground 0 puts it directly above pos, and ground 90 with circle 0 puts it distance blocks
     * toward -x at pos's height.
     */
    public void angleCircleAroundBlock(float circleDegrees, float groundDegrees, float distance, Vec3 pos) {
        //Rotation is the y. Z ground sinusoid, x ground cosinusoid
        double height = distance * Math.cos(toRad(groundDegrees));
        // This equals distance × |sin(groundDegrees)|, the horizontal part of the offset.
        double radius = Math.sqrt((distance * distance) - (height * height));
        double zplus = radius * Math.sin(toRad(circleDegrees));
        double xplus = - radius * Math.cos(toRad(circleDegrees));
        this.setRotationPitch(groundDegrees);
        // The roll is shifted by 90 degrees from the position angle, so at circleDegrees 90 the
        // roll is 0.
        this.setRotationRoll(circleDegrees - 90);
        this.setPos(pos.x + xplus, pos.y + height, pos.z + zplus);
    }

    public static float toRad(float degrees){
        // 0.017453292 is π/180 as a float.
        return degrees * 0.017453292F;
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Each fallback equals the synched default, and drawing ticks again pass through the clamp
        // to at least 1.
        this.setDrawingTicks(input.getIntOr(TAG_DRAWING_TICKS, 20));
        this.setHasBeam(input.getBooleanOr(TAG_BEAM, false));
        this.setBeamSize(input.getFloatOr(TAG_BEAM_SIZE, 0f));
        this.setBeamLength(input.getFloatOr(TAG_BEAM_LENGTH, 0f));
        this.setBeamOffset(input.getFloatOr(TAG_BEAM_OFFSET, 0f));
        this.setShootingTicks(input.getIntOr(TAG_SHOOTING_TICKS, -1));
        this.setDistance(input.getFloatOr(TAG_DISTANCE, 0f));
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Writes the same seven values that readAdditionalSaveData reads back, under the same
        // tags.
        output.putInt(TAG_DRAWING_TICKS, this.getDrawingTicks());
        output.putBoolean(TAG_BEAM, this.hasBeam());
        output.putFloat(TAG_BEAM_SIZE, this.getBeamSize());
        output.putFloat(TAG_BEAM_LENGTH, this.getBeamLength());
        output.putFloat(TAG_BEAM_OFFSET, this.getBeamOffset());
        output.putInt(TAG_SHOOTING_TICKS, this.getShootingTicks());
        output.putFloat(TAG_DISTANCE, this.getDistance());
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // The circle is drawn at any camera distance.
        return true;
    }

    @Override
    public boolean shouldRender(double x, double y, double z) {
        return true;
    }

    public int getDrawingTicks(){
        return this.entityData.get(DRAWING_TICKS);
    }

    public void setDrawingTicks(int ticks){
        // Clamps to at least 1.
        this.entityData.set(DRAWING_TICKS, Math.max(1, ticks));
    }

    public boolean hasBeam(){
        return this.entityData.get(BEAM);
    }

    public void setHasBeam(boolean b){
        this.entityData.set(BEAM, b);
    }

    public float getBeamSize() {
        return this.entityData.get(BEAM_SIZE);
    }

    public void setBeamSize(float b){
        this.entityData.set(BEAM_SIZE, b);
    }

    public float getBeamLength() {
        return this.entityData.get(BEAM_LENGTH);
    }

    public void setBeamLength(float b){
        this.entityData.set(BEAM_LENGTH, b);
    }

    public float getBeamOffset() {
        return this.entityData.get(BEAM_OFFSET);
    }

    public void setBeamOffset(float b){
        this.entityData.set(BEAM_OFFSET, b);
    }

    public int getShootingTicks() {
        return this.entityData.get(SHOOTING_TICKS);
    }

    public void setShootingTicks(int t){
        this.entityData.set(SHOOTING_TICKS, t);
    }

    public float getDistance() {
        return this.entityData.get(DISTANCE);
    }

    public void setDistance(float d){
        this.entityData.set(DISTANCE, d);
    }

}
