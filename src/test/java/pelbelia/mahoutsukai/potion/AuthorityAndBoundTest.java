package pelbelia.mahoutsukai.potion;

import static example.Input.stand;
import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.item.ModItems;

class AuthorityAndBoundTest {
    /** Borrowed authority speeds its holder up each tick it holds, a swing at air strikes the one looked at, and the boost goes with it. */
    @Test
    void borrowedAuthoritySpeedsTheHolderUp() {
        reset((net.minecraft.potion.Effect) ModEffects.BORROWED_AUTHORITY);
        host.runTicks(10);
        double base = Attributes.field_233821_d_.value().defaultValue();
        assertEquals(base * (1 + MTConfig.AUTHORITY_SPEED_MULTIPLIER), player.func_110148_a(Attributes.field_233821_d_).func_111126_e(), 1e-9);
        // a swing at air on the client strikes the creature looked at, 6 blocks off
        CreatureEntity mob = creature(0.5, 64, 6.5);
        stand(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        host.client.mouseHandler.onButton(host.client.getWindow().handle(), new MouseButtonInfo(0, 0), 1);
        host.tick();
        assertTrue(mob.getHealth() < mob.getMaxHealth());
        mob.discard();
        player.removeEffect(ModEffects.BORROWED_AUTHORITY);
        host.runTicks(10);
        assertEquals(base, player.func_110148_a(Attributes.field_233821_d_).func_111126_e(), 1e-9);
    }

    /** A bound player's attack is cancelled; once unbound the same attack lands. */
    @Test
    void boundPlayerCannotAttack() {
        reset((net.minecraft.potion.Effect) ModEffects.BOUND);
        CreatureEntity mob = creature(0.5, 64, 2.5);
        player.attack(mob);
        assertEquals(mob.getMaxHealth(), mob.getHealth());
        player.removeEffect(ModEffects.BOUND);
        player.attack(mob);
        assertTrue(mob.getHealth() < mob.getMaxHealth());
        mob.discard();
    }

    /** A bound player cannot cast from a scroll; the scroll stays in hand. */
    @Test
    void boundPlayerCannotUseItems() {
        reset((net.minecraft.potion.Effect) ModEffects.BOUND);
        ItemStack scroll = new ItemStack(ModItems.summonFamiliarScroll.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, scroll);
        assertEquals(InteractionResult.FAIL, player.gameMode.useItem(player, player.level(), scroll, InteractionHand.MAIN_HAND));
        assertEquals(1, scroll.getCount());
        player.removeEffect(ModEffects.BOUND);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }
}
