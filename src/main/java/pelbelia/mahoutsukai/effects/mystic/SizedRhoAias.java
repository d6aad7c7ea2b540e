/*
 * Toggles a player's Rho Aias shield and shows a live preview while it charges, with the
 * per-player deployment attachment as shared state. cast records the placed shield's center and
 * dimension so the next cast can find the shield and take it down. chargePreview records the
 * preview's id so each tick moves the same entity. place and shield build both the real shield and
 * the preview, so the two match in position, size and colours.
 */
package pelbelia.mahoutsukai.effects.mystic;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import net.minecraft.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.items.IItemHandler;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.dataattachments.DataAttachments;
import pelbelia.mahoutsukai.dataattachments.RhoAiasDeployment;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.items.mysticcode.MysticCodeInventoryProvider;
import pelbelia.mahoutsukai.mana.PlayerManaManager;

/**
 * Rho Aias sized by the charge: the longer the cast is held, the larger the shield, which stands
 * 1.825 × its size ahead of the caster's middle. Casting again while the caster's shield stands
 * takes it down.
 */
public class SizedRhoAias {
    /**
     * At 0.05 per tick the size grows from 1 to 4 over 60 ticks of holding.
     */
    public static final float MIN_SIZE = 1.0F, MAX_SIZE = 4.0F, SIZE_PER_TICK = 0.05F;
    /** Casts closer together than this toggle nothing. */
    public static final int TOGGLE_TICKS = 10;
    public static final float ROTATION_SPEED = 2.0F;

    /** The size after this many ticks of holding the use. */
    public static float chargeSize(float useTicks) {
        // Example: 20 ticks gives 1 + 1.0 = 2.0; 100 ticks would give 6 and is held at 4; negative
        // ticks stay at 1.
        return Math.max(MIN_SIZE, Math.min(MAX_SIZE, MIN_SIZE + useTicks * SIZE_PER_TICK));
    }

    public static void cast(Level level, LivingEntity caster) {
        if (level.isClientSide() || !(caster instanceof Player player)) return;
        RhoAiasDeployment deployment = player.getData(DataAttachments.RHO_AIAS_DEPLOYMENT);
        int now = (int) level.getGameTime();
        // The tick is recorded even when the cast later fails for lack of mana, so any cast waits
        // 10 ticks after the previous one.
        if (now - deployment.lastToggleTick < TOGGLE_TICKS) return;
        deployment.lastToggleTick = now;
        // Only the caster's own non-preview shields within one block of the stored center count,
        // and only in the dimension where it was placed. Anywhere else the list is empty and a new
        // shield is cast.
        List<RhoAiasMahoujinEntity> standing = deployment.dimension == null || !deployment.dimension.equals(level.dimension().location()) ? List.of()
                : level.getEntitiesOfClass(RhoAiasMahoujinEntity.class, new AABB(deployment.center, deployment.center).inflate(1),
                        e -> !e.isSizingPreview() && player.getUUID().equals(e.getCasterUUID()));
        if (!standing.isEmpty()) {
            standing.forEach(RhoAiasMahoujinEntity::discard);
            return;
        }
        int cost = MahouTsukaiServerConfig.mystic.rhoAias.RHO_AIAS_MANA_COST;
        // A drain that returns less than the full cost stops the cast with no shield.
        if (PlayerManaManager.drainMana(player, cost, false, false) != cost) return;
        RhoAiasMahoujinEntity shield = shield(level, player);
        place(shield, player, chargeSize(player.getTicksUsingItem()));
        // These values, above all center and dimension, are what the next cast's search reads.
        deployment.size = shield.getCircleSize();
        deployment.look = player.getLookAngle();
        deployment.center = shield.position();
        deployment.pitch = shield.getRotationPitch();
        deployment.roll = shield.getRotationRoll();
        deployment.dimension = level.dimension().location();
        level.addFreshEntity(shield);
    }

    /**
     * While a mystic code with Rho Aias picked is held in use, a preview of the shield follows the
     * caster's view at the charged size; it goes when the use ends.
     */
    public static void chargePreview(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        Level level = player.level();
        if (event.phase != TickEvent.Phase.END || level.isClientSide()) return;
        RhoAiasDeployment deployment = player.getData(DataAttachments.RHO_AIAS_DEPLOYMENT);
        // The preview is found again by its id within 16 blocks of the player. If it is not found,
        // a new one is made below while charging.
        RhoAiasMahoujinEntity preview = deployment.preview == null ? null : level.getEntitiesOfClass(RhoAiasMahoujinEntity.class,
                player.getBoundingBox().inflate(16), e -> e.getUUID().equals(deployment.preview)).stream().findFirst().orElse(null);
        if (!chargingRhoAias(player)) {
            if (preview != null) preview.discard();
            deployment.preview = null;
            return;
        }
        if (preview == null) {
            preview = shield(level, player);
            preview.setSizingPreview(true);
            level.addFreshEntity(preview);
            deployment.preview = preview.getUUID();
        }
        // Re-placed every tick, so it tracks both the growing size and the caster's turning view.
        place(preview, player, chargeSize(player.getTicksUsingItem()));
        preview.keepPreview();
        deployment.previewUpdated = level.getGameTime();
    }

    private static boolean chargingRhoAias(Player player) {
        ItemStack use = player.func_184607_cu();
        if (!player.isUsingItem() || !(use.func_77973_b() instanceof MysticCode code)) return false;
        IItemHandler slots = use.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null);
        int slot = code.getSlot(use);
        // The code's chosen slot must be one of its first three and hold the Rho Aias scroll.
        return slots != null && slot >= 0 && slot < 3 && slots.getStackInSlot(slot).getItem() == ModItems.rhoAiasScroll.get();
    }

    /** The circle 1.825 × size ahead of the caster's middle along their look, facing it. */
    private static void place(RhoAiasMahoujinEntity shield, Player caster, float size) {
        // Example: size 2 puts the center 3.65 blocks along the look from half the caster's
        // height.
        Vec3 c = caster.position().add(0, caster.getBbHeight() / 2, 0).add(caster.getLookAngle().scale(1.825 * size));
        // A level view (xRot 0) gives 90, and a view straight down (xRot 90) gives 180.
        float pitch = 90.0F + caster.getXRot();
        shield.setPos(c.x, c.y, c.z);
        shield.setCircleSize(size);
        shield.setRotationPitch(pitch);
        shield.setXRot(pitch);
        // The previous rotation is set too, so rendering does not blend from an older angle on the
        // first frame.
        shield.setXRotO(pitch);
        shield.setRotationRoll(360.0F - caster.getYRot());
    }

    private static RhoAiasMahoujinEntity shield(Level level, Player caster) {
        RhoAiasMahoujinEntity shield = new RhoAiasMahoujinEntity(ModEntities.RHO_AIAS.get(), level);
        shield.setCasterUUID(caster.getUUID());
        shield.setRotationSpeed(ROTATION_SPEED);
        List<Integer> c6 = MahouSettings.getIntSettings(caster, MahouSettings.Spell.RHO_AIAS);
        // Six settings from 0 to 255 become two colours in 0..1 with full alpha: entries 0 to 2
        // make the first, 3 to 5 the second. For example, 255 gives 1.0.
        shield.setColor(c6.get(0) / 255F, c6.get(1) / 255F, c6.get(2) / 255F, 1F, c6.get(3) / 255F, c6.get(4) / 255F, c6.get(5) / 255F, 1F);
        return shield;
    }
}
