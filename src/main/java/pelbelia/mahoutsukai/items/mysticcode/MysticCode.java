/*
 * Turns an item into a holder for three spell scrolls whose contents live in a
 * MysticCodeInventoryProvider handler and are mirrored into the stack's NBT. Using it in the main
 * hand under the javadoc's sneaking condition opens GUI 0. Otherwise a long use starts, and on
 * release the scroll in the selected slot runs useAction. Using it on a block runs a
 * BoundarySpellScroll from that slot. After each server-side scroll use, saveCapabilityToStack
 * copies the handler into the "capability" tag and the slot1 to slot3 labels. readNBTShareTag
 * loads that tag back into the handler, and triggerUpdate resends the held-slot packet.
 */
package pelbelia.mahoutsukai.items.mysticcode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.EnumAction;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.play.server.SPacketHeldItemChange;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.items.ItemBase;
import pelbelia.mahoutsukai.items.spells.SpellScroll;
import pelbelia.mahoutsukai.items.spells.boundary.BoundarySpellScroll;

public class MysticCode extends ItemBase {

    public MysticCode() {
        // Of the three constructors only this one sets a renderer supplier; all three register the
        // same property overrides.
        super("mystic_code", new Properties().setISTER(() -> pelbelia.mahoutsukai.render.item.MysticCodeRenderer::new));
        addPropertyOverrides();
    }
    public MysticCode(String rname){
        super(rname);
        addPropertyOverrides();
    }
    public MysticCode(String rname, net.minecraft.world.item.Item.Properties properties){
        super(rname, properties);
        addPropertyOverrides();
    }

    /**
     * Registers three getters, "pull", "pulling" and "slot", that turn a stack and its holder into
     * a float; each one returns 0 when no entity is given.
     */
    public void addPropertyOverrides() {
        this.func_185043_a(new ResourceLocation("pull"), new IItemPropertyGetter()
        {
            @SideOnly(Side.CLIENT)
            public float func_185085_a(ItemStack stack, @Nullable World worldIn, @Nullable EntityLivingBase entityIn)
            {
                if (entityIn == null)
                {
                    return 0.0F;
                }
                else
                {
                    // Returns 0 unless the item from func_184607_cu is a MysticCode; otherwise the
                    // difference of the two counts is divided by 20, so a difference of 40 gives
                    // 2.0.
                    return !(entityIn.func_184607_cu().func_77973_b() instanceof MysticCode) ? 0.0F : (float)(stack.func_77988_m() - entityIn.func_184605_cv()) / 20.0F;
                }
            }
        });
        this.func_185043_a(new ResourceLocation("pulling"), new IItemPropertyGetter()
        {
            @SideOnly(Side.CLIENT)
            public float func_185085_a(ItemStack stack, @Nullable World worldIn, @Nullable EntityLivingBase entityIn)
            {
                // Gives 1 only when func_184587_cr is true and func_184607_cu returns this very
                // stack instance (a reference comparison, not an equality check), else 0.
                return entityIn != null && entityIn.func_184587_cr() && entityIn.func_184607_cu() == stack ? 1.0F : 0.0F;
            }
        });
        this.func_185043_a(new ResourceLocation("slot"), new IItemPropertyGetter()
        {
            @SideOnly(Side.CLIENT)
            public float func_185085_a(ItemStack stack, @Nullable World worldIn, @Nullable EntityLivingBase entityIn)
            {
                // Exposes the NBT-selected slot index directly as the float, so slot 2 yields 2.0.
                return entityIn != null && stack.func_77973_b() instanceof MysticCode ? getSlot(stack) : 0.0F;
            }
        });
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt) {
        // Each stack gets its own provider and so its own fresh three-slot handler; the nbt
        // argument is not read here.
        return new MysticCodeInventoryProvider();
    }

    @Override
    public int getItemStackLimit(ItemStack stack) {
        // A limit of one means each stack carries exactly one inventory.
        return 1;
    }

    /**
     * If the player is sneaking, open the GUI, otherwise use the MC
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        // Sneaking with the code in the main hand (the hand the GUI handler and container read)
        // opens GUI 0 on the server only. Both sides still report SUCCESS so the client does not
        // go on to the normal use.
        if(playerIn.func_70093_af() && handIn == EnumHand.MAIN_HAND){
            if(!worldIn.field_72995_K){
                playerIn.openGui(MahouTsukaiMod.instance, 0, worldIn, (int) playerIn.field_70165_t,
                        (int) playerIn.field_70163_u, (int) playerIn.field_70161_v);
            }
            return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, playerIn.func_184586_b(handIn));
        }
        // Outside the sneaking branch func_184598_c is called for either hand; the selected scroll
        // fires later in func_77615_a.
        playerIn.func_184598_c(handIn);
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, playerIn.func_184586_b(handIn));
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        // The same fixed value, 72000, is returned for every stack whatever its contents.
        return 72000;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.BLOCK;
    }

    @Override
    public void func_77615_a(ItemStack stack, World worldIn, EntityLivingBase entityLiving, int timeLeft)
    {
        if(stack!=null&&stack.hasCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null)){
            IItemHandler inventory = stack.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null);
            if(inventory!=null){
                int slot = getSlot(stack);
                // Only slots 0 to 2 exist in the handler, so a stored slot_selected outside that
                // range fires nothing and goes straight to the update packet.
                if(slot >=0 && slot < 3) {
                    ItemStack ammo = inventory.getStackInSlot(slot);
                    // Any SpellScroll item fires through useAction with the final flag true; other
                    // items in the slot are ignored.
                    if(ammo.func_77973_b() instanceof SpellScroll){
                        ((SpellScroll) ammo.func_77973_b()).useAction(ammo, worldIn, entityLiving, true);
                        if(!worldIn.field_72995_K){
                            // Copies the handler into the stack tag so the NBT matches the handler
                            // after the scroll was used.
                            saveCapabilityToStack(stack);
                        }
                    }
                }
            }
        }
        if(!worldIn.field_72995_K){
            // Runs on every server-side release, even when no scroll fired; entityLiving must be
            // an EntityPlayerMP here or the cast throws ClassCastException.
            triggerUpdate((EntityPlayerMP)entityLiving, stack);
        }
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player,
                                        World worldIn,
                                        BlockPos pos,
                                        EnumHand hand,
                                        EnumFacing facing,
                                        float hitX,
                                        float hitY,
                                        float hitZ){
        ItemStack stack = player.func_184586_b(hand);
        if(stack!=null&&stack.hasCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null)){
            IItemHandler inventory = stack.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null);
            if(inventory!=null){
                int slot = getSlot(stack);
                if(slot >=0 && slot < 3) {
                    ItemStack ammo = inventory.getStackInSlot(slot);
                    // Only BoundarySpellScroll items react to block clicks; other scrolls fall
                    // through to FAIL.
                    if(ammo.func_77973_b() instanceof BoundarySpellScroll ){
                        EnumActionResult s = ((BoundarySpellScroll) ammo.func_77973_b()).boundaryScrollUse(player,worldIn,ammo,pos,facing,true);
                        if(!worldIn.field_72995_K){
                            saveCapabilityToStack(stack);
                        }
                        // Returns the scroll's own result, and this early return skips the
                        // triggerUpdate below.
                        return s;
                    }
                }
            }
        }
        if(!worldIn.field_72995_K){
            triggerUpdate((EntityPlayerMP)player, stack);
        }
        // FAIL covers a missing handler, an out-of-range slot and a slot without a boundary
        // scroll.
        return EnumActionResult.FAIL;
    }

    /**
     * Writes slot_selected into the existing tag or a new one with no range check; the use methods
     * ignore values outside 0 to 2.
     */
    public void setSlot(ItemStack stack, int slot){
        NBTTagCompound nbt = stack.func_77978_p();
        if(nbt==null){
            nbt = new NBTTagCompound();
        }
        nbt.func_74768_a("slot_selected",slot);
        stack.func_77982_d(nbt);
    }
    public int getSlot(ItemStack stack){
        NBTTagCompound nbt = stack.func_77978_p();
        if(nbt!=null&&nbt.func_74764_b("slot_selected"))
            return nbt.func_74762_e("slot_selected");
        // A missing tag or key defaults to slot 0.
        return 0;
    }

    public void setRandomColor(ItemStack stack, Random rand){
        NBTTagCompound nbt = stack.func_77978_p();
        if(nbt==null){
            nbt = new NBTTagCompound();
        }
        // Stores a value from 0 to 7 drawn from rand.
        nbt.func_74768_a("color",rand.nextInt(8));
        stack.func_77982_d(nbt);
    }
    public int getColor(ItemStack stack){
        NBTTagCompound nbt = stack.func_77978_p();
        if(nbt!=null&&nbt.func_74764_b("color"))
            return nbt.func_74762_e("color");
        return 0;
    }

    /**
     * Stores the three stacks only as display strings from convertStackToString, not as items.
     */
    public void setSlotsForWheel(ItemStack code, ItemStack s1,ItemStack s2,ItemStack s3){
        NBTTagCompound nbt = code.func_77978_p();
        if(nbt==null){
            nbt = new NBTTagCompound();
        }
        nbt.func_74778_a("slot1",convertStackToString(s1));
        nbt.func_74778_a("slot2",convertStackToString(s2));
        nbt.func_74778_a("slot3",convertStackToString(s3));
        code.func_77982_d(nbt);
    }

    public List<String> getSlotsForWheel(ItemStack code){
        NBTTagCompound nbt = code.func_77978_p();
        // Always returns three entries in slot order, with "SLOT EMPTY" for a missing key, so
        // callers can index 0 to 2.
        List<String> lst = new ArrayList<>();
        if(nbt!=null&&nbt.func_74764_b("slot1"))
            lst.add(nbt.func_74779_i("slot1"));
        else
            lst.add("SLOT EMPTY");
        if(nbt!=null&&nbt.func_74764_b("slot2"))
            lst.add(nbt.func_74779_i("slot2"));
        else
            lst.add("SLOT EMPTY");
        if(nbt!=null&&nbt.func_74764_b("slot3"))
            lst.add(nbt.func_74779_i("slot3"));
        else
            lst.add("SLOT EMPTY");
        return lst;
    }

    public static String convertStackToString(ItemStack s){
        if(s.func_190926_b())
            return "SLOT EMPTY";
        // Non-empty stacks are labelled with func_77653_i of their item.
        return s.func_77973_b().func_77653_i(s);
    }

    @Override
    public void readNBTShareTag(ItemStack stack, @Nullable NBTTagCompound nbt) {
        // Reverses saveCapabilityToStack: when the incoming tag has "capability", its "Items" list
        // of compound tags (type 10) is read into this stack's handler before super handles the
        // tag.
        if(nbt!=null && nbt.func_74764_b("capability")){
            ItemStackHandler inv = (ItemStackHandler)stack.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY,null);
            if(inv!=null){
                NBTTagCompound c = (NBTTagCompound)nbt.func_74781_a("capability");
                if(c.func_74764_b("Items")){
                    NBTTagList lst = c.func_150295_c("Items",10);
                    MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY.getStorage().readNBT(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY,inv,null, lst);
                }
            }
        }
        super.readNBTShareTag(stack, nbt);
    }

    @Override
    public void func_77663_a(ItemStack stack, World worldIn, Entity entityIn, int itemSlot, boolean isSelected)
    {
        super.func_77663_a(stack, worldIn, entityIn, itemSlot, isSelected);
    }
    /**
     * Writes the handler's serialized form under "capability" and refreshes the slot1 to slot3
     * labels from handler slots 0, 1 and 2; empty or non-MysticCode stacks are left untouched.
     */
    public void saveCapabilityToStack(ItemStack stack){
        if(stack != null&&!stack.func_190926_b()&&stack.func_77973_b() instanceof MysticCode){
            ItemStackHandler inventory = (ItemStackHandler)stack.getCapability(MysticCodeInventoryProvider.MYSTIC_CODE_INVENTORY, null);
            if(inventory!=null) {
                NBTBase capnbt = inventory.serializeNBT();
                NBTTagCompound stacknbt = stack.func_77978_p();
                if (stacknbt == null)
                    stacknbt = new NBTTagCompound();
                stacknbt.func_74782_a("capability", capnbt);
                stack.func_77982_d(stacknbt);
                setSlotsForWheel(stack,inventory.getStackInSlot(0),
                        inventory.getStackInSlot(1),
                        inventory.getStackInSlot(2));
            }
        }
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged)
    {
        // Returning false for every change keeps the NBT rewrites from saveCapabilityToStack from
        // replaying the equip animation.
        return false;
    }

    public static void triggerUpdate(EntityPlayerMP player, ItemStack stack){
        // Sends the player an SPacketHeldItemChange built from field_71071_by.field_70461_c; the
        // stack parameter is not read.
        player.field_71135_a.func_147359_a(new SPacketHeldItemChange(player.field_71071_by.field_70461_c));
    }

}
