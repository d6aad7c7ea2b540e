package pelbelia.mahoutsukai.item.spells.mystic.MysticStaff;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity;
import pelbelia.mahoutsukai.mana.PlayerManaManager;

/**
 * The explosion staff. Held in use it casts one of three spells: sneaking, the beam; looking at a
 * block, the explosion circle over it, whose shot falls when the staff is let go after the circle
 * has loaded; looking at nothing, the explosive burst beam.
 */
public class MysticStaff extends net.minecraft.item.Item {
    /** How high above the target the explosion circle turns. */
    public static final float CIRCLE_HEIGHT = 10F;
    public static final float CIRCLE_SPEED = 5F;

    public MysticStaff(Item.Properties properties) {
        super(properties);
    }

    /** The radius of the circle's beam in a frame: the synced size, which moves a tick at a time. */
    public static float getBeamSize(pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity entity, float partialTicks) {
        return entity.getBeamSize();
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level instanceof ServerLevel server) {
            BlockHitResult hit = target(player);
            if (player.isShiftKeyDown()) {
                float[] c = colors(player, MahouSettings.Spell.MYSTIC_STAFF_BEAM);
                MysticStaffBeamMahoujinEntity beam = new MysticStaffBeamMahoujinEntity((net.minecraft.world.World) level, (net.minecraft.entity.player.PlayerEntity) player, c[0], c[1], c[2]);
                beam.casterPosition(true);
                level.addFreshEntity(beam);
            } else if (hit.getType() == HitResult.Type.MISS) {
                level.addFreshEntity(new BurstBeamEntity(server, player, true, colors(player, MahouSettings.Spell.MYSTIC_STAFF_BURST)));
            } else {
                int mana = MahouTsukaiServerConfig.mystic.mysticExplosion.MYSTIC_STAFF_SUMMON_MANA_COST;
                if (PlayerManaManager.drainMana(player, mana, false, false) != mana) {
                    return InteractionResult.FAIL;
                }
                float[] c = colors(player, MahouSettings.Spell.MYSTIC_STAFF_BIG);
                MysticStaffMahoujinEntity circle = new MysticStaffMahoujinEntity(level, player, true, c[0], c[1], c[2], 1F);
                circle.setRotationSpeed(CIRCLE_SPEED);
                circle.setCircleSize(Bakuretsu.RADIUS);
                circle.angleCircleAroundBlock(90, 0, CIRCLE_HEIGHT, hit.getLocation());
                circle.setDistance(CIRCLE_HEIGHT);
                level.addFreshEntity(circle);
            }
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /** Letting go after the caster's circle has loaded pays the big cost and starts its shot at the circle's target. */
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(level instanceof ServerLevel server) || !(entity instanceof Player player)) {
            return false;
        }
        for (net.minecraft.world.entity.Entity e : server.getAllEntities()) {
            if (e instanceof MysticStaffMahoujinEntity circle && player.getUUID().equals(circle.getCasterUUID()) && circle.getShootingTicks() < 0 && circle.getLife() >= circle.getDrawingTicks()) {
                int mana = MahouTsukaiServerConfig.mystic.mysticExplosion.MYSTIC_STAFF_BIG_MANA_COST;
                if (PlayerManaManager.drainMana(player, mana, false, false) == mana) {
                    circle.startShoot(new Vec3(circle.getX(), circle.getY() - circle.getDistance(), circle.getZ()));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    /** The block looked at within the global look range. */
    public static BlockHitResult target(Player player) {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(MahouTsukaiServerConfig.GLOBAL_LOOK_RANGE));
        return player.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
    }

    /** The player's primary colour for the spell, from 0 to 1. */
    public static float[] colors(Player player, MahouSettings.Spell spell) {
        List<Integer> c = MahouSettings.getIntSettings(player, spell);
        return new float[]{c.get(0) / 255F, c.get(1) / 255F, c.get(2) / 255F};
    }
}
