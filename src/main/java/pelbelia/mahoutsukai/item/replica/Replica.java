package pelbelia.mahoutsukai.item.replica;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity;
import pelbelia.mahoutsukai.item.ItemBase;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;
import pelbelia.mahoutsukai.render.item.ReplicaRenderer;

/**
 * Holds a damage type in each of its six slots ("EMPTY" when none) and the slot chosen on its wheel.
 * It is held in use like a shield: a hit taken while it is held is recorded in the chosen slot, and its
 * ability opens a teleport circle that takes the holder and its friends to the block looked at.
 */
public class Replica extends net.minecraft.item.Item {
    public static final int SLOTS = 6;
    public static final String EMPTY = "EMPTY";
    /** The game's own damage types by name, gathered once at setup. */
    public static final Map<String, net.minecraft.util.DamageSource> VANILLA_DAMAGE_TYPES = new LinkedHashMap<>();

    public Replica() {
        super(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1).setISTER(() -> ReplicaRenderer::new)));
    }

    public static void initVanillaDamageTypes() {
        for (Field f : net.minecraft.util.DamageSource.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == net.minecraft.util.DamageSource.class) {
                try {
                    net.minecraft.util.DamageSource source = (net.minecraft.util.DamageSource) f.get(null);
                    VANILLA_DAMAGE_TYPES.put(source.func_76355_l(), source);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static String getDamageTypeForSlot(ItemStack stack, int slot) {
        CompoundTag tag = stack.getTag();
        return tag == null ? EMPTY : tag.getStringOr("replica_slot_" + slot, EMPTY);
    }

    public static int getSelectedSlot(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag == null ? 0 : tag.getIntOr("replica_selected", 0);
    }

    /** A slot of the wheel selects it; the sector after the slots (CLEAR ALL) empties every slot. */
    public static void switchSlot(ItemStack stack, int slot) {
        CompoundTag tag = stack.getTag() == null ? new CompoundTag() : stack.getTag();
        if (slot >= 0 && slot < SLOTS) {
            tag.putInt("replica_selected", slot);
        } else if (slot == SLOTS) {
            for (int i = 0; i < SLOTS; i++) {
                tag.putString("replica_slot_" + i, EMPTY);
            }
        }
        stack.setTag(tag);
    }

    /** Records the type of a hit taken by a player holding the replica in use in its chosen slot. */
    public static void recordDamage(net.minecraftforge.event.entity.living.LivingDamageEvent event) {
        if (event.getEntityLiving() instanceof Player player && player.getUseItem().getItem() instanceof Replica) {
            ItemStack stack = player.getUseItem();
            CompoundTag tag = stack.getTag() == null ? new CompoundTag() : stack.getTag();
            tag.putString("replica_slot_" + getSelectedSlot(stack), event.getSource().func_76355_l());
            stack.setTag(tag);
        }
    }

    /** The ability key while held in use: a friendly teleport circle at the holder, bound for the block looked at. */
    public static boolean ability(Player player) {
        BlockHitResult hit = MysticStaff.target(player);
        if (hit.getType() == HitResult.Type.MISS) {
            return false;
        }
        Vec3 goal = Vec3.atCenterOf(hit.getBlockPos()).add(0, 0.5, 0);
        ReplicaTeleportMahoujinEntity circle = new ReplicaTeleportMahoujinEntity(player.level(), player, 0.93F, 0.51F, 0.93F, 0.8F,
                player.level().dimension().identifier(), goal, true);
        circle.setPos(player.getX(), player.getY(), player.getZ());
        return player.level().addFreshEntity(circle);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BLOCK;
    }
}
