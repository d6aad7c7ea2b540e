/*
 * An iron-sword-like item whose hits move a player attacker onto the block where the struck target
 * stands. Enchantment handling is borrowed from a vanilla iron sword, cobwebs break quickly, and
 * both hitting and mining wear the stack down. Durability comes from config.
 * getProximityLookPredicate supplies an entity filter that accepts only living entities.
 */
package pelbelia.mahoutsukai.item.spells.projection.ProximityProjection;

import com.google.common.base.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.item.GrowSwordItem;
import pelbelia.mahoutsukai.item.ItemBase;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.MahouTsukaiTeleporter;

public class ProximityProjectionKeys extends ItemBase {


    public ProximityProjectionKeys () {
        // The cast to int truncates any fractional part of the damage sum. Attack speed is fixed
        // at -2.4. The same config durability is also returned by getMaxDamage.
        super("proximity_projection_keys", new Item.Properties().enchantable(ToolMaterial.IRON.enchantmentValue()).attributes(
                GrowSwordItem.createAttributes((int) (3.0f + ToolMaterial.IRON.attackDamageBonus()), -2.4f))
                .stacksTo(1).durability(MTConfig.PROXIMITY_PROJECTION_DURABILITY));
    }
    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return true;
    }

    @Override
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
        // Asks a fresh iron sword stack rather than the passed stack, so this item is primary for
        // exactly the enchantments an iron sword is primary for.
        return Items.IRON_SWORD.isPrimaryItemFor(new ItemStack(Items.IRON_SWORD), enchantment);
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        Block block = state.getBlock();

        // No tool-type matching is done: cobweb mines at 15x and every other block at the base
        // speed of 1.0.
        if (block == Blocks.COBWEB) {
            return 15.0F;
        } else {
            return 1.0F;
        }
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker)
    {
        // Durability is spent on both sides and before the attacker check, so non-player attackers
        // still wear the item.
        stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
        // The teleport happens only on the server and only for players.
        if(!attacker.level().isClientSide() && attacker instanceof Player) {
            BlockPos pos = target.blockPosition();
            // Dismounting first lets the attacker be moved on its own rather than while riding.
            attacker.stopRiding();
            // Uses the target's integer block position and the dimension of the attacker's current
            // level, so the move stays within that dimension.
            MahouTsukaiTeleporter.teleport(attacker, pos.getX(), pos.getY(), pos.getZ(), EffectUtil.getDimension(attacker.level()));
        }
     }

    @Override
    public boolean mineBlock(ItemStack stack, Level worldIn, BlockState state, BlockPos pos, LivingEntity entityLiving)
    {
        // Blocks with zero destroy speed, which break instantly, cost no durability; any other
        // block costs 2. The method always returns true.
        if ((double) state.getDestroySpeed(worldIn, pos) != 0.0D)
        {
            stack.hurtAndBreak(2, entityLiving, EquipmentSlot.MAINHAND);
        }

        return true;
    }

    /**
     * A new predicate is built on each call; a null entity fails the instanceof check and is
     * rejected.
     */
    public static Predicate<Entity> getProximityLookPredicate()
    {
        return new Predicate<Entity>()
        {
            @Override
            public boolean apply(@Nullable Entity entity)
            {
                return entity instanceof LivingEntity;
            }
        };
    }
    @Override
    public int getMaxDamage(ItemStack stack){
        // Ignores the stack, so the config value wins over anything stored on the stack.
        return MTConfig.PROXIMITY_PROJECTION_DURABILITY;
    }

}
