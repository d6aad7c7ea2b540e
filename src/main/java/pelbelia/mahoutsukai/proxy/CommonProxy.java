package pelbelia.mahoutsukai.proxy;

/**
 * The side-specific calls, as a dedicated server answers them.
 */
public class CommonProxy {
    /** The current of murky water pushes the entity. */
    public void handleMaterialAcceleration(net.minecraft.world.entity.Entity entity) {
    }
}
