/*
 * Spends and restores a player's mana, using the player's own pool, attuned gems carried in the
 * inventory and powered mana circuits nearby that the player owns. The drain paths take from the
 * player first, then gems, then circuits. Each writes the new stored value back to the player's
 * capability, advances the spend counter that slowly raises max mana, sends the state to the
 * client as a packet and may deal magic damage. Regeneration adds an amount built from food, the
 * max-mana ratio and the nearby ley value, clamped to max. All methods are static and share only
 * the three class-level tuning values.
 */
package pelbelia.mahoutsukai.mana.players;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.blocks.circuits.ManaCircuitTileEntity;
import pelbelia.mahoutsukai.items.attunedgems.AttunedGem;
import pelbelia.mahoutsukai.mana.Leylines;
import pelbelia.mahoutsukai.mana.gems.GemMahouProvider;
import pelbelia.mahoutsukai.mana.gems.IGemMahou;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.PlayerMahouPacket;

public class PlayerManaManager {
				//Mana the player has to spend before max mana grows by default_MANA_INCREASE
				private static int default_MANA_UP_COUNTER = 100;

				/**
				 * Added to max mana each time the spend counter runs out; increaseMaxMana clamps
				 * the result to MAX_MANA_CAP.
				 */
				private static int default_MANA_INCREASE = 1;
				/**
				 * Flat base added to every regen result from getManaRegen, before the food and ley
				 * terms.
				 */
				private static int default_MANA_REGEN_RATE_PER_TICK = 1;

				/**
	 * Basic get mahou method. Ensure that mahou is non-null or crashes may result
	 */
				public static IMahou getMahou(EntityPlayer player) {
								// The capability is looked up with a null side, and every caller
								// below uses the result without a null check.
								return player.getCapability(MahouProvider.MAHOU, null);
				}

				public static void damagePlayer(EntityPlayer player, int mana) {
        // Runs only for a non-null player whose world has field_72995_K false, and only if the
        // player reached the named game stage or the config turns magic damage on for everyone.
        if (player != null && !player.field_70170_p.field_72995_K) {
								boolean stageReached = MahouTsukaiMod.gamestages.reachedStageDefaultFalse(player, "mahoutsukai_magic_damage");
            if (stageReached || MahouTsukaiServerConfig.other.MAGIC_DAMAGES_PLAYER) {
                float damage = 0.0F;
                // Flat mode deals MAGIC_DAMAGE_VALUE once per call; otherwise it scales with mana,
                // e.g. a value of 0.5 and 10 mana gives 5.0.
                if (MahouTsukaiServerConfig.other.MAGIC_DAMAGE_FLAT) {
                    damage = MahouTsukaiServerConfig.other.MAGIC_DAMAGE_VALUE;
                } else {
                    damage = MahouTsukaiServerConfig.other.MAGIC_DAMAGE_VALUE * mana;
                }
                player.func_70097_a(MahouTsukaiServerConfig.other.MAGIC_DAMAGE_GENERIC ? DamageSource.field_76377_j : DamageSource.field_76376_m, damage);
            }
        }

    }




				/**
				 * Returns how much of the drain was covered. If the player's pool alone falls
				 * short, the combined total decides the outcome: with gems allowed, a shortfall
				 * takes nothing and returns 0; with gems excluded, it spends what the player and
				 * circuits hold. The nogems and nocircuits flags leave the matching list null,
				 * which is how later steps skip that source.
				 */
				public static int drainMana(EntityPlayer player, int drain, boolean nogems, boolean nocircuits) {
								//try to drain from player first
								IMahou mahou = getMahou(player);
								int playerMana = mahou.getStoredMana();
								int playerUsedMana = 0;
								int returnManaUsed = 0;
								int remaining = drain;
								Set<TileEntity> circuits = null;
								ArrayList<ItemStack> playerGems = null;
								if (!nogems) {
												playerGems = gemsInInventory(player);
								}
								if (!nocircuits) {
                circuits = nearbyBatteries(player.func_180425_c(), player.field_70170_p);
								}
								// Example: stored 40 and drain 25 leaves the player at 15 and
								// returns 25; gems and circuits were gathered but stay untouched.
								if (playerMana >= drain) {//enough with player only -> use player only
												playerUsedMana = drain;
												returnManaUsed = drain;
								} else {

												int totalMana = playerMana;
												if (playerGems != null) {
																totalMana += countManaInGems(playerGems);
												}
												if (circuits != null) {
                    totalMana += countManaInNearbyBatteries(player.func_180425_c(), player.field_70170_p, circuits, player.func_110124_au());
												}

												if (totalMana < drain) {//not enough with player and gems -> do nothing!
																// With gems allowed, a shortfall changes no source
																// and the caller gets 0 back.
																if (!nogems) {
																				playerUsedMana = 0;
																				returnManaUsed = 0;
																} else {//gems excluded, so use the player's mana and whatever circuits have
                        // A partial spend: e.g. player 10, owned circuits 20 and drain 50 empties
                        // both and returns 30.
                        playerUsedMana = playerMana;
                        returnManaUsed = playerMana;
                        // The circuit share is the drop in remaining, because
                        // drainManaFromNearbyBatteries returns only what it left unmet.
                        int remainingBefore = remaining;
                        if (circuits != null) {
                            remaining = drainManaFromNearbyBatteries(player.func_180425_c(), player.field_70170_p, circuits, remaining, player.func_110124_au());
                        }
                        returnManaUsed += remainingBefore - remaining;
                    }
																				} else {//enough with player, gems and circuits -> continue, drain from all of them
																								// The total was already checked, so emptying the
																								// player and then taking the rest from gems and
																								// circuits, in that order, always covers the full
																								// drain.
																								remaining = drain - playerMana;

                playerUsedMana = playerMana;
																returnManaUsed = drain;

																if (playerGems != null) {
                    remaining = drainManaFromGems(playerGems, remaining);
																				}
																				if (circuits != null) {
                    remaining = drainManaFromNearbyBatteries(player.func_180425_c(), player.field_70170_p, circuits, remaining, player.func_110124_au());
																				}
																}
												}
												// Reached on every path, even when nothing was
												// taken, so the full flag is cleared, the counter is
												// advanced and the client is resynced on each call.
												mahou.setManaFull(false);
												mahou.setStoredMana(Math.max(0, playerMana - playerUsedMana));
												updateManaCounter(player, playerUsedMana);
												// The cast needs a server-side player object; a
												// plain EntityPlayer here throws ClassCastException.
												updateClientMahou((EntityPlayerMP) player, mahou);
        player.field_71069_bz.func_75142_b();
        // Damage scales only with mana taken from the player's own pool; gem and circuit mana
        // never hurts.
        if (playerUsedMana > 0) {
            damagePlayer(player, playerUsedMana);
        }
        return returnManaUsed;
    }
    /**
     * Works like drainMana but never touches circuits and always spends what it can. On a
     * shortfall it empties the player, drains gems as far as they go and returns the amount
     * gathered.
     */
    public static int chargeCircuit(EntityPlayer player, int drain) {
        //try to drain from player first
        IMahou mahou = getMahou(player);
        int playerMana = mahou.getStoredMana();
        int playerUsedMana = 0;
        int remaining = drain;
        int ret = 0;
        ArrayList<ItemStack> playerGems = null;
																playerGems = gemsInInventory(player);

        if (playerMana >= drain) {//enough with player only -> use player only
												playerUsedMana = drain;
        	ret = drain;
        } else {

												int totalMana = playerMana;
												if (playerGems != null) {
																totalMana += countManaInGems(playerGems);
												}

												// Example: player 10, gems 15, drain 40; the player
												// gives 10, the gems are asked for 30 and leave 15
												// unmet, so ret is 10 + 15 = 25.
												if (totalMana < drain) {//not enough with player and gems -> use everything available
																playerUsedMana = playerMana;
        		ret = playerMana;
        		if(playerGems != null) {
        			remaining = drainManaFromGems(playerGems, drain-playerUsedMana);
        		}
        		ret += (drain-playerUsedMana)-remaining;
        	} else {//enough with player and gems -> continue, drain from both
																	remaining = drain - playerMana;
                playerUsedMana = playerMana;
        	ret = playerMana;
        	if (playerGems != null) {
        			// drainManaFromGems returns the unmet part, so the difference is what the gems
        			// gave; here that is the whole of remaining.
        			ret += remaining-drainManaFromGems(playerGems, remaining);
        		}
        		}
        }
								mahou.setManaFull(false);
								mahou.setStoredMana(Math.max(0, playerMana - playerUsedMana));
        updateManaCounter(player, playerUsedMana);
        updateClientMahou((EntityPlayerMP) player, mahou);
        player.field_71069_bz.func_75142_b();
        if (playerUsedMana > 0) {
            damagePlayer(player, playerUsedMana);
        }
        return ret;
    }
				/**
				 * Gathers the non-empty AttunedGem stacks from the three inventory lists in list
				 * order, and that order decides which gems are emptied first. The stacks
				 * themselves go into the list, so later writes change the real inventory items.
				 */
				public static ArrayList<ItemStack> gemsInInventory(EntityPlayer player) {
								ArrayList<ItemStack> playerGems = new ArrayList<ItemStack>();
        for (List<ItemStack> list : Arrays.asList(player.field_71071_by.field_70462_a, player.field_71071_by.field_70460_b, player.field_71071_by.field_184439_c)) {

												    Iterator iterator = list.iterator();
													while (iterator.hasNext()) {
																		ItemStack itemstack = (ItemStack) iterator.next();

																		if ((!itemstack.func_190926_b()) && itemstack.func_77973_b() instanceof AttunedGem) {
																						playerGems.add(itemstack);
																	}
													}
										}
								return playerGems;
				}
				/**
				 * Gem stacks without the capability count as zero.
				 */
				public static int countManaInGems(ArrayList<ItemStack> playerGems) {
								int ret = 0;
								for (ItemStack itemstack : playerGems) {
												if (!itemstack.func_190926_b() && itemstack.func_77973_b() instanceof AttunedGem) {
                    IGemMahou gemMahou = itemstack.getCapability(GemMahouProvider.MAHOU, null);
																if (gemMahou != null) {
                        ret += gemMahou.getStoredMana();
																}
																			}
								}
								return ret;
				}

				/**
				 * Empties gems in list order until the drain is met and returns the unmet part,
				 * with 0 meaning fully covered. Example: gems holding 20 and 50 with drain 30
				 * leaves the first at 0 and the second at 40, returning 0.
				 */
				public static int drainManaFromGems(ArrayList<ItemStack> playerGems, int drain) {
								int remaining = drain;
								for (ItemStack stack : playerGems) {
												if (remaining <= 0) break;
												if (!stack.func_190926_b() && stack.func_77973_b() instanceof AttunedGem) {
																IGemMahou gemMahou = stack.getCapability(GemMahouProvider.MAHOU, null);
																if (gemMahou != null) {
                        int tmp = gemMahou.getStoredMana();
																				if (remaining >= tmp) {
																								remaining -= tmp;
                            gemMahou.setStoredMana(0);
																								// The changed capability is serialized back into the
																								// stack's NBT so the new amount stays with the item.
																								stack.func_77982_d((NBTTagCompound) GemMahouProvider.MAHOU.getStorage()
                                            .writeNBT(GemMahouProvider.MAHOU, gemMahou, null));
                        } else {
                            gemMahou.setStoredMana(gemMahou.getStoredMana() - remaining);
																								stack.func_77982_d((NBTTagCompound) GemMahouProvider.MAHOU.getStorage()
                                            .writeNBT(GemMahouProvider.MAHOU, gemMahou, null));
                        remaining = 0;
                    }
																}
												}
								}
								return remaining;
				}


    /**
     * A null set triggers a fresh scan. Only circuits whose owner equals uuid count, so a null
     * uuid always yields 0.
     */
    public static int countManaInNearbyBatteries(BlockPos p, World world, Set<TileEntity> tes, UUID uuid) {
        Set<TileEntity> tes2 = tes;
        if(tes2 == null) {
            tes2 = nearbyBatteries(p, world);
        }
        int ret = 0;
        for (TileEntity te : tes2) {
            if (te instanceof ManaCircuitTileEntity) {
                ManaCircuitTileEntity mte = (ManaCircuitTileEntity) te;
                if (uuid != null && uuid.equals(mte.getOwnerUUID())) {
																		ret += mte.getMana();
																}
																}
								}
								return ret;
				}
    
    /**
     * Uses the same owner filter as the count. Circuits are taken in set iteration order, so which
     * one is emptied first is not fixed. Each touched circuit calls sendUpdates, and the method
     * returns the unmet remainder.
     */
    public static int drainManaFromNearbyBatteries(BlockPos p, World world, Set<TileEntity> tes, int drain, UUID uuid) {
        Set<TileEntity> tes2 = tes;
        if(tes2 == null) {
            tes2 = nearbyBatteries(p, world);
        }
								int remaining = drain;
        for (TileEntity te : tes2) {
            if(!(te instanceof ManaCircuitTileEntity)) {
																continue;
											}
               ManaCircuitTileEntity mte =  (ManaCircuitTileEntity) te;
            if(uuid == null || !uuid.equals(mte.getOwnerUUID())) {
                continue;
            }
                // This check comes after the filters, so the loop stops at the first owned circuit
                // once the drain is met.
                if(remaining <= 0) break;
                int tmp = mte.getMana();
                if(remaining >= tmp) {
                    remaining -= tmp;
                   mte.setMana(0);
                } else {
                    mte.setMana(mte.getMana() - remaining);
                    remaining = 0;
                }
               mte.sendUpdates();
            }
        return remaining;
    }

				/**
				 * Visits every chunk that overlaps the cube of plus or minus the range around p
				 * and keeps the circuits that are powered by redstone. The distance test is strict
				 * and on x and z only: with range 8, a circuit 7 blocks away qualifies and one 8
				 * away does not. Height is never compared.
				 */
				public static Set<TileEntity> nearbyBatteries(BlockPos p, World world) {
								int range = MahouTsukaiServerConfig.other.MANA_CIRCUIT_RANGE;
								BlockPos min = p.func_177982_a(-range, -range, -range);
								BlockPos max = p.func_177982_a(range, range, range);
								ChunkPos cmin = new ChunkPos(min);
								ChunkPos cmax = new ChunkPos(max);
								Set<TileEntity> tes = new HashSet<TileEntity>();
								List<TileEntity> tmp = new ArrayList<TileEntity>();
								// Min and max are taken per axis so the loop bounds are ordered
								// whatever the chunk coordinates are.
								for (int i = Math.min(cmin.field_77276_a, cmax.field_77276_a); i <= Math.max(cmin.field_77276_a, cmax.field_77276_a); i++) {
												for (int j = Math.min(cmin.field_77275_b, cmax.field_77275_b); j <= Math.max(cmin.field_77275_b, cmax.field_77275_b); j++) {
																Chunk chunk = world.func_72964_e(i, j);
                    tmp = chunk.func_177434_r().values().stream().filter(new Predicate<TileEntity>() {
                        @Override
                        public boolean test(TileEntity tileEntity) {
                            return (tileEntity instanceof ManaCircuitTileEntity &&
                                    ((ManaCircuitTileEntity) tileEntity).isRedstoneOn() &&
                                    Math.abs(tileEntity.func_174877_v().func_177958_n() - p.func_177958_n()) < range &&
                                    Math.abs(tileEntity.func_174877_v().func_177952_p() - p.func_177952_p()) < range);
                        }
                    }).collect(Collectors.toList());
                    // The set removes duplicates that could come from collecting over several
                    // chunks.
                    tes.addAll(tmp);
								}
        }
								return tes;
				}

				/**
				 * All or nothing: the owned circuits are drained only if together they cover the
				 * whole amount. The single scan is reused for both the count and the drain.
				 */
				public static boolean getManaFromBatteriesFirst(BlockPos p, World world, UUID uuid, int drain) {
								Set<TileEntity> tes = nearbyBatteries(p, world);
								if (countManaInNearbyBatteries(p, world, tes, uuid) >= drain) {
												drainManaFromNearbyBatteries(p, world, tes, drain, uuid);
												return true;
								}
								return false;
				}

				public static void regenMana(EntityPlayer player, boolean sleep) {
								IMahou mahou = getMahou(player);
								int playerMaxMana = mahou.getMaxMana();
								int playerStoredMana = mahou.getStoredMana();
								// Stored mana at or above max is clamped down to max instead of
								// regenerating.
								if (playerMaxMana <= playerStoredMana) {
            mahou.setStoredMana(playerMaxMana);
								} else {
            int regen;
            if(!sleep) {
                regen = getManaRegen(player);
            } else {
                // Sleeping restores half of max at once, e.g. max 50 gives 25, still clamped to
                // max below.
                regen = (int)(0.5*(float)playerMaxMana);
            }

            mahou.setStoredMana(Math.min(mahou.getStoredMana() + regen, mahou.getMaxMana()));
        }
        // The client is updated on both branches, including the clamp.
        updateClientMahou((EntityPlayerMP) player, mahou);
    }
    /**
     * Subtracts the spent mana from the counter. When it reaches 0 or less it resets to
     * default_MANA_UP_COUNTER and raises max mana once; any overshoot is dropped. Example: counter
     * 5 and spend 30 gives a reset to 100 and one increase, and the extra 25 does not carry over.
     */
    public static void updateManaCounter(EntityPlayer player, int mana) {
        IMahou mahou = getMahou(player);
        int counter = mahou.getManaToUseCounter();
        counter -= mana;
        if(counter <= 0) {
            counter = default_MANA_UP_COUNTER;
            increaseMaxMana(player);
        }
        mahou.setManaToUseCounter(counter);
        updateClientMahou((EntityPlayerMP) player, mahou);
    }
    /**
     * Sends nothing to the client itself; updateManaCounter sends the state after calling it.
     */
    public static void increaseMaxMana(EntityPlayer player) {
								int true_MAX_MANA = MahouTsukaiServerConfig.other.MAX_MANA_CAP;
								IMahou mahou = getMahou(player);

            mahou.setMaxMana(Math.min(true_MAX_MANA, mahou.getMaxMana() + default_MANA_INCREASE));
				}

				/**
				 * Regen is 1 plus ceil((hunger + saturation) * max/cap) plus the truncated ley
				 * term. Example: hunger 20, saturation 5, max 100 and cap 1000 give 1 + ceil(2.5)
				 * = 4 before the ley term.
				 */
				public static int getManaRegen(EntityPlayer player) {
								int true_MAX_MANA = MahouTsukaiServerConfig.other.MAX_MANA_CAP;
								IMahou mahou = getMahou(player);
								FoodStats foodStats = player.func_71024_bL();
								int hunger = foodStats.func_75116_a();
								double saturation = foodStats.func_75115_e();
								double regenRatio = ((float)mahou.getMaxMana()) / true_MAX_MANA;
								boolean flat = MahouTsukaiServerConfig.eyes.faySight.LEY_FLAT;
								float punishment= MahouTsukaiServerConfig.eyes.faySight.LEY_PUNISHMENT;
								float leyfactor = MahouTsukaiServerConfig.eyes.faySight.LEY_FACTOR;
								int ley = Leylines.nearbyLeyValue(player.func_180425_c());
								// The ley value is divided by 19 before it is scaled.
								float ley2 = ((float)ley)/19f;
								float addonleymana = 0f;
								if(MahouTsukaiServerConfig.eyes.faySight.LEY_AFFECTS_MANA) {
												// In non-flat mode the ley bonus grows with max
												// mana; in flat mode it depends only on the factor
												// and the ley value, and the punishment is added in
												// both.
												if (!flat) {
																addonleymana = punishment + ley2 * mahou.getMaxMana() * leyfactor;
												} else {
																addonleymana = punishment + leyfactor * ley2;
												}
								}
								// In a dimension the ley check rejects, the whole ley term,
								// punishment included, is zeroed.
								if(!Leylines.leyDimensionValid(player.field_71093_bK)) {
												addonleymana = 0;
								}
								return default_MANA_REGEN_RATE_PER_TICK + (int)Math.ceil( ((float)hunger + saturation) * (regenRatio)) +
                    (int) addonleymana;
    }

    public static void updateClientMahou(EntityPlayerMP player, IMahou mahou) {
        // Null player or capability is ignored and no packet is sent.
        if (player != null && mahou != null) {
            PacketHandler.sendTo(player, new PlayerMahouPacket(mahou));
        }
    }

    /**
     * Checks without draining, and only the player's pool and inventory gems count. Circuits are
     * never checked, so it can return false when drainMana with circuits allowed would still
     * succeed.
     */
    public static boolean hasMana(EntityPlayer player, int drain) {
								IMahou mahou = getMahou(player);
								int playerMana = mahou.getStoredMana();
								ArrayList<ItemStack> playerGems = new ArrayList<ItemStack>();


        if (playerMana >= drain) {//enough with player only -> use player only
            return true;
								} else {
            int totalMana = playerMana;

            for (List<ItemStack> list : Arrays.asList(player.field_71071_by.field_70462_a, player.field_71071_by.field_70460_b, player.field_71071_by.field_184439_c)) {

																Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ItemStack itemstack = (ItemStack) iterator.next();

																				if ((!itemstack.func_190926_b()) && itemstack.func_77973_b() instanceof AttunedGem) {
                        playerGems.add(itemstack);
																								IGemMahou gemMahou = itemstack.getCapability(GemMahouProvider.MAHOU, null);
																								if (gemMahou != null) {
                            totalMana += gemMahou.getStoredMana();
																								}
																				}
												}
								}
								return (totalMana >= drain);
        }
    }

}
