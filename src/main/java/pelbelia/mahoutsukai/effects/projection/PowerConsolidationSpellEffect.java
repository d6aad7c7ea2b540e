/*
 * Turns an enchanted sword dropped into a large enough body of murky water into a falling Caliburn
 * projectile, and handles the Caliburn side effects around it. On the server, a world-tick scan
 * runs once per lake cycle. It checks each dropped sword against the list rule and searches the
 * connected murky water from the sword's position. It then builds a Caliburn stack whose damage
 * comes from that sword, and queues the old item with its projectile at matching list indexes. A
 * task handed to the server executor then charges the thrower's mana and swaps the two. The other
 * handlers send sweep-attack packets from the client, request or rebuild per-chunk lake data on
 * chunk load, and pass entities to the proxy for murky-water movement.
 */
package pelbelia.mahoutsukai.effects.projection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.ChunkEvent;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.advancements.ModTriggers;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.capability.caliburn.ICaliburnMahou;
import pelbelia.mahoutsukai.capability.chunks.IChunkMahou;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.WeaponProjectileEntity;
import pelbelia.mahoutsukai.fluids.MurkyWaterBlock;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.morgan.Morgan;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.networking.ChunkMahouRequestPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.SweepAttackPacket;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Holds only static handlers and helpers with no fields, so nothing carries between calls except
 * the world, MTConfig and ServerHandler.tickCounter.
 */
public class PowerConsolidationSpellEffect {
    public static void powerConsolidationWorldTick(TickEvent.WorldTickEvent event){
        // Works only at the end of the tick and only when field_72995_K is false, which is where
        // the world can be cast to ServerWorld below.
        if(event.phase == TickEvent.Phase.END && !event.world.field_72995_K){
            // Runs once every POWER_CONSOLIDATION_LAKE_CYCLE ticks; with a cycle of 20 the scan
            // happens on ticks 0, 20, 40 and so on.
            if(ServerHandler.tickCounter % MTConfig.POWER_CONSOLIDATION_LAKE_CYCLE == 0) {
                try {
                    int manaCost = MTConfig.POWER_CONSOLIDATION_SWORD_MANA_COST;
                    Iterator<Entity> iter = ((ServerWorld) event.world).getEntities().iterator();
                    double nerfFactor = MTConfig.POWER_CONSOLIDATION_NERF_FACTOR;
                    // Matches are gathered into two lists instead of being applied at once, so the
                    // entity collection stays unchanged while the iterator walks it.
                    List<ItemEntity> toDelete = new ArrayList<>();
                    List<WeaponProjectileEntity> toSpawn = new ArrayList<>();
                    while(iter.hasNext()){
                        Entity e = iter.next();
                        if(e instanceof ItemEntity){
                            ItemEntity item = (ItemEntity) e;
                            // A sword passes only if isItemAllowed accepts its stack; items that
                            // are not swords skip straight to the jousting hook below.
                            if(item.func_92059_d().func_77973_b() instanceof SwordItem && isItemAllowed(item.func_92059_d())) {
                                boolean z = Utils.isInMurkyWater(e);
                                if(MTConfig.RHO_AIAS_KILL_DEBUG){
                                    System.out.println("Allowed sword found. Is in murky water: " + z);
                                }
                                if (z) {
                                    if(MTConfig.RHO_AIAS_KILL_DEBUG){
                                        System.out.println("Sword is enchanted:" + item.func_92059_d().func_77948_v());
                                    }
                                    if(MTConfig.RHO_AIAS_KILL_DEBUG){
                                        System.out.println("ThrowerID:" +item.func_200214_m());
                                    }
                                    // Both the func_77948_v check and a non-null func_200214_m id
                                    // are required, and that id must resolve to a player in this
                                    // world; otherwise the sword stays put and is looked at again
                                    // next cycle.
                                    if (item.func_92059_d().func_77948_v() && item.func_200214_m() != null) {
                                        PlayerEntity player = event.world.func_217371_b(item.func_200214_m());
                                        if (player != null) {
                                            HashSet<BlockPos> connected = new HashSet<>();
                                            // Starts a fresh search set for each sword, so two
                                            // swords in the same lake each search it on their own.
                                            boolean lt = lakeThreshhold(item.func_233580_cy_(), connected, event.world);
                                            if(MTConfig.RHO_AIAS_KILL_DEBUG){
                                                System.out.println("Lake Threshhold:" +lt);
                                            }
                                            if (lt) {
                                                // The search set has just grown past the threshold,
                                                // so it is non-empty here; the spawn point is the
                                                // rounded middle of its X and Z span, one above its
                                                // highest block.
                                                BlockPos p = findCenter(connected);
                                                // If the spot above the lake is not air, the spawn
                                                // point moves one step by func_177977_b.
                                                if (!Utils.isBlockAir(event.world, p)) {
                                                    p = p.func_177977_b();
                                                }
                                                ItemStack stack = new ItemStack(ModItems.caliburn);
                                                ICaliburnMahou mahou = Utils.getCaliburnMahou(stack);
                                                if (mahou != null) {

                                                    // First damage figure is measured on the sword as it
                                                    // was dropped; the second, below, is measured on
                                                    // stackCopy after its tag list is cleared.
                                                    float damage = Caliburn.simulateHit(item.func_92059_d(), event.world);
                                                    // nerf the part of the damage that comes from enchantments
                                                    ItemStack stackCopy = item.func_92059_d().func_77946_l();
                                                    ListNBT tagList = stackCopy.func_77986_q();
                                                    tagList.clear();
                                                    float damageWithoutEnchant = Caliburn.simulateHit(stackCopy, event.world);
                                                    // Keeps the bonus scaled by one minus nerfFactor and
                                                    // then subtracts one; for damage 10, a stripped
                                                    // value of 7 and nerfFactor 0.5 this gives 10 - 1.5
                                                    // - 1 = 7.5, while nerfFactor 0 keeps the full bonus
                                                    // and 1 removes it.
                                                    damage = (float) (damage - nerfFactor * (damage - damageWithoutEnchant));
                                                    damage -= 1F;
                                                    mahou.setAttackDamage(damage);
                                                    // The damage is written into the capability first,
                                                    // and setattacktonbt then stores it on the stack
                                                    // before the stack goes into the projectile.
                                                    Caliburn.setattacktonbt(stack, event.world);
                                                }
                                                if(MTConfig.RHO_AIAS_KILL_DEBUG){
                                                    System.out.println("Advancement Time");
                                                }
                                                // The advancement fires when the projectile is
                                                // queued, before the mana check below decides
                                                // whether it actually spawns.
                                                ModTriggers.SWORD_IN_THE_LAKE.trigger((ServerPlayerEntity) player);
                                                WeaponProjectileEntity wpe = new WeaponProjectileEntity(event.world, p.func_177958_n(), p.func_177956_o(), p.func_177952_p(), stack);
                                                wpe.func_213293_j(0, -1, 0);
                                                wpe.func_212361_a(player);
                                                // Both lists grow together here, so the projectile
                                                // at index i belongs to the item at index i.
                                                toSpawn.add(wpe);
                                                toDelete.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                            // Gets every item entity, sword or not, together with both lists, so
                            // entries can be added here as well as by the block above.
                            MahouTsukaiMod.jousting.powerConsolidation(event, item, toDelete, toSpawn);
                        }
                    }
                    // swap the swords for their projectiles on the server thread, charging the thrower's mana
                    ((ServerWorld) event.world).func_73046_m().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later through the server executor and walks the queued items by
                            // index, pairing each with the projectile at the same index.
                            for (int i = 0; i < toDelete.size(); i++) {
                                ItemEntity e = toDelete.get(i);
                                if (MTConfig.RHO_AIAS_KILL_DEBUG) {
                                    System.out.println("Item alive:" + e.func_70089_S() + "... Thrower:" + e.func_200214_m());
                                }
                                // The item must still be alive and have a thrower, and i <
                                // toSpawn.size() skips any item that has no projectile at its
                                // index.
                                if (e.func_70089_S() && e.func_200214_m() != null && i < toSpawn.size()) {
                                    // Spawns only when drainMana reports the full manaCost
                                    // drained; on any smaller amount both the sword and the
                                    // projectile are left as they are.
                                    if (PlayerManaManager.drainMana(event.world.func_217371_b(e.func_200214_m()), manaCost, false, false) == manaCost) {
                                        if (MTConfig.RHO_AIAS_KILL_DEBUG) {
                                            System.out.println("Mana charged and item spawning.");
                                        }
                                        event.world.func_217376_c(toSpawn.get(i));
                                        e.func_70106_y();
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }

        }
    }

    /** The same rule for a 1.21 stack, named by its registry id. */
    public static boolean isItemAllowed(net.minecraft.world.item.ItemStack s, net.minecraft.world.level.Level level) {
        // Same rule as the overload below: a null stack never matches, so the answer is match !=
        // toggle and a null stack is allowed only when the toggle is on.
        boolean match = s != null && MTConfig.POWER_CONSOLIDATION_BLACKLIST.contains(String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(s.getItem())));
        return match != MTConfig.POWER_CONSOLIDATION_CALIBURN_BLACKLIST_TOGGLE;
    }

    /**
     * With the toggle on the list acts as a blacklist and listed items are refused; with it off it
     * acts as a whitelist and only listed items pass; in short the result equals match != toggle.
     */
    public static boolean isItemAllowed(ItemStack s) {
        boolean blacklist = MTConfig.POWER_CONSOLIDATION_CALIBURN_BLACKLIST_TOGGLE;
        ArrayList<String> list = (ArrayList<String>) MTConfig.POWER_CONSOLIDATION_BLACKLIST;
        boolean match = false;
        // Compares each entry with the item's registry name as a string and stops at the first
        // equal one; null entries, a null stack or a missing registry name never match.
        for(int i = 0; i < list.size(); i++){
            if(list.get(i) != null && s != null && s.func_77973_b().getRegistryName() != null && list.get(i).equals(s.func_77973_b().getRegistryName().toString())){
                match = true;
                break;
            }
        }
        if(match && blacklist){
            return false;
        } else if (match && !blacklist){
            return true;
        } else if (!match && blacklist){
            return true;
        } else if (!match && !blacklist){
            return false;
        }
        return false;
    }

    /**
     * Returns the midpoint of the X and Z bounds and one above the highest Y; for X values 2 to 9
     * this gives X 5, and for Z values -3 to 0 it gives Z -1.
     */
    public static BlockPos findCenter(HashSet<BlockPos> connected) {
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxZ = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (BlockPos p : connected) {
            if (p.func_177958_n() < minX) {
                minX = p.func_177958_n();
            }
            if (p.func_177958_n() > maxX) {
                maxX = p.func_177958_n();
            }
            if (p.func_177952_p() < minZ) {
                minZ = p.func_177952_p();
            }
            if (p.func_177952_p() > maxZ) {
                maxZ = p.func_177952_p();
            }
            if (p.func_177956_o() > maxY) {
                maxY = p.func_177956_o();
            }
        }
        return new BlockPos(average(maxX, minX), maxY + 1, average(maxZ, minZ));
    }

    /**
     * Integer division truncates toward zero, so average(9, 2) is 5 and average(0, -3) is -1.
     */
    public static int average(int a, int b) {
        return (a + b) / 2;
    }

    /**
     * Returns true once the set holds more than POWER_CONSOLIDATION_LAKE_THRESHHOLD positions;
     * with a threshold of 10, the first call after the eleventh murky block is added reports
     * success.
     */
    public static boolean lakeThreshhold(BlockPos p, HashSet<BlockPos> connected, World world) { // depth first search
        int threshhold = MTConfig.POWER_CONSOLIDATION_LAKE_THRESHHOLD;
        // The size is checked before the visit check, so once any branch has grown the set far
        // enough, every later call returns true at once.
        if (connected.size() > threshhold) {
            return true;
        }
        // Visited positions end the branch, which keeps the search from looping between
        // neighbours.
        if (connected.contains(p)) {
            return false;
        } // we've been here, do not go backwards
        boolean ret = false;
        if (world != null) {
            // The starting position is added only if it is murky itself, but its six neighbours
            // are still searched, so a sword on the shore can reach the lake.
            if (world.func_180495_p(p).func_177230_c() instanceof MurkyWaterBlock) {
                connected.add(p);
            }
            // Each of the six neighbours is entered only when it is murky, and the first branch
            // that reaches the threshold returns true without the rest being searched.
            if (world.func_180495_p(p.func_177984_a()).func_177230_c() instanceof MurkyWaterBlock) {
                ret = lakeThreshhold(p.func_177984_a(), connected, world);
                if (ret) {
                    return true;
                }
            }
            if (world.func_180495_p(p.func_177977_b()).func_177230_c() instanceof MurkyWaterBlock) {
                ret = lakeThreshhold(p.func_177977_b(), connected, world);
                if (ret) {
                    return true;
                }
            }
            if (world.func_180495_p(p.func_177968_d()).func_177230_c() instanceof MurkyWaterBlock) {
                ret = lakeThreshhold(p.func_177968_d(), connected, world);
                if (ret) {
                    return true;
                }
            }
            if (world.func_180495_p(p.func_177976_e()).func_177230_c() instanceof MurkyWaterBlock) {
                ret = lakeThreshhold(p.func_177976_e(), connected, world);
                if (ret) {
                    return true;
                }
            }
            if (world.func_180495_p(p.func_177974_f()).func_177230_c() instanceof MurkyWaterBlock) {
                ret = lakeThreshhold(p.func_177974_f(), connected, world);
                if (ret) {
                    return true;
                }
            }
            if (world.func_180495_p(p.func_177978_c()).func_177230_c() instanceof MurkyWaterBlock) {
                ret = lakeThreshhold(p.func_177978_c(), connected, world);
                if (ret) {
                    return true;
                }
            }
        }
        // Every successful branch has already returned, so reaching this line means the search ran
        // out of murky blocks first, and the result is false; a null world also ends here.
        return ret;
    }

    public static void caliburnLeftClickSpace(PlayerInteractEvent.LeftClickEmpty event) {
        sweepAttack(event);
    }

    public static void caliburnLeftClickBlock(PlayerInteractEvent.LeftClickBlock event){
        sweepAttack(event);
    }

    /**
     * Both left-click handlers come here; the work happens only when field_72995_K is true and the
     * main hand holds a Caliburn or a Morgan, and each hit is sent to the server as a packet.
     */
    public static void sweepAttack(PlayerInteractEvent event){
        PlayerEntity player = event.getPlayer();
        if (player.field_70170_p.field_72995_K && (player.func_184614_ca().func_77973_b() instanceof Caliburn
                || player.func_184614_ca().func_77973_b() instanceof Morgan)) {
            int r = MTConfig.POWER_CONSOLIDATION_SWEEP_RADIUS;
            int r2 = MTConfig.POWER_CONSOLIDATION_SWEEP_LOOK_RADIUS;
            Vector3d p = player.func_213303_ch();
            // The box extends r blocks each way from the player's position; an r of 5 gives a
            // 10-block cube.
            AxisAlignedBB aabb = new AxisAlignedBB(p.func_72441_c(-r,-r,-r),p.func_72441_c(r,r,r));
            List<LivingEntity> lst = player.field_70170_p.func_217357_a(LivingEntity.class,aabb);
            for(LivingEntity e : lst){
                // Skips the entity whose func_110124_au equals the player's, then keeps only those
                // that pass isLookingAtMe and lie closer than r2 to the line through
                // func_174824_e(1) and that point plus func_70040_Z.
                if(!e.func_110124_au().equals(player.func_110124_au()) && EffectUtil.isLookingAtMe(e,player) &&
                        Math.abs(EffectUtil.pointToLineDistance(e.func_213303_ch(),player.func_174824_e(1),
                                player.func_70040_Z().func_178787_e(player.func_174824_e(1)))) < r2) {
                    PacketHandler.sendToServer(new SweepAttackPacket(e));
                }
            }
        }
    }
    /**
     * Only full Chunk objects are handled; other chunk types loaded through this event are
     * ignored.
     */
    public static void powerConsolidationChunkLoad(ChunkEvent.Load event){
        if(event.getChunk() instanceof Chunk){
            Chunk c = (Chunk) event.getChunk();
            // Where func_201670_d is true, the chunk's data is requested from the server by its
            // coordinates instead of being computed here.
            if(event.getWorld().func_201670_d()){
                PacketHandler.sendToServer(new ChunkMahouRequestPacket(c.func_76632_l().field_77276_a,c.func_76632_l().field_77275_b));
            }
            else {
                // The rebuild runs only with POWER_CONSOLIDATION_RETRO_FOG_FIX enabled and only
                // for chunks whose capability still asks for it.
                if (MTConfig.POWER_CONSOLIDATION_RETRO_FOG_FIX) {
                    IChunkMahou mahou = Utils.getChunkMahou(c);
                    if (mahou != null && mahou.needsRetroFixLake()) {
                        HashSet<BlockPos> lakeBlocks = mahou.getLakeBlocks();
                        // scan the chunk for murky fluid blocks
                        for (int i = c.func_76632_l().func_180334_c(); i <= c.func_76632_l().func_180332_e(); i++) {
                            for(int j = c.func_76632_l().func_180333_d(); j <= c.func_76632_l().func_180330_f(); j++){
                                // Reads every block in the chunk's X and Z range from height 0 up
                                // to func_217301_I; a 16 by 16 chunk with a height of 256 means
                                // 65,536 reads.
                                for (int y = 0; y < c.func_177412_p().func_217301_I(); y++) {
                                    BlockPos p = new BlockPos(i,y,j);
                                    if (c.func_180495_p(p).func_177230_c() == ModBlocks.murkyFluid) {
                                        lakeBlocks.add(p);
                                    }
                                }
                            }
                        }
                        // Clearing the flag after the scan means each chunk is rebuilt once rather
                        // than on every load.
                        mahou.setNeedsRetroFixLake(false);
                    }
                }
            }
        }
    }

    /**
     * Client side, start of the tick: the current of murky water pushes the local player.
     */
    public static void powerConsolidationPlayerLiquidMovement(TickEvent.PlayerTickEvent event){
        // Acts only at the start of the tick and only when field_72995_K is true for the player's
        // world, and the proxy handles the push.
        if(event.phase == TickEvent.Phase.START && event.player.field_70170_p.field_72995_K){
            MahouTsukaiMod.proxy.handleMaterialAcceleration(event.player);
        }
    }

    /**
     * Start of each world tick: the current of murky water pushes every entity of the world.
     */
    public static void powerConsolidationLiquidMovement(TickEvent.WorldTickEvent event){
        // Unlike the player handler above, this one has no side check and passes every entity of
        // the world to the proxy at the start of each tick.
        if(event.phase == TickEvent.Phase.START){
            for(net.minecraft.world.entity.Entity e : event.world.getAllEntities()){
                MahouTsukaiMod.proxy.handleMaterialAcceleration(e);
            }
        }
    }
}
