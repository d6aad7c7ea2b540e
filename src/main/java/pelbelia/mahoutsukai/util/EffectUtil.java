package pelbelia.mahoutsukai.util;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

/**
 * Helpers the spells and items share for effects and dimensions.
 */
public class EffectUtil {
    /** Whether the enchantment's id is one of the listed ids. */
    public static boolean inEnchantBlacklist(Holder<Enchantment> enchantment, List<String> blacklist) {
        return blacklist.contains(enchantment.getRegisteredName());
    }

    /** The id of the level's dimension, e.g. minecraft:overworld. */
    public static Identifier getDimension(Level level) {
        return level.dimension().identifier();
    }

    // entities2
    /** Whether the block's id is one of the listed ids. */
    public static boolean inBlockBlacklist(net.minecraft.world.level.block.Block block, List<String> blacklist) {
        return blacklist.contains(net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(block).toString());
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

    public static boolean compareDimensions(Identifier a, Identifier b) {
        return a.equals(b);
    }

    /** The server's level of the dimension with the id, or null when it has none. */
    public static net.minecraft.server.level.ServerLevel getNewDimensionByName(net.minecraft.server.level.ServerLevel level, Identifier dimension) {
        return level.getServer().getLevel(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, dimension));
    }

    /** Hurts the target with magic damage. */
    public static void magicAttack(net.minecraft.world.entity.LivingEntity target, float damage) {
        target.hurt(target.damageSources().magic(), damage);
    }

    public static float toDegrees(float radians) {
        return radians * 57.29578F;
    }
}
