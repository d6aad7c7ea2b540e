/*
 * Spawns a turning circle at the caster's feet when the staff is used, then keeps the item in use
 * until it is let go. On release, server side only, it confuses the living creature the caster
 * looks at and pays the single-target cost. When nothing is looked at, it instead confuses each
 * non-player creature near the caster and pays the area cost once per creature. Creatures a
 * contract circle shields from this caster are passed over. Because confuse drains mana before it
 * applies the effect, a creature is confused only after its cost has been paid in full.
 */
package pelbelia.mahoutsukai.item.spells.mystic.SpatialDisorientation;

import net.minecraft.item.Item;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.effects.projection.ProjectionSpellEffect;
import pelbelia.mahoutsukai.entity.mahoujin.SpatialDisorientationMahoujinEntity;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * The spatial disorientation staff. Its circle lives while the staff is in use; letting go confuses
 * the creature looked at (the single-target cost) or, when none is, every other creature around the
 * caster (the area cost each).
 */
public class SpatialDisorientationStaff extends Item {
    /** Ticks of confusion a release gives, and the reach of its area. */
    public static final int CONFUSION_TICKS = 200;
    /**
     * The area is the caster's bounding box grown by this many blocks on every side, so it is a
     * box rather than a sphere: a box 0.6 wide becomes 16.6 wide.
     */
    public static final double AREA_RADIUS = 8;

    public SpatialDisorientationStaff(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server spawns the circle; startUsingItem below still runs on both sides, so the
        // hold is tracked on each.
        if (level instanceof ServerLevel) {
            SpatialDisorientationMahoujinEntity circle = new SpatialDisorientationMahoujinEntity((net.minecraft.world.World) level, (net.minecraft.entity.player.PlayerEntity) player, 0.5F, 0.2F, 1F, 1F);
            circle.setRotationSpeed(4);
            circle.setPos(player.getX(), player.getY() + 0.05, player.getZ());
            level.addFreshEntity(circle);
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Returning false here means a client-side release, or one by a non-player, casts nothing
        // and costs nothing.
        if (!(level instanceof ServerLevel) || !(entity instanceof Player player)) {
            return false;
        }
        MahouTsukaiServerConfig.Mystic.SpatialDisorientation costs = MahouTsukaiServerConfig.mystic.spatialDisorientation;
        // The filter lets playerLook return only living entities, which is why the cast to
        // LivingEntity below holds.
        Entity looked = ProjectionSpellEffect.playerLook((net.minecraft.entity.EntityLivingBase) player, MahouTsukaiServerConfig.GLOBAL_LOOK_RANGE, (net.minecraft.world.World) level, e -> e instanceof LivingEntity);
        if (looked != null) {
            // An immune looked-at creature ends the release with false; it does not fall back to
            // the area cast.
            if (ContractMahoujinTileEntity.isImmuneToSpell(level, player.getUUID(), (LivingEntity) looked)) {
                return false;
            }
            return confuse(player, (LivingEntity) looked, costs.SPATIAL_DISORIENTATION_MANA_COST_ST);
        }
        boolean any = false;
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(AREA_RADIUS))) {
            // Skips the caster, every player and any creature immune to this caster's spells.
            if (target != player && !(target instanceof Player) && !ContractMahoujinTileEntity.isImmuneToSpell(level, player.getUUID(), target)) {
                // The |= makes the release report true if at least one creature was paid for. A
                // creature whose payment falls short is skipped, and the loop still goes on to the
                // rest.
                any |= confuse(player, target, costs.SPATIAL_DISORIENTATION_MANA_COST_AOE);
            }
        }
        return any;
    }

    /**
     * Pays first and applies the effect second. It returns false, with no effect, when drainMana
     * gives back less than the full amount.
     */
    private static boolean confuse(Player caster, LivingEntity target, int mana) {
        if (PlayerManaManager.drainMana(caster, mana, false, false) != mana) {
            return false;
        }
        EffectUtil.buff(target, ModEffects.CONFUSION, false, CONFUSION_TICKS);
        return true;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks is an hour at 20 ticks a second, so in practice the use ends when the caster
        // lets go, which triggers releaseUsing.
        return 72000;
    }
}
