package pelbelia.mahoutsukai.mana.players;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;

import pelbelia.mahoutsukai.capability.mahou.MahouStorage;

/**
 * The player's magic state under its 1.12 capability: an entity's capability is the Mahou it carries as its
 * attachment (DataAttachments.PLAYER_ATTACHMENTS), so both names reach one state.
 */
public class MahouProvider {
    @CapabilityInject(IMahou.class)
    public static Capability<IMahou> MAHOU = null;

    /** Saves and reads an IMahou as MahouStorage does. */
    public static class Storage implements Capability.IStorage<IMahou> {
        @Override
        public NBTBase writeNBT(Capability<IMahou> capability, IMahou instance, EnumFacing side) {
            return (NBTBase) MahouStorage.writeNBT(instance);
        }

        @Override
        public void readNBT(Capability<IMahou> capability, IMahou instance, EnumFacing side, NBTBase nbt) {
            MahouStorage.readNBT(instance, nbt);
        }
    }
}
