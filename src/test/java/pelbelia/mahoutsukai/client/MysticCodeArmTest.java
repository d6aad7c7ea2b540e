package pelbelia.mahoutsukai.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import pelbelia.mahoutsukai.item.ModItems;

class MysticCodeArmTest {
    static final ExampleHost host = ExampleHost.start();

    /** H4, I2: a mystic code in the main hand is drawn in first person by its stack renderer, with the bare arm beside it. */
    @Test
    void aHeldMysticCodeShowsTheBareArmAndTheCodesCircle() {
        try {
            host.client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.mysticCode.get()));
            var drawn = host.client.renderBuffers().bufferSource().drawn;
            drawn.clear();
            host.client.renderFrame(0F);
            Map<String, Integer> vertices = drawn.stream().collect(Collectors.toMap(b -> b.type().toString(),
                    (MultiBufferSource.BufferSource.Batch b) -> b.mesh().drawState().vertexCount(), Integer::sum));
            // the arm and its wear layer (a box each) on the skin, then the code's circle quad and its two rings
            assertEquals(Map.of("RenderType[entity_solid_minecraft:textures/entity/steve.png]", 24,
                    "RenderType[entity_translucent_minecraft:textures/entity/steve.png]", 24,
                    "RenderType[mahou_mahoujintextures/block/mahoujin_casting.png0]", 4,
                    "RenderType[mahou_runestextures/block/runes.png0]", 98, "RenderType[mahou_runestextures/block/runes.png1]", 98), vertices);
        } finally {
            host.client.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }
}
