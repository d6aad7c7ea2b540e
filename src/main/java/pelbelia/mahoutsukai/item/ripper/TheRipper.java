package pelbelia.mahoutsukai.item.ripper;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.item.ItemBase;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * The Ripper: used, it wraps its holder in the mist (RIPPER_INVIS), so mobs that hunt the holder
 * stand idle.
 */
public class TheRipper extends net.minecraft.item.Item {
    /** Ticks of RIPPER_INVIS a use gives. */
    public static final int MIST_TICKS = 200;

    public TheRipper() {
        super(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1)));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            EffectUtil.buff(player, ModEffects.RIPPER_INVIS, false, MIST_TICKS);
        }
        return InteractionResult.SUCCESS;
    }
}
