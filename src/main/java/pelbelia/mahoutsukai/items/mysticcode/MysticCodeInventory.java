/*
 * Builds the container for the code's GUI: three scroll slots backed by the code's handler come
 * first, then 27 main-inventory slots and 9 hotbar slots. Container indices 0 to 2 are therefore
 * the code, and 3 to 38 are the player. func_82846_b moves stacks between those two ranges. Both
 * func_82846_b and func_75142_b call saveCapabilityToStack on mcode so its NBT follows the
 * handler. func_75145_c keeps the container valid only while the main hand holds a MysticCode.
 */
package pelbelia.mahoutsukai.items.mysticcode;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import pelbelia.mahoutsukai.items.spells.SpellScroll;

public class MysticCodeInventory extends Container {
    ItemStackHandler codeInventory;
    IInventory playerInventory;
    /**
     * The stack whose NBT is refreshed from its capability in func_82846_b and func_75142_b.
     */
    ItemStack mcode;


    public MysticCodeInventory(ItemStackHandler ci, IInventory pi, EntityPlayer player, ItemStack stack){
        codeInventory = ci;
        playerInventory = pi;
        mcode = stack;

        //MC inv start
        this.func_75146_a(new SlotItemHandler(codeInventory, 0, 80-36, 20) {
            // Each code slot accepts only SpellScroll items and only while func_75216_d is false;
            // the x positions 44, 80 and 116 place the three slots 36 pixels apart.
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack.func_77973_b() instanceof SpellScroll && !this.func_75216_d();
            }
            @SideOnly(Side.CLIENT)
            public boolean func_111238_b(){
                return true;
            }
        });
        this.func_75146_a(new SlotItemHandler(codeInventory, 1, 80, 20) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack.func_77973_b() instanceof SpellScroll && !this.func_75216_d();
            }
            @SideOnly(Side.CLIENT)
            public boolean func_111238_b(){
                return true;
            }
        });
        this.func_75146_a(new SlotItemHandler(codeInventory, 2, 80+36, 20) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack.func_77973_b() instanceof SpellScroll && !this.func_75216_d();
            }
            @SideOnly(Side.CLIENT)
            public boolean func_111238_b(){
                return true;
            }
        });
        // Main Player Inventory
        for (int y = 0; y < 3; ++y)
        {
            for (int x = 0; x < 9; ++x)
            {
                // Player indices 9 to 35 are laid out in rows of nine, 18 pixels apart, starting
                // at y 51; for example x 2, y 1 is index 20 placed at (44, 69).
                this.func_75146_a(new Slot(playerInventory, 9 + x + (y * 9), 8 + (x * 18), 51 + (y * 18)));
            }
        }

        // Player Hotbar
        for (int x = 0; x < 9; ++x)
        {
            // Hotbar indices 0 to 8 are added last, on the row at y 109.
            this.func_75146_a(new Slot(playerInventory, x, 8 + (x * 18), 109));
        }

    }


    /**
     * Checks only that the main hand holds some MysticCode, not that it is mcode itself.
     */
    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        //make sure it's what we want
        return playerIn!=null && !playerIn.func_184614_ca().func_190926_b() &&
                playerIn.func_184614_ca().func_77973_b() instanceof MysticCode;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index)
    {
        ItemStack itemstack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        // On the server side, before anything moves, mcode's handler is copied into its NBT and
        // the held slot is resent, so this snapshot is the state before the move.
        if(!playerIn.field_70170_p.field_72995_K) {
            if (!mcode.func_190926_b() && mcode.func_77973_b() instanceof MysticCode) {
                ItemStackHandler inventory = (ItemStackHandler) mcode.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null);
                if (inventory != null) {
                    ((MysticCode) mcode.func_77973_b()).saveCapabilityToStack(mcode);
                }
                MysticCode.triggerUpdate((EntityPlayerMP)playerIn, mcode);
            }
        }
        if (slot != null && slot.func_75216_d())
        {
            ItemStack itemstack1 = slot.func_75211_c();
            itemstack = itemstack1.func_77946_l();


            // Indices below 3 are code slots and merge into the player range 3 to the end with the
            // last flag true; any player slot merges into code slots 0 to 2 with it false.
            if (index < this.codeInventory.getSlots() )
            {
                if (!this.func_75135_a(itemstack1, this.codeInventory.getSlots(), this.field_75151_b.size(), true))
                {
                    return ItemStack.field_190927_a;
                }
            }
            else if (!this.func_75135_a(itemstack1, 0, this.codeInventory.getSlots(), false))
            {
                return ItemStack.field_190927_a;
            }

            // If the merge used up the whole stack the slot is cleared, otherwise func_75218_e is
            // called; the returned copy is what the slot held before the merge.
            if (itemstack1.func_190926_b())
            {
                slot.func_75215_d(ItemStack.field_190927_a);
            }
            else
            {
                slot.func_75218_e();
            }
        }

        return itemstack;
    }

    @Override
    public void func_75142_b() {
        // Copies mcode's handler into its NBT before super runs, so the stack data sent along
        // reflects the current slot contents.
        if (!mcode.func_190926_b() && mcode.func_77973_b() instanceof MysticCode) {
            ItemStackHandler inventory = (ItemStackHandler) mcode.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null);
            if (inventory != null) {
                ((MysticCode) mcode.func_77973_b()).saveCapabilityToStack(mcode);

            }
        }
        super.func_75142_b();
    }
}
