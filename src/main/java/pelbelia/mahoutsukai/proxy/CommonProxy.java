package pelbelia.mahoutsukai.proxy;

import java.util.UUID;

import net.minecraft.world.World;

/**
 * The side-specific calls, as a dedicated server answers them: it has no screens and no local player.
 */
public class CommonProxy {
    public void openSettingsGUI(World world, UUID uuid) {
    }

    // the mystic code's container, screens and item models
    public Object openMysticCodeInventoryGUIServer(net.minecraftforge.items.ItemStackHandler inventory, net.minecraft.entity.player.EntityPlayer player) {
        return new pelbelia.mahoutsukai.containers.MysticCodeInventory(inventory, player.field_71071_by, player, player.func_184614_ca());
    }

    /** A server shows no screens. */
    public Object openMysticCodeInventoryGUIClient(net.minecraftforge.items.ItemStackHandler inventory, net.minecraft.entity.player.EntityPlayer player) {
        return null;
    }

    public void openMysticCodeGUI(World world, net.minecraft.item.ItemStack stack, boolean firstSorcery) {
    }

    public void registerItemRenderer(net.minecraft.item.Item item, int meta, String id) {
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

    /** The current of murky water pushes the entity along the water's flow, 0.014 blocks a tick. */
    public void handleMaterialAcceleration(net.minecraft.world.entity.Entity entity) {
        net.minecraft.core.BlockPos pos = entity.blockPosition();
        if (entity.level().getBlockState(pos).getBlock() instanceof pelbelia.mahoutsukai.fluids.MurkyWaterBlock murky) {
            entity.setDeltaMovement(entity.getDeltaMovement().add(murky.getFlow(entity.level(), pos).scale(0.014)));
        }
    }

    // the guide opens on the client
    public void openGuideGUI(net.minecraft.entity.player.EntityPlayer player) {
    }

    // the change key's wheels; a dedicated server shows no screens
    public void openWheelGUI(World world, net.minecraft.item.ItemStack stack) {
    }

    public void openReplicaWheelGUI(World world, net.minecraft.item.ItemStack stack) {
    }
}
