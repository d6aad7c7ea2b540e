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
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.util.Utils;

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

    /** F7: the ability key with Caliburn looses its burst beam; a hit taken with the replica in use fills its chosen slot, and the key then opens its teleport circle. */
    @Test
    void caliburnKeyLoosesItsBeamAndReplicaRecordsAndTeleports() {
        long window = host.client.getWindow().handle();
        int key = Keybinds.changeMysticCode.getKey().getValue();
        Utils.getPlayerMahou(host.player).setMaxMana(1000);
        Utils.getPlayerMahou(host.player).setStoredMana(1000);
        try {
            hold(new ItemStack(ModItems.caliburn.get()));
            host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(key, 0, 0));
            host.client.keyboardHandler.keyPress(window, 0, new KeyEvent(key, 0, 0));
            host.tick();
            assertTrue(host.server.overworld().getAllEntities().stream().anyMatch(e -> e instanceof BurstBeamEntity beam && host.player.getUUID().equals(beam.getCasterUUID())));
            host.player.removeEffect(ModEffects.CM_COOLDOWN);
            host.client.player.removeEffect(ModEffects.CM_COOLDOWN);

            host.player.moveTo(80.5, 70, 80.5, 0, 90);
            host.server.overworld().setBlockAndUpdate(new BlockPos(80, 66, 80), Blocks.STONE.defaultBlockState());
            ItemStack replica = new ItemStack(ModItems.replica.get());
            hold(replica);
            host.player.gameMode.useItem(host.player, host.server.overworld(), replica, InteractionHand.MAIN_HAND);
            host.client.player.startUsingItem(InteractionHand.MAIN_HAND);
            host.player.hurt(host.player.damageSources().magic(), 1F);
            assertEquals("magic", Replica.getDamageTypeForSlot(replica, 0));
            host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(key, 0, 0));
            host.client.keyboardHandler.keyPress(window, 0, new KeyEvent(key, 0, 0));
            host.tick();
            ReplicaTeleportMahoujinEntity circle = (ReplicaTeleportMahoujinEntity) host.server.overworld().getAllEntities().stream().filter(e -> e instanceof ReplicaTeleportMahoujinEntity).findFirst().orElseThrow();
            assertEquals(67, circle.getGoal().y, 1e-6);
            circle.discard();
        } finally {
            host.player.removeEffect(ModEffects.CM_COOLDOWN);
            host.client.player.removeEffect(ModEffects.CM_COOLDOWN);
            host.server.overworld().getAllEntities().forEach(e -> { if (e instanceof BurstBeamEntity) e.discard(); });
            host.server.overworld().setBlockAndUpdate(new BlockPos(80, 66, 80), Blocks.AIR.defaultBlockState());
            host.player.stopUsingItem();
            host.client.player.stopUsingItem();
            host.player.setXRot(0F);
            host.player.setHealth(host.player.getMaxHealth());
            hold(ItemStack.EMPTY);
        }
    }

}
