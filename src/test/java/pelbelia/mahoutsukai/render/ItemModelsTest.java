package pelbelia.mahoutsukai.render;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import example.ExampleHost;
import example.Input;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.render.gui.MysticCodeInventoryGui;

/** The item renderers' standalone models are registered when the client starts and baked from their files. */
class ItemModelsTest {
    static final ExampleHost host = ExampleHost.start();

    @Test
    void everyItemModelOfTheRenderersIsRegisteredOnceUnderItsFile() {
        assertEquals(27, host.client.standaloneModels.keySet().stream().filter(k -> k.getName().startsWith("mahoutsukai")).count());
        assertEquals(new SimpleUnbakedStandaloneModel<>(Identifier.parse("mahoutsukai:item/caliburn_model")),
                host.client.standaloneModels.get(RenderBaseItem.caliburn.key));
    }

    /** The model files are baked into quads; a weapon projectile carrying Caliburn or the hammer draws its model's six faces. */
    @Test
    void aWeaponProjectileDrawsTheBakedModelOfWhatItCarries() {
        assertEquals(6, ((net.minecraft.client.resources.model.geometry.QuadCollection) host.client.getModelManager().getStandaloneModel(RenderBaseItem.staff.key)).getAll().size());
        for (var item : java.util.List.of(pelbelia.mahoutsukai.item.ModItems.caliburn.get(), pelbelia.mahoutsukai.item.ModItems.hammer.get())) {
            var p = host.player;
            var shot = new pelbelia.mahoutsukai.entity.WeaponProjectileEntity((net.minecraft.world.World) host.server.overworld(), p.getX() + 3, p.getY(), p.getZ(),
                    new net.minecraft.item.ItemStack(item));
            host.server.overworld().addFreshEntity(shot);
            host.tick();
            var drawn = host.client.renderBuffers().bufferSource().drawn;
            drawn.clear();
            host.client.renderFrame(0F);
            shot.discard();
            host.tick();
            assertEquals(java.util.List.of("RenderType[translucent_item_sheet]"), drawn.stream().map(b -> b.type().toString()).toList());
            assertEquals(24, drawn.get(0).mesh().drawState().vertexCount());
        }
    }

    /** Every item of the mod, given on the server, draws on the client in the off hand and, in the player's inventory under
     * the code's slots screen (opened by its sneaking use), in the gui. */
    @Test
    void everyItemOfTheModDrawsInTheHandAndInTheInventory() {
        var p = host.player;
        Input.hold(new net.minecraft.item.ItemStack(ModItems.mysticCode.get())); // the code's screen reads its slots
        Input.sneakUse();
        try {
            assertInstanceOf(MysticCodeInventoryGui.class, host.client.screen);
            int none = vertices();
            List<String> blank = new ArrayList<>();
            for (Identifier id : BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("mahoutsukai")).toList()) {
                p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(BuiltInRegistries.ITEM.getValue(id)));
                host.tick();
                if (vertices() <= none) blank.add(id + " in the hand");
                p.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
                p.getInventory().setItem(9, new ItemStack(BuiltInRegistries.ITEM.getValue(id)));
                host.tick();
                if (vertices() <= none) blank.add(id + " in the inventory");
                p.getInventory().setItem(9, ItemStack.EMPTY);
            }
            assertEquals(List.of(), blank);
            // a generated model is its layer0 texture on the two sides of a board
            Identifier placeholder = Identifier.parse("mahoutsukai:item/placeholder");
            assertEquals(List.of(placeholder, placeholder),
                    host.client.getModelManager().getItemModel(ModItems.kodoku.get()).getAll().stream().map(q -> q.materialInfo().sprite()).toList());
        } finally {
            host.client.setScreen(null);
            Input.hold(ItemStack.EMPTY);
        }
    }

    /** The vertices a client frame draws. */
    private static int vertices() {
        var drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        return drawn.stream().mapToInt(b -> b.mesh().drawState().vertexCount()).sum();
    }
}
