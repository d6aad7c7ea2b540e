package pelbelia.mahoutsukai.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import pelbelia.mahoutsukai.block.ManaCircuitBlock;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

class HudTest {
    static final ExampleHost host = ExampleHost.start();
    static final ManaCircuitBlock CIRCUIT = new ManaCircuitBlock("mana_circuit", ManaCircuitTileEntity::new);

    static List<GuiGraphicsExtractor.Text> frame() {
        host.client.setScreen(null);
        host.tick();
        host.client.renderFrame(0F);
        return host.client.hud.texts;
    }

    /** H3: the mana line with its info lines, the circuit panel under the crosshair and the bound tint; F1 hides all. */
    @Test
    void hudShowsManaCircuitAndBoundState() {
        Mahou mahou = Utils.getPlayerMahou(host.client.player);
        mahou.setHasMagic(true);
        mahou.setVisible(true);
        mahou.setStoredMana(120);
        mahou.setMaxMana(500);
        mahou.setDeathCollectionUsesLeft(2.5F);
        BlockPos pos = new BlockPos(0, 65, 2);
        host.client.level.setBlockAndUpdate(pos, CIRCUIT.defaultBlockState());
        ManaCircuitTileEntity circuit = (ManaCircuitTileEntity) host.client.level.getBlockEntity(pos);
        circuit.setMana(40);
        circuit.setOwnerUUID(host.client.player.getUUID());
        try {
            List<GuiGraphicsExtractor.Text> texts = frame();
            assertEquals(new GuiGraphicsExtractor.Text("mahoutsukai.manabar 120 / 500", 2, 2, 0xFFDDDDFF), texts.get(0));
            assertEquals(String.format("mahoutsukai.souls.collected 2.5 (-%.2f mahoutsukai.souls.drain)", 2.5), texts.get(1).text());
            assertEquals(14, texts.get(1).y());
            assertTrue(texts.stream().anyMatch(t -> t.text().equals("mahoutsukai.manabar 40 / " + circuit.getMaxMana())));
            assertTrue(texts.stream().anyMatch(t -> t.text().equals("mahoutsukai.circuit.yours")));
            assertTrue(host.client.hud.fills.isEmpty());

            EffectUtil.buff(host.client.player, ModEffects.BOUND, false, 100);
            frame();
            GuiGraphicsExtractor.Fill tint = host.client.hud.fills.get(0);
            assertEquals(host.client.getWindow().getGuiScaledWidth(), tint.x1());
            assertEquals(0x40000000 | ModEffects.BOUND.getColor(), tint.color());

            host.client.options.hideGui = true;
            assertTrue(frame().isEmpty());
        } finally {
            host.client.options.hideGui = false;
            host.client.player.removeEffect(ModEffects.BOUND);
            host.client.level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            mahou.setHasMagic(false);
            mahou.setDeathCollectionUsesLeft(0);
        }
    }
}
