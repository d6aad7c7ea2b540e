/*
 * Draws the magic circles of beam entities: a main circle at index 6 plus six seal circles at
 * indices 0 to 5, each with its own start tick, drawing speed and scale. The nested Renderer
 * supplies those hooks to EntityCircleRenderer and keeps a per-entity BeamState holding the chosen
 * definitions. render draws staff-beam circles, and renderBurst places a burst beam's circle at
 * the caster or anchor and then draws its muzzle sphere and beam. orbitRotation reads the same
 * state to spin the staff's orbit and brake it once the beam dies. tick must run regularly so that
 * seals get released while a staff beam is dying.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.render.entity.RenderMysticStaffBeamMahoujinEntity;

public final class BeamCircleRenderer {
    /**
     * Default animations for the main circle and for seals, used only when the entity has no
     * selected circle of that kind.
     */
    private static final Identifier DEFINITION = Identifier.fromNamespaceAndPath("mahoutsukai", "animations/casting"),
            SEAL_DEFINITION   = Identifier.fromNamespaceAndPath("mahoutsukai", "beam/seal");
    /**
     * Index of the main circle; lower indices are seals.
     */
    private static final int MAIN_CIRCLE = 6, DRAWING_LEAD_TICKS = 10;
    /**
     * Per-index scale returned by scale(): the first value for the main circle, the second for
     * every seal.
     */
    private static final float SCALE = 1 / 512f, SEAL_SCALE = 0.009090909f;
    /**
     * Rotation speeds are degrees per tick of life once at full speed. Seals reach full speed by
     * tick 80, and the orbit starts at tick 15 and reaches full speed at the same tick.
     */
    private static final double SEAL_ROTATION_SPEED = 40, ORBIT_ROTATION_SPEED = 40,
            ORBIT_START_TICK = 15, SEAL_ACCELERATION_END_TICK = 80;
    private static final Renderer RENDERER = new Renderer();

    private BeamCircleRenderer() {}

    private static final class BeamState extends EntityCircleRenderer.State {
        final CircleDefinition definition, sealDefinition;
        final boolean customMain;
        final double mainDrawingSpeed;
        /**
         * Stays NaN until orbitRotation sees the entity dying, then holds the life value at that
         * moment.
         */
        double orbitReleaseLife = Double.NaN;

        private BeamState(CircleDefinition main, CircleDefinition seal, MahoujinEntity entity) {
            super(entity, entity.getLife(), 7);
            // A burst beam spreads the drawing duration over its own drawing ticks, so 40 over 20
            // ticks gives 2. Other beams fit it before tick 30, so 60 over 30 ticks also gives 2.
            // A duration of zero or less gives 1.
            mainDrawingSpeed = entity instanceof BurstBeamEntity burst
                    ? main.drawingDuration() > 0 ? main.drawingDuration() / burst.getCircleDrawingTicks() : 1
                    : drawingSpeed(main, MAIN_CIRCLE);
            // True when the entity has its own selected main circle; transform then enlarges that
            // circle 2.3 times.
            customMain = SpellCircleRenderer.selected(entity, false) != null;
            definition = main;
            sealDefinition = seal;
        }

        @Override
        public double life(Entity entity, float partialTick) {
            // Burst beams time their circles by cast age instead of entity life.
            if (entity instanceof BurstBeamEntity burst) return burst.getCastAge(partialTick);
            return super.life(entity, partialTick);
        }
    }

    /**
     * The main circle starts at tick 0, and seal i starts at 2i+1, giving ticks 1, 3, 5, 7, 9 and
     * 11.
     */
    private static double startTick(int index) { return index == MAIN_CIRCLE ? 0 : index * 2 + 1; }

    /**
     * Scales drawing so a circle finishes by tick 30 whatever its start. For example, seal 2
     * starts at tick 5 and has 25 ticks, so a duration of 50 gives speed 2.
     */
    private static double drawingSpeed(CircleDefinition definition, int index) {
        double drawingTicks = 30.0 - startTick(index);
        return definition.drawingDuration() > 0 ? definition.drawingDuration() / drawingTicks : 1;
    }

    /**
     * Distance under constant acceleration: t²/2a until a, then t − a/2, and the two forms meet at
     * a/2. For seal 0, a is 79; at life 40, t is 39 and the angle is 1521/158 × 40 ≈ 385°. At life
     * 100 it is (99 − 39.5) × 40 = 2380°.
     */
    private static double sealRotation(double life, int index) {
        double time = Math.max(0, life - startTick(index));
        double accelerationTicks = SEAL_ACCELERATION_END_TICK - startTick(index);
        double effectiveTime = time < accelerationTicks ? time * time / (2 * accelerationTicks) : time - accelerationTicks / 2;
        return effectiveTime * SEAL_ROTATION_SPEED;
    }

    /**
     * With animations off, this only interpolates the entity's stored roll. Otherwise it uses the
     * same ramp as the seals, starting at tick 15. After release the ramp time freezes and a
     * braking term is added: speed·(e^{k·dt} − 1)/k. Because k is negative, this approaches
     * speed/−k.
     */
    public static double orbitRotation(MysticStaffBeamMahoujinEntity entity, float partialTick) {
        if (!CircleRenderOptions.animationsEnabled())
            return entity.prev_mini_roll + partialTick * (entity.getRotationRoll() - entity.prev_mini_roll);
        BeamState state = RENDERER.state(entity);
        double life = state == null ? entity.getLife() + partialTick : state.life(entity, partialTick);
        // Only the first call after dying begins records the release life, so the braking starts
        // from the frame it is first seen. Without a state, no release is recorded and the orbit
        // never brakes.
        if (state != null && entity.getDying() > 0 && Double.isNaN(state.orbitReleaseLife)) state.orbitReleaseLife = life;
        // k = ln((n−1)/n), so speed shrinks by (n−1)/n each tick. For n = 20, k ≈ −0.0513 and a
        // full-speed orbit of 40 adds at most about 780° more.
        double accelerationTicks = SEAL_ACCELERATION_END_TICK - ORBIT_START_TICK,
                brakingRate = Math.log((MysticStaffBeamMahoujinEntity.dyingticks - 1) / (double) MysticStaffBeamMahoujinEntity.dyingticks);
        double release = state == null ? Double.NaN : state.orbitReleaseLife,
                releaseTime = Math.max(0, (Double.isNaN(release) ? life : release) - ORBIT_START_TICK);
        double angle = (releaseTime < accelerationTicks
                ? releaseTime * releaseTime / (2 * accelerationTicks)
                : releaseTime - accelerationTicks / 2) * ORBIT_ROTATION_SPEED;
        if (!Double.isNaN(release)) {
            double speed = ORBIT_ROTATION_SPEED * Math.min(1, releaseTime / accelerationTicks);
            angle += speed * Math.expm1(brakingRate * Math.max(0, life - release)) / brakingRate;
        }
        return angle;
    }

    private static CircleDefinition beamAppearance(CircleDefinition definition) {
        return CastingCircleAppearance.adapt(definition);
    }

    /**
     * Returns the base renderer's result; renderBurst treats false as "draw the fallback circle".
     */
    public static boolean render(MysticStaffBeamMahoujinEntity entity, int animationIndex, PoseStack poseStack,
            float partialTick, float red, float green, float blue, float alpha) {
        return RENDERER.render(entity, animationIndex, poseStack, partialTick, red, green, blue, alpha);
    }

    /**
     * Does nothing when the beam is neither anchored nor has a caster present in the level.
     * Otherwise the circle sits getCircleOffset along the aim from the anchor or the caster's
     * eyes, expressed relative to the camera.
     */
    public static void renderBurst(BurstBeamEntity entity, PoseStack poseStack, Vec3 cameraPosition, float partialTick) {
        Player caster = entity.getCasterUUID() == null
                ? null
                : entity.level().getPlayerByUUID(entity.getCasterUUID());
        boolean isAnchored = entity.isAnchored();
        if (!isAnchored && caster == null) return;
        Vec3 aim = isAnchored ? entity.getAim() : caster.getViewVector(partialTick);
        // Aiming straight along +Z gives yaw 0, and aiming along −X gives yaw 90; aiming upward
        // gives a negative pitch.
        float pitch = (float) Math.toDegrees(Math.atan2(-aim.y, aim.horizontalDistance()));
        float yaw = (float) Math.toDegrees(Math.atan2(-aim.x, aim.z));
        Vec3 source = isAnchored ? entity.getAnchor() : caster.getEyePosition(partialTick);
        Vec3 center = source.add(aim.scale(entity.getCircleOffset())).subtract(cameraPosition);
        float[] colors = entity.getColors();

        poseStack.pushPose();
        poseStack.translate(center.x, center.y, center.z);
        // Faces the circle along the aim and scales by 1.5, which is why the lengths and sizes
        // below are divided by 1.5.
        RenderMysticStaffBeamMahoujinEntity.rotate(0, 90 - pitch, 180 - yaw, poseStack);
        poseStack.scale(1.5f, 1.5f, 1.5f);
        float life = entity.getFadeTicks(partialTick),
                beamAlpha = BurstBeamEntity.fadeScale(life);
        // Falls back to the plain circle when the base renderer draws nothing, for example when no
        // definition could be resolved.
        if (!RENDERER.render(entity, MAIN_CIRCLE, poseStack, partialTick,
                colors[0], colors[1], colors[2], beamAlpha)) {
            RenderMysticStaffBeamMahoujinEntity.circleRender(
                    240, 240, colors[0], colors[1], colors[2], beamAlpha, 7, poseStack);
        }
        // Beam length beyond the circle, in the scaled pose, minus 0.7. For example, a length of
        // 10 with an offset of 2.5 gives 7.5/1.5 − 0.7 = 4.3.
        float localLength = (entity.getLength() - entity.getCircleOffset()) / 1.5f - 0.7f;
        // A negative length marks the charging phase.
        boolean charging = entity.getLength() < 0;
        float age = entity.getCastAge(partialTick);
        int sphereStart = entity.getSphereStartTick();
        // While charging the sphere grows from its start tick; once fired it shows only if the beam clears the circle.
        if ((charging ? age >= sphereStart : localLength > 0)) {
            // At least one tick, so the division never hits zero. With sphere start 10 and firing
            // delay 30 there are 20 growth ticks; at age 20 growth is 0.5, and cubed it gives
            // 0.125 of the size.
            int growthTicks = Math.max(1, entity.getFiringDelay() - sphereStart);
            float growth = Math.clamp((age - sphereStart) / growthTicks, 0, 1);
            float rawSize = charging ? entity.getChargingWidth(age) : entity.getCircleSize();
            float sphere = rawSize * .5f / 1.5f * (charging ? growth * growth * growth : 1);
            RenderMysticStaffBeamMahoujinEntity.renderMuzzleAndBeam(
                    poseStack, Math.max(0, localLength), charging ? 0 : rawSize * .5f / 1.5f,
                    sphere, beamAlpha, sphere * .05f, colors, entity.getId(), age,
                    life > 0 ? 0 : 1);
        }
        poseStack.popPose();
    }

    /**
     * Advances the shared per-entity state, including the seal releases in Renderer.tick.
     */
    public static void tick() { RENDERER.tick(); }
    private static void clear() { RENDERER.clear(); }

    /**
     * Supplies the beam-specific hooks; createState returning null leaves that entity without
     * circles, so render reports false.
     */
    private static final class Renderer extends EntityCircleRenderer<MahoujinEntity, BeamState> {
        @Override
        protected BeamState createState(MahoujinEntity entity) {
            // A selected main circle only has its texture colour cleared; the default one gets the
            // full casting appearance. Burst beams need only the main circle.
            CircleDefinition mainDefinition = CircleResources.INSTANCE.get(DEFINITION);
            CircleDefinition main = SpellCircleRenderer.selected(entity, false);
            if (main != null) {
                main = CastingCircleAppearance.tintSpellTextures(main);
            } else if (mainDefinition != null) {
                main = beamAppearance(mainDefinition);
            }
            if (entity instanceof BurstBeamEntity) return main == null ? null : new BeamState(main, null, entity);
            // Other beams also need a seal definition, selected or default.
            CircleDefinition sealDefinition = CircleResources.INSTANCE.get(SEAL_DEFINITION);
            CircleDefinition seal = SpellCircleRenderer.selected(entity, true);
            if (seal != null) seal = CastingCircleAppearance.tintSpellTextures(seal);
            else if (sealDefinition != null) seal = beamAppearance(sealDefinition);
            // Either definition missing means no state for this entity.
            if (main == null || seal == null) return null;
            return new BeamState(main, seal, entity);
        }

        @Override
        protected CircleRenderer.Playback createPlayback(BeamState state, int index) {
            // Seals compute their speed from their own start tick; only the main circle uses the
            // speed precomputed in its state.
            CircleDefinition definition = index == MAIN_CIRCLE ? state.definition : state.sealDefinition;
            return new CircleRenderer.Playback(definition, index == MAIN_CIRCLE
                    ? state.mainDrawingSpeed : drawingSpeed(definition, index), index == MAIN_CIRCLE ? 1 : 0);
        }

        @Override
        protected double startTick(int index) { return BeamCircleRenderer.startTick(index); }

        @Override
        protected float scale(int index) { return index == MAIN_CIRCLE ? SCALE : SEAL_SCALE; }

        @Override
        protected void transform(MahoujinEntity entity, BeamState state, int index, PoseStack poseStack,
                float partialTick, double life) {
            if (index == MAIN_CIRCLE && state.customMain) {
                poseStack.scale(2.3f, 2.3f, 2.3f);
            }
            // Every circle is turned −90° about X; only seals then spin about Z.
            poseStack.mulPose(Axis.XP.rotationDegrees(-90));
            if (index != MAIN_CIRCLE) {
                // Integrated angle of a seal whose speed ramps up linearly, then stays constant.
                double rotation = sealRotation(life, index);
                // Taking the angle modulo 360 keeps the float small after long lifetimes.
                poseStack.mulPose(Axis.ZP.rotationDegrees((float) (-rotation % 360)));
            }
        }
        @Override
        protected void rendered(MahoujinEntity entity, BeamState state, int index,
                CircleRenderer.Frame frame, double life, double seconds) {}
        @Override
        protected void tick(MahoujinEntity entity, BeamState state) {
            if (!(entity instanceof MysticStaffBeamMahoujinEntity beam)) return;
            for (int i = 0; i < MAIN_CIRCLE; i++) {
                // Seal circles are released one after another while the beam dies.
                if (beam.getDying() >= MysticStaffBeamMahoujinEntity.dyingticks + i * 2) state.release(i);
            }
        }
    }
}
