package pelbelia.mahoutsukai.render;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel;
import org.junit.jupiter.api.Test;

/** The item renderers' standalone models are registered when the client starts. */
class ItemModelsTest {
    static final ExampleHost host = ExampleHost.start();

    @Test
    void everyItemModelOfTheRenderersIsRegisteredOnceUnderItsFile() {
        assertEquals(27, host.client.standaloneModels.keySet().stream().filter(k -> k.getName().startsWith("mahoutsukai")).count());
        assertEquals(new SimpleUnbakedStandaloneModel<>(Identifier.parse("mahoutsukai:item/caliburn_model")),
                host.client.standaloneModels.get(RenderBaseItem.caliburn.key));
    }
}
