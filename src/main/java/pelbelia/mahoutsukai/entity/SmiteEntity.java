/*
 * A short-lived strike entity: on the update where its synced life is 0 and field_72995_K of
 * field_70170_p is false, it plays the smite sound at its position and hurts the looked-up target
 * by the stored damage, then counts life up until it reaches lifeTime. Colour, circle size and
 * life live in the synced store field_70180_af behind the getters and setters, so both sides see
 * them, while damage and targetId are plain fields. Save and load use the same TAG_ keys for life,
 * size, damage and the four colour parts.
 */
package pelbelia.mahoutsukai.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.sounds.ModSounds;

/**
 * A strike of light on a target. On its first server tick it sounds the smite and hurts the target with
 * magic damage; then the column lingers, synced with its colour and size, until its life runs out.
 */
public class SmiteEntity extends Entity {
    /**
     * Keys in the save compound; load reads exactly the keys that save writes.
     */
    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_CIRCLE_SIZE = "MAHOUTSUKAI_CIRCLE_SIZE";
    private static final String TAG_DAMAGE = "MAHOUTSUKAI_DAMAGE";
    private static final String TAG_COLOR_R = "MAHOUTSUKAI_COLOR_R";
    private static final String TAG_COLOR_G = "MAHOUTSUKAI_COLOR_G";
    private static final String TAG_COLOR_B = "MAHOUTSUKAI_COLOR_B";
    private static final String TAG_COLOR_A = "MAHOUTSUKAI_COLOR_A";
    public static final String entityName = "smite_entity";
    /**
     * Updates before the end: life starts at 0, so func_70106_y is called on the update that
     * raises life to 20.
     */
    public static final int lifeTime = 20;

    private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(SmiteEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> CIRCLE_SIZE = EntityDataManager.func_187226_a(SmiteEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(SmiteEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(SmiteEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(SmiteEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_A = EntityDataManager.func_187226_a(SmiteEntity.class, DataSerializers.field_187193_c);

    /**
     * Stays -1 unless the targeting constructor sets it; the update looks the target up by this
     * value and hurts it only if it is found as a LivingEntity that passes func_70089_S.
     */
    private int targetId = -1;
    /**
     * Dealt once, on the first update; kept outside the synced store and saved under TAG_DAMAGE.
     */
    private float damage;

    public SmiteEntity(EntityType<SmiteEntity> type, World world) {
        super(type, world);
        this.field_70158_ak = true;
    }

    public SmiteEntity(World world, LivingEntity target, float r, float g, float b, float a, float size, float damage) {
        this(ModEntities.SMITE, world);
        // Stores the value the update later hands to func_73045_a to find the target again.
        this.targetId = target.func_145782_y();
        this.damage = damage;
        setColor(r, g, b, a);
        setCircleSize(size);
    }

    @Override
    protected void func_70088_a() {
        // Starting values: life 0 arms the one-time strike, and white with alpha 0 holds until
        // setColor runs.
        field_70180_af.func_187214_a(LIFE, 0);
        field_70180_af.func_187214_a(CIRCLE_SIZE, 0F);
        field_70180_af.func_187214_a(COLOR_R, 1F);
        field_70180_af.func_187214_a(COLOR_G, 1F);
        field_70180_af.func_187214_a(COLOR_B, 1F);
        field_70180_af.func_187214_a(COLOR_A, 0F);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K) {
            // Life is 0 only on a new strike's first update, so a strike loaded with a saved life
            // above 0 skips the sound and damage.
            if (getLife() == 0) {
                field_70170_p.func_184148_a(null, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), ModSounds.SMITE, SoundCategory.PLAYERS, 1.0F, 1.0F);
                Entity target = field_70170_p.func_73045_a(targetId);
                if (target instanceof LivingEntity && target.func_70089_S()) {
                    target.func_70097_a(DamageSource.field_76376_m, damage);
                }
            }
            // Counted after the strike so it happens once: life 0 strikes and becomes 1; later,
            // life 19 becomes 20, reaches lifeTime, and the entity ends.
            setLife(getLife() + 1);
            if (getLife() >= lifeTime) func_70106_y();
        }
    }

    @Override
    public boolean func_70067_L() {
        return false;
    }

    @Override
    protected void func_70037_a(CompoundNBT compound) {
        // The setters push loaded values into the synced store so both sides get them.
        setLife(compound.func_74762_e(TAG_LIFE));
        setCircleSize(compound.func_74760_g(TAG_CIRCLE_SIZE));
        damage = compound.func_74760_g(TAG_DAMAGE);
        setColor(compound.func_74760_g(TAG_COLOR_R), compound.func_74760_g(TAG_COLOR_G), compound.func_74760_g(TAG_COLOR_B), compound.func_74760_g(TAG_COLOR_A));
    }

    @Override
    protected void func_213281_b(CompoundNBT compound) {
        compound.func_74768_a(TAG_LIFE, getLife());
        compound.func_74776_a(TAG_CIRCLE_SIZE, getCircleSize());
        compound.func_74776_a(TAG_DAMAGE, damage);
        // getColor gives r, g, b, a in that order, which the indices below rely on.
        float[] colors = getColor();
        compound.func_74776_a(TAG_COLOR_R, colors[0]);
        compound.func_74776_a(TAG_COLOR_G, colors[1]);
        compound.func_74776_a(TAG_COLOR_B, colors[2]);
        compound.func_74776_a(TAG_COLOR_A, colors[3]);
    }

    public int getLife() {
        return field_70180_af.func_187225_a(LIFE);
    }

    public void setLife(int life) {
        field_70180_af.func_187227_b(LIFE, life);
    }

    public float getCircleSize() {
        return field_70180_af.func_187225_a(CIRCLE_SIZE);
    }

    public void setCircleSize(float size) {
        field_70180_af.func_187227_b(CIRCLE_SIZE, size);
    }

    /**
     * Builds a new array on each call, so changing it leaves the synced values untouched.
     */
    public float[] getColor() {
        return new float[]{field_70180_af.func_187225_a(COLOR_R), field_70180_af.func_187225_a(COLOR_G),
                field_70180_af.func_187225_a(COLOR_B), field_70180_af.func_187225_a(COLOR_A)};
    }

    public void setColor(float r, float g, float b, float a) {
        field_70180_af.func_187227_b(COLOR_R, r);
        field_70180_af.func_187227_b(COLOR_G, g);
        field_70180_af.func_187227_b(COLOR_B, b);
        field_70180_af.func_187227_b(COLOR_A, a);
    }
}
