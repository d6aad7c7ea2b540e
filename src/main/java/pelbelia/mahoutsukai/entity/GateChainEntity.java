/*
 * Models a chain that grows from its own position toward a target point, strikes living entities
 * lying along that segment, then retracts and removes itself. Synced data parameters hold circle
 * size, life, length and colour, and the TAG_ keys save them to NBT; target, dying and lastlen are
 * plain fields. While field_72995_K is false, each func_70071_h_ call ages the chain, extends it
 * by speed until it reaches the target, and runs collideWithNearbyEntities, which uses
 * boxIntersectsLine. Once dying is set, die shrinks the length on each call until it is at most
 * 0.5 and then calls func_70106_y.
 */
package pelbelia.mahoutsukai.entity;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.EntityPredicates;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.sounds.ModSounds;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class GateChainEntity extends Entity {

    private static final String TAG_CIRCLE_SIZE = "MAHOUTSUKAI_CIRCLE_SIZE";
    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_LENGTH = "MAHOUTSUKAI_LENGTH";
    private static final String TAG_COLOR_R = "MAHOUTSUKAI_COLOR_R";
    private static final String TAG_COLOR_G = "MAHOUTSUKAI_COLOR_G";
    private static final String TAG_COLOR_B = "MAHOUTSUKAI_COLOR_B";
    private static final String TAG_COLOR_A = "MAHOUTSUKAI_COLOR_A";
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";

    /**
     * Returned by func_174813_aQ, so the chain's own box has no extent and collisions have to be
     * found by hand.
     */
    private static final AxisAlignedBB ZERO_AABB = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    /**
     * Static, so every chain shares it. It is added per growth step, and half of it is removed per
     * die call. With 4.2 and a target 10 away, length goes 4.2, 8.4, 12.6 and then stops, because
     * 12.6 is not below 10.
     */
    public static float speed = 4.2f;
    /**
     * Only startDying sets this, and it is neither synced nor saved, so it is lost after a reload.
     */
    public boolean dying = false;
    public int dyingticks = 0;

    /**
     * Copied from the length at the end of every func_70071_h_ call, whatever the branch taken.
     */
    public float lastlen = 0f;

    private static final DataParameter<Float> CIRCLE_SIZE = EntityDataManager.func_187226_a(GateChainEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(GateChainEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> LENGTH = EntityDataManager.func_187226_a(GateChainEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(GateChainEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(GateChainEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(GateChainEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_A = EntityDataManager.func_187226_a(GateChainEntity.class, DataSerializers.field_187193_c);

    public static final String entityName = "gate_chain_mahoujin_entity";

    /**
     * Neither synced nor written to NBT, so it is null after loading or after the EntityType
     * constructor; while null, the chain neither grows nor collides.
     */
    public Vector3d target = null;

    public GateChainEntity(EntityType entityType, World world) {
        super(entityType, world);
    }

    public GateChainEntity(World world) {
        super(ModEntities.GATE_CHAIN, world);
        this.field_70158_ak = true;
    }

    /**
     * Sets the colour and target, then moves the chain to pos's three components.
     */
    public GateChainEntity(World world, float r, float g, float b, float a, Vector3d pos, Vector3d target) {
        this(world);
        setColor(r, g, b, a);
        this.target = target;
        this.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
    }

    @Override
    protected void func_70088_a() {
        // Defaults are white with alpha 0, zero length and zero life.
        field_70180_af.func_187214_a(CIRCLE_SIZE, 0F);
        field_70180_af.func_187214_a(LIFE, 0);
        field_70180_af.func_187214_a(LENGTH, 0f);
        field_70180_af.func_187214_a(COLOR_R, 1f);
        field_70180_af.func_187214_a(COLOR_G, 1f);
        field_70180_af.func_187214_a(COLOR_B, 1f);
        field_70180_af.func_187214_a(COLOR_A, 0f);
    }

    @Override
    protected void func_70037_a(CompoundNBT compound) {
        this.setCircleSize(compound.func_74760_g(TAG_CIRCLE_SIZE));
        this.setLife(compound.func_74762_e(TAG_LIFE));
        this.setLength(compound.func_74760_g(TAG_LENGTH));
        this.setColor(compound.func_74760_g(TAG_COLOR_R),compound.func_74760_g(TAG_COLOR_G),compound.func_74760_g(TAG_COLOR_B),compound.func_74760_g(TAG_COLOR_A));
    }


    @Override
    protected void func_213281_b(CompoundNBT compound) {
        compound.func_74776_a(TAG_CIRCLE_SIZE, this.getCircleSize());
        compound.func_74768_a(TAG_LIFE, this.getLife());
        compound.func_74776_a(TAG_LENGTH, this.getLength());
        // Indices 0 to 3 follow the r, g, b, a order used by getColor and setColor.
        float[] colors = this.getColor();
        compound.func_74776_a(TAG_COLOR_R, colors[0]);
        compound.func_74776_a(TAG_COLOR_G, colors[1]);
        compound.func_74776_a(TAG_COLOR_B, colors[2]);
        compound.func_74776_a(TAG_COLOR_A, colors[3]);
    }

    @Override
    public IPacket<?> func_213297_N() {
        // Builds the spawn packet through Forge's NetworkHooks.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    // typical entity getters/setters

    public float getCircleSize() {
        return field_70180_af.func_187225_a(CIRCLE_SIZE);
    }

    public void setCircleSize(float s) {
        field_70180_af.func_187227_b(CIRCLE_SIZE, s);
    }

    public int getLife() {
        return field_70180_af.func_187225_a(LIFE);
    }

    public void setLife(int l) {
        field_70180_af.func_187227_b(LIFE, l);
    }

    public float getLength() {
        return field_70180_af.func_187225_a(LENGTH);
    }

    public void setLength(float l) {
        field_70180_af.func_187227_b(LENGTH, l);
    }

    public float[] getColor() {
        // A new array on each call, so changing it leaves the synced values as they are.
        return new float[]{field_70180_af.func_187225_a(COLOR_R),
                field_70180_af.func_187225_a(COLOR_G),
                field_70180_af.func_187225_a(COLOR_B),
                field_70180_af.func_187225_a(COLOR_A)};
    }

    public void setColor(float r, float g, float b, float a) {
        field_70180_af.func_187227_b(COLOR_R, r);
        field_70180_af.func_187227_b(COLOR_G, g);
        field_70180_af.func_187227_b(COLOR_B, b);
        field_70180_af.func_187227_b(COLOR_A, a);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Life, growth, collision and shrinking all run only when field_72995_K is false.
        if (!field_70170_p.field_72995_K) {
            if(!dying) {
                // Life goes up only on counter ticks that are multiples of the configured
                // cooldown. Dying starts on the 21st increment, when life first exceeds 20; with a
                // cooldown of 5, that is roughly 105 counter ticks.
                if (ServerHandler.tickCounter % MTConfig.TREASURY_PROJECTION_CHAINS_COOLDOWN == 0) {
                    setLife(getLife() + 1);
                    if (getLife() > 20) {
                        startDying();
                    }
                }
                if (target != null) {
                    Vector3d tv = target;
                    // The chain keeps growing while its length is shorter than the current
                    // distance to the target, so the last step may overshoot it.
                    if (getLength() < tv.func_72438_d(func_213303_ch())) {
                        // the chain's sound as it starts out from the gate
                        if (getLength() == 0) field_70170_p.func_184148_a((PlayerEntity) null, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), ModSounds.CHAINS, SoundCategory.NEUTRAL, 1.0F, 1.0F);
                        // The length is still exactly 0 only before the first growth step, so the
                        // sound plays once per chain.
                        setLength(getLength() + speed);
                    } else if (Utils.isBlockAir(field_70170_p, new BlockPos(target))) {
                        startDying();
                    }
                    // This runs on every update, including during growth when only part of the
                    // length exists, so an entity on the segment is hit again on each update.
                    collideWithNearbyEntities();
                }
            } else {
                // After dying is set, growth and collisions stop and only shrinking happens.
                die();
            }
        }
        lastlen = getLength();
    }

    protected void collideWithNearbyEntities() {
        // unfortunately the default AABB for the entity is 0,0 so we have to manually
        // collide with things
        float len = getLength();
        // This cube reaches len from the chain's position on every axis, so it contains the whole
        // segment, which is at most len long. It serves as a coarse filter before the exact line
        // test.
        AxisAlignedBB aabb = new AxisAlignedBB(this.func_226277_ct_() - len, this.func_226278_cu_() - len, this.func_226281_cx_() - len, this.func_226277_ct_() + len, this.func_226278_cu_() + len, this.func_226281_cx_() + len);
        List<Entity> list = this.field_70170_p.func_175674_a((Entity)this, aabb, EntityPredicates.func_200823_a((Entity)this));
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); ++i) {
                Entity entity = list.get(i);
                if (entity instanceof LivingEntity) {
                    // This is the exact check: only living entities whose box crosses the current
                    // segment are hit.
                    if(boxIntersectsLine(entity.func_174813_aQ())) {
                        this.func_70108_f(entity);
                    }
                }
            }
        }
    }

    public boolean boxIntersectsLine(AxisAlignedBB aabb) {
        // The segment runs from the position toward the target, scaled to the current length. For
        // example, from (0,0,0) toward (10,0,0) at length 4.2, it ends at (4.2,0,0).
        if(Utils.CheckLineBox(new Vector3d(aabb.field_72340_a, aabb.field_72338_b, aabb.field_72339_c), new Vector3d(aabb.field_72336_d, aabb.field_72337_e, aabb.field_72334_f), func_213303_ch(), func_213303_ch().func_178787_e(target.func_178788_d(func_213303_ch()).func_72432_b().func_186678_a(getLength())))) {
            return true;
        }
        return false;
    }

    @Override
    public void func_70108_f(Entity entityIn) {
        if(entityIn instanceof LivingEntity) {
            EffectUtil.magicAttack((LivingEntity)entityIn, (float)MTConfig.TREASURY_PROJECTION_CHAINS_DAMAGE);
            // v points from the struck entity to the chain, and boop subtracts it, so the entity
            // is pushed away from the chain horizontally; y is passed as 0.
            Vector3d v = func_213303_ch().func_178788_d(entityIn.func_213303_ch());
            boop(entityIn, 0.3f, v.field_72450_a, 0, v.field_72449_c);
        }
    }

    @Override
    public AxisAlignedBB func_174813_aQ() {
        return ZERO_AABB;
    }

    public void startDying() {
        // This only sets the flag; the shrinking happens in later func_70071_h_ calls through die.
        dying = true;
    }

    public void die() {
        dyingticks++;
        // Each call removes speed/2, which is 2.1. From 12.6 it takes six shrinks to reach about
        // 0, and the seventh call removes the entity.
        if(getLength() <= 0.5f) {
            func_70106_y();
        } else {
            setLength(getLength()-speed/2f);
        }
    }

    private void boop(Entity entity, float strength, double x, double y, double z) {
        entity.field_70160_al = true;
        float length = MathHelper.func_76133_a(x * x + z * z + y * y);

        // The push starts from the struck entity's own motion, halved.
        Vector3d motion = entity.func_213322_ci();
        double motionX = motion.func_82615_a();
        double motionY = motion.func_82617_b();
        double motionZ = motion.func_82616_c();
        motionX /= 2.0D;
        motionZ /= 2.0D;
        motionY /= 2.0D;
        // The direction is normalised and then scaled by strength. With x=3, z=4 and strength 0.3,
        // motionX drops by 0.18 and motionZ by 0.24.
        motionX -= x / length * strength;
        motionZ -= z / length * strength;
        motionY -= y / length * strength;

        entity.field_70133_I = true;
        // When func_233570_aj_ is true, vertical motion is halved and raised by strength. It is
        // then capped at 0.4 as stored in a float and widened to double.
        if (entity.func_233570_aj_()) {
            motionY /= 2.0D;
            motionY += strength;
            if (motionY > 0.4000000059604645D) {
                motionY = 0.4000000059604645D;
            }
        }

        entity.func_213293_j(motionX, motionY, motionZ);
    }

    public void shoot(double x, double y, double z) {
        // The direction is normalised first, so only its direction matters. The angles come out in
        // radians, are turned into degrees with 180/π, and are copied into field_70126_B and
        // field_70127_C so both pairs match.
        Vector3d shoot = new Vector3d(x,y,z).func_72432_b();
        float horizontal = MathHelper.func_76133_a(func_213296_b(shoot));
        this.field_70177_z = (float)(MathHelper.func_181159_b(shoot.field_72450_a, shoot.field_72449_c) * (double)(180F / (float)Math.PI));
        this.field_70125_A = (float)(MathHelper.func_181159_b(shoot.field_72448_b, horizontal) * (double)(180F / (float)Math.PI));
        this.field_70126_B = this.field_70177_z;
        this.field_70127_C = this.field_70125_A;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Damage above 4 starts the retraction and returns true. Amounts of 4 or less are ignored
        // and return false.
        if(amount > 4f) {
            startDying();
            return true;
        }
        return false;
    }

}
