package pelbelia.mahoutsukai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.capability.caliburn.CaliburnMahou;
import pelbelia.mahoutsukai.capability.gemmahou.GemMahou;
import pelbelia.mahoutsukai.capability.worldsave.IWorldMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.DataAttachments;
import pelbelia.mahoutsukai.dataattachments.chunks.ChunkMahou;
import pelbelia.mahoutsukai.datacomponents.DataComponents;
import pelbelia.mahoutsukai.datacomponents.fiction.FictionMahou;
import pelbelia.mahoutsukai.datacomponents.sword.SwordMahou;
import pelbelia.mahoutsukai.dataattachments.livingmahou.LivingMahou;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.SettingsMahou;
import pelbelia.mahoutsukai.item.attunedgems.AttunedGem;

public class Utils {
    /** The magic state of a player (or of any living entity a spell marks). Null only for no entity. */
    public static Mahou getPlayerMahou(LivingEntity player) {
        return player == null ? null : player.getData(DataAttachments.PLAYER_ATTACHMENTS);
    }

    public static SettingsMahou getSettingsMahou(Player player) {
        return player == null ? null : player.getData(DataAttachments.SETTINGS_ATTACHMENTS);
    }

    /** The murky-lake blocks a chunk tracks. */
    public static ChunkMahou getChunkMahou(LevelChunk chunk) {
        return chunk == null ? null : chunk.getData(DataAttachments.CHUNK_ATTACHMENTS);
    }

    public static LivingMahou getLivingMahou(LivingEntity entity) {
        return entity == null ? null : entity.getData(DataAttachments.LIVING_ATTACHMENTS);
    }

    /** The mana store of an attuned gem stack, or null for any other stack. */
    public static GemMahou getGemMahou(ItemStack stack) {
        return stack != null && stack.getItem() instanceof AttunedGem ? new GemMahou(stack) : null;
    }

    public static void debug(String message) {
        if (MTConfig.RHO_AIAS_KILL_DEBUG) {
            MahouTsukaiMod.logger.info(message);
        }
    }

    /** The reality-marble spawns and contracts a level keeps (the overworld's serve every level). */
    public static IWorldMahou getWorldMahou(Level level) {
        return level == null ? null : level.getData(DataAttachments.WORLD_ATTACHMENTS);
    }

    /** The server's level of the given dimension, or null when the server has none. */
    public static ServerLevel getWorldFromDimension(ResourceKey<Level> dimension, ServerLevel level) {
        return level.getServer().getLevel(dimension);
    }

    /** A copy of the stack's grown-sword state (its own or the item's default), or null. */
    public static SwordMahou getSwordMahou(ItemStack stack) {
        SwordMahou mahou = stack.get(DataComponents.SWORD_COMPONENT.get());
        return mahou == null ? null : mahou.copy();
    }

    /** A growable sword stack's attack as its capability, or null for a stack without grown-sword state. */
    public static CaliburnMahou getCaliburnMahou(ItemStack stack) {
        return stack.get(DataComponents.SWORD_COMPONENT.get()) == null ? null : new CaliburnMahou(stack);
    }

    public static void setSwordMahou(ItemStack stack, SwordMahou mahou) {
        stack.set(DataComponents.SWORD_COMPONENT.get(), mahou.copy());
    }

    /** Whether the entity stands in murky water. */
    public static boolean isInMurkyWater(net.minecraft.world.entity.Entity entity) {
        return entity.level().getBlockState(entity.blockPosition()).getBlock() == pelbelia.mahoutsukai.block.ModBlocks.murkyFluid;
    }

    public static FictionMahou getFictionMahou(ItemStack stack) {
        return stack.get(DataComponents.FICTION_COMPONENT.get());
    }

    // block and line tests the spells use
    public static boolean isBlockAir(Level level, net.minecraft.core.BlockPos pos) {
        return level.getBlockState(pos).isAir();
    }

    // the line test the spells use
    /** Whether the segment from l1 to l2 passes through the box with corners b1 and b2. */
    public static boolean CheckLineBox(net.minecraft.world.phys.Vec3 b1, net.minecraft.world.phys.Vec3 b2, net.minecraft.world.phys.Vec3 l1, net.minecraft.world.phys.Vec3 l2) {
        double[] lo = {b1.x, b1.y, b1.z}, hi = {b2.x, b2.y, b2.z}, from = {l1.x, l1.y, l1.z}, to = {l2.x, l2.y, l2.z};
        double enter = 0, exit = 1;
        for (int axis = 0; axis < 3; axis++) {
            double d = to[axis] - from[axis];
            if (d == 0) {
                if (from[axis] < lo[axis] || from[axis] > hi[axis]) return false;
                continue;
            }
            double t1 = (lo[axis] - from[axis]) / d, t2 = (hi[axis] - from[axis]) / d;
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return false;
        }
        return true;
    }

    // angles, positions, scheduling and the level's random source
    /** a modulo m, never negative. */
    public static float mod(float a, int m) {
        return ((a % m) + m) % m;
    }

    /** Whether turning up (adding degrees) is the shorter way from one yaw to the other. */
    public static boolean yawUp(float from, float to) {
        return mod(to - from, 360) < 180;
    }

    public static net.minecraft.core.BlockPos toBlockPos(net.minecraft.world.phys.Vec3 v) {
        return net.minecraft.core.BlockPos.containing(v);
    }

    /** Runs the task at the start of the server's next tick; on a client, at once. */
    public static void schedule(Level level, Runnable task) {
        if (level instanceof ServerLevel server) server.getServer().execute(task);
        else task.run();
    }

    /** The level's random source. */
    public static java.util.Random getRandom(Level level) {
        return level.getRandom();
    }

    // the slots of a container item
    /** The slots of a stack that carries items (a shulker box, say), or null for any other stack. */
    public static net.minecraftforge.items.IItemHandler getInventory(ItemStack stack) {
        net.minecraft.world.item.component.ItemContainerContents contents = stack.isEmpty() ? null : stack.get(net.minecraft.core.component.DataComponents.CONTAINER);
        return contents == null ? null : new net.minecraftforge.items.IItemHandler() {
            public int getSlots() {
                return contents.getSlots();
            }

            public net.minecraft.item.ItemStack getStackInSlot(int slot) {
                return ItemStack.asOld(contents.getStackInSlot(slot));
            }

            // nothing goes into the container here; what is taken out leaves its stack
            public net.minecraft.item.ItemStack insertItem(int slot, net.minecraft.item.ItemStack stack, boolean simulate) {
                return stack;
            }

            public net.minecraft.item.ItemStack extractItem(int slot, int amount, boolean simulate) {
                net.minecraft.item.ItemStack stack = getStackInSlot(slot), taken = stack.func_77946_l();
                taken.func_190920_e(Math.min(amount, stack.func_190916_E()));
                if (!simulate) stack.func_190918_g(taken.func_190916_E());
                return taken;
            }

            public int getSlotLimit(int slot) {
                return getStackInSlot(slot).getMaxStackSize();
            }
        };
    }

    // a cone pick of entities near the crosshair
    /**
     * Up to max entities within range whose direction from the player's eyes is at most angle degrees
     * off the look, passing the filter, closest to the crosshair first; null when none. With excludeSelf
     * the player is skipped; with livingOnly only living entities count.
     */
    public static java.util.ArrayList<net.minecraft.world.entity.Entity> selectEntitiesNearCursor(int max, Player player, int range, double angle, Level level,
            java.util.function.Predicate<net.minecraft.world.entity.Entity> filter, boolean excludeSelf, boolean livingOnly) {
        net.minecraft.world.phys.Vec3 eye = player.getEyePosition();
        net.minecraft.world.phys.Vec3 look = player.getLookAngle().normalize();
        double minCos = Math.cos(Math.toRadians(angle));
        java.util.Map<net.minecraft.world.entity.Entity, Double> cosines = new java.util.HashMap<>();
        for (net.minecraft.world.entity.Entity e : level.getEntities(excludeSelf ? player : null, player.getBoundingBox().inflate(range), filter::test)) {
            if (livingOnly && !(e instanceof LivingEntity)) continue;
            net.minecraft.world.phys.Vec3 to = e.getBoundingBox().getCenter().subtract(eye);
            double dist = to.length();
            if (dist > range || dist == 0) continue;
            double cos = look.dot(to.normalize());
            if (cos >= minCos) cosines.put(e, cos);
        }
        if (cosines.isEmpty()) return null;
        java.util.ArrayList<net.minecraft.world.entity.Entity> out = new java.util.ArrayList<>(cosines.keySet());
        out.sort((a, b) -> Double.compare(cosines.get(b), cosines.get(a)));
        return new java.util.ArrayList<>(out.subList(0, Math.min(max, out.size())));
    }

    /** Whether the item is worn: its default modifiers apply in an armour slot. */
    public static boolean isArmor(net.minecraft.world.item.Item item) {
        for (var entry : item.getDefaultAttributeModifiers().modifiers()) {
            if (!java.util.EnumSet.of(net.minecraft.world.entity.EquipmentSlotGroup.MAINHAND, net.minecraft.world.entity.EquipmentSlotGroup.OFFHAND,
                    net.minecraft.world.entity.EquipmentSlotGroup.HAND, net.minecraft.world.entity.EquipmentSlotGroup.ANY).contains(entry.slot())) return true;
        }
        return false;
    }

    /** Whether a piece carries projector circles (put on it at a projector). */
    public static boolean hasProjectorEnchant(net.minecraft.world.item.ItemStack stack) {
        return stack.has(pelbelia.mahoutsukai.datacomponents.DataComponents.PROJECTOR_ENCHANT);
    }

    /** The projector circles a piece carries, or null. */
    public static pelbelia.mahoutsukai.datacomponents.ProjectorEnchant getProjectorEnchant(net.minecraft.world.item.ItemStack stack) {
        return stack.get(pelbelia.mahoutsukai.datacomponents.DataComponents.PROJECTOR_ENCHANT.get());
    }

    /** The items a tag holds, as registry holders. */
    public static Iterable<net.minecraft.core.Holder<net.minecraft.world.item.Item>> getItemsFromTag(net.minecraft.tags.TagKey<net.minecraft.world.item.Item> tag) {
        return net.minecraft.core.registries.BuiltInRegistries.ITEM.getTagOrEmpty(tag);
    }

    // the Rhongomyniad's capability
    /** A Rhongomyniad stack's lance state, or null for any other stack. */
    public static pelbelia.mahoutsukai.capability.lance.ILanceMahou getLanceMahou(net.minecraft.item.ItemStack stack) {
        return stack != null && stack.getItem() instanceof pelbelia.mahoutsukai.item.lance.Rhongomyniad ? new pelbelia.mahoutsukai.capability.lance.LanceMahou(stack) : null;
    }
}
