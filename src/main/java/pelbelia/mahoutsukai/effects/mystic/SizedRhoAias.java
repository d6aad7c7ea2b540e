package pelbelia.mahoutsukai.effects.mystic;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.dataattachments.DataAttachments;
import pelbelia.mahoutsukai.dataattachments.RhoAiasDeployment;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity;
import pelbelia.mahoutsukai.mana.PlayerManaManager;

/**
 * Rho Aias sized by the charge: the longer the cast is held, the larger the shield, which stands
 * 1.825 × its size ahead of the caster's middle. Casting again while the caster's shield stands
 * takes it down.
 */
public class SizedRhoAias {
    public static final float MIN_SIZE = 1.0F, MAX_SIZE = 4.0F, SIZE_PER_TICK = 0.05F;
    /** Casts closer together than this toggle nothing. */
    public static final int TOGGLE_TICKS = 10;
    public static final float ROTATION_SPEED = 2.0F;

    /** The size after this many ticks of holding the use. */
    public static float chargeSize(float useTicks) {
        return Math.max(MIN_SIZE, Math.min(MAX_SIZE, MIN_SIZE + useTicks * SIZE_PER_TICK));
    }

    public static void cast(Level level, LivingEntity caster) {
        if (level.isClientSide() || !(caster instanceof Player player)) return;
        RhoAiasDeployment deployment = player.getData(DataAttachments.RHO_AIAS_DEPLOYMENT);
        int now = (int) level.getGameTime();
        if (now - deployment.lastToggleTick < TOGGLE_TICKS) return;
        deployment.lastToggleTick = now;
        List<RhoAiasMahoujinEntity> standing = deployment.dimension == null || !deployment.dimension.equals(level.dimension().location()) ? List.of()
                : level.getEntitiesOfClass(RhoAiasMahoujinEntity.class, new AABB(deployment.center, deployment.center).inflate(1),
                        e -> !e.isSizingPreview() && player.getUUID().equals(e.getCasterUUID()));
        if (!standing.isEmpty()) {
            standing.forEach(RhoAiasMahoujinEntity::discard);
            return;
        }
        int cost = MahouTsukaiServerConfig.mystic.rhoAias.RHO_AIAS_MANA_COST;
        if (PlayerManaManager.drainMana(player, cost, false, false) != cost) return;
        deployment.size = chargeSize(player.getTicksUsingItem());
        deployment.look = player.getLookAngle();
        deployment.center = player.position().add(0, player.getBbHeight() / 2, 0).add(deployment.look.scale(1.825 * deployment.size));
        deployment.pitch = 90.0F + player.getXRot();
        deployment.roll = 360.0F - player.getYRot();
        deployment.dimension = level.dimension().location();
        level.addFreshEntity(shield(level, player, deployment));
    }

    private static RhoAiasMahoujinEntity shield(Level level, Player caster, RhoAiasDeployment placement) {
        RhoAiasMahoujinEntity shield = new RhoAiasMahoujinEntity(ModEntities.RHO_AIAS.get(), level);
        Vec3 c = placement.center;
        shield.setPos(c.x, c.y, c.z);
        shield.setCasterUUID(caster.getUUID());
        shield.setCircleSize(placement.size);
        shield.setRotationPitch(placement.pitch);
        shield.setXRot(placement.pitch);
        shield.setXRotO(placement.pitch);
        shield.setRotationRoll(placement.roll);
        shield.setRotationSpeed(ROTATION_SPEED);
        List<Integer> c6 = MahouSettings.getIntSettings(caster, MahouSettings.Spell.RHO_AIAS);
        shield.setColor(c6.get(0) / 255F, c6.get(1) / 255F, c6.get(2) / 255F, 1F, c6.get(3) / 255F, c6.get(4) / 255F, c6.get(5) / 255F, 1F);
        return shield;
    }
}
