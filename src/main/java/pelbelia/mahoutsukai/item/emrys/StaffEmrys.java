package pelbelia.mahoutsukai.item.emrys;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.World;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.LightningEntity;
import pelbelia.mahoutsukai.entity.MahouLightningBoltEntity;
import pelbelia.mahoutsukai.item.ItemBase;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.item.StaffEmrysRenderer;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The staff of Emrys. Used on a living entity in sight within EMRYS_MAX_RANGE, it calls a bolt down
 * on it and holds a focused lightning beam on it for as long as the staff stays in use; the beam
 * strikes once a second, and every strike arcs on (zaps) to the living entities around the struck one.
 */
public class StaffEmrys extends net.minecraft.item.Item {
    public static final double ZAP_RANGE = 8.0;

    public StaffEmrys() {
        super(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1).setISTER(() -> StaffEmrysRenderer::new)));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            List<Entity> seen = Utils.selectEntitiesNearCursor(1, player, (int) MTConfig.EMRYS_MAX_RANGE, 10, level, e -> e instanceof LivingEntity && e.isAlive(), true, true);
            if (seen == null) return InteractionResult.PASS;
            LivingEntity target = (LivingEntity) seen.get(0);
            level.addFreshEntity(new LightningEntity((World) level, (PlayerEntity) player, target, 0.2f, 0.5f, 1.0f, 0.2f, 0.05f, false));
            zap(target, true, (PlayerEntity) player);
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, net.minecraft.world.entity.LivingEntity entity) {
        return 72000;
    }

    /**
     * Arcs from the struck entity to each living entity within ZAP_RANGE of it that is not on
     * ZAP_COOLDOWN (the player excepted); with bolt, a bolt from the sky strikes it first, credited
     * to the player.
     */
    public static void zap(LivingEntity target, boolean bolt, @Nullable PlayerEntity player) {
        Level level = target.level();
        if (bolt) {
            MahouLightningBoltEntity sky = new MahouLightningBoltEntity((World) level, target.getX(), target.getY(), target.getZ(), false);
            if (player instanceof ServerPlayerEntity) sky.setCaster((ServerPlayerEntity) player);
            level.addFreshEntity(sky);
        }
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(ZAP_RANGE),
                e -> e != target && e != player && e.isAlive() && !EffectUtil.hasBuff(e, ModEffects.ZAP_COOLDOWN))) {
            level.addFreshEntity(new LightningEntity((World) level, target, e, 0.2f, 0.5f, 1.0f, 0.2f, 0.03f, true));
        }
    }
}
