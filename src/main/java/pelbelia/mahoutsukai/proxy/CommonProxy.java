package pelbelia.mahoutsukai.proxy;

import java.util.UUID;

import net.minecraft.world.World;

/**
 * The side-specific calls, as a dedicated server answers them: it has no screens and no local player.
 */
public class CommonProxy {
    public void openSettingsGUI(World world, UUID uuid) {
    }

    /** Whether the local player has magic; a dedicated server has no local player. */
    public boolean isMahouTsukai() {
        return false;
    }

    /** The current of murky water pushes the entity. */
    public void handleMaterialAcceleration(net.minecraft.world.entity.Entity entity) {
    }
}
