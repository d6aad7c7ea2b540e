package pelbelia.mahoutsukai.item.spells.secret;

import net.minecraft.item.Item;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.entity.mahoujin.FallenDownBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownEntity;

/**
 * The Fallen Down scroll: using it calls down the collapse and its beam where the caster stands;
 * held in use, it keeps them going (they pay their mana as they pulse).
 */
public class FallenDownSpellScroll extends Item {
    public FallenDownSpellScroll(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            FallenDownEntity collapse = new FallenDownEntity((net.minecraft.world.World) level, player);
            collapse.setPos(player.getX(), player.getY(), player.getZ());
            level.addFreshEntity(collapse);
            FallenDownBeamEntity beam = new FallenDownBeamEntity((net.minecraft.world.World) level, player);
            beam.setPos(player.getX(), player.getY(), player.getZ());
            level.addFreshEntity(beam);
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }
}
