/*
 * Draws the casting circle for mahoujin entities as one or more layers, and each layer has its own
 * start tick, drawing duration and rotation speed. createState loads the casting animation,
 * evaluates every slot's duration and speed for the entity, and passes the adapted definition
 * through the appearance function. createPlayback then rescales the definition's own drawing time
 * to fit each slot. selected resolves the caster's chosen design for the entity's spell. reveal
 * gives callers a progress value that falls back to 1 whenever animation is not possible.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.DoubleSupplier;
import java.util.function.IntFunction;
import java.util.function.ToDoubleFunction;

import net.minecraft.resources.Identifier;

import net.minecraft.world.entity.player.Player;

import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.SettingsMahou;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Shared GPU casting-circle playback with one independent state per layer.
 */
public final class SpellCircleRenderer
        extends EntityCircleRenderer<MahoujinEntity, SpellCircleRenderer.SpellState> {
    /**
     * If this definition is not loaded, createState returns null and canAnimate is false.
     */
    private static final Identifier DEFINITION =
            Identifier.fromNamespaceAndPath("mahoutsukai", "animations/casting");

    /** One layer's start tick, drawing duration and rotation speed. */
    public record Slot(
            double startTick,
            ToDoubleFunction<MahoujinEntity> drawingDuration,
            ToDoubleFunction<MahoujinEntity> rotationSpeed) {
        /**
         * Rejects a NaN or infinite start tick and null functions at construction, so later
         * lookups need no checks.
         */
        public Slot {
            if (!Double.isFinite(startTick)) {
                throw new IllegalArgumentException("Start tick must be finite");
            }
            Objects.requireNonNull(drawingDuration);
            Objects.requireNonNull(rotationSpeed);
        }

        /**
         * Wraps a constant speed as a function that ignores the entity.
         */
        public Slot(double startTick, ToDoubleFunction<MahoujinEntity> drawingDuration,
                    double rotationSpeed) {
            this(startTick, drawingDuration, entity -> rotationSpeed);
        }

        /**
         * The supplier is re-read each time a state is built, and the rotation speed defaults to
         * 1.
         */
        public Slot(double startTick, DoubleSupplier drawingDuration) {
            this(startTick, entity -> drawingDuration.getAsDouble(), 1);
        }

        public Slot(double startTick, double drawingDuration) {
            this(startTick, entity -> drawingDuration, 1);
        }
    }

    /**
     * One slot per layer; slot i comes from slotFor.apply(i).
     */
    private final Slot[] slots;
    /**
     * Lets a caller restyle the adapted definition per entity; the two-argument constructor passes
     * it through unchanged.
     */
    private final BiFunction<MahoujinEntity, CircleDefinition, CircleDefinition> appearance;

    public SpellCircleRenderer(int layers, IntFunction<Slot> slotFor) {
        this(layers, slotFor, (entity, definition) -> definition);
    }

    public SpellCircleRenderer(int layers, IntFunction<Slot> slotFor,
            BiFunction<MahoujinEntity, CircleDefinition, CircleDefinition> appearance) {
        this.appearance = Objects.requireNonNull(appearance);
        if (layers < 1) {
            throw new IllegalArgumentException("At least one circle slot is required");
        }
        this.slots = new Slot[layers];
        for (int i = 0; i < slots.length; i++) {
            // A null slot from slotFor fails construction with a NullPointerException.
            slots[i] = Objects.requireNonNull(slotFor.apply(i));
        }
    }

    /**
     * The caster's chosen main (or seal) design for the entity's spell, or null when none is chosen
     * or the caster is not loaded here.
     */
    public static CircleDefinition selected(MahoujinEntity entity, boolean seal) {
        // Only the burst beam and the staff beam map to a spell; for any other entity the caster
        // lookup is skipped and the caster stays null.
        MahouSettings.Spell spell = entity instanceof BurstBeamEntity ? MahouSettings.Spell.MYSTIC_STAFF_BURST
                : entity instanceof MysticStaffBeamMahoujinEntity ? MahouSettings.Spell.MYSTIC_STAFF_BEAM : null;
        // The staff beam keeps its caster under its own getCaster.
        java.util.UUID uuid = entity instanceof MysticStaffBeamMahoujinEntity beam ? beam.getCaster() : entity.getCasterUUID();
        Player caster = spell == null || uuid == null ? null : entity.level().getPlayerByUUID(uuid);
        SettingsMahou settings = Utils.getSettingsMahou(caster);
        if (settings == null) return null;
        // Returns on the first design whose slot matches the requested kind, so later matches are
        // never consulted; an empty or unparsable setting yields null.
        for (MahouSettings.DesignSetting design : spell.designs()) {
            if (design.slot() != (seal ? MahouSettings.DesignSlot.SEAL : MahouSettings.DesignSlot.CIRCLE)) continue;
            Identifier id = settings.circle(design).isEmpty() ? null : Identifier.tryParse(settings.circle(design));
            return id == null ? null : CircleResources.INSTANCE.get(id);
        }
        return null;
    }

    /**
     * Per-entity snapshot of the adapted definition and each layer's evaluated duration and speed,
     * indexed by layer.
     */
    static final class SpellState extends EntityCircleRenderer.State {
        final CircleDefinition definition;
        final double[] durations;
        final double[] rotationSpeeds;

        private SpellState(MahoujinEntity entity, int slots, CircleDefinition definition,
                           double[] durations, double[] rotationSpeeds) {
            super(entity, entity.getLife(), slots);
            this.definition = definition;
            this.durations = durations;
            this.rotationSpeeds = rotationSpeeds;
        }
    }

    @Override
    protected SpellState createState(MahoujinEntity entity) {
        CircleDefinition base = CircleResources.INSTANCE.get(DEFINITION);
        if (base == null) {
            return null;
        }
        double[] durations = new double[slots.length];
        double[] rotationSpeeds = new double[slots.length];
        for (int i = 0; i < slots.length; i++) {
            double duration = slots[i].drawingDuration().applyAsDouble(entity);
            // Zero is rejected along with negatives because createPlayback divides by this
            // duration.
            if (!Double.isFinite(duration) || duration <= 0) {
                throw new IllegalArgumentException("Drawing duration must be finite and positive");
            }
            durations[i] = duration;
            double speed = slots[i].rotationSpeed().applyAsDouble(entity);
            if (!Double.isFinite(speed)) {
                throw new IllegalArgumentException("Rotation speed must be finite");
            }
            rotationSpeeds[i] = speed;
        }
        // The base is adapted for casting first, and only then handed to the appearance hook.
        CircleDefinition rendered = appearance.apply(entity,
                CastingCircleAppearance.adapt(base));
        return new SpellState(entity, slots.length, rendered, durations, rotationSpeeds);
    }

    @Override
    protected CircleRenderer.Playback createPlayback(SpellState state, int index) {
        // Scale playback so the definition's drawing completes within this slot's duration.
        double total = state.durations[index];
        // Example: a definition that draws in 40 ticks in a 20-tick slot plays at speed 2. A
        // definition reporting no positive drawing time plays at speed 1.
        double automatic = state.definition.drawingDuration();
        double speed = automatic > 0 ? automatic / total : 1;
        return new CircleRenderer.Playback(
                state.definition, speed, state.rotationSpeeds[index]);
    }

    @Override
    protected double startTick(int index) {
        return slots[index].startTick();
    }

    @Override
    protected float scale(int index) {
        // Every layer uses the same 1/512 scale regardless of index.
        return 1 / 512F;
    }

    @Override
    protected void transform(MahoujinEntity entity, SpellState state, int index,
                             PoseStack poses, float partialTicks, double age) {
        // Each layer is tipped a quarter turn about the X axis before drawing; entity, age and
        // index do not affect it.
        poses.mulPose(Axis.XP.rotationDegrees(-90));
    }

    /** Whether this entity can be drawn with the animated circle. */
    public boolean canAnimate(MahoujinEntity entity) {
        // Requires animations to be enabled, no recorded failure for this entity, and the casting
        // definition to be loaded.
        return CircleRenderOptions.animationsEnabled()
                && !failed(entity)
                && CircleResources.INSTANCE.get(DEFINITION) != null;
    }

    /**
     * Progress from 0 to 1 through the span beginning at {@code start} and
     * lasting {@code duration}; 1 when the circle cannot be animated.
     */
    public double reveal(MahoujinEntity entity, float partialTicks,
                         double start, double duration) {
        if (!canAnimate(entity)) {
            return 1;
        }
        SpellState state = state(entity);
        // Falls back to the entity's own life plus the partial tick when no state exists yet.
        double life = state == null
                ? entity.getLife() + partialTicks
                : state.life(entity, partialTicks);
        // Example: start 10, duration 20 and life 20 give 0.5; a life before start clamps to 0 and
        // one past start plus duration clamps to 1.
        return Math.clamp((life - start) / duration, 0, 1);
    }
}
