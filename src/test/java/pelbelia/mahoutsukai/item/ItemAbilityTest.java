package pelbelia.mahoutsukai.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.entity.MorganBallEntity;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

class ItemAbilityTest {
    static final ExampleHost host = ExampleHost.start();

    static void hold(ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        host.client.player.setItemInHand(InteractionHand.MAIN_HAND, stack.copy());
    }

    /** F7: the ability key makes a held Morgan start its ball on the server (then the cooldown holds); a Caliburn swung at air sweeps the one looked at. */
    @Test
    void morganKeyStartsBallAndCaliburnSweeps() {
        long window = host.client.getWindow().handle();
        int key = Keybinds.changeMysticCode.getKey().getValue();
        ServerPlayerEntity target = new ServerPlayerEntity(host.server.overworld());
        ClientPlayerEntity seen = new ClientPlayerEntity(host.client.level);
        try {
            hold(new ItemStack(ModItems.morgan.get()));
            host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(key, 0, 0));
            host.client.keyboardHandler.keyPress(window, 0, new KeyEvent(key, 0, 0));
            host.tick();
            assertEquals(1, host.server.overworld().getAllEntities().stream()
                    .filter(e -> e instanceof MorganBallEntity ball && ball.caster == host.player).count());
            assertTrue(EffectUtil.hasBuff(host.player, ModEffects.CM_COOLDOWN));

            hold(new ItemStack(ModItems.caliburn.get()));
            host.client.player.setPos(host.player.getX(), host.player.getY(), host.player.getZ());
            host.client.player.setYRot(0F);
            host.client.player.setXRot(0F);
            target.setPos(host.player.getX() + 0.32, host.player.getY(), host.player.getZ() + 2.5); // beside the crosshair, in the sweep
            host.server.overworld().addFreshEntity(target);
            seen.setId(target.getId());
            seen.setPos(target.getX(), target.getY(), target.getZ());
            host.client.level.addFreshEntity(seen);
            host.client.renderFrame(0F);
            host.client.mouseHandler.onButton(window, new MouseButtonInfo(0, 0), 1);
            host.tick();
            assertTrue(target.getHealth() < target.getMaxHealth());
        } finally {
            host.player.removeEffect(ModEffects.CM_COOLDOWN);
            host.server.overworld().getAllEntities().forEach(e -> { if (e instanceof MorganBallEntity) e.discard(); });
            target.discard();
            seen.discard();
            hold(ItemStack.EMPTY);
        }
    }
}
