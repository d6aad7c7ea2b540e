// Stand-in for the game's 1.12/1.16 item, written for this project: the most derived link of the item chain.
// A 1.12 item's hooks (use, use over ticks, release, use on a block) are reached through the newer ones.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.GameData;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * A registry name set a second time, through any of the three setters, simply replaces the first;
 * Forge's registry entries throw on a second name.
 */
public class Item extends net.minecraft.world.item.Item implements IForgeRegistryEntry<Item> {
    private ResourceLocation registryName;

    public Item(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }

    // the 1.12 item takes its properties from setters
    public Item() {
        this(new net.minecraft.world.item.Item.Properties());
    }

    public static net.minecraft.world.item.Item func_150898_a(Block block) {
        return byBlock(block);
    }

    public Item setRegistryName(String name) {
        registryName = GameData.checkPrefix(name, true);
        return this;
    }

    public Item setRegistryName(String modId, String name) {
        registryName = new ResourceLocation(modId, name);
        return this;
    }

    @Override
    public Item setRegistryName(ResourceLocation name) {
        registryName = name;
        return this;
    }

    @Override
    /** The id the item is registered under; before that, the name it was given. */
    public ResourceLocation getRegistryName() {
        ResourceLocation registered = super.getRegistryName();
        return registered != null ? registered : registryName;
    }

    public static class Properties extends net.minecraft.world.item.Item.Properties {
        public Properties func_200917_a(int size) {
            stacksTo(size);
            return this;
        }
    }

    // the shared random, the wear a stack takes, the creative tab
    protected static final java.util.Random field_77697_d = new java.util.Random();
    private int maxDamage = -1;
    private net.minecraft.creativetab.CreativeTabs tab;

    public Item func_77656_e(int max) {
        maxDamage = max;
        return this;
    }

    @Override
    public int getMaxDamage(net.minecraft.world.item.ItemStack stack) {
        return maxDamage >= 0 ? maxDamage : super.getMaxDamage(stack);
    }

    public Item func_77637_a(net.minecraft.creativetab.CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    // name, model properties and capabilities
    private final Map<ResourceLocation, IItemPropertyGetter> properties = new HashMap<>();

    public Item func_77655_b(String name) {
        descriptionId = "item." + name;
        return this;
    }

    public void func_185043_a(ResourceLocation key, IItemPropertyGetter getter) {
        properties.put(key, getter);
    }

    public IItemPropertyGetter func_185045_a(ResourceLocation key) {
        return properties.get(key);
    }

    public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt) {
        return null;
    }

    public int getItemStackLimit(ItemStack stack) {
        return getDefaultMaxStackSize();
    }

    public void readNBTShareTag(ItemStack stack, NBTTagCompound nbt) {
        stack.func_77982_d(nbt);
    }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return true;
    }

    public void func_77663_a(ItemStack stack, World world, net.minecraft.entity.Entity entity, int slot, boolean selected) {
    }

    // use in the air; the stack the result names goes into the hand
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    @Override
    public InteractionResult use(Level level, net.minecraft.world.entity.player.Player player, InteractionHand hand) {
        ActionResult<ItemStack> result = func_77659_a((World) level, (EntityPlayer) player, EnumHand.values()[hand.ordinal()]);
        if (result.func_188398_b() != player.getItemInHand(hand)) player.setItemInHand(hand, result.func_188398_b());
        return result(result.func_188397_a());
    }

    private static InteractionResult result(EnumActionResult r) {
        return r == EnumActionResult.SUCCESS ? InteractionResult.SUCCESS : r == EnumActionResult.FAIL ? InteractionResult.FAIL : InteractionResult.PASS;
    }

    // use held over ticks and its release
    public int func_77626_a(ItemStack stack) {
        return 0;
    }

    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.NONE;
    }

    // the newest name reads the 1.12 one: a 1.12 BLOCK item is held as a blocking one
    @Override
    public net.minecraft.world.item.ItemUseAnimation getUseAnimation(net.minecraft.world.item.ItemStack stack) {
        // EAT, DRINK and BOW all come out as no animation here, though the game has an animation
        // for each of them.
        return func_77661_b((ItemStack) stack) == EnumAction.BLOCK ? net.minecraft.world.item.ItemUseAnimation.BLOCK : net.minecraft.world.item.ItemUseAnimation.NONE;
    }

    @Override
    public int getUseDuration(net.minecraft.world.item.ItemStack stack, net.minecraft.world.entity.LivingEntity entity) {
        return func_77626_a((ItemStack) stack);
    }

    public void onUsingTick(ItemStack stack, EntityLivingBase entity, int count) {
    }

    @Override
    public void onUseTick(Level level, net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.item.ItemStack stack, int remaining) {
        onUsingTick((ItemStack) stack, (EntityLivingBase) entity, remaining);
    }

    public void func_77615_a(ItemStack stack, World world, EntityLivingBase entity, int timeLeft) {
    }

    @Override
    public boolean releaseUsing(net.minecraft.world.item.ItemStack stack, Level level, net.minecraft.world.entity.LivingEntity entity, int timeLeft) {
        func_77615_a((ItemStack) stack, (World) level, (EntityLivingBase) entity, timeLeft);
        // This always reports true, where the game's item returns false unless an item overrides
        // it.
        return true;
    }

    // use on a block
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    @Override
    public InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) {
        net.minecraft.world.phys.Vec3 hit = context.getClickLocation();
        net.minecraft.core.BlockPos pos = context.getClickedPos();
        return result(func_180614_a((EntityPlayer) context.getPlayer(), (World) context.getLevel(), new BlockPos(pos), EnumHand.values()[context.getHand().ordinal()],
                EnumFacing.values()[context.getClickedFace().ordinal()], (float) (hit.x - pos.getX()), (float) (hit.y - pos.getY()), (float) (hit.z - pos.getZ())));
    }
    // getDisplayName, the name a stack of this item shows
    public net.minecraft.util.text.ITextComponent func_200295_i(ItemStack stack) {
        // This is plain text of the hover name, so a renamed stack shows its custom name; the
        // game's 1.16 item gives a translated text from its translation key and ignores custom
        // names.
        return new net.minecraft.util.text.StringTextComponent(stack.getHoverName().getString());
    }
}
