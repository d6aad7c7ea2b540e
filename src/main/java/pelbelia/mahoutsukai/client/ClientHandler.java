package pelbelia.mahoutsukai.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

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
}
