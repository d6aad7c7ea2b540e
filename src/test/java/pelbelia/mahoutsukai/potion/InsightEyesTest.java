package pelbelia.mahoutsukai.potion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import org.junit.jupiter.api.Test;

import example.Input;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.potion.Effect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.render.overlay.RenderInsightOverlay;
import pelbelia.mahoutsukai.util.Utils;

/** The server sends a holder of the insight eyes the snapshot of the creature it looks at; its overlay takes it in. */
class InsightEyesTest {
    @Test
    void holderSeesWhatTheCreatureInFrontCarries() {
        reset((Effect) ModEffects.INSIGHT);
        CreatureEntity mob = creature(0.5, 64, 6.5);
        mob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.hammer.get()));
        give(mob, (Effect) ModEffects.FEAR);
        try {
            host.runTicks(InsightEyesPotion.SNAPSHOT_TICKS + 1);
            assertTrue(RenderInsightOverlay.hasTarget);
            assertEquals(mob.getId(), RenderInsightOverlay.entityId);
            assertSame(ModItems.hammer.get(), RenderInsightOverlay.mainhandStack.getItem());
            assertEquals(InsightEyesPotion.EquipmentRole.MAIN_HAND, RenderInsightOverlay.inventory.get(0).equipmentRole());
            assertSame(ModEffects.FEAR, RenderInsightOverlay.effects.get(0).getEffect().value());
            assertEquals(mob.getHealth(), RenderInsightOverlay.statistics.getDoubleOr("health", 0), 1e-6);
            assertTrue(RenderInsightOverlay.canInspect(host.client.player, host.client.level.getEntity(mob.getId())));
        } finally {
            mob.discard();
            reset(null);
            host.tick();
        }
    }

    /**
     * Cast by the use button, the eyes read the health of the creatures in view: the one looked at from its snapshot, another
     * from its client copy. A creature that leaves the view takes only its own badge along: the others' stay revealed.
     */
    @Test
    void readoutShowsTheHealthOfEachCreatureInView() {
        reset(null);
        Mahou mahou = Utils.getPlayerMahou(player);
        mahou.setMaxMana(5000);
        mahou.setStoredMana(5000);
        CreatureEntity looked = creature(0.5, 64, 6.5), gone = creature(-2.5, 64, 8.5), other = creature(3.5, 64, 8.5);
        try {
            Input.hold(new ItemStack(ModItems.insightEyesScroll.get()));
            Input.use(true);
            Input.use(false);
            looked.hurt(DamageSource.field_76377_j, 7);
            other.hurt(DamageSource.field_76377_j, 11);
            host.client.renderFrame(0F); // the camera the overlay projects the creatures by
            host.runTicks(InsightEyesPotion.SNAPSHOT_TICKS * 3);
            host.client.renderFrame(0F);
            assertTrue(host.client.hud.texts.stream().anyMatch(t -> t.text().equals("13 / 20")));
            assertTrue(host.client.hud.texts.stream().anyMatch(t -> t.text().equals("9 / 20")));
            gone.discard();
            host.tick();
            host.client.renderFrame(0F);
            assertTrue(host.client.hud.texts.stream().anyMatch(t -> t.text().equals("9 / 20")));
        } finally {
            looked.discard();
            gone.discard();
            other.discard();
            reset(null);
            host.tick();
        }
    }
}
