/*
 * Runs a spell circle bound to one caster that charges up, fires a beam along the caster's look
 * direction, and then fades out. Each tick, the lifetime counter drives linear ramps for rotation
 * speed, sphere size, beam size and beam length. Every visible value lives in a synced data
 * parameter, so clients read what the server sets, and the same values are written to and read
 * back from NBT. Once the beam is out, the server calls bakuretsu each tick to drain mana and to
 * hand the entities and blocks along the beam to EffectUtil. A nonzero dying counter switches the
 * circle from growth to decay and finally removes it.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.advancements.ModTriggers;
import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;
import pelbelia.mahoutsukai.networking.BeamPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class MysticStaffBeamMahoujinEntity extends MahoujinEntity {

    /**
     * NBT keys, one for each synced parameter below; the read and write methods use them in pairs.
     */
    private static final String TAG_ROTATION_YAW = "MAHOUTSUKAI_ROTATION_YAW";
    private static final String TAG_ROTATION_ROLL = "MAHOUTSUKAI_ROTATION_ROLL";
    private static final String TAG_ROTATION_PITCH = "MAHOUTSUKAI_ROTATION_PITCH";
    private static final String TAG_ROTATION_SPEED= "MAHOUTSUKAI_ROTATION_SPEED";
    private static final String TAG_CIRCLE_SIZE= "MAHOUTSUKAI_CIRCLE_SIZE";
    private static final String TAG_BEAM_SIZE  = "MAHOUTSUKAI_BEAM_SIZE";
    private static final String TAG_BEAM_LENGTH= "MAHOUTSUKAI_BEAM_LENGTH";
    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_SPHERE_SIZE= "MAHOUTSUKAI_SPHERE_SIZE";
    private static final String TAG_COLOR_R= "MAHOUTSUKAI_COLOR_R";
    private static final String TAG_COLOR_G= "MAHOUTSUKAI_COLOR_G";
    private static final String TAG_COLOR_B= "MAHOUTSUKAI_COLOR_B";
    private static final String TAG_COLOR_A= "MAHOUTSUKAI_COLOR_A";
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";
    private static final String TAG_DYING = "MAHOUTSUKAI_DYING";

    /**
     * Copies of the values as they stood at the start of a tick, taken before that tick changes
     * them, so the old and new values of one tick are both available.
     */
    public float prev_beam_size;
    public float prev_beam_len;
    public float prev_sphere_size;
    public float prev_mini_roll;
    /**
     * Static and not final, so a change here affects every beam. It sets both the decay factor and
     * the removal threshold: with 6, each dying tick keeps 5/6 of the values, and removal comes
     * once dying passes 18.
     */
    public static int dyingticks = 6;
    /**
     * Position before the latest casterPosition call, captured from the current coordinates.
     */
    public double prevx;
    public double prevy;
    public double prevz;

    /**
     * Zero-size box, returned as both the collision box and the bounding box.
     */
    private static final AxisAlignedBB ZERO_AABB = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    public static final AxisAlignedBB bb = new AxisAlignedBB(Double.NEGATIVE_INFINITY,Double.NEGATIVE_INFINITY,Double.NEGATIVE_INFINITY,Double.POSITIVE_INFINITY,Double.POSITIVE_INFINITY,Double.POSITIVE_INFINITY);

    /**
     * Synced parameters registered for this class; func_70088_a gives their defaults, and the
     * getters and setters at the bottom read and write them.
     */
    private static final DataParameter<Float> ROTATION_YAW = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_ROLL = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_PITCH = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> ROTATION_SPEED = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> CIRCLE_SIZE = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> BEAM_SIZE = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> BEAM_LENGTH = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> SPHERE_SIZE = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_A = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187193_c);
    /**
     * Holds the caster's UUID; the player object itself is looked up from it and cached in caster.
     */
    private static final DataParameter<Optional<UUID>> CASTER = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187203_m);
    private static final DataParameter<Integer> DYING = EntityDataManager.func_187226_a(MysticStaffBeamMahoujinEntity.class, DataSerializers.field_187192_b);

    public static final String entityName = "mahoujin_beam_entity";
    /**
     * Cached player; it is null after loading or on a fresh client copy until the tick resolves it
     * from the CASTER UUID.
     */
    PlayerEntity caster = null;

    /**
     * Used for the spawn packet built by func_213297_N; the packet contents are not read here.
     */
    public MysticStaffBeamMahoujinEntity(FMLPlayMessages.SpawnEntity packet, World worldIn)
    {
        super(ModEntities.BEAM_MAHOUJIN, worldIn);
        this.field_70158_ak = true;
    }

    public MysticStaffBeamMahoujinEntity(EntityType type, World world) {
        super(type, world);
    }

    public MysticStaffBeamMahoujinEntity(World world)
    {
        super(ModEntities.BEAM_MAHOUJIN, world);
        this.field_70158_ak = true;
    }

    /**
     * Binds the circle to a caster and fixes alpha at 1; the default alpha is 0.
     */
    public MysticStaffBeamMahoujinEntity(World world, PlayerEntity caster, float r, float g, float b)
    {
        this(world);
        this.caster = caster;
        this.setCaster(caster.func_110124_au());
        this.setColor(r, g, b, 1f);
    }

    /**
     * Sets defaults. CASTER starts as a random UUID rather than empty, and colour starts as white
     * with zero alpha.
     */
    @Override
    protected void func_70088_a(){
        this.field_70180_af.func_187214_a(ROTATION_YAW, 0F);
        this.field_70180_af.func_187214_a(ROTATION_ROLL, 0F);
        this.field_70180_af.func_187214_a(ROTATION_PITCH, 0F);
        this.field_70180_af.func_187214_a(ROTATION_SPEED, 0F);
        this.field_70180_af.func_187214_a(CIRCLE_SIZE, 0F);
        this.field_70180_af.func_187214_a(LIFE, 0);
        this.field_70180_af.func_187214_a(BEAM_SIZE, 0f);
        this.field_70180_af.func_187214_a(BEAM_LENGTH, 0f);
        this.field_70180_af.func_187214_a(COLOR_R, 1f);
        this.field_70180_af.func_187214_a(COLOR_G, 1f);
        this.field_70180_af.func_187214_a(COLOR_B, 1f);
        this.field_70180_af.func_187214_a(COLOR_A, 0f);
        this.field_70180_af.func_187214_a(SPHERE_SIZE, 0f);
        this.field_70180_af.func_187214_a(CASTER,Optional.of(UUID.randomUUID()));
        this.field_70180_af.func_187214_a(DYING,0);
    }


    @Override
    public void func_70071_h_(){

        super.func_70071_h_();
        // Copies the current yaw field into the previous-yaw field before casterPosition
        // overwrites it.
        field_70126_B = field_70177_z;
        // Each ramp runs between a start and an end value of life, in ticks; below the start the
        // value is 0 and above the end it is the goal.
        int circle_size_min_time = 0;
        int circle_size_max_time = 15;

        int mini_speed_min_time = 15;
        int mini_speed_max_time = 35;

        int sphere_size_min_time = 25;
        int sphere_size_max_time = 35;

        int beam_size_min_time = 40;
        int beam_size_max_time = 45;

        int beam_len_min_time = 40;
        int beam_len_max_time = 45;

        float goal_circle_size = 1.5f;
        float goal_mini_speed = 6;
        float goal_beam_size = 0.7f;
        float goal_beam_len = 64;
        float goal_sphere_size = 0.7f;


        // Snapshot before this tick's setters run; see the prev_ fields.
        this.prev_beam_size = this.getBeamSize();
        this.prev_beam_len = this.getBeamLength();
        this.prev_sphere_size = this.getSphereSize();
        this.prev_mini_roll = this.getRotationRoll();

        // Fires only once, on the server, when life is 22, three ticks before the sphere starts
        // growing; a BeamPacket carrying this entity's id goes to each player in the same world.
        if(this.getLife() == sphere_size_min_time - 3 && !this.field_70170_p.field_72995_K){
            for(ServerPlayerEntity p : ((ServerWorld)this.field_70170_p).func_217369_A()) {

                if (p.field_70170_p == this.field_70170_p){

                    PacketHandler.sendTo(p, new BeamPacket(this.func_145782_y()));
                }
            }
        }

        // getCaster never returns null, so this lookup runs whenever the cache is empty; if the
        // player is not found, it retries on the next tick.
        if(this.getCaster() != null && caster == null){
            caster = this.field_70170_p.func_217371_b(this.getCaster());

        }
        // Alive and caster known: the circle follows the caster's aim, and it starts dying as soon
        // as func_184607_cu no longer yields a MysticStaff.
        if(caster != null && this.getDying() <= 0) {
            casterPosition(false);
            if(!(caster.func_184607_cu().func_77973_b() instanceof MysticStaff)) {

                this.setDying(1);
                MahouTsukaiMod.proxy.speedUp();
            }
            // At life 41, the first tick bakuretsu runs, the caster gets a single push backwards
            // and, on the server, the BEAM advancement trigger fires.
            if(this.getLife() == beam_len_min_time + 1) {
                boopCaster();

                if(caster instanceof ServerPlayerEntity){
                    ModTriggers.BEAM.trigger(((ServerPlayerEntity)caster));
                }
            }else{

                // The empty statement leaves the caster free for life 41 to 49 inclusive, so the
                // push can act; at any other life the caster is pinned. For example, life 30 is
                // held, life 45 is free and life 50 is held again.
                if(this.getLife() >= beam_len_min_time + 1 && this.getLife() <= beam_len_max_time + 4) ;
                else{
                    holdCaster();
                }
            }
        }else{
            // No caster could be resolved, so the circle starts dying instead of waiting.
            if(this.getDying() <= 0) {
                this.setDying(1);
            }
        }

        int life = this.getLife();

        // determine values for appropriate lifetime time



        this.setCircleSize(goal_circle_size);

        if(this.getDying() <= 0) {
            // Linear ramp: at life 25, speed is 6 * (25 - 15) / 20 = 3.
            this.setRotationSpeed(life < mini_speed_min_time ? 0f :
                    (life > mini_speed_max_time ? goal_mini_speed :
                            (float) goal_mini_speed * (life - mini_speed_min_time)/(mini_speed_max_time-mini_speed_min_time)));

            // Beam width ramps over 5 ticks: at life 43, it is 0.7 * 3 / 5 = 0.42.
            this.setBeamSize(life < beam_size_min_time ? 0f :
                    (life > beam_size_max_time ? goal_beam_size :
                            (float) goal_beam_size * (life - beam_size_min_time)/(beam_size_max_time-beam_size_min_time)));

            this.setSphereSize(life < sphere_size_min_time ? 0f :
                    (life > sphere_size_max_time ? goal_sphere_size :
                            goal_sphere_size * (life - sphere_size_min_time)/(sphere_size_max_time-sphere_size_min_time)));


            // Length reaches 64 blocks by life 45: at life 42, it is 64 * 2 / 5 = 25.6, and
            // bakuretsu samples one point per block of it.
            this.setBeamLength(life < beam_len_min_time ? 0f :
                    (life > beam_len_max_time ? goal_beam_len :
                            goal_beam_len * (life - beam_len_min_time)/(beam_len_max_time-beam_len_min_time)));

            // Keeps the ramped values at zero or above.
            this.setRotationSpeed(Math.max(this.getRotationSpeed(),0));
            this.setBeamSize(Math.max(this.getBeamSize(),0));
            this.setSphereSize(Math.max(this.getSphereSize(),0));
            this.setBeamLength(Math.max(this.getBeamLength(),0));
        } else {

            // Multiplies speed, width and sphere by 5/6 each tick while length stays unchanged.
            // After 18 decays, about 0.038 of each value is left.
            float factor = decayPerTick();
            this.setRotationSpeed(factor*this.getRotationSpeed());
            this.setBeamSize(factor*this.getBeamSize());
            this.setSphereSize(factor*this.getSphereSize());

            // Dying runs 1, 2 and so on; when it reaches 19 (more than 3 * 6), the entity is
            // removed, and the counter is still bumped on that tick.
            if(this.getDying() > 3 * dyingticks) {
                this.func_70106_y();
            }
            this.setDying(this.getDying() + 1);
        }
        // Java's % keeps the sign of the dividend, so -30 stays -30 here and the next check turns
        // it into 330.
        this.setRotationYaw(this.getRotationYaw() % 360);
        if (this.getRotationYaw() < 0)
            this.setRotationYaw(this.getRotationYaw() + 360);
        if (this.getRotationYaw() > 360)
            this.setRotationYaw(this.getRotationYaw() - 360);


        // Life advances after the ramps, so a tick's ramps use the value from before the
        // increment. Roll grows by the current speed and is not wrapped.
        this.setLife(this.getLife() + 1);
        this.setRotationRoll(this.getRotationRoll() + this.getRotationSpeed());

        // Runs from the first tick at which the incremented life exceeds 40, on the server, while
        // alive; 40 is passed as the beam's start.
        if(!field_70170_p.field_72995_K && this.getDying() <= 0 && this.getLife() > beam_len_min_time){
            bakuretsu(beam_len_min_time);
        }

    }

    /**
     * Requires caster to be set. It zeroes the caster's motion and raises field_70133_I so the
     * change is flagged.
     */
    public void holdCaster(){
        caster.func_213293_j(0, 0, 0);
        caster.field_70133_I = true;
    }

    /**
     * Sets motion to 0.03 times the unit look vector, reversed, so the caster recoils away from
     * the beam.
     */
    public void boopCaster(){
        double strength = 0.03;

        caster.field_70160_al=true;
        Vector3d v = caster.func_70040_Z();
        float f = MathHelper.func_76133_a(v.field_72450_a * v.field_72450_a + v.field_72449_c * v.field_72449_c + v.field_72448_b * v.field_72448_b);
        double motionX = 0;
        double motionZ = 0;
        double motionY = 0;
        motionX -= (v.field_72450_a / f) * strength;
        motionZ -= (v.field_72449_c / f) * strength;
        motionY -= (v.field_72448_b / f) * strength;
        // When func_233570_aj_ holds, vertical motion is halved, raised by 0.3 and capped at 0.1.
        // Looking straight down gives 0.03, then 0.315, then 0.1.
        if (caster.func_233570_aj_())
        {
            motionY /= 2D;
            motionY += 0.3D;
            if (motionY > 0.1D)
            {
                motionY = 0.1D;
            }
        }
        caster.func_213293_j(motionX, motionY, motionZ);
        caster.field_70133_I = true;

    }

    /**
     * beam_start is the life at which the beam began; damage grows with the whole seconds since
     * then, at 20 ticks a second.
     */
    public void bakuretsu (int beam_start){

        IMahou mahou;
        int mana = MTConfig.MYSTIC_STAFF_BEAM_MANA_PER_TICK;
        // Life 81 with a start of 40 gives 41 / 20 = 2 seconds, using integer division.
        int seconds = ((this.getLife() - beam_start)/20);
        double damage = MTConfig.MYSTIC_STAFF_BEAM_DAMAGE_FACTOR;

        // With scaling on and a mahou found, the factor is multiplied by max mana; otherwise the
        // raw factor is the damage.
        if(MTConfig.MYSTIC_STAFF_BEAM_DAMAGE_SCALES && (mahou = Utils.getPlayerMahou(caster)) != null){

            damage *= (double)mahou.getMaxMana();
        }

        // Compound growth, damage times acceleration to the power of seconds: a factor of 0.1, max
        // mana 100, acceleration 1.5 and 2 seconds give 10 * 2.25 = 22.5.
        for(int i = 0; i < seconds; i++){
            damage *= MTConfig.MYSTIC_STAFF_BEAM_DAMAGE_ACCELERATION;
        }
        // The beam acts only if the full per-tick amount was drained; a short drain starts the
        // dying phase.
        if(PlayerManaManager.drainMana(this.caster, mana, false, false) == mana ) {
            // A set, so blocks shared by overlapping disks are broken once.
            HashSet<BlockPos> blocks = new HashSet<>();
            int blockspertick = MTConfig.MYSTIC_STAFF_BEAM_MAX_BLOCK_BREAK_PER_TICK;

            float pt = this.getRotationPitch();
            float yw = this.getRotationYaw();
            // Undoes the transforms in casterPosition: 90 - (90 - casterPitch) and 540 - (540 -
            // casterYaw) give back the caster's own angles. Wrapping by 360 does not change the
            // direction.
            Vector3d direction = Vector3d.func_189986_a(90f - pt, 360f - yw + 180f).func_72432_b();
            Vector3d pos = this.func_213303_ch();
            int diskradius = 3;

            boolean keepbreaking = true; // if false we instead just look for mobs
            List<Entity> lst = new ArrayList<>();
            // One sample point per block of beam length. A length of 0 samples nothing, but mana
            // is still drained and tryFakeExplosion is still called with empty lists.
            for (float i = 0; i < this.getBeamLength(); i += 1.0f) {
                Vector3d diskcenter = pos.func_178787_e(direction.func_186678_a(i));
                // Entity search box between block corners offset by -2 and +2 from the disk
                // centre, so it is 4 blocks on each side.
                AxisAlignedBB aabb = new AxisAlignedBB(new BlockPos(diskcenter).func_177982_a(-diskradius + 1, -diskradius + 1, -diskradius + 1),
                        new BlockPos(diskcenter).func_177982_a(diskradius - 1, diskradius - 1, diskradius - 1));
                List<Entity> entities = field_70170_p.func_175674_a(null, aabb, null);

                for (Entity e : entities) {
                    // Only living entities count; the caster, other beam circles and entities that
                    // ContractMahoujinTileEntity marks immune for this caster are excluded.
                    if (e != caster && !(e instanceof MysticStaffBeamMahoujinEntity) && (e instanceof LivingEntity) && !ContractMahoujinTileEntity.isImmuneToSpell(field_70170_p, this.getCaster(), e)) {

                        // Deduplicates across sample points, so each entity is hit once per tick.
                        if (!lst.contains(e)) {
                            lst.add(e);
                        }
                    }
                }
                // The cap is checked only before each sample point, so one disk can push the set
                // past it. Once breaking stops, it stays off and later points still gather
                // entities.
                if (blocks.size() >= blockspertick) {
                    keepbreaking = false;
                }
                if (keepbreaking) {
                    for (int j = -diskradius; j <= diskradius; j++) {
                        for (int k = -diskradius; k <= diskradius; k++) {
                            for (int m = -diskradius; m <= diskradius; m++) {
                                BlockPos p = new BlockPos(j + diskcenter.field_72450_a, k + diskcenter.field_72448_b, m + diskcenter.field_72449_c);

                                // Keeps positions of the 7x7x7 cube within 7.0, as func_218140_a
                                // measures it, of the disk centre.
                                if (p.func_218140_a(diskcenter.field_72450_a, diskcenter.field_72448_b, diskcenter.field_72449_c, true) <= 7.0d) {
                                    BlockState bs = field_70170_p.func_180495_p(p);

                                    boolean whitelisted = false;
                                    // A non-empty list excludes the blocks it matches from
                                    // breaking; an empty list excludes none.
                                    if (MTConfig.MYSTIC_STAFF_BEAM_BLOCK_WHITELIST.size() > 0) {
                                        whitelisted = EffectUtil.inBlockBlacklist(bs.func_177230_c(), MTConfig.MYSTIC_STAFF_BEAM_BLOCK_WHITELIST);
                                    }
                                    if (!bs.func_177230_c().isAir(bs, field_70170_p, p) && !whitelisted) {
                                        blocks.add(p);

                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Blocks and entities go to EffectUtil together, and the set is copied into a list for
            // the call.
            EffectUtil.tryFakeExplosion(new ArrayList<>(blocks), caster, "mahou_beam", false, lst);
            // mobs explode
            for (Entity e : lst){
                EffectUtil.magicAttack((LivingEntity)e, (float)damage);
            }
        }else{
            this.setDying(1);
        }

    }

    // position stuff

    public void casterPosition(boolean casterpos){
        // Stores old position and rotation, then the caster's angles transformed: yaw 90 and pitch
        // 0 store 450 and 90, and the tick wraps 450 to 90. Requires caster to be set.
        this.prevx = this.func_226277_ct_();
        this.prevy = this.func_226278_cu_();
        this.prevz = this.func_226281_cx_();
        this.field_70127_C = this.getRotationPitch();
        this.field_70126_B = this.getRotationYaw();
        this.setRotationPitch(90f - caster.field_70125_A);
        this.setRotationYaw(360f - caster.field_70177_z + 180f);
        // Mirrors the synced angles into the entity's own rotation fields.
        this.field_70177_z = this.getRotationYaw();
        this.field_70125_A = this.getRotationPitch();

        if(casterpos) {
            // Only when casterpos is true: places the circle 1.4 blocks ahead of the caster's eye
            // point. The tick passes false, so the position stays unchanged.
            Vector3d v = caster.func_70040_Z().func_186678_a(1.4f).func_178787_e(caster.func_174824_e(1f));
            this.func_70107_b(v.field_72450_a, v.field_72448_b, v.field_72449_c);
        }
    }

    // color
    public void setColor(float r, float g, float b, float a){
        // Values are stored as given, without clamping.
        this.field_70180_af.func_187227_b(COLOR_R,r);
        this.field_70180_af.func_187227_b(COLOR_G,g);
        this.field_70180_af.func_187227_b(COLOR_B,b);
        this.field_70180_af.func_187227_b(COLOR_A,a);
    }

    /**
     * Returns a new array in R, G, B, A order; func_213281_b relies on that order.
     */
    public float[] getColor(){
        return new float[] {this.field_70180_af.func_187225_a(COLOR_R),
                this.field_70180_af.func_187225_a(COLOR_G),
                this.field_70180_af.func_187225_a(COLOR_B),
                this.field_70180_af.func_187225_a(COLOR_A)};
    }

    //methods

    /** The share of speed, width and sphere a dying beam keeps each step. */
    public static float decayPerTick(){
        // (6 - 1) / 6 = 0.833; a dyingticks of 1 would make the factor 0.
        return (float) (dyingticks - 1.0f)/dyingticks;
    }

    public static float toRad(float degrees){
        // 0.017453292 is pi / 180.
        return degrees * 0.017453292F;
    }


    //save data

    @Override
    protected void func_70037_a(CompoundNBT compound){
        // Loads each synced value from its key; a missing float or int key reads as 0, so an
        // absent alpha gives an invisible colour.
        this.setRotationYaw(compound.func_74760_g(TAG_ROTATION_YAW));
        this.setRotationRoll(compound.func_74760_g(TAG_ROTATION_ROLL));
        this.setRotationPitch(compound.func_74760_g(TAG_ROTATION_PITCH));
        this.setRotationSpeed(compound.func_74760_g(TAG_ROTATION_SPEED));
        this.setCircleSize(compound.func_74760_g(TAG_CIRCLE_SIZE));
        this.setLife(compound.func_74762_e(TAG_LIFE));
        this.setBeamSize(compound.func_74760_g(TAG_BEAM_SIZE));
        this.setBeamLength(compound.func_74760_g(TAG_BEAM_LENGTH));
        this.setCaster(compound.func_186857_a(TAG_CASTER));
        this.setColor(compound.func_74760_g(TAG_COLOR_R),
                compound.func_74760_g(TAG_COLOR_G),
                compound.func_74760_g(TAG_COLOR_B),
                compound.func_74760_g(TAG_COLOR_A));
        this.setDying(compound.func_74762_e(TAG_DYING));
        this.setSphereSize(compound.func_74760_g(TAG_SPHERE_SIZE));
    }

    @Override
    protected void func_213281_b(CompoundNBT compound){
        // Writes every synced value under its key, so a reload resumes the same phase of the
        // timeline.
        compound.func_74776_a(TAG_ROTATION_YAW, this.getRotationYaw());
        compound.func_74776_a(TAG_ROTATION_ROLL, this.getRotationRoll());
        compound.func_74776_a(TAG_ROTATION_PITCH, this.getRotationPitch());
        compound.func_74776_a(TAG_ROTATION_SPEED, this.getRotationSpeed());
        compound.func_74776_a(TAG_CIRCLE_SIZE, this.getCircleSize());
        compound.func_74768_a(TAG_LIFE, this.getLife());
        compound.func_186854_a(TAG_CASTER, this.getCaster());
        compound.func_74776_a(TAG_BEAM_LENGTH, this.getBeamLength());
        compound.func_74776_a(TAG_BEAM_SIZE, this.getBeamSize());
        float[] colors = this.getColor();
        compound.func_74776_a(TAG_COLOR_R, colors[0]);
        compound.func_74776_a(TAG_COLOR_G, colors[1]);
        compound.func_74776_a(TAG_COLOR_B, colors[2]);
        compound.func_74776_a(TAG_COLOR_A, colors[3]);
        compound.func_74776_a(TAG_SPHERE_SIZE, this.getSphereSize());
        compound.func_74768_a(TAG_DYING, this.getDying());
    }


    // no collisions, always rendered
    @Override
    protected void func_145775_I(){

    }

    @Override
    @Nullable
    public AxisAlignedBB func_174813_aQ(){
        return ZERO_AABB;
    }

    @Override
    public void func_70108_f(Entity entity){

    }
    @Override
    public AxisAlignedBB func_184177_bl(){
        return ZERO_AABB;
    }
    @Override
    public boolean func_70112_a(double distance) {
        return true;
    }
    @Override
    public boolean func_145770_h(double x, double y, double z) {
        return true;
    }

    /**
     * The Forge spawn packet is what makes the packet constructor run on the receiving side.
     */
    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    //====================================================================================================================
    //data manager stuff
    //====================================================================================================================

    // rotation/beam orientation

    public float getRotationYaw(){
        // Each accessor below reads or writes a synced parameter, so values set on the server
        // reach clients.
        return this.field_70180_af.func_187225_a(ROTATION_YAW);
    }
    public void setRotationYaw(float angle){
        this.field_70180_af.func_187227_b(ROTATION_YAW, angle);
    }

    public float getRotationRoll(){
        return this.field_70180_af.func_187225_a(ROTATION_ROLL);
    }
    public void setRotationRoll(float roll){
        this.field_70180_af.func_187227_b(ROTATION_ROLL, roll);
    }

    public float getRotationPitch(){
        return this.field_70180_af.func_187225_a(ROTATION_PITCH);
    }
    public void setRotationPitch(float pitch){
        this.field_70180_af.func_187227_b(ROTATION_PITCH,pitch);
    }

    // rotation speed/creation

    public float getRotationSpeed(){
        return this.field_70180_af.func_187225_a(ROTATION_SPEED);
    }
    public void setRotationSpeed(float speed){
        this.field_70180_af.func_187227_b(ROTATION_SPEED, speed);
    }

    public float getCircleSize(){
        return this.field_70180_af.func_187225_a(CIRCLE_SIZE);
    }
    public void setCircleSize(float speed){
        this.field_70180_af.func_187227_b(CIRCLE_SIZE, speed);
    }

    // lifetime
    public int getLife(){
        return this.field_70180_af.func_187225_a(LIFE);
    }
    public void setLife(int life){
        this.field_70180_af.func_187227_b(LIFE, life);
    }

    // beam stuff
    public float getBeamSize(){
        return this.field_70180_af.func_187225_a(BEAM_SIZE);
    }
    public void setBeamSize(float size){
        this.field_70180_af.func_187227_b(BEAM_SIZE, size);
    }

    public float getBeamLength(){
        return this.field_70180_af.func_187225_a(BEAM_LENGTH);
    }
    public void setBeamLength(float length){
        this.field_70180_af.func_187227_b(BEAM_LENGTH, length);

    }

    public UUID getCaster(){
        // Falls back to a fixed UUID instead of null if the optional is ever empty, so the tick's
        // null check always passes.
        return this.field_70180_af.func_187225_a(CASTER).orElse(UUID.fromString("00000000-0000-0000-0000-000000000000"));
    }
    public void setCaster(UUID uuid) {
        this.field_70180_af.func_187227_b(CASTER, Optional.of(uuid));
    }

    // dying
    public int getDying(){
        // Zero or less means alive; 1 and above counts dying ticks, up to removal after 3 *
        // dyingticks.
        return this.field_70180_af.func_187225_a(DYING);
    }
    public void setDying(int dying) {
        this.field_70180_af.func_187227_b(DYING, dying);
    }

    // sphere size

    public float getSphereSize(){
        // Ramps up between life 25 and 35 and decays while dying; prev_sphere_size keeps the
        // previous tick's value.
        return this.field_70180_af.func_187225_a(SPHERE_SIZE);
    }
    public void setSphereSize(float size){
        this.field_70180_af.func_187227_b(SPHERE_SIZE, size);
    }

}
