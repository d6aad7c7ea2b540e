package pelbelia.mahoutsukai.item.morgan;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.entity.MorganBallEntity;
import pelbelia.mahoutsukai.item.GrowSwordItem;

/**
 * Caliburn's dark counterpart; it grows the same way.
 */
public class Morgan extends GrowSwordItem {
    public Morgan() {
        super(ToolMaterial.DIAMOND, new Properties().func_200917_a(1));
    }

    /** Held in use while its ball charges; letting go fires the ball. */
    @Override
    public net.minecraft.world.InteractionResult use(net.minecraft.world.level.Level level, Player player, net.minecraft.world.InteractionHand hand) {
        player.startUsingItem(hand);
        return net.minecraft.world.InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, net.minecraft.world.entity.LivingEntity entity) {
        return 72000;
    }

    /** The ability key: a dark ball starts before the player, charging while Morgan is held in use (see MorganBallEntity). */
    public static boolean ability(Player player, ItemStack stack) {
        MorganBallEntity ball = new MorganBallEntity((net.minecraft.world.World) player.level(), (net.minecraft.entity.LivingEntity) player, 0.2F, 0F, 0.3F, 1F, 0.5F, 0F, 0.6F, 0F,
                ((GrowSwordItem) stack.getItem()).getAttack(stack));
        Vec3 look = player.getLookAngle();
        Vec3 at = player.getEyePosition().add(look.scale(2));
        ball.setPos(at.x, at.y, at.z);
        ball.setDeltaMovement(look.scale(0.1));
        return player.level().addFreshEntity(ball);
    }
}
