package pelbelia.mahoutsukai.util;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.server.ServerWorld;

/**
 * Helpers the spells and items share for effects and dimensions.
 */
public class EffectUtil {
    /** The icon the last constructed icon-drawing effect set. */
    public static ResourceLocation effectIcon;

    /** Whether the enchantment's id is one of the listed ids. */
    public static boolean inEnchantBlacklist(Holder<Enchantment> enchantment, List<String> blacklist) {
        return blacklist.contains(enchantment.getRegisteredName());
    }

    /** Whether the item's id is one of the listed ids. */
    public static boolean inItemBlacklist(Item item, List<String> blacklist) {
        return blacklist.contains(String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
    }

    /** The id of the level's dimension, e.g. minecraft:overworld. */
    public static ResourceLocation getDimension(Level level) {
        return new ResourceLocation(level.dimension().identifier().toString());
    }

    public static boolean compareDimensions(Identifier a, Identifier b) {
        return a != null && b != null && a.toString().equals(b.toString());
    }

    /** The server's level of the named dimension, or null when it has none. */
    public static ServerWorld getNewDimensionByName(ServerLevel level, Identifier dimension) {
        return (ServerWorld) level.getServer().getLevel(ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, dimension));
    }

    public static boolean hasBuff(LivingEntity entity, Holder<MobEffect> effect) {
        return entity != null && entity.hasEffect(effect);
    }

    /** Gives the entity the effect for the ticks (amplifier 0), replacing a running one. */
    public static void buff(LivingEntity entity, Holder<MobEffect> effect, boolean ambient, int ticks) {
        entity.addEffect(new MobEffectInstance(effect, ticks, 0, ambient, true, true));
    }

    /** Whether the viewer's look points at the target's eyes, within a cone that narrows with distance. */
    public static boolean isLookingAtMe(LivingEntity target, Player viewer) {
        Vec3 to = target.getEyePosition().subtract(viewer.getEyePosition());
        double dist = to.length();
        return dist > 0 && viewer.getViewVector(1.0F).normalize().dot(to.normalize()) > 1.0D - 0.025D / dist;
    }

    /** The distance of the point from the line through a and b. */
    public static double pointToLineDistance(Vec3 point, Vec3 a, Vec3 b) {
        Vec3 ab = b.subtract(a);
        Vec3 ap = point.subtract(a);
        double cx = ap.y * ab.z - ap.z * ab.y;
        double cy = ap.z * ab.x - ap.x * ab.z;
        double cz = ap.x * ab.y - ap.y * ab.x;
        return Math.sqrt(cx * cx + cy * cy + cz * cz) / ab.length();
    }

    /** Breaks the blocks as an explosion set off by the source would, on the server. */
    public static void tryFakeExplosion(List<? extends BlockPos> blocks, Entity source, Entity owner, String name, boolean drops, List<Entity> hit) {
        Level level = source.level();
        if (level.isClientSide()) {
            return;
        }
        for (BlockPos p : blocks) {
            level.removeBlock(p, false);
        }
    }

    public static float toRad(float degrees) {
        return degrees * 0.017453292F;
    }

    /** Gives the entity the effect for the ticks (amplifier 0), shown or not, replacing a running one. */
    public static void buff(LivingEntity entity, Holder<MobEffect> effect, boolean ambient, int ticks, boolean visible) {
        entity.addEffect(new MobEffectInstance(effect, ticks, 0, ambient, visible, true));
    }

    /**
     * Breaks the blocks as a harmless explosion set off by the player, so the explosion events may keep some
     * blocks (and of the listed entities, some) out; dropped blocks leave their item behind.
     */
    public static void tryFakeExplosion(List<net.minecraft.util.math.BlockPos> affected, net.minecraft.entity.player.PlayerEntity player, String name, boolean drop, List<net.minecraft.entity.Entity> entities) {
        net.minecraft.world.World world = player.field_70170_p;
        var explosion = new pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.FakeExplosion(world, player, player.getX(), player.getY(), player.getZ(), 10, affected);
        var event = new net.minecraftforge.event.world.ExplosionEvent.Detonate(world, explosion, entities);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        for (net.minecraft.util.math.BlockPos p : event.getAffectedBlocks()) {
            net.minecraft.world.level.block.Block block = world.getBlockState(p).getBlock();
            if (drop && !world.getBlockState(p).isAir()) {
                world.addFreshEntity(new net.minecraft.entity.item.ItemEntity(world, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, new net.minecraft.item.ItemStack(block.asItem())));
            }
            world.removeBlock(p, false);
        }
    }

    /** Hurts the target with magic damage. */
    public static void magicAttack(net.minecraft.world.entity.LivingEntity target, float damage) {
        target.hurt(target.damageSources().magic(), damage);
    }

    public static float toDegrees(float radians) {
        return radians * 57.29578F;
    }

    /** Whether the block's id is one of the listed ids; false for no block. */
    public static boolean inBlockBlacklist(net.minecraft.world.level.block.Block block, List<String> blacklist) {
        return block != null && blacklist.contains(String.valueOf(net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(block)));
    }

    /**
     * Puts the state at pos unless a protection refuses the caster the block there (the break event is
     * cancelled); with drop, the replaced block comes off as an item. False when nothing changed.
     */
    public static boolean tryChangeBlockState(boolean drop, net.minecraft.util.math.BlockPos pos, net.minecraft.block.BlockState state, net.minecraft.world.World world, net.minecraft.entity.player.PlayerEntity caster) {
        net.minecraft.world.level.block.state.BlockState old = world.getBlockState(pos);
        if (caster != null && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.BlockEvent.BreakEvent(world, pos, (net.minecraft.block.BlockState) old, caster))) {
            return false;
        }
        if (drop && !old.isAir()) {
            net.minecraft.world.level.block.Block.popResource(world, pos, new net.minecraft.world.item.ItemStack(old.getBlock().asItem()));
        }
        return world.setBlockAndUpdate(pos, state);
    }
}
