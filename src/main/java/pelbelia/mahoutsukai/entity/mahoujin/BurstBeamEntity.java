/*
 * Server-side logic for a charged beam cast from a player. While the caster keeps using the item,
 * the entity follows their eye position and the charge grows. Releasing the item or reaching the
 * firing delay locks the charge, the origin and the aim, and `fire` then runs once. It drains
 * mana, casts a beam whose range and width depend on the charge and on the caster's mana pool,
 * damages living entities along it, optionally detonates and carves terrain at the end, and sends
 * contact effects to nearby players. After that, `tick` only waits out the beam duration plus the
 * fade before discarding the entity, while the synced fields feed the getters that take partial
 * ticks.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.entity.ModEntityDataSerializers;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.Bakuretsu;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.networking.BeamContactPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.sounds.ModSounds;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Charged beam. When explosive, the beam ends in a Bakuretsu detonation.
 * The charge builds while the caster keeps using the item; the beam fires
 * once the firing delay has passed, then fades over {@link #FIZZLE_TICKS}
 * ticks after {@link MTConfig#BURST_BEAM_DURATION} ticks.
 */
public class BurstBeamEntity extends MahoujinEntity {
    /**
     * Stays -1 until the beam fires, then holds the distance from the anchor to the point where
     * the clip stopped.
     */
    private static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.defineId(
            BurstBeamEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Game time at construction; both cast age and firing delay are measured from it.
     */
    private static final EntityDataAccessor<Long> STARTED = SynchedEntityData.defineId(
            BurstBeamEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Vec3> ANCHOR = SynchedEntityData.defineId(
            BurstBeamEntity.class, ModEntityDataSerializers.VEC3);
    /**
     * Zero until the charge locks, which `isAnchored` relies on to tell charging from locked.
     */
    private static final EntityDataAccessor<Vec3> AIM = SynchedEntityData.defineId(
            BurstBeamEntity.class, ModEntityDataSerializers.VEC3);
    private static final EntityDataAccessor<Integer> DELAY = SynchedEntityData.defineId(
            BurstBeamEntity.class, EntityDataSerializers.INT);
    /**
     * Stays -1 while charging; `lockCharge` sets it once to the elapsed ticks, clamped to the
     * range 1 to delay.
     */
    private static final EntityDataAccessor<Integer> HELD_TICKS = SynchedEntityData.defineId(
            BurstBeamEntity.class, EntityDataSerializers.INT);

    /**
     * Not synced data; it is read only in `fire`, where it moves the collision start out to the
     * tap range and adds the Bakuretsu blast.
     */
    private boolean explosive;

    /**
     * Mana pool assumed when the caster has no mahou data, and the baseline that mana scaling
     * counts up from.
     */
    private static final int STARTING_MAX_MANA = 100;
    private static final double STARTING_FULL_RANGE = 48;
    private static final double CAPPED_TAP_RANGE = 48;
    private static final int FIZZLE_TICKS = 20;
    /**
     * Stays -1 until `fire` sets it to the game time at which fading begins.
     */
    private static final EntityDataAccessor<Long> FADE_START =
            SynchedEntityData.defineId(BurstBeamEntity.class, EntityDataSerializers.LONG);

    /**
     * Before fading starts, the negative difference clamps to 0. For example, with a start of 100,
     * a time of 105 and 0.5 partial ticks, it returns 5.5, and it never exceeds 20.
     */
    public float getFadeTicks(float partialTicks) {
        long start = entityData.get(FADE_START);
        return start < 0 ? 0.0F
                : Math.clamp(level().getGameTime() - start + partialTicks, 0.0F, FIZZLE_TICKS);
    }

    /**
     * Zero fade ticks gives a scale of 1, and the scale shrinks geometrically as fading goes on.
     */
    public static float fadeScale(float fadeTicks) {
        return (float) Math.pow(MysticStaffBeamMahoujinEntity.decayPerTick(), fadeTicks);
    }

    public BurstBeamEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Needs at least three colour entries, and starts the circle at the caster's eye.
     */
    public BurstBeamEntity(ServerLevel level, Player player, boolean explosive,
                           float[] colors) {
        this(ModEntities.BURST_BEAM.get(), level);
        this.explosive = explosive;
        entityData.set(STARTED, level.getGameTime());
        entityData.set(DELAY, MTConfig.BURST_BEAM_DELAY);
        setCasterUUID(player.getUUID());
        setColor(colors[0], colors[1], colors[2], 0.35F, 1F, 1F, 1F, 1F);
        setPos(player.getEyePosition());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LENGTH, -1F);
        builder.define(DELAY, 17);
        builder.define(STARTED, 0L);
        builder.define(HELD_TICKS, -1);
        builder.define(ANCHOR, Vec3.ZERO);
        builder.define(AIM, Vec3.ZERO);
        builder.define(FADE_START, -1L);
    }

    public float getLength() {
        return entityData.get(LENGTH);
    }

    public int getFiringDelay() {
        return entityData.get(DELAY);
    }

    /**
     * Integer arithmetic: a delay of 17 gives 8 ticks, and a delay of 1 gives 0, which is raised
     * to 1.
     */
    public int getCircleDrawingTicks() {
        return Math.max(1, getFiringDelay() * 8 / 17);
    }

    /**
     * A delay of 17 gives max(8, 15) = 15, and a delay of 3 gives max(1, 1) = 1.
     */
    public int getSphereStartTick() {
        return Math.max(getCircleDrawingTicks(), getFiringDelay() - 2);
    }

    public float getCastAge(float partialTicks) {
        return level().getGameTime() - entityData.get(STARTED) + partialTicks;
    }

    public Vec3 getAnchor() {
        return entityData.get(ANCHOR);
    }

    public Vec3 getAim() {
        return entityData.get(AIM);
    }

    public boolean isAnchored() {
        return getAim().lengthSqr() > 0.0D;
    }

    /**
     * Uses 1.4 before firing, and the beam length instead when the beam is shorter.
     */
    public float getCircleOffset() {
        float length = getLength();
        return length < 0 ? 1.4F : Math.min(1.4F, length);
    }

    /**
     * Uses the live age until the charge locks, then the frozen held ticks. For example, an age of
     * 8.5 with a delay of 17 gives a charge of 0.5.
     */
    public float getChargingWidth(float age) {
        int held = entityData.get(HELD_TICKS);
        double p = Math.clamp((held < 0 ? age : held) / getFiringDelay(), 0f, 1f);
        return widthForCharge(p);
    }

    /**
     * Taking the minimum keeps the starting width from exceeding the maximum, even if the config
     * values are swapped.
     */
    private static float widthForCharge(double p) {
        return (float) Mth.lerp(p,
                Math.min(MTConfig.BURST_BEAM_MIN_WIDTH, MTConfig.BURST_BEAM_MAX_WIDTH),
                MTConfig.BURST_BEAM_MAX_WIDTH);
    }

    /**
     * Only the first call has any effect. A release after 5 ticks with a delay of 17 stores 5, and
     * a release on the first tick still stores 1.
     */
    public void lockCharge(Player caster) {
        if (entityData.get(HELD_TICKS) < 0) {
            setPos(caster.getEyePosition());
            entityData.set(ANCHOR, position());
            entityData.set(AIM, caster.getLookAngle());
            entityData.set(HELD_TICKS, Math.clamp(
                    level().getGameTime() - entityData.get(STARTED), 1, getFiringDelay()));
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel level)) {
            return;
        }
        // Once fired, the entity does nothing but count down until the fade has finished.
        long fadeStart = entityData.get(FADE_START);
        if (fadeStart >= 0) {
            if (level.getGameTime() >= fadeStart + FIZZLE_TICKS) {
                discard();
            }
            return;
        }
        Player caster = level.getPlayerByUUID(getCasterUUID());
        if (caster == null || !caster.isAlive()) {
            discard();
            return;
        }
        long elapsed = level.getGameTime() - entityData.get(STARTED);
        // The circle tracks the caster's eye only until the charge is locked.
        if (!isAnchored()) {
            setPos(caster.getEyePosition());
        }
        // Releasing early locks the charge reached so far.
        if (!caster.isUsingItem()) {
            lockCharge(caster);
        }
        // Fires even if the item is still in use; this `lockCharge` call freezes the charge at the
        // full delay unless a release already locked it.
        if (elapsed >= getFiringDelay()) {
            lockCharge(caster);
            fire(level, caster, entityData.get(HELD_TICKS) / (double) getFiringDelay());
        }
    }

    /**
     * `charge` is the held ticks over the delay, while `t` maps held ticks 1 to delay onto 0 to 1.
     * For example, a delay of 17 with 9 held ticks gives t = 0.5 and a charge of about 0.53.
     */
    private void fire(ServerLevel level, Player caster, double charge) {
        int delay = getFiringDelay();
        double t = delay == 1 ? 1.0 : (entityData.get(HELD_TICKS) - 1.0) / (delay - 1.0);
        int mana = (int) Math.ceil(Mth.lerp(t, MTConfig.BURST_BEAM_MIN_MANA, MTConfig.BURST_BEAM_MANA));
        // When the returned amount differs from the requested cost, the beam is discarded without
        // any effect.
        if (PlayerManaManager.drainMana(caster, mana, false, false) != mana) {
            discard();
            return;
        }
        IMahou mahou = Utils.getPlayerMahou(caster);
        int maxMana = mahou == null ? STARTING_MAX_MANA : mahou.getMaxMana();
        // The fraction of the way from the starting pool to the configured cap. For example, with
        // a cap of 1100 and a maximum of 600, manaT is 0.5. `Math.max` guards against a cap at or
        // below 100.
        double manaT = Math.clamp((maxMana - (double) STARTING_MAX_MANA)
                / Math.max(1, MTConfig.MAX_MANA_CAP - STARTING_MAX_MANA), 0.0, 1.0);
        double fullRange = Mth.lerp(manaT, Math.min(STARTING_FULL_RANGE,
                MTConfig.BURST_BEAM_MAX_RANGE), MTConfig.BURST_BEAM_MAX_RANGE);
        // The range of an uncharged tap is capped, however large the mana pool.
        double tapRange = Math.min(fullRange,
                Mth.lerp(manaT, MTConfig.BURST_BEAM_MIN_RANGE, CAPPED_TAP_RANGE));
        // A minimal tap reaches `tapRange`, and a full charge reaches `fullRange`.
        double range = Mth.lerp(t, tapRange, fullRange);
        float width = widthForCharge(charge);
        Vec3 origin = getAnchor();
        Vec3 direction = getAim();
        Vec3 limit = origin.add(direction.scale(range));
        // Explosive beams start the block clip at the tap range, so blocks closer than that do not
        // stop the beam.
        Vec3 collisionStart = explosive ? origin.add(direction.scale(tapRange)) : origin;
        Vec3 end = level.clip(new ClipContext(collisionStart, limit,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster)).getLocation();
        // `length` is measured from the origin even when the clip started further out.
        double length = origin.distanceTo(end);
        entityData.set(LENGTH, (float) length);
        setCircleSize(width);
        // Setting this ends the charging phase, because `tick` returns early from now on.
        entityData.set(FADE_START,
                level.getGameTime() + MTConfig.BURST_BEAM_DURATION);
        double fullDamage = MTConfig.BURST_BEAM_FACTOR;
        if (MTConfig.BURST_BEAM_SCALES && mahou != null) {
            fullDamage *= maxMana;
        }
        float damage = (float) (fullDamage * charge);
        Set<Entity> excluded = new HashSet<>();
        excluded.add(caster);
        // The bounds are only a coarse filter; each candidate is then tested against the beam
        // segment.
        double radius = width * 0.5D;
        AABB bounds = new AABB(origin, end).inflate(radius);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, bounds)) {
            AABB box = target.getBoundingBox();
            if (target == caster || protectedTarget(caster, target)) {
                continue;
            }
            // Skip boxes lying wholly before the origin or past the beam's end.
            Vec3 center = box.getCenter().subtract(origin);
            double along = center.dot(direction);
            // Half the extent of the target's box projected onto the beam direction.
            double extent = (Math.abs(direction.x) * box.getXsize()
                    + Math.abs(direction.y) * box.getYsize()
                    + Math.abs(direction.z) * box.getZsize()) * 0.5D;
            if (along - extent >= length || along + extent <= 0.0D) {
                continue;
            }
            AABB expanded = box.inflate(radius);
            // Inflating the box by the beam radius and clipping it with the centre line
            // approximates a hit test against a thick beam. The `contains` check covers a target
            // standing at the origin.
            if (expanded.contains(origin) || expanded.clip(origin, end).isPresent()) {
                target.hurtServer(level, caster.damageSources().indirectMagic(this, caster), damage);
                // Recorded so that the blast predicate below spares entities the beam already hit.
                excluded.add(target);
            }
        }
        // For example, a width of 4 gives 2.4, which is then limited by the configured blast
        // radius.
        float blastRadius = Math.min(width * 0.5F * 1.2F, MTConfig.BURST_BEAM_BLAST_RADIUS);
        if (explosive) {
            Bakuretsu blast = new Bakuretsu(blastRadius,
                    (float) end.x, (float) end.y, (float) end.z, damage);
            boolean carve = MTConfig.BURST_BEAM_TERRAIN && MTConfig.MYSTIC_STAFF_WORLD_DAMAGE;
            // Only the stretch up to the tap range, or the beam length if shorter, is carved along
            // the path.
            Set<BlockPos> beamPath = carve
                    ? blocksAlongBeam(origin, direction, Math.min(length, tapRange), radius)
                    : Set.of();
            Set<BlockPos> carved = blast.explosionA(level, caster, carve,
                    candidate -> excluded.contains(candidate) || protectedTarget(caster, candidate),
                    beamPath);
            // Consumes the carved set, which is not used afterwards.
            showCarvingContacts(level, carved, origin, direction, length, radius);
        }
        float[] colors = getColors();
        BeamContactPacket effect = new BeamContactPacket(end, end, entityData.get(FADE_START),
                colors[0], colors[1], colors[2], width * 0.5F * 1.3F, true);
        for (ServerPlayer viewer : level.players()) {
            // 16384 is 128 squared, so players within 128 blocks receive the effect; the caster
            // always does.
            if (viewer.distanceToSqr(end) < 16384.0D || viewer == caster) {
                PacketHandler.sendTo(viewer, effect);
            }
        }
        level.playSound(null, end.x, end.y, end.z, ModSounds.EXPLOSION.get(),
                SoundSource.NEUTRAL, 1.0F, 1.0F);
    }

    /**
     * Splits the carved blocks into connected groups and sends one contact
     * effect per group, at a randomly chosen block of that group, kept
     * within the beam's radius. Empties the given set.
     */
    private void showCarvingContacts(ServerLevel level, Set<BlockPos> remaining, Vec3 origin,
                                     Vec3 direction, double length, double radius) {
        // Each outer pass flood-fills one group of blocks that touch across faces, edges or
        // corners. While it walks the group, it keeps a uniformly random member by reservoir
        // sampling: the n-th block replaces the choice with probability 1/n.
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        float[] colors = getColors();
        while (!remaining.isEmpty()) {
            BlockPos contact = remaining.iterator().next();
            remaining.remove(contact);
            queue.add(contact);
            int count = 0;
            while (!queue.isEmpty()) {
                BlockPos pos = queue.remove();
                count++;
                // On the first block of a group `count` is 1, so `nextInt(1)` is 0 and that block
                // is always picked first.
                if (random.nextInt(count) == 0) {
                    contact = pos;
                }
                for (BlockPos neighbor : BlockPos.betweenClosed(pos.offset(-1, -1, -1),
                        pos.offset(1, 1, 1))) {
                    if (remaining.remove(neighbor)) {
                        // `betweenClosed` yields a reused mutable position, so a copy is queued.
                        queue.add(neighbor.immutable());
                    }
                }
            }
            // The chosen block is projected onto the beam axis, clamped between the muzzle and the
            // beam end, and then pushed sideways by at most 90 percent of the radius.
            Vec3 blockOffset = Vec3.atCenterOf(contact).subtract(origin);
            double projection = blockOffset.dot(direction);
            double muzzle = getCircleOffset() + 1.05F;
            Vec3 axis = origin.add(direction.scale(
                    Math.clamp(projection, Math.min(length, muzzle), length)));
            Vec3 radial = blockOffset.subtract(direction.scale(projection));
            Vec3 center = axis.add(radial.normalize()
                    .scale(Math.min(radius * 0.9D, radial.length())));
            BeamContactPacket effect = new BeamContactPacket(center, axis,
                    entityData.get(FADE_START), colors[0], colors[1], colors[2], 0.8F, false);
            for (ServerPlayer viewer : level.players()) {
                if (viewer.distanceToSqr(center) < 16384.0D) {
                    PacketHandler.sendTo(viewer, effect);
                }
            }
        }
    }

    /**
     * Walks the beam in segments of at least one block, or the radius if larger, and keeps each
     * block whose box, inflated by the radius, meets the segment. For example, a length of 10 with
     * a radius of 2 scans 0–2, 2–4 and so on up to 10. The linked set drops duplicates from
     * overlapping segments and keeps the blocks in near-to-far order.
     */
    private Set<BlockPos> blocksAlongBeam(Vec3 origin, Vec3 direction, double length, double radius) {
        Set<BlockPos> blocks = new LinkedHashSet<>();
        // Half the extent of a unit block projected onto the beam axis.
        double halfBlockProjection = (Math.abs(direction.x) + Math.abs(direction.y)
                + Math.abs(direction.z)) * 0.5D;
        double step = Math.max(1.0D, radius);
        for (double distance = 0.0D; distance < length; distance += step) {
            Vec3 start = origin.add(direction.scale(distance));
            Vec3 stop = origin.add(direction.scale(Math.min(length, distance + step)));
            AABB bounds = new AABB(start, stop).inflate(radius);
            for (BlockPos pos : BlockPos.betweenClosed(
                    BlockPos.containing(bounds.minX, bounds.minY, bounds.minZ),
                    BlockPos.containing(bounds.maxX, bounds.maxY, bounds.maxZ))) {
                double along = Vec3.atCenterOf(pos).subtract(origin).dot(direction);
                if (along - halfBlockProjection >= length || along + halfBlockProjection <= 0.0D) {
                    continue;
                }
                AABB expanded = new AABB(pos).inflate(radius);
                if (expanded.contains(start) || expanded.clip(start, stop).isPresent()) {
                    blocks.add(pos.immutable());
                }
            }
        }
        return blocks;
    }

    /**
     * A target is protected if the contract mahoujin reports it immune to the caster's spell, or
     * if it is a player the caster cannot harm.
     */
    private boolean protectedTarget(Player caster, Entity target) {
        return ContractMahoujinTileEntity.isImmuneToSpell(level(), caster.getUUID(), target)
                || target instanceof Player player && !caster.canHarmPlayer(player);
    }
}
