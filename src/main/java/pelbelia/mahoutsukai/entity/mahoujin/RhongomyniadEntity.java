/*
 * Defines a spinning circle entity that a player places with an item stack, which it hands back
 * when removed. Its state lives in synced data parameters and is saved to and loaded from NBT
 * under fixed keys. Each tick spins the yaw, and on the server every 40 ticks it pays mana through
 * operate and calls strike on nearby special targets. Two static event handlers give the rest of
 * the behaviour: a right click from the caster drops the stack and removes the circle, and a hurt
 * event makes nearby circles strike back at the attacker. Both handlers pay through operate before
 * striking.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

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
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.entity.SmiteEntity;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.util.Utils;

public class RhongomyniadEntity extends Entity {

    private static final String TAG_ROTATION_YAW = "MAHOUTSUKAI_ROTATION_YAW";
    private static final String TAG_ROTATION_ROLL = "MAHOUTSUKAI_ROTATION_ROLL";
    private static final String TAG_ROTATION_PITCH = "MAHOUTSUKAI_ROTATION_PITCH";
    private static final String TAG_ROTATION_SPEED = "MAHOUTSUKAI_ROTATION_SPEED";
    private static final String TAG_CIRCLE_SIZE = "MAHOUTSUKAI_CIRCLE_SIZE";
    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";
    private static final String TAG_STACK = "MAHOUTSUKAI_STACK";

    private static final AxisAlignedBB zeroAABB = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
    /**
     * Box of 128 blocks across on X and Z and unbounded on Y, centred on the origin; the render
     * box override moves it to the entity's position.
     */
    public static final AxisAlignedBB bb = new AxisAlignedBB(-64, -Double.POSITIVE_INFINITY, -64, 64, +Double.POSITIVE_INFINITY, 64);

    /**
     * Synced through the entity data manager, so the server's values reach clients without custom
     * packets.
     */
    private static final DataParameter<Float> ROTATION_YAW = EntityDataManager.func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_ROLL = EntityDataManager.func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_PITCH = EntityDataManager.func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_SPEED = EntityDataManager.func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> CIRCLE_SIZE = EntityDataManager.func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Optional<UUID>> CASTER_UUID = EntityDataManager.func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187203_m);
    private static final DataParameter<ItemStack> STACK = EntityDataManager.func_187226_a(RhongomyniadEntity.class, DataSerializers.field_187196_f);

    public final static String entityName = "rhongomyniad_entity";


    public RhongomyniadEntity(EntityType entityEntityType, World world) {
        super(entityEntityType, world);
    }

    public RhongomyniadEntity(World world) {
        super(ModEntities.RHONGOMYNIAD, world);
        this.field_70158_ak = true;
    }

    /**
     * Sets the caster, size and stack right after the base constructor has registered the
     * defaults, so these values replace the defaults.
     */
    public RhongomyniadEntity(World world, PlayerEntity caster, float size, ItemStack stack) {
        this(world);
        this.field_70180_af.func_187227_b(CASTER_UUID, Optional.of(caster.func_110124_au()));
        this.sizer(size);
        this.setStack(stack);
    }

    /**
     * Registers every data parameter with its default. A rotation speed of 1 adds one degree of
     * yaw per tick, and an empty caster makes getCasterUUID return null.
     */
    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(ROTATION_YAW, 0.0F);
        this.field_70180_af.func_187214_a(ROTATION_ROLL, 0.0F);
        this.field_70180_af.func_187214_a(ROTATION_PITCH, 0.0F);
        this.field_70180_af.func_187214_a(ROTATION_SPEED, 1.0F);
        this.field_70180_af.func_187214_a(CIRCLE_SIZE, 0.0F);
        this.field_70180_af.func_187214_a(LIFE, 0);
        this.field_70180_af.func_187214_a(CASTER_UUID, Optional.empty());
        this.field_70180_af.func_187214_a(STACK, ItemStack.field_190927_a);
    }


    /**
     * Runs on the server only and acts only for the player whose UUID matches the stored caster. A
     * live circle with a stack drops that stack as an item at its position before it is removed;
     * otherwise it is removed without dropping anything.
     */
    public static void rhongomyniadRightClick(PlayerInteractEvent.EntityInteract event){
        PlayerEntity player = event.getPlayer();
        Entity e = event.getTarget();
        if(e instanceof RhongomyniadEntity) {
            RhongomyniadEntity re = (RhongomyniadEntity) e;
            if (!re.field_70170_p.field_72995_K) {
                if(re.getCasterUUID() != null && player.func_110124_au().equals(re.getCasterUUID())){
                    if (re.getStack() != null && re.func_70089_S()) {
                        re.field_70170_p.func_217376_c(new ItemEntity(re.field_70170_p, re.func_226277_ct_(), re.func_226278_cu_(), re.func_226281_cx_(), re.getStack()));
                        re.func_70106_y();
                    }
                    else{
                        re.func_70106_y();
                    }

                }
            }
        }
    }

    /**
     * Spins the circle by adding the rotation speed to the synced yaw, then copies that yaw and
     * the pitch into the entity's own rotation.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        this.field_70126_B = this.field_70177_z;
        // Keeps the previous yaw non-negative by adding a full turn, for example -30 becomes 330.
        if (this.field_70126_B < 0f)
            this.field_70126_B += 360f;

        this.setRotationYaw(this.getRotationYaw() + this.getRotationSpeed());

        this.field_70177_z = this.getRotationYaw();
        this.field_70125_A = this.getRotationPitch();

        this.func_70101_b(this.field_70177_z, this.field_70125_A);

        // Server only
        if (!this.field_70170_p.field_72995_K) {
            // The life counter is saved to NBT, so the 40-tick schedule continues from its saved
            // count after a reload.
            this.setLife(this.getLife() + 1);
            // Fires when life reaches 40, 80, 120 and so on. Nothing is scanned unless operate
            // first pays the mana cost.
            if(this.getLife() % 40 == 0){
                float range = 20f;
                if(operate(this.field_70170_p, this.getCasterUUID(), this.func_233580_cy_())) {
                    // A cube reaching 20 blocks from the entity on each axis, so 40 blocks along
                    // each side.
                    AxisAlignedBB aabb = new AxisAlignedBB(this.func_226277_ct_() - range, this.func_226278_cu_() - range, this.func_226281_cx_() - range, this.func_226277_ct_() + range, this.func_226278_cu_() + range, this.func_226281_cx_() + range);
                    List<LivingEntity> lst = this.field_70170_p.func_217357_a(LivingEntity.class, aabb);
                    int max_smites = MTConfig.RHONGOMYNIAD_MAX_SMITES;
                    int smites = 0;
                    for (LivingEntity e : lst) {
                        // Stops counting once the configured maximum is reached, so with a maximum
                        // of 3 and five special targets only the first three in list order are
                        // struck.
                        if (smites < max_smites && Caliburn.specialTarget(e)) {
                            strike(e, this);
                            smites++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the circle's stack yields a lance mahou. Otherwise it spawns a smite
     * entity at the target's position that carries that lance's attack damage.
     */
    public static void strike(LivingEntity e, RhongomyniadEntity rhongo){
        if(Utils.getLanceMahou(rhongo.getStack()) != null) {
            float damage = Utils.getLanceMahou(rhongo.getStack()).getAttackDamage();
            SmiteEntity smite = new SmiteEntity(e.field_70170_p, e, 0.9019608f, 0.9019608f, 0.16470589f, 1.0f, 0.1F, damage);
            smite.func_70107_b(e.func_226277_ct_(), e.func_226278_cu_(), e.func_226281_cx_());
            e.field_70170_p.func_217376_c(smite);
        }
    }

    /**
     * Takes the configured cost from nearby batteries first and falls back to the caster only when
     * the batteries gave nothing. The caster is looked up by UUID and must be in this world. It
     * returns true only when the batteries paid or the player drain returned exactly the cost, so
     * a partial drain of 7 against a cost of 10 counts as failure. A null world, caster UUID or
     * position returns false without draining.
     */
    public static boolean operate(World world, UUID casterUUID, BlockPos pos){
        int mana_drain = MTConfig.RHONGOMYNIAD_MANA_COST;
        if(casterUUID != null && pos != null && world != null) {
            // first get mana from batteries, then drain from player
            boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(pos, world, casterUUID, mana_drain);
            PlayerEntity caster = world.func_217371_b(casterUUID);
            if(nearbyBatteriesGaveMana || (caster != null && PlayerManaManager.drainMana(caster, mana_drain, false, true) == mana_drain)){
                return true;
            }
        }
        return false;
    }

    /**
     * Reacts when the hurt entity is not a special target and the damage has a living entity as
     * its source. Circles are searched around the attacker within the configured range, not around
     * the victim.
     */
    public static void rhongomyniadLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntityLiving();
        Entity source = event.getSource().func_76346_g();
        if (source instanceof LivingEntity && !Caliburn.specialTarget(target)) {
            float range = (float) MTConfig.RHONGOMYNIAD_RANGE;
            AxisAlignedBB aabb = new AxisAlignedBB(source.func_226277_ct_() - range, source.func_226278_cu_() - range, source.func_226281_cx_() - range, source.func_226277_ct_() + range, source.func_226278_cu_() + range, source.func_226281_cx_() + range);
            List<RhongomyniadEntity> lst = target.field_70170_p.func_217357_a(RhongomyniadEntity.class, aabb);
            for (RhongomyniadEntity e : lst) {
                // Circles owned by the attacker are skipped, so a caster never triggers a strike
                // on themselves. Each other circle pays its own mana before striking, so several
                // circles in range can each strike the same attacker once.
                if(!source.func_110124_au().equals(e.getCasterUUID()) && operate(source.field_70170_p, e.getCasterUUID(), e.func_233580_cy_())){
                    strike((LivingEntity) source, e);
                }
            }
        }
    }

    @Override
    public boolean func_70067_L() {
        return true;
    }

    /**
     * Left empty so that a player touching the circle does nothing.
     */
    @Override
    public void func_70100_b_(PlayerEntity entityIn) {
    }

    /**
     * Left empty, so the circle runs no per-tick reaction to the blocks it touches.
     */
    @Override
    protected void func_145775_I() {
    }

    public UUID getCasterUUID() {
        // Maps the empty Optional to null; the handlers and the NBT writer check for null before
        // using it.
        return this.field_70180_af.func_187225_a(CASTER_UUID).orElse(null);
    }

    public void setCasterUUID(UUID uuid) {
        this.field_70180_af.func_187227_b(CASTER_UUID, Optional.of(uuid));
    }

    public void sizer(float s) {
        this.setCircleSize(s);
    }

    @Override
    protected void func_70037_a(CompoundNBT compound) {
        this.setRotationYaw(compound.func_74760_g(TAG_ROTATION_YAW));
        this.setRotationRoll(compound.func_74760_g(TAG_ROTATION_ROLL));
        this.setRotationPitch(compound.func_74760_g(TAG_ROTATION_PITCH));
        this.setRotationSpeed(compound.func_74760_g(TAG_ROTATION_SPEED));
        this.setCircleSize(compound.func_74760_g(TAG_CIRCLE_SIZE));
        this.setLife(compound.func_74762_e(TAG_LIFE));
        if (compound.func_186855_b(TAG_CASTER)) {
            this.setCasterUUID(compound.func_186857_a(TAG_CASTER));
        }
        if (compound.func_74764_b(TAG_STACK)) {
            ItemStack stack = ItemStack.func_199557_a((CompoundNBT) compound.func_74781_a(TAG_STACK));
            // Forces the restored stack down to a single item, so a saved stack of several items
            // comes back as one.
            stack.func_190920_e(1);
            this.setStack(stack);
        }

    }

    @Override
    protected void func_213281_b(CompoundNBT compound) {
        compound.func_74776_a(TAG_ROTATION_YAW, this.getRotationYaw());
        compound.func_74776_a(TAG_ROTATION_ROLL, this.getRotationRoll());
        compound.func_74776_a(TAG_ROTATION_PITCH, this.getRotationPitch());
        compound.func_74776_a(TAG_ROTATION_SPEED, this.getRotationSpeed());
        compound.func_74776_a(TAG_CIRCLE_SIZE, this.getCircleSize());
        compound.func_74768_a(TAG_LIFE, this.getLife());
        // No caster tag is written when the caster is empty, which matches the check made when
        // reading.
        if (this.getCasterUUID() != null) {
            compound.func_186854_a(TAG_CASTER, this.getCasterUUID());
        }
        if (this.getStack() != null) {
            compound.func_218657_a(TAG_STACK, this.getStack().serializeNBT());
        }
    }

    @Override
    public AxisAlignedBB func_184177_bl() {
        // Moves the static box to the entity's position; an entity at x = 10 gives an X span from
        // -54 to 74.
        return bb.func_72317_d(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_());
    }

    @Override
    public IPacket<?> func_213297_N() {
        // Uses Forge's spawning packet so clients create this entity when it appears.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // rotation yaw
    public float getRotationYaw() {
        return field_70180_af.func_187225_a(ROTATION_YAW);
    }

    public void setRotationYaw(float y) {
        field_70180_af.func_187227_b(ROTATION_YAW, y);
    }

    public float getRotationRoll() {
        return field_70180_af.func_187225_a(ROTATION_ROLL);
    }

    public void setRotationRoll(float y) {
        field_70180_af.func_187227_b(ROTATION_ROLL, y);
    }

    // rotation pitch
    public float getRotationPitch() {
        return field_70180_af.func_187225_a(ROTATION_PITCH);
    }

    public void setRotationPitch(float p) {
        field_70180_af.func_187227_b(ROTATION_PITCH, p);
    }

    // rotation speed
    public float getRotationSpeed() {
        return field_70180_af.func_187225_a(ROTATION_SPEED);
    }

    public void setRotationSpeed(float s) {
        field_70180_af.func_187227_b(ROTATION_SPEED, s);
    }

    // circle size
    public float getCircleSize() {
        return field_70180_af.func_187225_a(CIRCLE_SIZE);
    }

    public void setCircleSize(float s) {
        field_70180_af.func_187227_b(CIRCLE_SIZE, s);
    }

    // life
    public int getLife() {
        return field_70180_af.func_187225_a(LIFE);
    }

    public void setLife(int l) {
        field_70180_af.func_187227_b(LIFE, l);
    }

    // stack
    public ItemStack getStack() {
        return field_70180_af.func_187225_a(STACK);
    }

    public void setStack(ItemStack s) {
        field_70180_af.func_187227_b(STACK, s);
    }

}
