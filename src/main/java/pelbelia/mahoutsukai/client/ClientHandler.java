package pelbelia.mahoutsukai.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import pelbelia.mahoutsukai.potion.BoundPotion;
import pelbelia.mahoutsukai.render.overlay.RenderInterestingBlock;

/**
 * Counts client ticks; renderers read it to animate. Living entities' client effects run from
 * their updates.
 */
public class ClientHandler {
    public static long clientTickCounter = 0;

    public static void clientTick(ClientTickEvent.Post event) {
        clientTickCounter++;
    }

    /** Borrowed authority's yellow and rage's red sparks around the entity (each checks the client side). */
    public static void livingUpdate(LivingEvent.LivingUpdateEvent event) {
        BorrowedAuthorityClientEffect.borrowedAuthorityParticlesLivingUpdate(event.getEntityLiving());
        MorganClientEffect.morganParticlesLivingUpdate(event.getEntityLiving());
    }

    /** After the translucent blocks, the box around the block the familiar found (drawn in the level's pose). */
    public static void renderLevel(RenderLevelStageEvent.AfterTranslucentBlocks event) {
        MatrixStack matrix = new MatrixStack();
        matrix.last().pose().set(event.getPoseStack().last().pose());
        RenderInterestingBlock.interestingBlockOverlay(matrix, event.getPartialTick());
    }

    /** An eye of mental displacement joining the client takes its owner's view. */
    public static void entityJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K) {
            MentalDisplacementClientEffect.mentalDisplacementEntityJoin(event.getEntity());
        }
    }

    /** While the view is in the eye, the player's own body is drawn where it stands. */
    public static void renderWorldLast(RenderWorldLastEvent event) {
        if (MentalDisplacementClientEffect.mentalDisplacementRenderHand()) {
            MentalDisplacementClientEffect.mentalDisplacementRenderWorldLast(event);
        }
    }

    /** The movement keys steer the eye while the view is in it, and a bound player's keys do nothing. */
    public static void inputUpdate(InputUpdateEvent event) {
        MentalDisplacementClientEffect.mentalDisplacementInputUpdate(event.getMovementInput(), event.getPlayer());
        BoundPotion.boundMovement(event.getPlayer(), event.getMovementInput());
    }

    /** An attack or use while the view is in the eye ends the displacement instead. */
    public static void interaction(InputEvent.InteractionKeyMappingTriggered event) {
        if (MentalDisplacementClientEffect.mentalDisplacementDisallowedAction(Minecraft.getInstance().player)) {
            event.setCanceled(true);
        }
    }
}
