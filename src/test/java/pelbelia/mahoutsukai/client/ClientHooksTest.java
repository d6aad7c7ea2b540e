/*
 * Exercises the mod's client hooks by running the shared ExampleHost's real frames and ticks and
 * reading what its recorders keep: tessellator draws, entities drawn by EntityRendererManager,
 * buffer batches, fog colour and GL state. The fae helper spawns a fae on the server and hands
 * back the client's copy. frame empties the recorders before rendering, so each assertion sees a
 * single frame. The host, the recorders and several mod maps are static, so putBack resets
 * everything a test may have changed after each test: entities, possession, effects, blocks and
 * fog mode.
 */
package pelbelia.mahoutsukai.client;

import static example.Input.hold;
import static example.Input.use;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.core.BlockPos;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.pathfinding.Path;
import net.minecraft.world.World;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.item.ItemStack;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.effects.familiar.SummonFamiliarSpellEffect;
import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;
import pelbelia.mahoutsukai.fluids.MurkyWater;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.networking.BlackFlamePacket;
import pelbelia.mahoutsukai.networking.EntityPathPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.potion.ClairvoyanceEyesPotion;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

/** The 1.12 client hooks that have no newer twin, each through the client's own frame or tick. */
class ClientHooksTest {
    /**
     * One host for the whole class; every test runs on the same server and client, which is why
     * putBack must undo each change.
     */
    static final ExampleHost host = ExampleHost.start();
    /**
     * Each entry is one tessellator draw holding its vertex arrays; tests count the draws and
     * their entries.
     */
    static final List<List<double[]>> draws = Tessellator.func_178181_a().draws;
    /**
     * Set by fae() and by the possession test so that putBack knows what to discard.
     */
    FaeEntity fae;
    FamiliarEntity familiar;

    /** A fae the server makes, as its client is sent it. */
    FaeEntity fae(double x, double z) {
        FaeEntity served = new FaeEntity((World) host.server.overworld());
        served.setPos(x, 64, z);
        host.server.overworld().addFreshEntity(served);
        // One tick carries the spawn to the client level before the client copy is looked up by
        // the id both sides share.
        host.tick();
        // The client copy is kept in the field, and putBack finds the server copy through its id.
        return fae = (FaeEntity) host.client.level.getEntity(served.getId());
    }

    /**
     * Both recorders are cleared first so that only this frame's draws are counted; the partial
     * tick is 0.
     */
    void frame() {
        draws.clear();
        EntityRendererManager.INSTANCE.drawn.clear();
        host.client.renderFrame(0F);
    }

    @AfterEach
    void putBack() {
        // The server copy is discarded so that the removal reaches the client as well.
        if (fae != null) host.server.overworld().getEntity(fae.getId()).discard();
        if (familiar != null) familiar.discard();
        // familiarMap is static and keyed by the player's UUID, so a stale entry would carry a
        // familiar into later tests.
        SummonFamiliarSpellEffect.familiarMap.remove(host.player.getUUID());
        host.client.setCameraEntity(host.client.player);
        host.client.options.keyUp.setDown(false);
        Utils.getPlayerMahou(host.player).setPossessing(false);
        Utils.getPlayerMahou(host.client.player).setPossessing(false);
        BlackFlamePacket.burningClient.clear();
        ClairvoyanceEyesPotion.predictionMap.clear();
        ClairvoyanceEyesPotion.entityNBTMap.clear();
        for (var effect : List.of(ModEffects.CLAIRVOYANCE, ModEffects.FAY_SIGHT_EYES)) host.player.removeEffect(effect);
        // Clears the column at x 0, z 0 from y 60 to 66 and the block at 3, 64, 0, the spots the
        // murky water test fills.
        for (int y = 60; y < 67; y++) host.server.overworld().setBlockAndUpdate(new BlockPos(0, y, 0), Blocks.AIR.defaultBlockState());
        host.server.overworld().setBlockAndUpdate(new BlockPos(3, 64, 0), Blocks.AIR.defaultBlockState());
        host.tick();
        // Fog mode is a static of the test GL state and is not reset by ticking, so it goes back
        // to EXP by hand.
        GlStateManager.fogMode = GlStateManager.FogMode.EXP;
    }

    /** A creature's predicted path is shown, while clairvoyance lasts, by a copy of it at each point still ahead (a point it reached is dropped). */
    @Test
    void clairvoyanceDrawsGhostsAlongThePath() {
        FaeEntity wandering = fae(3.5, 6.5);
        // The fae's rounded position becomes the path's second point, so the client counts that
        // point as reached.
        var reached = new net.minecraft.util.math.BlockPos((int) Math.round(wandering.getX()), (int) Math.round(wandering.getY()), (int) Math.round(wandering.getZ()));
        PacketHandler.sendTo(host.player, new EntityPathPacket(List.of(wandering.getId()), // the path the server predicts for it, its second point where it is
                List.of(new Path(List.of(new net.minecraft.util.math.BlockPos(0, 64, 4), reached, new net.minecraft.util.math.BlockPos(6, 64, 6))))));
        // A client-only tick takes in the path packet.
        host.client.tick();
        frame();
        // Without clairvoyance, the fae is the only entity drawn.
        assertTrue(EntityRendererManager.INSTANCE.drawn.stream().noneMatch(d -> d.entity() != fae));
        EffectUtil.buff(host.player, ModEffects.CLAIRVOYANCE, false, 100);
        host.client.tick();
        frame();
        // The first frame after the buff still shows all three points; by the next frame the
        // reached one is dropped, leaving two.
        assertEquals(3, EntityRendererManager.INSTANCE.drawn.stream().filter(d -> d.entity() != fae).count());
        frame();
        Vec3 eye = host.client.player.getEyePosition(0F);
        List<EntityRendererManager.Drawn> ghosts = EntityRendererManager.INSTANCE.drawn.stream().filter(d -> d.entity() != fae).toList();
        assertEquals(2, ghosts.size());
        // The second remaining ghost stands at 6, 64, 6 and is drawn relative to the camera, so
        // its x is 6 minus the eye's x and its y is 64 minus the eye's y.
        assertEquals(6 - eye.x, ghosts.get(1).x(), 1e-9);
        assertEquals(64 - eye.y, ghosts.get(1).y(), 1e-9);
    }

    /** A burning entity is drawn with black fire on it, and a burning player sees it in first person. */
    @Test
    void blackFireIsDrawnOnTheBurning() {
        fae(0.5, 4.5);
        frame();
        // No entity is burning yet, so nothing goes through the tessellator.
        assertTrue(draws.isEmpty());
        PacketHandler.sendTracking(host.player, new BlackFlamePacket(host.player.getId(), 100));
        host.tick();
        frame();
        // With the player burning, first person gets two draws of four entries each.
        assertEquals(List.of(4, 4), draws.stream().map(List::size).toList());
        assertEquals(515, GlStateManager.depthFunc);
        PacketHandler.sendTracking(host.player, new BlackFlamePacket(fae.getId(), 100));
        host.tick();
        frame();
        // Once the fae burns too, a third draw appears, and the first one holds whole quads: its
        // entry count is a multiple of four.
        assertEquals(3, draws.size());
        assertEquals(0, draws.get(0).size() % 4);
    }

    /** Near murky water the fog closes in, grey; under it, the fog is the water's colour and its overlay is hidden. */
    @Test
    void murkyWaterThickensTheFog() {
        // Murky water three blocks from the camera column counts as near, not as under.
        host.server.overworld().setBlockAndUpdate(new BlockPos(3, 64, 0), ModBlocks.murkyFluid.defaultBlockState());
        host.tick();
        frame();
        // Near the water the fog is grey, with three equal channels, and ends at 4.
        assertArrayEquals(new float[] {0.7058824F, 0.7058824F, 0.7058824F}, host.client.fogColor);
        assertEquals(4F, GlStateManager.fogEnd);
        // These two blocks fill the column where the player stands, so the camera ends up inside
        // murky water.
        host.server.overworld().setBlockAndUpdate(new BlockPos(0, 64, 0), ModBlocks.murkyFluid.defaultBlockState());
        host.server.overworld().setBlockAndUpdate(new BlockPos(0, 65, 0), ModBlocks.murkyFluid.defaultBlockState());
        host.tick();
        frame();
        // Under the water the fog takes the water's green channel, ends nearer at 2 in LINEAR
        // mode, and the block overlay is skipped.
        assertEquals(MurkyWater.COLOR.getGreen() / 255F, host.client.fogColor[1]);
        assertEquals(2F, GlStateManager.fogEnd);
        assertEquals(GlStateManager.FogMode.LINEAR, GlStateManager.fogMode);
        assertFalse(host.client.blockOverlayDrawn);
    }

    /** Fay sight shows the ley lines of the loaded chunks and the fae around. */
    @Test
    void faySightShowsLeyLinesAndFae() {
        // Loads chunk 0, 0 on the client so that it has ley lines to show.
        host.client.level.getChunk(0, 0);
        fae(0.5, 4.5);
        host.client.renderBuffers().bufferSource().drawn.clear();
        frame();
        assertTrue(draws.isEmpty());
        // The batch count with only the fae drawn serves as the baseline for the effect.
        int faeBatches = host.client.renderBuffers().bufferSource().drawn.size();
        EffectUtil.buff(host.player, ModEffects.FAY_SIGHT_EYES, false, 100);
        host.tick();
        host.client.renderBuffers().bufferSource().drawn.clear();
        frame();
        // A two-entry draw whose first entry has 116/255 as its fourth value is taken as a ley
        // line.
        assertTrue(draws.stream().anyMatch(d -> d.size() == 2 && d.get(0)[3] == 116 / 255F));
        assertTrue(host.client.renderBuffers().bufferSource().drawn.size() > faeBatches);
    }

    /** The possess entity scroll puts the view on the caster's familiar; while possessing, the player's movement keys, attack key and first-person hand do nothing; a click at the air ends it. */
    @Test
    void possessionHoldsThePlayer() {
        var mahou = Utils.getPlayerMahou(host.player);
        // Max mana is saved, and both stores are raised to 1000 so that the summon and the scroll
        // can be paid for; both are restored right after the cast.
        int maxMana = mahou.getMaxMana();
        mahou.setMaxMana(1000);
        mahou.setStoredMana(1000);
        familiar = SummonFamiliarSpellEffect.summonFamiliar((World) host.server.overworld(), host.player);
        host.tick();
        hold(new ItemStack(ModItems.possessEntityScroll.get()));
        // A press and then a release of use casts the scroll.
        use(true);
        use(false);
        host.tick();
        mahou.setMaxMana(maxMana);
        mahou.setStoredMana(maxMana);
        // The forward key is held through a tick to see whether movement input still gets through.
        host.client.options.keyUp.setDown(true);
        host.tick();
        assertEquals(familiar.getId(), host.client.getCameraEntity().getId());
        // field_187255_c of the player's field_71158_b stays false while possessing, even with the
        // key down, and turns true once possession ends.
        assertFalse(((ClientPlayerEntity) host.client.player).field_71158_b.field_187255_c);
        frame();
        assertFalse(host.client.handDrawn);
        // The loop calls func_151468_f until it reports false, emptying what field_74312_F had
        // queued.
        while (host.client.field_71474_y.field_74312_F.func_151468_f()) { // clicks earlier tests left
        }
        host.client.mouseHandler.onButton(host.client.getWindow().handle(), new MouseButtonInfo(0, 0), 1);
        // The possession hook takes the click at air, so field_74312_F does not see it.
        assertFalse(host.client.field_71474_y.field_74312_F.func_151468_f());
        // On the next tick possession ends: the client camera goes back to the player and the
        // server's mahou no longer possesses.
        host.tick();
        assertSame(host.client.player, host.client.getCameraEntity());
        assertFalse(Utils.getPlayerMahou(host.player).isPossessing());
        assertTrue(((ClientPlayerEntity) host.client.player).field_71158_b.field_187255_c);
    }
}
