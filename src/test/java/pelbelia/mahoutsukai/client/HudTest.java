/*
 * Checks the mod's HUD and world overlays. Each test sets state on the shared host's server player
 * and blocks, renders one frame and reads the client's recorded texts, fills and buffer batches.
 * frame closes any screen, ticks both sides and renders, then returns the HUD recorder's text
 * list. Several steps run 100 ticks, which the tests rely on to carry the player's magic state to
 * the client. Each test puts its changes back in finally, since the host is shared.
 */
package pelbelia.mahoutsukai.client;

import static example.Input.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.block.ManaCircuitBlock;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.ReversionPacket;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.UnorderedList;
import pelbelia.mahoutsukai.util.Utils;

class HudTest {
    static final ExampleHost host = ExampleHost.start();
    /**
     * A circuit block built for these tests, whose tile entity comes from
     * ManaCircuitTileEntity::new; it is placed like any other block.
     */
    static final ManaCircuitBlock CIRCUIT = new ManaCircuitBlock("mana_circuit", ManaCircuitTileEntity::new);

    /** A tick on both sides and a frame. */
    static List<GuiGraphicsExtractor.Text> frame() {
        // Closing any screen first lets the frame draw the in-game HUD.
        host.client.setScreen(null);
        host.tick();
        host.client.renderFrame(0F);
        return host.client.hud.texts;
    }

    /** The mana line with its info lines, the circuit panel under the crosshair, the bound and reverted tints and an empty circle's last recipe; F1 hides all. */
    @Test
    void hudShowsManaCircuitAndBoundState() {
        Mahou mahou = Utils.getPlayerMahou(host.player);
        // Stored and max mana are saved so that finally can restore them.
        int stored = mahou.getStoredMana(), max = mahou.getMaxMana();
        mahou.setHasMagic(true);
        mahou.setVisible(true);
        mahou.setStoredMana(120);
        mahou.setMaxMana(500);
        mahou.setDeathCollectionUsesLeft(2.5F);
        BlockPos pos = new BlockPos(0, 65, 2);
        Level level = host.server.overworld();
        level.setBlockAndUpdate(pos, CIRCUIT.defaultBlockState());
        ManaCircuitTileEntity circuit = (ManaCircuitTileEntity) level.getBlockEntity(pos);
        circuit.setMana(40);
        circuit.setOwnerUUID(host.player.getUUID());
        try {
            host.runTicks(100); // the regeneration sends the player's magic state to its client
            List<GuiGraphicsExtractor.Text> texts = frame();
            // The mana line is the first text, at 2, 2 in 0xFFDDDDFF; the stored value is read
            // back because regeneration over the 100 ticks may have moved it from 120.
            assertEquals(new GuiGraphicsExtractor.Text("mahoutsukai.manabar " + mahou.getStoredMana() + " / 500", 2, 2, 0xFFDDDDFF), texts.get(0));
            // The soul line below it, at y 14, shows the uses left and a drain with two decimals:
            // 2.5 becomes -2.50.
            assertEquals(String.format("mahoutsukai.souls.collected 2.5 (-%.2f mahoutsukai.souls.drain)", 2.5), texts.get(1).text());
            assertEquals(14, texts.get(1).y());
            // The circuit under the crosshair shows its own mana, 40, against its max, and that it
            // belongs to the player.
            assertTrue(texts.stream().anyMatch(t -> t.text().equals("mahoutsukai.manabar 40 / " + circuit.getMaxMana())));
            assertTrue(texts.stream().anyMatch(t -> t.text().equals("mahoutsukai.circuit.yours")));
            // While no tinting effect is active, nothing is filled.
            assertTrue(host.client.hud.fills.isEmpty());

            EffectUtil.buff(host.player, ModEffects.BOUND, false, 100);
            frame();
            GuiGraphicsExtractor.Fill tint = host.client.hud.fills.get(0);
            assertEquals(host.client.getWindow().getGuiScaledWidth(), tint.x1());
            // Bound adds a full-width fill in the effect's colour with alpha 0x40 ORed on top.
            assertEquals(0x40000000 | ModEffects.BOUND.getColor(), tint.color());

            host.player.removeEffect(ModEffects.BOUND);
            // A reversion packet for the player switches the tint to the reversion colour.
            PacketHandler.sendTracking(host.player, new ReversionPacket(host.player.getId(), true));
            frame();
            assertEquals(0x40000000 | ModEffects.REVERSION_EYES.getColor(), host.client.hud.fills.get(0).color());
            PacketHandler.sendTracking(host.player, new ReversionPacket(host.player.getId(), false));
            // The recipe, given in mixed order, is listed grouped with counts after the repeat
            // line, as texts 2 to 4: 2 x ender, then 1 x gold.
            mahou.setLastRecipe(new UnorderedList(List.of("powdered_ender", "powdered_gold", "powdered_ender")));
            // The circuit is replaced by an empty circle at the same spot, and the ticks let its
            // state reach the client.
            level.setBlockAndUpdate(pos, ModBlocks.mahoujin.defaultBlockState());
            host.runTicks(100);
            assertEquals(List.of("mahoutsukai.mahoujin.repeat", "2 x item.mahoutsukai.powdered_ender", "1 x item.mahoutsukai.powdered_gold"),
                    frame().subList(2, 5).stream().map(GuiGraphicsExtractor.Text::text).toList());

            host.client.options.hideGui = true;
            // With hideGui set, the frame records no text at all.
            assertTrue(frame().isEmpty());
        } finally {
            host.client.options.hideGui = false;
            host.player.removeEffect(ModEffects.BOUND);
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            mahou.setHasMagic(false);
            mahou.setDeathCollectionUsesLeft(0);
            mahou.setLastRecipe(null);
            mahou.setMaxMana(max);
            mahou.setStoredMana(stored);
            // Ticks so that the restored magic state reaches the client before the next test.
            host.runTicks(100);
        }
    }

    /** The block the familiar found is boxed in the level while the interesting-block effect lasts. */
    @Test
    void interestingBlockIsBoxed() {
        Mahou mahou = Utils.getPlayerMahou(host.player);
        mahou.setFamiliarInterestingBlock(new BlockPos(3, 60, 3));
        host.runTicks(100);
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        try {
            drawn.clear();
            frame();
            // The box is taken as a batch of 18 vertices: none before the effect, exactly one with
            // it.
            assertTrue(drawn.stream().noneMatch(b -> b.mesh().drawState().vertexCount() == 18));
            EffectUtil.buff(host.player, ModEffects.INTERESTING_BLOCK, false, 100);
            drawn.clear();
            frame();
            assertEquals(1, drawn.stream().filter(b -> b.mesh().drawState().vertexCount() == 18).count());
        } finally {
            host.player.removeEffect(ModEffects.INTERESTING_BLOCK);
            mahou.setFamiliarInterestingBlock(null);
            host.runTicks(100);
        }
    }

    /** Armour in hand over a projector shows the armour lines; the held key lights its line. */
    @Test
    void projectorHintFollowsHeldKey() {
        // An iron chestplate built in place is enough to count as armour in hand.
        Item chestplate = new net.minecraft.item.ArmorItem(() -> "iron", net.minecraft.inventory.EquipmentSlotType.CHEST, new Item.Properties());
        BlockPos pos = new BlockPos(0, 65, 2);
        host.server.overworld().setBlockAndUpdate(pos, ModBlocks.mahoujinProjector.defaultBlockState());
        hold(new ItemStack(chestplate));
        long window = host.client.getWindow().handle();
        // The hint line is the key's name in upper case inside brackets, followed by the
        // untranslated key.
        String add = "[" + Keybinds.changeMysticCode.getTranslatedKeyMessage().getString().toUpperCase() + "]mahoutsukai.projector_overlay.armor_add";
        try {
            // At 210, 171 the line is dim, 0xFF444466, while the key is up, and takes 0xFFDDDDFF
            // once it is held.
            assertTrue(frame().contains(new GuiGraphicsExtractor.Text(add, 210, 171, 0xFF444466)));
            host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(Keybinds.changeMysticCode.getKey().getValue(), 0, 0));
            assertTrue(frame().contains(new GuiGraphicsExtractor.Text(add, 210, 171, 0xFFDDDDFF)));
        } finally {
            // The key is released here so it is never left held for later tests.
            host.client.keyboardHandler.keyPress(window, 0, new KeyEvent(Keybinds.changeMysticCode.getKey().getValue(), 0, 0));
            host.server.overworld().setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            hold(ItemStack.EMPTY);
        }
    }
}
