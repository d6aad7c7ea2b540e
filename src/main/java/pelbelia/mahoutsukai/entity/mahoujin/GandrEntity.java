/*
 * A charge-then-fire curse shot driven by its synced life and fired flag. The server counts life
 * up on each update and sets FIRED once life reaches GROWING_LIFE + HOLD_TICKS (30). After that,
 * each update moves it SPEED blocks along getDirection and hurts the first living entity in its
 * swept box, which ends it; it also ends when ticksSinceFired passes FLIGHT_TICKS or it sits in a
 * non-air block. The client only counts ticksSinceFired and rolls its swirl layout once. setCaster
 * fixes owner, colours, position and facing before flight.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * A Gandr shot: a curse sphere that grows for its growing life, holds charged, then flies along its
 * facing (yaw, pitch) and hurts the first living thing it reaches, or ends against a block or after
 * its flight. Its swirls are picked on the client for the drawing.
 */
public class GandrEntity extends net.minecraft.entity.Entity {
    public static final String entityName = "gandr_entity";
    /**
     * Timeline in updates: 20 growing, 10 more holding, then at most 100 in flight.
     */
    public static final int GROWING_LIFE = 20, HOLD_TICKS = 10, FLIGHT_TICKS = 100;
    public static final float SPEED = 1.5F, DAMAGE = 8.0F;
    private static final EntityDataAccessor<Optional<UUID>> CASTER = SynchedEntityData.defineId(GandrEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.defineId(GandrEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> FIRED = SynchedEntityData.defineId(GandrEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Seven colours: 0-3 are r, g, b, a and 4-6 the second r, g, b; setCaster leaves index 3 at
     * its default 1.
     */
    @SuppressWarnings("unchecked")
    private static final EntityDataAccessor<Float>[] COLOR = new EntityDataAccessor[7];

    static {
        for (int i = 0; i < COLOR.length; i++) COLOR[i] = SynchedEntityData.defineId(GandrEntity.class, EntityDataSerializers.FLOAT);
    }

    public int ticksSinceFired;
    public int firedProgressLife = 10;
    /**
     * inited and the swirl arrays are client drawing state, set once by initSwirls and neither
     * synced nor saved.
     */
    public boolean inited;
    public int swirls;
    public float[] progressstarts, progressends, angles;

    public GandrEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.field_70158_ak = true;
    }

    /** Colours from the caster's Gandr setting, at the caster's eyes, facing their look. */
    public void setCaster(Player caster) {
        entityData.set(CASTER, Optional.of(caster.getUUID()));
        List<Integer> c = MahouSettings.getIntSettings(caster, MahouSettings.Spell.GANDR);
        // Maps settings 0-5 to colour slots 0, 1, 2, 4, 5, 6 and skips alpha, so setting 3 lands
        // in COLOR[4]; dividing by 255 turns 255 into 1.0. The settings list must hold at least
        // six entries.
        for (int i = 0; i < 6; i++) entityData.set(COLOR[i < 3 ? i : i + 1], c.get(i) / 255F);
        Vec3 eyes = caster.getEyePosition();
        // Yaw is stored negated; getDirection undoes that.
        moveTo(eyes.x, eyes.y, eyes.z, -caster.getYRot(), caster.getXRot());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(CASTER, Optional.empty());
        builder.define(LIFE, 0);
        builder.define(FIRED, false);
        for (EntityDataAccessor<Float> c : COLOR) builder.define(c, 1F);
        super.defineSynchedData(builder);
    }

    public UUID getCasterUUID() {
        return entityData.get(CASTER).orElse(null);
    }

    /** r, g, b, a, then the second r, g, b. */
    public float[] getColor() {
        float[] c = new float[COLOR.length];
        for (int i = 0; i < c.length; i++) c[i] = entityData.get(COLOR[i]);
        return c;
    }

    public int getLife() {
        return entityData.get(LIFE);
    }

    public int getGrowingLife() {
        return GROWING_LIFE;
    }

    public boolean getFired() {
        return entityData.get(FIRED);
    }

    /** The flight direction: yaw as the renderer turns it (negated), pitch as the look's. */
    public Vec3 getDirection() {
        // With yaw and pitch 0 the result is (0, 0, 1); pitch 90 gives (0, -1, 0), straight down.
        double y = Math.toRadians(-getYRot()), p = Math.toRadians(getXRot());
        return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Computed on both sides, but only the server writes it back; the client gets life through
        // sync.
        int life = getLife() + 1;
        // A plain field counted on each side separately, from the update after FIRED is seen
        // there.
        if (getFired()) ticksSinceFired++;
        if (level().isClientSide()) {
            if (!inited) initSwirls();
            return;
        }
        entityData.set(LIFE, life);
        if (!getFired()) {
            // On the thirtieth server update life reaches 30, FIRED is set, and movement starts on
            // the next update.
            if (life >= GROWING_LIFE + HOLD_TICKS) entityData.set(FIRED, true);
            return;
        }
        setDeltaMovement(getDirection().scale(SPEED));
        Vec3 from = position(), to = from.add(getDeltaMovement());
        // The box spans this update's start and end grown by 0.5 each way. The caster is left out,
        // and with no caster no entity is. The first entity in the list ends the shot even when it
        // is immune and so not hurt.
        for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, new net.minecraft.world.phys.AABB(from, to).inflate(0.5),
                e -> e.isAlive() && !e.getUUID().equals(getCasterUUID()))) {
            if (!ContractMahoujinTileEntity.isImmuneToSpell(level(), getCasterUUID(), target)) EffectUtil.magicAttack(target, DAMAGE);
            discard();
            return;
        }
        setPos(to.x, to.y, to.z);
        // Checked after moving: with the flag set at life 30, the 101st flying update ends it, as
        // does standing in any non-air block.
        if (ticksSinceFired > FLIGHT_TICKS || !level().getBlockState(blockPosition()).isAir()) discard();
    }

    private void initSwirls() {
        // 3 to 5 swirls, each with a start in [0, 1), an end 0.3 to 0.7 further on and wrapped
        // past 1 (start 0.8 plus 0.5 gives 0.3), and an angle in [0, 360).
        swirls = 3 + random.nextInt(3);
        progressstarts = new float[swirls];
        progressends = new float[swirls];
        angles = new float[swirls];
        for (int i = 0; i < swirls; i++) {
            progressstarts[i] = random.nextFloat();
            progressends[i] = (progressstarts[i] + 0.3F + 0.4F * random.nextFloat()) % 1F;
            angles[i] = 360F * random.nextFloat();
        }
        inited = true;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // Missing keys fall back to life 0, not fired, and colour 1; the caster stays empty when
        // no string was saved.
        entityData.set(LIFE, input.getIntOr("MAHOUTSUKAI_LIFE", 0));
        entityData.set(FIRED, input.getBooleanOr("MAHOUTSUKAI_FIRED", false));
        ticksSinceFired = input.getIntOr("MAHOUTSUKAI_TICKS_SINCE_FIRED", 0);
        String caster = input.getStringOr("MAHOUTSUKAI_CASTER_UUID", "");
        if (!caster.isEmpty()) entityData.set(CASTER, Optional.of(UUID.fromString(caster)));
        for (int i = 0; i < COLOR.length; i++) entityData.set(COLOR[i], input.getFloatOr("MAHOUTSUKAI_COLOR_" + i, 1F));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("MAHOUTSUKAI_LIFE", getLife());
        output.putBoolean("MAHOUTSUKAI_FIRED", getFired());
        output.putInt("MAHOUTSUKAI_TICKS_SINCE_FIRED", ticksSinceFired);
        if (getCasterUUID() != null) output.putString("MAHOUTSUKAI_CASTER_UUID", getCasterUUID().toString());
        for (int i = 0; i < COLOR.length; i++) output.putFloat("MAHOUTSUKAI_COLOR_" + i, entityData.get(COLOR[i]));
    }
}
