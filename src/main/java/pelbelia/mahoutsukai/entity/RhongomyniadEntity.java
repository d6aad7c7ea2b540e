/*
 * An entity that stores a caster UUID, an item stack and its spin and size values in synced entity
 * data, and saves and loads them under fixed NBT keys. Each update spins its yaw by the rotation
 * speed. When the world's field_72995_K flag is false, it also counts its life up. On every 40th
 * count it pays a mana cost through operate; if that succeeds, it calls strike on up to a
 * configured number of nearby living entities that Caliburn.specialTarget accepts. The static
 * rhongomyniadLivingHurt runs the same operate-then-strike path against a living attacker whose
 * target is not a special target. The caster can call func_184199_a to remove the entity and get
 * its stack back.
 */
package pelbelia.mahoutsukai.entity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.capability.mahou.PlayerManaManager;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.item.spells.projection.PowerConsolidation.Caliburn;
import pelbelia.mahoutsukai.util.Utils;

public class RhongomyniadEntity extends Entity {

    /**
     * NBT keys shared by func_70037_a and func_213281_b; each one mirrors a synced data parameter
     * below, so a renamed key makes saved entities load with defaults.
     */
    private static final String TAG_ROTATION_YAW = "MAHOUTSUKAI_ROTATION_YAW";
    private static final String TAG_ROTATION_ROLL = "MAHOUTSUKAI_ROTATION_ROLL";
    private static final String TAG_ROTATION_PITCH = "MAHOUTSUKAI_ROTATION_PITCH";

    private static final String TAG_ROTATION_SPEED = "MAHOUTSUKAI_ROTATION_SPEED";

    private static final String TAG_CIRCLE_SIZE = "MAHOUTSUKAI_CIRCLE_SIZE";
    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";
    private static final String TAG_STACK = "MAHOUTSUKAI_STACK";

    private static final AxisAlignedBB ZERO_AABB = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    // render box reaching the full world height
    public static final AxisAlignedBB bb = new AxisAlignedBB(-64, Double.NEGATIVE_INFINITY, -64, 64,
            Double.POSITIVE_INFINITY, 64);
    /**
     * Each parameter is registered for this class and given its default in func_70088_a; all
     * getters and setters go through field_70180_af, so the value is held there rather than in a
     * plain field.
     */
    private static final DataParameter<Float> ROTATION_YAW = EntityDataManager
            .func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_ROLL = EntityDataManager
            .func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_PITCH = EntityDataManager
            .func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);

    private static final DataParameter<Float> ROTATION_SPEED = EntityDataManager
            .func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);

    private static final DataParameter<Float> CIRCLE_SIZE = EntityDataManager
            .func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);
    /**
     * Counts updates where field_72995_K is false; the periodic strike depends on this value
     * modulo 40, and saving it keeps that phase across reloads.
     */
    private static final DataParameter<Integer> LIFE = EntityDataManager
            .func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187192_b);
    /**
     * An empty Optional means no caster; getCasterUUID turns that into null, which makes operate
     * return false.
     */
    private static final DataParameter<Optional<UUID>> CASTER_UUID = EntityDataManager
            .func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187203_m);
    private static final DataParameter<ItemStack> STACK = EntityDataManager
            .func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187196_f);
    public static final String entityName = "rhongomyniad_entity";

    public RhongomyniadEntity(EntityType entityType, World worldIn) {
        super(entityType, worldIn);
    }

    public RhongomyniadEntity(World worldIn) {
        super(ModEntities.RHONGOMYNIAD, worldIn);
        this.field_70158_ak = true;

    }

    public RhongomyniadEntity(World worldIn, PlayerEntity caster) {
        this(worldIn);
        this.field_70180_af.func_187227_b(CASTER_UUID, Optional.of(caster.func_110124_au()));
    }

    /**
     * The stack is stored as given; strike reads lance data from it later, so a stack without that
     * data produces no smites.
     */
    public RhongomyniadEntity(World worldIn, PlayerEntity caster, float size, ItemStack s) {
        this(worldIn);
        this.field_70180_af.func_187227_b(CASTER_UUID, Optional.of(caster.func_110124_au()));
        sizer(size);
        setStack(s);
    }

    /**
     * Defaults used until a constructor, setter or func_70037_a overrides them; with rotation
     * speed 1 the yaw grows by 1 per update.
     */
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(ROTATION_YAW, 0F);
        this.field_70180_af.func_187214_a(ROTATION_ROLL, 0F);
        this.field_70180_af.func_187214_a(ROTATION_PITCH, 0F);
        this.field_70180_af.func_187214_a(ROTATION_SPEED, 1F);
        this.field_70180_af.func_187214_a(CIRCLE_SIZE, 0F);
        this.field_70180_af.func_187214_a(LIFE, 0);
        this.field_70180_af.func_187214_a(CASTER_UUID, Optional.empty());
        this.field_70180_af.func_187214_a(STACK, ItemStack.field_190927_a);
    }

    /**
     * Acts only when field_72995_K is false and the player is the stored caster; a live entity
     * with a stack drops that stack 0.5 above its position, and the entity is removed in both
     * branches. Any other player, or the client side, gets FAIL.
     */
    public ActionResultType func_184199_a(PlayerEntity player, Vec3d vec, Hand hand) {
        if (!field_70170_p.field_72995_K && getCasterUUID() != null && player.func_110124_au().equals(getCasterUUID())) {
            if (getStack() != null && func_70089_S()) {
                field_70170_p.func_217376_c(new ItemEntity(field_70170_p, this.func_226277_ct_(), this.func_226278_cu_() + 0.5D, this.func_226281_cx_(), getStack()));
                this.func_70106_y();
            } else {
                this.func_70106_y();
            }
            return ActionResultType.SUCCESS;
        }
        return ActionResultType.FAIL;
    }

    public void func_70071_h_() {
        super.func_70071_h_();
        // The previous yaw gets the old yaw, with a negative value shifted by 360 (e.g. -10
        // becomes 350). The stored yaw itself is never wrapped, so with speed 1 it reaches 400
        // after 400 updates.
        this.field_70126_B = this.field_70177_z;
        if (this.field_70126_B < 0F) {
            this.field_70126_B += 360F;
        }
        setRotationYaw(getRotationYaw() + getRotationSpeed());
        this.field_70177_z = getRotationYaw();
        this.field_70125_A = getRotationPitch();
        this.func_70101_b(field_70177_z, field_70125_A);

        if (!field_70170_p.field_72995_K) {
            setLife(getLife() + 1);
            // every 40 ticks, pay mana and smite special targets nearby
            if (getLife() % 40 == 0) {
                // The search is a fixed cube 40 blocks wide centred on the entity; it does not use
                // MTConfig.RHONGOMYNIAD_RANGE, which only the hurt handler uses.
                float range = 20F;
                // Mana is paid before the search, even if no targets turn out to be in range; if
                // payment fails, nothing is struck until the next multiple of 40.
                if (operate(field_70170_p, getCasterUUID(), this.func_180425_c())) {
                    AxisAlignedBB aabb = new AxisAlignedBB(this.func_226277_ct_() - range, this.func_226278_cu_() - range, this.func_226281_cx_() - range,
                        this.func_226277_ct_() + range, this.func_226278_cu_() + range, this.func_226281_cx_() + range);
    
                    List<LivingEntity> lst = field_70170_p.func_217357_a(LivingEntity.class, aabb);
    
                    // Targets are taken in list order until the cap is reached; e.g. with a cap of
                    // 3 and five special targets, only the first three are struck, and a cap of 0
                    // or less strikes none.
                    int max_smites = MTConfig.RHONGOMYNIAD_MAX_SMITES;
                    int smites = 0;
                    for (LivingEntity e : lst) {
                        if (smites < max_smites && Caliburn.specialTarget(e)) {
                            strike(e,this);
                            smites++;
                        }
                    }
                }
            }

        }

    }


    /**
     * Does nothing when the stack has no lance data. Otherwise it spawns a SmiteEntity at the
     * target's position in the target's world, using fixed float arguments and the lance's attack
     * damage as damage.
     */
    public static void strike(LivingEntity e, RhongomyniadEntity rhongo){
        if(Utils.getLanceMahou(rhongo.getStack()) != null) {
        float damage = Utils.getLanceMahou(rhongo.getStack()).getAttackDamage();
        SmiteEntity smite = new SmiteEntity(e.field_70170_p, e, 0.9019608F, 0.9019608F, 0.16470589F, 1.0F, 0.1F, damage);
        smite.func_70107_b(e.func_226277_ct_(), e.func_226278_cu_(), e.func_226281_cx_());
        e.field_70170_p.func_217376_c(smite);
        }
    }

    /**
     * Returns false if any argument is null. Batteries near pos are asked first; if they report
     * success, the caster does not even need to be loaded. Otherwise the caster must be found in
     * this world, and drainMana must return exactly the full cost: with a cost of 10, a return of
     * 6 gives false.
     */
    public static boolean operate(World world, UUID casterUUID, BlockPos pos){// pos is position of entity 
        int mana_drain = MTConfig.RHONGOMYNIAD_MANA_COST;
        if (casterUUID != null && pos != null && world != null) {
            // try nearby mana batteries before the caster's own mana
            boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(pos, world, casterUUID, mana_drain);
            PlayerEntity caster = world.func_217371_b(casterUUID);
            if (nearbyBatteriesGaveMana || (caster != null
                    && PlayerManaManager.drainMana(caster, mana_drain, false, true) == mana_drain)) {
                  return true;
            }
        }
        return false;
    }

    /**
     * Uses the damage source's func_76346_g entity as the attacker. The search cube is centred on
     * the attacker, with sides 2 × RHONGOMYNIAD_RANGE, and is looked up in the target's world.
     * Each entity found pays separately and strikes separately, so two entities owned by other
     * casters produce two payments and two smites. Entities with no caster fail operate and are
     * skipped, and so are entities whose caster is the attacker.
     */
    public static void rhongomyniadLivingHurt(LivingHurtEvent event){
        
        LivingEntity target = event.getEntityLiving();
        Entity source = event.getSource().func_76346_g();
        if(source instanceof LivingEntity && !Caliburn.specialTarget(target)){
            float range = MTConfig.RHONGOMYNIAD_RANGE;
            AxisAlignedBB aabb = new AxisAlignedBB(source.func_226277_ct_() - range, source.func_226278_cu_() - range, source.func_226281_cx_() - range,
                source.func_226277_ct_() + range, source.func_226278_cu_() + range, source.func_226281_cx_() + range);

            List<RhongomyniadEntity> lst = target.field_70170_p.func_217357_a(RhongomyniadEntity.class, aabb);
            for(RhongomyniadEntity e : lst){
                if(!source.func_110124_au().equals(e.getCasterUUID()) && operate(source.field_70170_p, e.getCasterUUID(), e.func_180425_c())){
                    strike((LivingEntity)source, e);
                }
            }
        }

    }

    public boolean func_70067_L() {
        return true;
    }

    /**
     * Left empty, without calling super, so the base behaviour of this method does not run.
     */
    public void func_70100_b_(PlayerEntity entityIn) {
    }

    /**
     * Also empty without calling super.
     */
    protected void func_145775_I() {
    }

    public UUID getCasterUUID() {
        return (UUID) this.field_70180_af.func_187225_a(CASTER_UUID).orElse(null);
    }

    /**
     * Optional.of rejects null, so passing null here throws a NullPointerException instead of
     * clearing the caster.
     */
    public void setCasterUUID(UUID casterUUID) {
        this.field_70180_af.func_187227_b(CASTER_UUID, Optional.of(casterUUID));
    }

    public void sizer(float s) {
        this.setCircleSize(s);
    }

    /**
     * The caster and stack are only replaced when their keys are present; otherwise the values
     * from func_70088_a remain. The loaded stack's count is forced to 1, so exactly one item drops
     * on removal.
     */
    protected void func_70037_a(CompoundNBT compound) {
        this.setRotationYaw(compound.func_74760_g(TAG_ROTATION_YAW));
        this.setRotationRoll(compound.func_74760_g(TAG_ROTATION_ROLL));
        this.setRotationPitch(compound.func_74760_g(TAG_ROTATION_PITCH));
        this.setRotationSpeed(compound.func_74760_g(TAG_ROTATION_SPEED));
        this.setCircleSize(compound.func_74760_g(TAG_CIRCLE_SIZE));
        this.setLife(compound.func_74762_e(TAG_LIFE));
        if (compound.func_186855_b(TAG_CASTER)) {
            setCasterUUID(compound.func_186857_a(TAG_CASTER));
        }
        if (compound.func_74764_b(TAG_STACK)) {
            ItemStack s = ItemStack.func_199557_a((CompoundNBT) compound.func_74781_a(TAG_STACK));
            s.func_190920_e(1);
            setStack(s);
        }

    }

    /**
     * The caster is written only when one is set. The stack is written whenever it is non-null,
     * including an empty stack.
     */
    protected void func_213281_b(CompoundNBT compound) {
        compound.func_74776_a(TAG_ROTATION_YAW, this.getRotationYaw());
        compound.func_74776_a(TAG_ROTATION_ROLL, this.getRotationRoll());
        compound.func_74776_a(TAG_ROTATION_PITCH, this.getRotationPitch());
        compound.func_74776_a(TAG_ROTATION_SPEED, this.getRotationSpeed());
        compound.func_74776_a(TAG_CIRCLE_SIZE, this.getCircleSize());
        compound.func_74768_a(TAG_LIFE, this.getLife());
        if (getCasterUUID() != null) {
            compound.func_186854_a(TAG_CASTER, this.getCasterUUID());
        }
        if (getStack() != null) {
            compound.func_218657_a(TAG_STACK, getStack().serializeNBT());
        }
    }

    /**
     * The shared bb is offset to the entity's position, giving a box 128 blocks wide on X and Z
     * and unbounded vertically.
     */
    public AxisAlignedBB func_184177_bl() {
        return bb.func_72317_d(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_());
    }

    /**
     * Uses the Forge spawning packet so clients can build this modded entity type.
     */
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * The accessors below read and write the synced data directly, with no clamping or validation;
     * e.g. setLife accepts any int, and the %40 check then keys off that value.
     */
    public float getRotationYaw() {
        return this.field_70180_af.func_187225_a(ROTATION_YAW);
    }

    public void setRotationYaw(float yaw) {
        this.field_70180_af.func_187227_b(ROTATION_YAW, yaw);
    }

    public float getRotationRoll() {
        return this.field_70180_af.func_187225_a(ROTATION_ROLL);
    }

    public void setRotationRoll(float roll) {
        this.field_70180_af.func_187227_b(ROTATION_ROLL, roll);
    }

    public float getRotationPitch() {
        return this.field_70180_af.func_187225_a(ROTATION_PITCH);
    }

    public void setRotationPitch(float pitch) {
        this.field_70180_af.func_187227_b(ROTATION_PITCH, pitch);
    }

    public float getRotationSpeed() {
        return this.field_70180_af.func_187225_a(ROTATION_SPEED);
    }

    public void setRotationSpeed(float speed) {
        this.field_70180_af.func_187227_b(ROTATION_SPEED, speed);
    }

    public float getCircleSize() {
        return this.field_70180_af.func_187225_a(CIRCLE_SIZE);
    }

    public void setCircleSize(float size) {
        this.field_70180_af.func_187227_b(CIRCLE_SIZE, size);
    }

    public int getLife() {
        return this.field_70180_af.func_187225_a(LIFE);
    }

    public void setLife(int l) {
        this.field_70180_af.func_187227_b(LIFE, l);
    }

    public ItemStack getStack() {
        return this.field_70180_af.func_187225_a(STACK);
    }

    public void setStack(ItemStack s) {
        this.field_70180_af.func_187227_b(STACK, s);
    }
}
