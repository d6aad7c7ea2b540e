package pelbelia.mahoutsukai.client;

import static example.Input.hold;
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

    /** A mystic code in the main hand is drawn in first person by its stack renderer, with the bare arm beside it. */
    @Test
    void aHeldMysticCodeShowsTheBareArmAndTheCodesCircle() {
        try {
            hold(new ItemStack(ModItems.mysticCode.get()));
            var drawn = host.client.renderBuffers().bufferSource().drawn;
            drawn.clear();
            host.client.renderFrame(0F);
            Map<String, Integer> vertices = drawn.stream().collect(Collectors.toMap(b -> b.type().toString(),
                    (MultiBufferSource.BufferSource.Batch b) -> b.mesh().drawState().vertexCount(), Integer::sum));
            // the arm and its wear layer (a box each) on the skin, then the code's model, its circle quad and its two rings
            assertEquals(Map.of("RenderType[entity_solid_minecraft:textures/entity/steve.png]", 24, "RenderType[translucent_item_sheet]", 24,
                    "RenderType[entity_translucent_minecraft:textures/entity/steve.png]", 24,
                    "RenderType[mahou_mahoujintextures/block/mahoujin_casting.png0]", 4,
                    "RenderType[mahou_runestextures/block/runes.png0]", 104, "RenderType[mahou_runestextures/block/runes.png1]", 104), vertices);
        } finally {
            hold(ItemStack.EMPTY);
        }
    }

    /** Another player using Clarent in a chest plate is drawn with the plate twice, the second with its right arm held across the body. */
    @Test
    void aPlayerUsingClarentHasItsArmouredArmHeldAcrossTheBody() {
        var other = new net.minecraft.entity.player.ServerPlayerEntity(host.server.overworld());
        other.setPos(host.player.getX(), host.player.getY(), host.player.getZ() + 2);
        var chest = net.minecraft.inventory.EquipmentSlotType.CHEST;
        other.func_184201_a(chest, new net.minecraft.item.ItemStack(new net.minecraft.item.ArmorItem(() -> "iron", chest, new net.minecraft.item.Item.Properties())));
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.clarent.get()));
        other.startUsingItem(InteractionHand.MAIN_HAND);
        host.server.overworld().addFreshEntity(other);
        host.tick();
        try {
            var drawn = host.client.renderBuffers().bufferSource().drawn;
            drawn.clear();
            host.client.renderFrame(0F);
            // each arm of the plate is a box (24 vertices), drawn by the armour layer and again by Clarent's
            assertEquals(96, drawn.stream().filter(b -> b.type().toString().contains("armor_cutout_no_cull_minecraft:textures/models/armor/iron_layer_1.png"))
                    .mapToInt(b -> b.mesh().drawState().vertexCount()).sum());
            java.util.List<?> layers = net.minecraftforge.fml.common.ObfuscationReflectionHelper.getPrivateValue(net.minecraft.client.renderer.entity.LivingRenderer.class,
                    host.client.func_175598_ae().getSkinMap().get("default"), "field_177097_h");
            var arm = ((pelbelia.mahoutsukai.render.model.ClarentBipedArmorLayer<?, ?, ?>) layers.get(layers.size() - 1)).field_177186_d.field_178723_h;
            assertEquals(20F, arm.field_78797_d);
            assertEquals((float) Math.toRadians(-45), arm.field_78795_f);
        } finally {
            other.discard();
            host.tick();
        }
    }
}
