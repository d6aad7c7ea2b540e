// Stand-in for Forge 1.12's item handler capability, written for this project. Its storage writes the slots
// as a list of {Slot, id, Count, Damage, tag} and reads such a list back into a modifiable handler.
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;

public class CapabilityItemHandler {
    @CapabilityInject(IItemHandler.class)
    public static Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = null;

    public static void register() {
        CapabilityManager.INSTANCE.register(IItemHandler.class, new Capability.IStorage<IItemHandler>() {
            @Override
            public NBTBase writeNBT(Capability<IItemHandler> capability, IItemHandler instance, EnumFacing side) {
                NBTTagList list = new NBTTagList();
                for (int i = 0; i < instance.getSlots(); i++) {
                    ItemStack stack = instance.getStackInSlot(i);
                    if (stack.func_190926_b()) continue;
                    NBTTagCompound item = new NBTTagCompound();
                    item.func_74768_a("Slot", i);
                    list.add(stack.func_77955_b(item));
                }
                return list;
            }

            @Override
            public void readNBT(Capability<IItemHandler> capability, IItemHandler instance, EnumFacing side, NBTBase base) {
                // Forge first checks that the handler is modifiable and throws a RuntimeException
                // saying so; in this stub a plain handler fails this cast with a
                // ClassCastException instead.
                IItemHandlerModifiable handler = (IItemHandlerModifiable) instance;
                for (int i = 0; i < handler.getSlots(); i++) handler.setStackInSlot(i, ItemStack.field_190927_a);
                NBTTagList list = (NBTTagList) base;
                for (int i = 0; i < list.size(); i++) {
                    NBTTagCompound item = (NBTTagCompound) list.get(i);
                    int slot = item.func_74762_e("Slot");
                    if (slot >= 0 && slot < handler.getSlots()) handler.setStackInSlot(slot, new ItemStack(item));
                }
            }
        }, ItemStackHandler::new);
        CapabilityManager.INSTANCE.injectCapabilities(CapabilityItemHandler.class);
    }
}
