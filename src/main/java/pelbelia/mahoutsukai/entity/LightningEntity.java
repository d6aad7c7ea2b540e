/*
 * Draws and applies a jagged beam from a casting entity to a target entity. The server keeps the
 * beam's origin in front of the caster and removes it when an end dies, the target is out of
 * range, or a focused beam's caster stops using the Emrys staff. A focused beam damages whenever
 * ServerHandler.tickCounter is a multiple of 20; a zap strikes once after eight ticks and removes
 * itself. Colour, size, the zap flag and both entity ids live in synced entity data, so clients
 * find caster and target by id. Each client rolls its own random segmented shape once, then every
 * tick jitters, shifts and trims it and recomputes the segment angles.
 */
package pelbelia.mahoutsukai.entity;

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
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.emrys.StaffEmrys;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

public class LightningEntity extends Entity {
    /**
     * Set once rerollLightningShape has filled the segment arrays; the client rolls a shape only
     * while this is false, so each entity gets one layout that afterwards only drifts.
     */
    public boolean rolled = false;
    /**
     * Keys for saved data; they mirror the synced parameters below.
     */
    private static final String TAG_BEAM_SIZE = "MAHOUTSUKAI_BEAM_SIZE";

    private static final String TAG_COLOR_R = "MAHOUTSUKAI_COLOR_R";
    private static final String TAG_COLOR_G = "MAHOUTSUKAI_COLOR_G";
    private static final String TAG_COLOR_B = "MAHOUTSUKAI_COLOR_B";
    private static final String TAG_COLOR_A = "MAHOUTSUKAI_COLOR_A";
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";
    private static final String TAG_TARGET = "MAHOUTSUKAI_TARGET";
    private static final String TAG_HAS_BALL = "MAHOUTSUKAI_HAS_BALL";
    private static final String TAG_ZAP= "MAHOUTSUKAI_ZAP";
    /**
     * Synced parameters, registered with defaults in the data-registration method: floats for size
     * and RGBA, integer ids for target and caster, and two flags.
     */
    private static final DataParameter<Float> BEAM_SIZE = EntityDataManager.func_187226_a(LightningEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(LightningEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(LightningEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(LightningEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> COLOR_A = EntityDataManager.func_187226_a(LightningEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> TARGET_ID = EntityDataManager.func_187226_a(LightningEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> CASTER_ID = EntityDataManager.func_187226_a(LightningEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> HAS_BALL = EntityDataManager.func_187226_a(LightningEntity.class, DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> ZAP = EntityDataManager.func_187226_a(LightningEntity.class, DataSerializers.field_187198_h);

    /**
     * Only the full constructor sets these; otherwise they start null and only a client resolves
     * them from the synced ids.
     */
    public LivingEntity target;
    public LivingEntity caster;
    public double prev_x,prev_y,prev_z;
    /**
     * Per-segment shape arrays, each of length segments: segmentlengths run along the
     * caster-to-target line, offshootlengths are sideways offsets at each segment's end, pitchs
     * and reallengths are derived from both, and the prev arrays hold the values from before the
     * latest recalculation.
     */
    public float[] segmentlengths,offshootlengths,pitchs,reallengths,prevpitchs,prevreallengths;
    /**
     * Zero until a shape is rolled, which keeps the client tick from touching the still-null
     * arrays.
     */
    public int segments = 0;
    public float yaw = 0.0f, pitch = 0.0f;

    public static final String entityName = "lightning_entity";

    public LightningEntity(EntityType entityEntityType, World world) {
        super(entityEntityType,world);
    }
    public LightningEntity(World world) {
        super(ModEntities.LIGHTNING,world);
        // Draws the entity even when its position is outside the camera frustum; the beam reaches
        // from here to the target.
        this.field_70158_ak = true;
    }

    /**
     * cast and targ must be non-null: their ids are read at once and setLookPos reads the caster.
     */
    public LightningEntity(World world, LivingEntity cast, LivingEntity targ, float r, float g, float b, float a, float size, boolean zap) {
        this(world);
        this.setColor(r, g, b, a);
        this.sizer(size);
        this.caster = cast;
        this.target = targ;
        // Clients get these ids through synced data; the Java fields above are never sent.
        this.field_70180_af.func_187227_b(TARGET_ID, targ.func_145782_y());
        this.field_70180_af.func_187227_b(CASTER_ID, cast.func_145782_y());
        // Must come before setLookPos, which picks the zap start point from this flag.
        this.setZap(zap);
        setLookPos(world.field_72995_K);
    }
    /**
     * Defaults: size 0, white with alpha 0, both ids -1, both flags false.
     */
    protected void func_70088_a()
    {
        this.field_70180_af.func_187214_a(BEAM_SIZE, 0.0f);
        this.field_70180_af.func_187214_a(COLOR_R, 1.0f);
        this.field_70180_af.func_187214_a(COLOR_G, 1.0f);
        this.field_70180_af.func_187214_a(COLOR_B, 1.0f);
        this.field_70180_af.func_187214_a(COLOR_A, 0.0f);
        this.field_70180_af.func_187214_a(CASTER_ID, -1);
        this.field_70180_af.func_187214_a(TARGET_ID, -1);
        this.field_70180_af.func_187214_a(HAS_BALL, false);
        this.field_70180_af.func_187214_a(ZAP, false);
    }
    public boolean func_90999_ad()
    {
        return false;
    }


    @Override
    public void func_70071_h_()
    {

        if(caster != null && target != null) {
            Vector3d targeteye = target.func_174824_e(1.0f);
            // A zap aims at the middle of the target's height instead of its eyes.
            if(this.getZap()) targeteye = targeteye.func_72441_c(0.0D,-target.func_213302_cg()/2.f,0.0D);
            // Recomputed every tick on both sides so the start follows the caster's look; only the
            // server moves the entity.
            Vector3d start = setLookPos(this.field_70170_p.field_72995_K);
            if(!this.field_70170_p.field_72995_K) {
                if (!target.func_70089_S() || !caster.func_70089_S()) this.func_70106_y();
                else {
                    // Twice EMRYS_MAX_RANGE is the limit; the staff check applies only to focused
                    // beams.
                    if (targeteye.func_178788_d(start).func_72433_c() > MTConfig.EMRYS_MAX_RANGE * 2 || (!this.getZap() && !(caster.func_184607_cu().func_77973_b() == ModItems.emrysStaff.get()))) {
                        this.func_70106_y();
                    }
                    else if(!this.getZap()){
                        // Timed by the shared server counter, not by this entity's age, so the
                        // first hit can come on any tick up to 20 after creation.
                        if(ServerHandler.tickCounter % 20 == 0) {
                            target.func_70097_a(DamageSource.field_180137_b, (float) (MTConfig.EMRYS_DAMAGE_FOCUSED_PER_SECOND));
                            target.field_70718_bc = 100;
                            if (caster instanceof PlayerEntity) StaffEmrys.zap(target, false, (PlayerEntity) caster);
                        }
                    }
                    // The alive check skips the zap when the beam was removed above on this same
                    // tick.
                    if(this.getZap() && this.field_70173_aa > 8 && this.func_70089_S()) {
                        EffectUtil.magicAttack(target, (float) MTConfig.EMRYS_DAMAGE_ZAP);
                        EffectUtil.buff(target, ModEffects.ZAP_COOLDOWN, false, 60);
                        StaffEmrys.zap(target,false,null);
                        this.func_70106_y();
                    }
                }
            }
            else{
                this.prev_x = this.func_226277_ct_();
                this.prev_y = this.func_226278_cu_();
                this.prev_z = this.func_226281_cx_();
                Vector3d v2 = targeteye.func_178788_d(start);
                Vector3d v = v2.func_72432_b();
                // With v normalised, asin(-v.y) is zero for a level beam, giving pitch 90;
                // straight up gives asin(-1) and a larger pitch, straight down a smaller one.
                this.pitch = 90.f - EffectUtil.toDegrees( (float) Math.asin(-v.field_72448_b)  );
                this.yaw = 180.0F + EffectUtil.toDegrees( (float) Math.atan2(v.field_72450_a,v.field_72449_c) );
                float len = (float) v2.func_72433_c();
                // The first client tick with both ends known rolls the shape for the current
                // length; later ticks only adjust it.
                if(!rolled)rerollLightningShape(len);
                if(this.segments>0){
                    // Order matters: old angles are saved before the arrays are replaced, and
                    // segments are jittered and shifted, then trimmed to the current length,
                    // before angles are recomputed.
                    copyPrevSegments();
                    randomLightningMovement();
                    shrink();
                    correct(len);
                    calculateLightningAnglesAndLengths();
                }
            }
        } else {
            // On the client, an id that doesn't resolve to a LivingEntity (including the default -1)
            // leaves the field null, so the lookup repeats on the next pass. On the server the
            // unresolved beam is discarded.
            if (field_70170_p.field_72995_K) {
                Entity t = field_70170_p.func_73045_a(this.field_70180_af.func_187225_a(TARGET_ID));
                Entity c = field_70170_p.func_73045_a(this.field_70180_af.func_187225_a(CASTER_ID));
                if (t instanceof LivingEntity) this.target = (LivingEntity) t;
                if (c instanceof LivingEntity) this.caster = (LivingEntity) c;
            } else {
                this.func_70106_y();
            }
        }
    }
    public void randomLightningMovement(){
        //------random movement of each pitch/m_len section
        float sidegrowth = 1.0f/segments;
        // Offsets grow by up to sidegrowth and wrap into [0, 0.4), so a rolled offset of up to 1.5
        // drops below 0.4 on its first update; the last offset stays 0 and the second-last is left
        // to shrink.
        for(int i = 0; i < offshootlengths.length-2; i++){
            offshootlengths[i] += field_70146_Z.nextFloat() * sidegrowth;
            offshootlengths[i] = offshootlengths[i] % 0.4f;
        }
        for(int i = 0; i < segmentlengths.length-1; i++){
            // Growth is rand*3*sidegrowth minus sidegrowth/1.5, floored at zero; for sidegrowth
            // 0.125 it lies between 0 and about 0.29, and correct cuts the excess back.
            segmentlengths[i] += Math.max(0.0f,  field_70146_Z.nextFloat()*sidegrowth*3 - sidegrowth/1.5f);
        }
    }
    public void shrink(){
        //------once the last segment gets short, shift the segments along or shrink the last offshoot
        if(segmentlengths[segmentlengths.length-1] < 0.7f) {
            // With the second-last offset also short, every segment and every offset but the last
            // moves one slot toward the target and a near-zero entry enters at the caster end.
            if (offshootlengths[offshootlengths.length - 2] < 0.7f) {
                for (int i = segmentlengths.length - 1; i > 0; i--) {
                    segmentlengths[i] = segmentlengths[i - 1];
                }
                segmentlengths[0] = 0.0001f;
                for (int i = offshootlengths.length - 2; i > 0; i--) {
                    offshootlengths[i] = offshootlengths[i - 1];
                }
                offshootlengths[0] = 0.0001f;
            } else {
                // Otherwise the second-last offset shrinks by 0.1 to 0.2 per call until it falls
                // below 0.7.
                offshootlengths[offshootlengths.length - 2] -= 0.1f + field_70146_Z.nextFloat() * 0.1f;
            }
        }
    }
    /**
     * Trims from the target end so the lengths sum to at most totallen. Example: {2, 3, 1} with
     * totallen 4.5 gives overflow 1.5; the last becomes 0 leaving 0.5, the middle becomes 2.5, sum
     * 4.5.
     */
    public void correct(float totallen){
        //------ensure last pieces don't stretch over the target
        float z = 0.0f;
        for(int i = 0; i < segmentlengths.length; i++){
            z += segmentlengths[i];
        }
        float overflow = z - totallen;
        for(int i = segmentlengths.length-1; i >= 0; i--){
            if(!(overflow > 0.0f)) break;
            float t = segmentlengths[i];
            if(t > overflow)
                segmentlengths[i] = t - overflow;
            else
                segmentlengths[i] = 0.0f;
            overflow -= t;
        }
    }
    /**
     * Fresh copies, because calculateLightningAnglesAndLengths replaces pitchs and reallengths
     * with new arrays.
     */
    public void copyPrevSegments(){
        this.prevpitchs = new float[this.pitchs.length];
        for(int i = 0; i < this.prevpitchs.length; i++){
            this.prevpitchs[i] = this.pitchs[i];
        }
        this.prevreallengths = new float[this.reallengths.length];
        for(int i = 0; i < this.prevreallengths.length; i++){
            this.prevreallengths[i] = this.reallengths[i];
        }

    }
    /**
     * For a focused beam the start is the caster's eye plus 1.9 along the look direction, plus 0.3
     * along that direction rotated by EffectUtil.toRad(-90) in yaw and again in pitch; a zap
     * starts half the caster's height below its eyes.
     */
    public Vector3d setLookPos(boolean client){
        Vector3d look = this.caster.func_70676_i(1.0F);
        Vector3d oldlook = look.func_72432_b();
        look = oldlook.func_186678_a(1.9f);
        look = look.func_178787_e(oldlook.func_178785_b(EffectUtil.toRad(-90)).func_186678_a(0.3f));
        look = look.func_178787_e(oldlook.func_178789_a(EffectUtil.toRad(-90)).func_186678_a(0.3f));
        if(this.getZap()) look = new Vector3d(0.0D, -caster.func_213302_cg()/2.0f, 0.0D);
        Vector3d start = look.func_178787_e(this.caster.func_174824_e(1.0f));
        if(!client) this.func_70107_b(start.field_72450_a,start.field_72448_b,start.field_72449_c);
        return start;
    }
    public void rerollLightningShape(float totalLenToTarget){
        //--- randomly generate starting lightning
        float remaining = totalLenToTarget;
        // Six to nine segments.
        this.segments = field_70146_Z.nextInt(4)+6;
        this.segmentlengths = new float[this.segments];
        this.offshootlengths = new float[this.segments];
        for(int i = 0; i < this.segments; i++){
            // Each segment but the last takes a random share of at most remaining/segments and the
            // last takes the rest, so lengths sum exactly to totalLenToTarget; with length 8 and 6
            // segments the first is at most 8/6.
            if(i == this.segments - 1) this.segmentlengths[i] = remaining;
            else this.segmentlengths[i] = field_70146_Z.nextFloat()*remaining*1.0f/this.segments;
                this.offshootlengths[i] = (field_70146_Z.nextFloat())*(this.getZap() ? 0.9f : 1.5f);

            remaining -= this.segmentlengths[i];
        }
        // A zero last offset ends the final segment on the line to the target.
        this.offshootlengths[this.segments-1] = 0.0f;
        calculateLightningAnglesAndLengths();
        rolled = true;
    }
    /**
     * Each segment's length along the beam (a) and change in sideways offset from the previous
     * segment, 0 before the first (b), form a right triangle: reallengths gets the hypotenuse c
     * and pitchs asin(b/c). Example: a = 3, b = 4 gives c = 5 and asin(0.8).
     */
    public void calculateLightningAnglesAndLengths(){
        //generate pitch/lengths for each segment of the lightning
        this.pitchs = new float[this.segments];
        this.reallengths = new float[this.segments];
        for(int i = 0; i < this.segments; i++) {
            float prevb;
            if(i==0) prevb = 0.0f;
            else prevb = this.offshootlengths[i-1];
            float a = this.segmentlengths[i];
            float b = this.offshootlengths[i] - prevb;
            float c = (float) Math.sqrt( a*a + b*b  );
            this.reallengths[i] = c;
            this.pitchs[i] = EffectUtil.toDegrees((float) Math.asin(b/c));
        }
    }
    /**
     * Not collidable; the player-touch and block-collision hooks below do nothing.
     */
    @Override
    public boolean func_70067_L()
    {
        return false;
    }
    public void func_70100_b_(PlayerEntity entityIn) {
    }
    public void setColor(float r, float g, float b, float a) {
        this.field_70180_af.func_187227_b(COLOR_R, r);
        this.field_70180_af.func_187227_b(COLOR_G, g);
        this.field_70180_af.func_187227_b(COLOR_B, b);
        this.field_70180_af.func_187227_b(COLOR_A, a);
    }

    @Override
    protected void func_145775_I() {

    }

    /**
     * Builds a new r, g, b, a array on each call.
     */
    public float[] getColor(){
        return new float[]{this.field_70180_af.func_187225_a(COLOR_R), this.field_70180_af.func_187225_a(COLOR_G), this.field_70180_af.func_187225_a(COLOR_B),this.field_70180_af.func_187225_a(COLOR_A)};
    }
    public void sizer(float s){
        this.setBeamSize(s);
    }
    /**
     * Restores only synced values; an absent id key reads as 0, and since the caster and target
     * fields stay null, a loaded beam is removed on its next server tick.
     */
    protected void func_70037_a(CompoundNBT compound)
    {
        this.setBeamSize(compound.func_74760_g(TAG_BEAM_SIZE));
        this.setColor(compound.func_74760_g(TAG_COLOR_R), compound.func_74760_g(TAG_COLOR_G),compound.func_74760_g(TAG_COLOR_B),compound.func_74760_g(TAG_COLOR_A));
        this.setHasBall(compound.func_74767_n(TAG_HAS_BALL));
        this.setTargetId(compound.func_74762_e(TAG_TARGET));
        this.setCasterId(compound.func_74762_e(TAG_CASTER));
        this.setZap(compound.func_74767_n(TAG_ZAP));
    }

    /**
     * Ids are written only when the matching field is set, so an unresolved beam saves none.
     */
    protected void func_213281_b(CompoundNBT compound)
    {
        compound.func_74776_a(TAG_BEAM_SIZE, this.getBeamSize());
        float[] colors = getColor();
        compound.func_74776_a(TAG_COLOR_R,colors[0]);
        compound.func_74776_a(TAG_COLOR_G,colors[1]);
        compound.func_74776_a(TAG_COLOR_B,colors[2]);
        compound.func_74776_a(TAG_COLOR_A,colors[3]);
        compound.func_74757_a(TAG_HAS_BALL, this.field_70180_af.func_187225_a(HAS_BALL));
        if(caster != null) {
            compound.func_74768_a(TAG_CASTER, this.getCasterId());
        }
        if(target != null) {
            compound.func_74768_a(TAG_TARGET, this.getTargetId());
        }
        compound.func_74757_a(TAG_ZAP,this.getZap());
    }
    /**
     * Uses Forge's spawn packet so clients create this entity type.
     */
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public float getBeamSize()
    {
        return ((Float)this.field_70180_af.func_187225_a(BEAM_SIZE)).floatValue();
    }

    public void setBeamSize(float s)
    {
        this.field_70180_af.func_187227_b(BEAM_SIZE, Float.valueOf(s));
    }
    public boolean getHasBall()
    {
        return ((Boolean)this.field_70180_af.func_187225_a(HAS_BALL)).booleanValue();
    }

    public void setHasBall(boolean s)
    {
        this.field_70180_af.func_187227_b(HAS_BALL, Boolean.valueOf(s));
    }
    public boolean getZap()
    {
        return ((Boolean)this.field_70180_af.func_187225_a(ZAP)).booleanValue();
    }

    public void setZap(boolean s)
    {
        this.field_70180_af.func_187227_b(ZAP, Boolean.valueOf(s));
    }
    public int getTargetId()
    {
        return ((Integer)this.field_70180_af.func_187225_a(TARGET_ID)).intValue();
    }
    public void setTargetId( int id)
    {
        this.field_70180_af.func_187227_b(TARGET_ID, Integer.valueOf(id));
    }

    public int getCasterId()
    {
        return ((Integer)this.field_70180_af.func_187225_a(CASTER_ID)).intValue();
    }
    public void setCasterId( int id)
    {
        this.field_70180_af.func_187227_b(CASTER_ID, Integer.valueOf(id));
    }

}
