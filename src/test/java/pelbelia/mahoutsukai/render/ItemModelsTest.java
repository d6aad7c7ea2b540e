package pelbelia.mahoutsukai.render;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel;
import org.junit.jupiter.api.Test;

/** The item renderers' standalone models are registered when the client starts and baked from their files. */
class ItemModelsTest {
    static final ExampleHost host = ExampleHost.start();

    @Test
    void everyItemModelOfTheRenderersIsRegisteredOnceUnderItsFile() {
        assertEquals(27, host.client.standaloneModels.keySet().stream().filter(k -> k.getName().startsWith("mahoutsukai")).count());
        assertEquals(new SimpleUnbakedStandaloneModel<>(Identifier.parse("mahoutsukai:item/caliburn_model")),
                host.client.standaloneModels.get(RenderBaseItem.caliburn.key));
    }

    /** I2: the model files are baked into quads; a weapon projectile carrying Caliburn or the hammer draws its model's six faces. */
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
}
