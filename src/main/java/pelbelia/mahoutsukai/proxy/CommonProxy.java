package pelbelia.mahoutsukai.proxy;

import java.util.UUID;

import net.minecraft.world.World;

/**
 * The side-specific calls, as a dedicated server answers them: it has no screens and no local player.
 */
public class CommonProxy {
    /** The current of murky water pushes the entity. */
    public void handleMaterialAcceleration(net.minecraft.world.entity.Entity entity) {
    }

    public void openSettingsGUI(World world, UUID uuid) {
    }

    /** Hurries the client's beam effects on after a release; a dedicated server has none. */
    public void speedUp() {
    }

    /** The replica circle's particles; a dedicated server draws none. */
    public void spawnReplicaTeleportParticles(pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity circle) {
    }

    /** Whether the local player has magic; a dedicated server has no local player. */
    public boolean isMahouTsukai() {
        return false;
    }
}
