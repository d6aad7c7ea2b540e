/*
 * Shared fixture for the effect tests: one host started when the class loads, with its overworld
 * and server player. Helpers spawn a creature standing on stone, spawn an arrow with a shooter and
 * z motion, and put the player back in a fixed state with at most one effect. Tests call reset
 * first so that effects, position, health and invulnerability left by earlier tests do not carry
 * over.
 */
package pelbelia.mahoutsukai.potion;

import example.ExampleHost;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;

/** The shared host; a creature to act on, standing on a block; the player placed at the origin, looking south (+z). */
public final class EffectTesting {
    /**
     * Static finals, so every test using this class shares one server, level and player.
     */
    public static final ExampleHost host = ExampleHost.start();
    public static final ServerLevel level = host.server.overworld();
    public static final ServerPlayer player = host.player;

    public static CreatureEntity creature(double x, double y, double z) {
        return creature(level, x, y, z);
    }

    public static CreatureEntity creature(net.minecraft.world.level.Level in, double x, double y, double z) {
        // An empty anonymous subclass gives a concrete creature, sized 0.6 by 1.8.
        CreatureEntity mob = EntityType.Builder.<CreatureEntity>of((type, level) -> new CreatureEntity(type, level) {
        }, MobCategory.CREATURE).sized(0.6F, 1.8F).build("test_creature").create(in);
        mob.setPos(x, y, z);
        // BlockPos.containing floors each axis, so a creature at (0.5, 64, 3.5) gets stone at (0,
        // 63, 3).
        in.setBlockAndUpdate(net.minecraft.core.BlockPos.containing(x, y - 1, z), net.minecraft.world.level.block.Blocks.STONE.defaultBlockState()); // it stands on a block
        in.addFreshEntity(mob);
        return mob;
    }

    /** An arrow at the position, flying with the motion, shot by the shooter. */
    public static AbstractArrowEntity arrow(Entity shooter, double x, double y, double z, double dz) {
        AbstractArrowEntity arrow = EntityType.Builder.<AbstractArrowEntity>of((type, level) -> new AbstractArrowEntity(type, level) {
        }, MobCategory.MISC).sized(0.5F, 0.5F).build("test_arrow").create(level);
        // Sets the arrow's owner. The displacement test passes null for the incoming arrow and the
        // player for the shot one.
        arrow.func_212361_a(shooter);
        arrow.setPos(x, y, z);
        arrow.setDeltaMovement(0, 0, dz);
        level.addFreshEntity(arrow);
        return arrow;
    }

    /** The player at (0.5, 64, 0.5), facing +z, with only the given effect. */
    public static void reset(Effect effect) {
        // Copied to an array first so that removing effects does not change the collection being
        // looped over.
        for (var e : player.getActiveEffects().toArray(new net.minecraft.world.effect.MobEffectInstance[0])) player.removeEffect(e.getEffect());
        player.setPos(0.5, 64, 0.5);
        player.setDeltaMovement(0, 0, 0);
        player.stopFallFlying();
        player.setYRot(0);
        player.setXRot(0);
        player.setHealth(player.getMaxHealth());
        // Cleared so a test's first hurt is not absorbed by earlier invulnerability.
        player.invulnerableTime = 0;
        // A null effect leaves the player with none.
        if (effect != null) give(player, effect);
    }

    public static void give(LivingEntity entity, Effect effect) {
        // 1000 ticks at amplifier 0, longer than any tick count these tests run.
        entity.addEffect(new EffectInstance(effect, 1000, 0));
    }

    private EffectTesting() {
    }
}
