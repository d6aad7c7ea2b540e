/*
 * Handles mana spending, refilling and growth for players on the server. Costs are paid first from
 * the player's IMahou pool, then from AttunedGem stacks in the inventory, then from nearby
 * redstone-enabled ManaCircuitTileEntity blocks the player owns or that are marked fae. drainMana
 * and chargeCircuit compare combined totals before calling the per-source drain helpers in that
 * order. They then write back the player's share, advance the max-mana usage counter, push the
 * whole state to the client in a PlayerMahouPacket, and damage the player only for mana taken from
 * their own pool. regenMana and getManaRegen compute how much mana returns over time, and hasMana
 * checks cost without changing anything.
 */
package pelbelia.mahoutsukai.capability.mahou;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.util.FakePlayer;

import pelbelia.mahoutsukai.capability.gemmahou.GemMahouProvider;
import pelbelia.mahoutsukai.capability.gemmahou.IGemMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.effects.Leylines;
import pelbelia.mahoutsukai.effects.secret.GeasEffect;
import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.item.attunedgems.AttunedGem;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.PlayerMahouPacket;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

/**
 * All members are static and there are no fields; the state read or written lives in the player's
 * IMahou, the IGemMahou on each gem stack, or the circuit tile entities found near a position.
 */
public class PlayerManaManager {

        /**
         * Hurts the player for mana taken from their own pool. With MAGIC_DAMAGE_FLAT the hit is
         * always MAGIC_DAMAGE_VALUE; otherwise it scales, so a value of 0.5 and 10 mana give 5.0.
         * A null player is ignored, and nothing happens unless MAGIC_DAMAGES_PLAYER is set.
         */
        public static void damagePlayer(PlayerEntity player, int mana) {
                if(player != null) {
                        if(player.field_70170_p.field_72995_K) return;
                        boolean damageAllowed = false;
                        if(damageAllowed || MTConfig.MAGIC_DAMAGES_PLAYER) {
                                double damage = 0;
                                if(MTConfig.MAGIC_DAMAGE_FLAT) {
                                        damage = MTConfig.MAGIC_DAMAGE_VALUE;
                                }else {
                                        damage = MTConfig.MAGIC_DAMAGE_VALUE * mana;
                                }
                                // MAGIC_DAMAGE_GENERIC picks between the two DamageSource
                                // constants, and the double damage is narrowed to float for the
                                // call.
                                player.func_70097_a(MTConfig.MAGIC_DAMAGE_GENERIC ? DamageSource.field_76377_j : DamageSource.field_76376_m, (float)(damage));
                                player.field_70718_bc = 100;
                        }
                }
        }

        /**
         * Shorthand that grows max mana through the usage counter (maxincr true) and syncs the
         * client (noupdate false).
         */
        public static int drainMana(PlayerEntity player, int drain, boolean nogems, boolean nocircuits) {
                return PlayerManaManager.drainMana(player,drain,nogems,nocircuits,true,false);
        }
        /** always try and take mana from player, optionally take from gems
         * remaining missing drain is taken out of circuits nearby
         * Sucks the player dry even if not enough before resorting to the gems.
         */
        public static int drainMana(PlayerEntity player, int drain, boolean nogems, boolean nocircuits, boolean maxincr, boolean noupdate) {
                // Returns how much of the request was covered. A missing mahou returns 0 and
                // changes nothing. When a mahou exists, the write-back, counter, sync and damage
                // steps below run even if the result is 0.
                IMahou mahou = Utils.getPlayerMahou(player);
                // In creative, with CREATIVE_IGNORES_MANA_COSTS set and field_72995_K false, the
                // full request is reported as paid without touching any pool, counter or client
                // state.
                if(player.func_184812_l_() && MTConfig.CREATIVE_IGNORES_MANA_COSTS && !player.field_70170_p.field_72995_K) {
                        return drain;
                }
                // This position is the centre of the circuit scan; a FakePlayer uses
                // field_233558_ap_ instead of its func_233580_cy_ result.
                BlockPos pos = player.func_233580_cy_();
                if(player instanceof FakePlayer) {
                        pos = player.field_233558_ap_;
                }
                int playerUsedMana = 0;
                int returnManaUsed = 0;
                if(MTConfig.RHO_AIAS_KILL_DEBUG) {
                        System.out.println(mahou);
                }
                if(mahou != null) {
                        int playerMana = mahou.getStoredMana();
                        int remaining = drain;
                        Set<TileEntity> circuits = null;
                        ArrayList<ItemStack> playerGems = null;

                        // Gems and circuits are gathered before the totals are compared, so the
                        // circuit area is scanned even when the player's own mana covers the whole
                        // drain.
                        if(!nogems) {
                                playerGems = gemsInInventory(player);
                        }
                        if(!nocircuits) {
                                circuits = nearbyBatteries(pos, player.field_70170_p);
                        }

                        // The player's pool alone is enough, so gems and circuits stay untouched.
                        if(playerMana >= drain) {
                                playerUsedMana = drain;
                                returnManaUsed = drain;
                        }else {
                                int totalMana = playerMana;
                                if(playerGems != null) {
                                        totalMana += countManaInGems(playerGems);
                                }
                                if(circuits != null) {
                                        totalMana += countManaInNearbyBatteries(pos, player.field_70170_p, circuits, player.func_110124_au());
                                }
                                // Shortfall case. With gems allowed, nothing is taken at all. With
                                // nogems, the player is emptied and circuits give what they can,
                                // so the result can be below drain.
                                if(totalMana < drain) {
                                        if(!nogems) {
                                                // not enough mana in total: nothing is drained
                                                playerUsedMana = 0;
                                                returnManaUsed = 0;
                                        }else {
                                                playerUsedMana = playerMana;
                                                returnManaUsed = playerMana;
                                                // remaining still holds the full drain here.
                                                // Example: playerMana 30, drain 100, nogems,
                                                // circuits holding 50: playerUsedMana is 30, the
                                                // circuits give 50 and leave 50, and 30 + 50 = 80 is
                                                // returned.
                                                int tmp = remaining;
                                                if(circuits != null) {
                                                        remaining = drainManaFromNearbyBatteries(pos, player.field_70170_p, circuits, remaining, player.func_110124_au());
                                                }
                                                returnManaUsed += tmp - remaining;
                                        }
                                }else {
                                        // Enough in total: the player pays all they have, gems
                                        // cover the next part, and circuits cover what the gems
                                        // could not. Example: player 30, drain 100, gems 50,
                                        // circuits 40: remaining is 70, the gems leave 20, the
                                        // circuits give 20, and drain is returned.
                                        remaining = drain - playerMana;
                                        playerUsedMana = playerMana;
                                        returnManaUsed = drain;
                                        if(playerGems != null) {
                                                remaining = drainManaFromGems(playerGems, remaining);
                                        }
                                        if(circuits != null) {
                                                remaining = drainManaFromNearbyBatteries(pos, player.field_70170_p, circuits, remaining, player.func_110124_au());
                                        }
                                }
                        }
                        // Only the player's own share is subtracted here, clamped at zero. Gem and
                        // circuit shares were already written by their drain helpers.
                        mahou.setManaFull(false);
                        mahou.setStoredMana(Math.max(0, playerMana - playerUsedMana));
                        // Both calls cast to ServerPlayerEntity, so with maxincr set or noupdate
                        // clear the player must be one.
                        if(maxincr) {
                                updateManaCounter((ServerPlayerEntity)player, playerUsedMana);
                        }
                        if(!noupdate) {
                                updateClientMahou((ServerPlayerEntity)player, mahou);
                        }
                        // Damage follows playerUsedMana only, so mana taken from gems or circuits
                        // never hurts the player.
                        if(playerUsedMana > 0) {
                                damagePlayer(player, playerUsedMana);
                        }
                }
                return returnManaUsed;
        }

        /** Takes mana from the player and then from gems; without a player mahou,
         *  falls back to the nearby batteries.
         *  */
        public static int chargeCircuit(PlayerEntity player, int drain) {
                // Unlike drainMana, a shortfall still takes everything the player and gems can
                // give, and circuits are used only when the player has no mahou. The result is the
                // amount actually gathered, which can be below drain.
                IMahou mahou = Utils.getPlayerMahou(player);
                int playerUsedMana = 0;
                int remaining = drain;
                int ret = 0;
                if(mahou != null) {
                        int playerMana = mahou.getStoredMana();
                        ArrayList<ItemStack> playerGems = null;
                        // Gems are always collected here, since there is no nogems option.
                        playerGems = gemsInInventory(player);

                        if(playerMana >= drain) {
                                playerUsedMana = drain;
                                ret = drain;
                        }else {
                                int totalMana = playerMana;
                                if(playerGems != null) {
                                        totalMana += countManaInGems(playerGems);
                                }
                                // Partial case. Example: player 20, gems 30, drain 100: ret starts
                                // at 20 and the gems are asked for 80 and leave 50, so ret becomes
                                // 20 + (100 - 20 - 50) = 50.
                                if(totalMana < drain) {
                                        playerUsedMana = playerMana;
                                        ret = playerMana;
                                        if(playerGems != null) {
                                                remaining = drainManaFromGems(playerGems, drain - playerUsedMana);
                                        }
                                        ret += drain - playerUsedMana - remaining;
                                }else {
                                        // Enough in total: ret is the player's share plus what
                                        // drainManaFromGems actually took from the gems.
                                        remaining = drain - playerMana;
                                        playerUsedMana = playerMana;
                                        ret = playerMana;
                                        if(playerGems != null) {
                                                // the difference is that ret is going to be  < drain if we can only
                                                // half-drain the gems
                                                ret += remaining - drainManaFromGems(playerGems, remaining);

                                        }


                                }
                        }
                        // With a mahou, every call updates the counter and syncs the client, and
                        // both casts need a ServerPlayerEntity.
                        mahou.setManaFull(false);
                        mahou.setStoredMana(Math.max(0, playerMana - playerUsedMana));
                        updateManaCounter((ServerPlayerEntity)player, playerUsedMana);
                        updateClientMahou((ServerPlayerEntity)player, mahou);
                        if(playerUsedMana > 0) {
                                damagePlayer(player, playerUsedMana);
                        }
                        return ret;
                }else {
                        if(MTConfig.RHO_AIAS_KILL_DEBUG) {
                                System.out.println("Getting Mana from Batteries");
                        }
                        // Without a mahou, circuits around field_233558_ap_ pay all or nothing:
                        // the circuits must be owned by the player's UUID or marked fae, and the
                        // result is drain on success or 0 otherwise.
                        return getManaFromBatteriesFirst(new BlockPos(player.field_233558_ap_), player.field_70170_p,player.func_110124_au(),drain) ? drain : 0;
                }
        }
        /**
         * Pushes charge into circuits with free capacity, in the set's iteration order, and
         * returns what no circuit could hold. No owner or fae check is made here, unlike the drain
         * helpers. A null set triggers a fresh scan around p. Example: charge 100 with free space
         * 30 and then 200: the first circuit fills, 70 is left, the second takes 70, and 0 is
         * returned.
         */
        public static int chargeAnyNearbyBatteries(BlockPos p, World world, Set<TileEntity> tes, int charge) {
                Set<TileEntity> tes2 = tes;
                if(tes2 == null) {
                        tes2 = nearbyBatteries(p, world);
                }
                int remaining = charge;

                for( TileEntity te : tes2) {
                        if(!(te instanceof ManaCircuitTileEntity))
                                continue;

                        ManaCircuitTileEntity mte = (ManaCircuitTileEntity)te;
                        // Free capacity; circuits with none left are skipped.
                        int tmp = mte.getMaxMana() - mte.getMana();
                        if(tmp <= 0)
                                continue;
                        if(tmp > remaining) {
                                mte.setMana(mte.getMana()+remaining);
                                remaining = 0;
                        }else {
                                mte.setMana(mte.getMaxMana());
                                remaining -= tmp;
                        }
                        // Each circuit that received charge sends updates before the loop moves
                        // on.
                        mte.sendUpdates();
                        if(remaining <= 0)
                                break;
                }
                return remaining;
        }
        /**
         * Walks the three inventory lists of field_71071_by. It keeps each stack for which
         * func_190926_b() is false and whose func_77973_b() is an AttunedGem. The list holds the
         * inventory's own ItemStack objects, so draining them changes the real stacks in this list
         * order.
         */
        public static ArrayList<ItemStack> gemsInInventory(PlayerEntity player) {
                ArrayList<ItemStack> playerGems = new ArrayList<ItemStack>();
                for (List<ItemStack> list : Arrays.asList(player.field_71071_by.field_70462_a, player.field_71071_by.field_70460_b, player.field_71071_by.field_184439_c))
                {
                        Iterator iterator = list.iterator();

                        while (iterator.hasNext())
                        {
                                ItemStack itemstack = (ItemStack)iterator.next();

                                if (!itemstack.func_190926_b() && itemstack.func_77973_b() instanceof AttunedGem)
                                {
                                        playerGems.add(itemstack);
                                }
                        }
                }
                return playerGems;
        }
        /**
         * Sums stored mana over the stacks. The gem filter is repeated, so any list can be passed;
         * stacks without an IGemMahou add nothing, and an empty list gives 0.
         */
        public static int countManaInGems(ArrayList<ItemStack> playerGems) {
                int ret = 0;
                for(ItemStack itemstack : playerGems) {
                        if(!itemstack.func_190926_b() && itemstack.func_77973_b() instanceof AttunedGem) {
                                IGemMahou gemMahou = Utils.getGemMahou(itemstack);
                                if(gemMahou != null) {
                                        ret += gemMahou.getStoredMana();
                                }
                        }
                }
                return ret;
        }
        /**
         * Drains gems in list order, emptying each until one can cover the rest, and returns the
         * unmet remainder (drain itself when drain <= 0). Example: drain 70 over gems holding 50
         * and 40: the first drops to 0 with 20 left, and the second drops to 20.
         */
        public static int drainManaFromGems(ArrayList<ItemStack> playerGems, int drain) {
                int remaining = drain;
                for(ItemStack stack : playerGems) {
                        if(remaining <= 0) break;
                        if (!stack.func_190926_b() && stack.func_77973_b() instanceof AttunedGem)
                        {
                                IGemMahou gemMahou = Utils.getGemMahou(stack);
                                if(gemMahou != null) {
                                        int tmp = gemMahou.getStoredMana();
                                        if(remaining >= tmp) {
                                                remaining -= tmp;
                                                gemMahou.setStoredMana(0);
                                                // After each change, the gem capability is
                                                // serialized and set on the stack through
                                                // func_77982_d, so the stack holds the new amount.
                                                stack.func_77982_d((CompoundNBT)GemMahouProvider.MAHOU.getStorage().writeNBT(GemMahouProvider.MAHOU, gemMahou, null));
                                        }else {
                                                gemMahou.setStoredMana(gemMahou.getStoredMana()-remaining);
                                                stack.func_77982_d((CompoundNBT)GemMahouProvider.MAHOU.getStorage().writeNBT(GemMahouProvider.MAHOU, gemMahou, null));
                                                remaining = 0;
                                        }
                                }
                        }
                }
                return remaining;
        }
        /**
         * Totals mana in circuits this UUID may draw from: those whose owner UUID equals it or
         * whose getFae() is true. A null uuid counts nothing, and a null set triggers a fresh
         * scan. This eligibility must match drainManaFromNearbyBatteries, since callers compare
         * this total against what that method will take.
         */
        public static int countManaInNearbyBatteries(BlockPos p, World world, Set<TileEntity> tes, UUID uuid) {
                Set<TileEntity> tes2 = tes;
                if(tes2 == null) {
                        tes2 = nearbyBatteries(p, world);
                }

                int ret = 0;
                for( TileEntity te : tes2) {
                        if(te instanceof ManaCircuitTileEntity) {
                                ManaCircuitTileEntity mte = (ManaCircuitTileEntity)te;
                                if(uuid != null && (uuid.equals(mte.getOwnerUUID()) || mte.getFae()))
                                        ret += mte.getMana();
                        }
                }
                return ret;
        }
        /**
         * Takes mana from eligible circuits in set iteration order, emptying each until one covers
         * the rest, and returns the unmet remainder. Ineligible circuits are passed over, and the
         * stop check runs only when an eligible circuit is reached.
         */
        public static int drainManaFromNearbyBatteries(BlockPos p, World world, Set<TileEntity> tes, int drain, UUID uuid) {
                Set<TileEntity> tes2 = tes;
                if(tes2 == null) {
                        tes2 = nearbyBatteries(p, world);
                }
                int remaining = drain;

                for( TileEntity te : tes2) {
                        if(te instanceof ManaCircuitTileEntity) {
                                ManaCircuitTileEntity mte = (ManaCircuitTileEntity)te;
                                if(MTConfig.RHO_AIAS_KILL_DEBUG) {
                                        System.out.println("Getting Mana from Batteries: Fay: "+mte.getFae()+", UUID: "+uuid + ", Owner UUID:" + mte.getOwnerUUID());
                                }
                                if(uuid != null && (uuid.equals(mte.getOwnerUUID()) || mte.getFae())) {
                                        if(remaining <= 0) break;
                                        int tmp = mte.getMana();
                                        if(remaining >= tmp) {
                                                remaining -= tmp;
                                                mte.setMana(0);
                                        }else {
                                                mte.setMana(mte.getMana()-remaining);
                                                remaining = 0;
                                        }
                                        // sendUpdates runs for each eligible circuit visited while
                                        // mana was still owed, including one that already held 0.
                                        mte.sendUpdates();
                                }
                        }
                }
                return remaining;
        }
        /**
         * Builds the candidate set from every chunk between the ChunkPos of the min and max
         * corners derived from p and MANA_CIRCUIT_RANGE. It keeps redstone-enabled circuits that
         * lie within range on the two coordinates read through func_177958_n and func_177952_p.
         */
        public static Set<TileEntity> nearbyBatteries(BlockPos p, World world){
                int range = MTConfig.MANA_CIRCUIT_RANGE;
                BlockPos min = p.func_177982_a(-range, -range, -range);
                BlockPos max = p.func_177982_a(range, range, range);
                if(MTConfig.RHO_AIAS_KILL_DEBUG) {
                        System.out.println("Getting Mana from Batteries BlockPos:"+p.toString());
                }
                ChunkPos cmin = new ChunkPos(min);
                ChunkPos cmax = new ChunkPos(max);
                Set<TileEntity> tes = new HashSet<>();
                List<TileEntity> tmp = new ArrayList<>();
                // Math.min and Math.max keep the loop bounds ordered whichever corner maps to the
                // lower chunk coordinate, and both ends are inclusive.
                for(int i = Math.min(cmin.field_77276_a, cmax.field_77276_a); i <= Math.max(cmin.field_77276_a, cmax.field_77276_a); ++i) {
                        for(int j = Math.min(cmin.field_77275_b, cmax.field_77275_b); j <= Math.max(cmin.field_77275_b, cmax.field_77275_b); ++j) {
                                Chunk chunk = world.func_212866_a_(i, j);
                                tmp = chunk.func_177434_r().values().stream().filter(new Predicate<TileEntity>() {
                                        @Override
                                        public boolean test(TileEntity tileEntity) {
                                                // The distance test is strict: with range 16, a
                                                // circuit 15 away on both tested coordinates is kept
                                                // and one 16 away is dropped. Only these two
                                                // coordinates are compared.
                                                return tileEntity instanceof ManaCircuitTileEntity
                                                        && ((ManaCircuitTileEntity) tileEntity).isRedstoneOn()
                                                        && Math.abs(tileEntity.func_174877_v().func_177958_n()-p.func_177958_n()) < range
                                                        && Math.abs(tileEntity.func_174877_v().func_177952_p() - p.func_177952_p()) < range;
                                        }
                                }).collect(Collectors.toList());
                                // The HashSet drops duplicates, and its iteration order decides
                                // which circuits the drain and charge helpers reach first.
                                tes.addAll(tmp);
                        }
                }

                return tes;
        }
        /**
         * All-or-nothing circuit payment. The same scanned set is used for the count and the
         * drain, so true means the full drain was taken and false means nothing changed.
         */
        public static boolean getManaFromBatteriesFirst(BlockPos p, World world, UUID uuid, int drain) {
                // scans the batteries
                Set<TileEntity> tes = nearbyBatteries(p, world);
                if(countManaInNearbyBatteries(p, world, tes, uuid) >= drain) {
                        drainManaFromNearbyBatteries(p, world, tes, drain, uuid);
                        return true;
                }else {
                        return false;
                }
        }

        /**
         * Applies one regeneration step. punishment is DEATH_COLLECTION_DRAIN_PER_SOUL times
         * getDeathCollectionUsesLeft, truncated to int, and is subtracted on every call.
         */
        public static void regenMana(PlayerEntity player, boolean sleep) {
                IMahou mahou = Utils.getPlayerMahou(player);
                if(mahou != null) {
                        double sleepregen = MTConfig.MANA_RECOVERY_SLEEP;
                        int playerMaxMana = mahou.getMaxMana();
                        int playerStoredMana = mahou.getStoredMana();
                        int punishment = (int)(MTConfig.DEATH_COLLECTION_DRAIN_PER_SOUL * mahou.getDeathCollectionUsesLeft());
                        // At or above max, no regen is added: stored is set to max minus
                        // punishment, floored at 0, so any excess over max is dropped.
                        if(playerMaxMana <= playerStoredMana) {
                                mahou.setStoredMana(Math.max(0, playerMaxMana - punishment));
                        }else {
                                int regen;
                                if(!sleep) {
                                        regen = getManaRegen(player);
                                }else {
                                        // Sleeping restores a fraction of max instead of the
                                        // regular rate: MANA_RECOVERY_SLEEP 0.5 with max 1000
                                        // gives 500.
                                        regen = (int)(sleepregen * (float)playerMaxMana);
                                }
                                // When punishment exceeds what stored plus regen would give, the
                                // uses left drop by DEATH_COLLECTION_SOUL_VALUE_PLAYER, floored at
                                // 0. punishment was computed earlier, so the lower value only
                                // affects the next call.
                                if(punishment > mahou.getStoredMana() + regen && MTConfig.DEATH_COLLECTION_NEGATIVE_REGEN_PUNISHMENT) {
                                        mahou.setDeathCollectionUsesLeft(Math.max(0.0F,(float)(mahou.getDeathCollectionUsesLeft() - MTConfig.DEATH_COLLECTION_SOUL_VALUE_PLAYER)));
                                }
                                // Clamped to [0, max]. Example: max 1000, stored 400, regen 20,
                                // punishment 30 gives 390.
                                mahou.setStoredMana(Math.min(Math.max(mahou.getStoredMana() + regen - punishment,0),mahou.getMaxMana()));
                        }
                        // Syncs even when nothing changed, and the cast requires a
                        // ServerPlayerEntity.
                        updateClientMahou((ServerPlayerEntity)player, mahou);
                }
        }
        /**
         * getManaToUseCounter counts down by the mana used. Reaching zero raises max mana by
         * MANA_INCREASE and restarts the countdown from MANA_UP_COUNTER, and any overshoot adds a
         * proportional extra increase and carries into the new countdown.
         */
        public static void updateManaCounter(ServerPlayerEntity player, int mana) {
                IMahou mahou = Utils.getPlayerMahou(player);
                int default_MANA_UP_COUNTER = MTConfig.MANA_UP_COUNTER;
                int default_MANA_INCREASE = MTConfig.MANA_INCREASE;
                if(mahou != null) {
                        int counter = mahou.getManaToUseCounter();
                        int leftover = 0;
                        counter -= mana;
                        if(counter <=0) {
                                int increase = default_MANA_INCREASE;
                                if(counter < 0) {
                                        // Example: MANA_UP_COUNTER 100, MANA_INCREASE 10, counter
                                        // 30, mana 250: counter becomes -220, increase is 10 +
                                        // 2200/100 = 32, leftover is 220 % 100 = 20, and the new
                                        // counter is 80. Integer division truncates the extra
                                        // increase.
                                        increase += Math.abs((counter * default_MANA_INCREASE) / default_MANA_UP_COUNTER);
                                        leftover = Math.abs(counter) % default_MANA_UP_COUNTER;
                                }
                                // When the counter lands exactly on zero, or the overshoot is a
                                // whole multiple, leftover is 0 and the countdown restarts at
                                // MANA_UP_COUNTER.
                                counter = default_MANA_UP_COUNTER - leftover;

                                increaseMaxMana(player, increase);
                        }
                        mahou.setManaToUseCounter(counter);
                        // The client is synced on every call with a mahou, even when mana is 0 and
                        // nothing changed.
                        updateClientMahou(player, mahou);
                }
        }
        /**
         * The result is capped at MAX_MANA_CAP, so a max already above the cap is lowered to it.
         * The mahou is dereferenced without a check, so the player must have one. No client sync
         * is sent here; updateManaCounter sends it right after calling this.
         */
        public static void increaseMaxMana(PlayerEntity player, int increase) {
                int true_MAX_MANA = MTConfig.MAX_MANA_CAP;
                IMahou mahou = Utils.getPlayerMahou(player);
                mahou.setMaxMana(Math.min(true_MAX_MANA, mahou.getMaxMana() + increase));
        }
        // Calculates regen per tick
        public static int getManaRegen(PlayerEntity player) {
                // Sum of five separately truncated terms: the base rate, a share of max mana, a
                // food term, the leyline bonus and a per-geas bonus. Calling this may also spawn a
                // FaeEntity, so it is not a pure read, and the player's mahou must exist.
                int true_MAX_MANA = MTConfig.MAX_MANA_CAP;
                int default_MANA_REGEN_RATE_PER_TICK = MTConfig.MANA_REGEN_PER_TICK;
                double scaling_regen_factor = MTConfig.MANA_ADDED_SCALING_REGEN_PER_TICK;
                IMahou mahou = Utils.getPlayerMahou(player);
                FoodStats fs = player.func_71024_bL();
                int hunger = fs.func_75116_a();
                double saturation = fs.func_75115_e();
                // regenRatio is max mana as a fraction of MAX_MANA_CAP, so the food term grows as
                // max mana nears the cap. Example: hunger 20, saturation 5, max 500, cap 5000,
                // MANA_REGEN_HUNGER_FACTOR 1: ceil(25 * 0.1) = 3.
                double regenRatio = (float)mahou.getMaxMana() / (float)true_MAX_MANA;
                boolean flat = MTConfig.LEY_FLAT;
                float punishment = (float)MTConfig.LEY_PUNISHMENT;
                float leyfactor = (float)MTConfig.LEY_FACTOR;
                int ley = Leylines.nearbyLeyValue(player.func_233580_cy_());
                // ley is divided by 19 as a float, so ley 19 gives 1.0 and ley 0 gives 0.
                float ley2 = (float)ley / 19;
                float addonleymana = 0;
                if(MTConfig.LEY_AFFECTS_MANA) {
                        // The non-flat bonus scales with max mana and the flat one does not;
                        // LEY_PUNISHMENT is added in both. Example non-flat: ley2 1.0, max 500,
                        // LEY_FACTOR 0.01, punishment 0 gives 5.
                        if(!flat) {
                                addonleymana = punishment + ley2*mahou.getMaxMana()*leyfactor;
                        }else {
                                addonleymana = punishment + leyfactor*ley2;
                        }
                }

                // In dimensions rejected by leyDimensionValid, the leyline bonus is zero and no
                // fae can spawn.
                if(!Leylines.leyDimensionValid(EffectUtil.getDimension(player.field_70170_p).toString())) {
                        addonleymana = 0;
                }else if(ley >= 13 && mahou.getFaeSpawn() && Math.random() < 0.1*MTConfig.FAE_SPAWN_RATE && mahou.hasMagic() && !player.field_70170_p.field_72995_K) {
                        FaeEntity fae = new FaeEntity(player.field_70170_p);
                        fae.func_70107_b(player.func_226277_ct_()+player.func_70681_au().nextInt(10),player.func_226278_cu_(), player.func_226281_cx_()+player.func_70681_au().nextInt(10));
                        if(Utils.isBlockAir(player.field_70170_p, fae.func_233580_cy_())) {
                                try {
                                player.field_70170_p.func_217376_c(fae);
                                }catch(Exception e) {

                                }
                        }
                }

                return (default_MANA_REGEN_RATE_PER_TICK
                + (int)(scaling_regen_factor * mahou.getMaxMana()) // max mana adds to regen
                + (int)(Math.ceil(((float)hunger + saturation) * regenRatio * MTConfig.MANA_REGEN_HUNGER_FACTOR)) // food adds to regen
                + (int)(addonleymana)// Leylines add mana
                + (int)(GeasEffect.getUniqueGeasCount(player) * MTConfig.MANA_REGEN_PER_GEAS)); // each unique geas adds regen
        }
        /**
         * Sends the whole mahou state to that player in a PlayerMahouPacket; a null player or
         * mahou sends nothing.
         */
        public static void updateClientMahou(ServerPlayerEntity player, IMahou mahou) {
                if(player != null && mahou != null) {
                PacketHandler.sendTo(player, new PlayerMahouPacket(mahou));
                }
        }

        /**
         * Read-only check that the player's own mana plus the AttunedGem stacks in the same three
         * inventory lists as gemsInInventory cover drain. Circuits are not counted, so a cost that
         * circuits could complete may still be reported false. A null mahou gives false.
         */
        public static boolean hasMana(PlayerEntity player, int drain) {
                IMahou mahou = Utils.getPlayerMahou(player);
                if(mahou == null) {
                        return false;
                }
                int playerMana = mahou.getStoredMana();
                ArrayList<ItemStack> playerGems = new ArrayList<ItemStack>();
                // The gem scan runs only when the player's own pool falls short.
                if(playerMana >= drain) {
                        return true;
                }else {
                        int totalMana = playerMana;
                        for (List<ItemStack> list : Arrays.asList(player.field_71071_by.field_70462_a, player.field_71071_by.field_70460_b, player.field_71071_by.field_184439_c))
                        {
                                Iterator iterator = list.iterator();

                                while (iterator.hasNext())
                                {
                                        ItemStack itemstack = (ItemStack)iterator.next();

                                        if (!itemstack.func_190926_b() && itemstack.func_77973_b() instanceof AttunedGem)
                                        {
                                                playerGems.add(itemstack);
                                                IGemMahou gemMahou = Utils.getGemMahou(itemstack);
                                                if(gemMahou != null) {
                                                        totalMana += gemMahou.getStoredMana();
                                                }
                                        }
                                }
                        }
                        return totalMana >= drain;
                }
        }
}
