/*
 * Gives each code stack its own three-slot handler, exposes it only under the injected
 * IItemHandler capability, and saves or loads it through that capability's storage.
 */
package pelbelia.mahoutsukai.items.mysticcode;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class MysticCodeInventoryProvider implements ICapabilityProvider, ICapabilitySerializable<NBTBase> {

    /**
     * Three slots match the indices 0 to 2 that MysticCode and the container use.
     */
    private final IItemHandler inventoryImpl = new ItemStackHandler(3);

    /**
     * Stays null until the IItemHandler capability is injected, so checks made before then match
     * only a null capability.
     */
    @CapabilityInject(IItemHandler.class)
    public static Capability<IItemHandler> MYSTIC_CODE_INVENTORY = null;

    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
        // Any other capability or facing gets false, and getCapability likewise returns null for
        // it.
        return capability == MYSTIC_CODE_INVENTORY;
    }

    @Nullable
    @Override
    public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
        return capability == MYSTIC_CODE_INVENTORY ?
                MYSTIC_CODE_INVENTORY.<T>cast(inventoryImpl) : null;
    }


    @Override
    public NBTBase serializeNBT() {
        if (MYSTIC_CODE_INVENTORY == null) {
            // Returns null before injection instead of failing on the storage lookup.
            return null;
        }
        return MYSTIC_CODE_INVENTORY.getStorage().writeNBT(MYSTIC_CODE_INVENTORY, inventoryImpl, null);
    }

    @Override
    public void deserializeNBT(NBTBase nbt) {
        // Unlike serializeNBT this has no null check, so the capability must already be injected
        // when it runs.
        MYSTIC_CODE_INVENTORY.getStorage().readNBT(MYSTIC_CODE_INVENTORY, inventoryImpl, null, nbt);
    }

}
