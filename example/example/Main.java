// The game's launcher: the loader's Mixin launch runs before any of the game's classes is loaded (the
// example host's own code names them, so they load as it is linked), then the example host starts.
package example;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.mixin.MixinLaunch;

public final class Main {
    /** The loader applies the mod's mixins before the game's classes load; once per process. */
    public static void launch() {
        FMLEnvironment.dist = Dist.CLIENT;
        MixinLaunch.start("mahoutsukai.mixins.json");
    }

    public static void main(String[] args) throws Exception {
        launch();
        ExampleHost.main(args);
    }
}
