/*
 * Moves mana between players, their gems and nearby mana circuit blocks. chargeCircuit takes a
 * requested amount from the player's own mana and then gems, falling back to nearby circuits when
 * the player has no mahou data. Circuit searches go through nearbyBatteries, which reads candidate
 * positions per chunk from ManaCircuitCache and filters them by redstone state and horizontal
 * distance. The count, drain and charge helpers accept a precomputed set so one search can be
 * reused. hasNearbyMana walks chunks in rings outward and stops as soon as enough mana is found.
 */
package pelbelia.mahoutsukai.mana;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.util.FakePlayer;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.entity.butterfly.SafeFakePlayer;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;
import pelbelia.mahoutsukai.util.Utils;

public final class ManaCircuitManager {

    private ManaCircuitManager() {
    }

    /**
     * Returns the amount actually supplied, which may be less than drain.
     */
    public static int chargeCircuit(Player player, int drain) {
        IMahou data = Utils.getPlayerMahou(player);
        if (data != null) {
            int mana = data.getStoredMana();
            int playerMana = mana;
            int playerDrained;
            int ret;
            // Fake players contribute no mana of their own. SafeFakePlayer is checked next, so its
            // own count wins for a player that matches both checks.
            if (player instanceof FakePlayer) {
                playerMana = 0;
            }
            if (player instanceof SafeFakePlayer) {
                playerMana = ((SafeFakePlayer) player).getMana();
            }
            ArrayList<ItemStack> playerGems = null;
            playerGems = PlayerManaManager.gemsInInventory(player);

            // Example of the shortfall path: drain 10, own mana 4, gems holding 3. Own mana is
            // fully taken (ret 4), and gems are asked for 6. Their result is treated as the unmet
            // part (3), so ret becomes 4 + 6 - 3 = 7.
            if (playerMana >= drain) {
                playerDrained = drain;
                ret = drain;
            } else {
                int totalMana = playerMana;
                if (playerGems != null) {
                    totalMana += PlayerManaManager.countManaInGems(playerGems);
                }

                if (totalMana < drain) {
                    playerDrained = playerMana;
                    ret = playerMana;

                    int remaining = drain;
                    if (playerGems != null) {
                        remaining = PlayerManaManager.drainManaFromGems(playerGems, drain - playerDrained);
                    }
                    ret += ((drain - playerDrained) - remaining);
                } else {
                    // The total covers drain, so gems are asked only for what own mana lacks.
                    int remaining = drain - playerMana;
                    playerDrained = playerMana;
                    ret = playerMana;
                    if (playerGems != null) {
                        remaining = PlayerManaManager.drainManaFromGems(playerGems, remaining);
                        ret += ((drain - playerDrained) - remaining);
                    }
                }
            }

            data.setManaFull(false);
            // Stored mana is clamped at zero and computed from the adjusted playerMana figure.
            data.setStoredMana(Math.max(0, playerMana - playerDrained));
            // This path casts to ServerPlayer, so callers must pass a server player whenever mahou
            // data exists.
            PlayerManaManager.updateManaCounter((ServerPlayer) player, playerDrained);
            PlayerManaManager.updateClientMahou((ServerPlayer) player, data);
            // Damage is applied only when the player's own pool contributed.
            if (playerDrained > 0) {
                PlayerManaManager.damagePlayer(player, playerDrained);
            }
            return ret;
        } else {
            Utils.debug("Getting Mana from Batteries");
            // All or nothing: either the full drain is met from owned or fae circuits, or 0 is
            // returned and nothing is taken.
            return ManaCircuitManager.getManaFromBatteriesFirst(new BlockPos(player.blockPosition()), player.level(), player.getUUID(), drain) ? drain : 0;
        }
    }


    /**
     * Fills circuits in the set's iteration order without any owner check, and returns the charge
     * that could not be stored. Example: a charge of 50 into a circuit with 30 free leaves 20 for
     * the next circuit.
     */
    public static int chargeAnyNearbyBatteries(BlockPos p, Level world, Set<BlockEntity> tes, int charge) {
        Set<BlockEntity> tes2 = tes;
        if (tes2 == null) {
            tes2 = nearbyBatteries(p, world);
        }

        int remaining = charge;

        for (BlockEntity te : tes2) {
            // Non-circuits and already-full circuits are skipped, and no update is sent for them.
            if (!(te instanceof ManaCircuitTileEntity mte)) continue;
            int tmp = mte.getMaxMana() - mte.getMana();
            if (tmp <= 0) continue;
            if (tmp > remaining) {
                mte.setMana(mte.getMana() + remaining);
                remaining = 0;
            } else {
                mte.setMana(mte.getMaxMana());
                remaining -= tmp;
            }
            mte.sendUpdates();
            if (remaining <= 0) {
                break;
            }
        }

        return remaining;
    }

    /**
     * Counts only circuits owned by uuid or marked fae; a null uuid always yields 0.
     */
    public static int countManaInNearbyBatteries(BlockPos p, Level world, Set<BlockEntity> tes, UUID uuid) {
        Set<BlockEntity> tes2 = tes;
        if (tes2 == null) {
            tes2 = nearbyBatteries(p, world);
        }
        int ret = 0;
        for (BlockEntity te : tes2) {
            if (te instanceof ManaCircuitTileEntity mte) {
                if (uuid != null && (uuid.equals(mte.getOwnerUUID()) || mte.getFae())) {
                    ret += mte.getMana();
                }
            }
        }
        return ret;
    }

    /**
     * Returns the unmet amount. Example: a drain of 100 over circuits holding 60 and 70 empties
     * the first and leaves 30 in the second.
     */
    public static int drainManaFromNearbyBatteries(BlockPos p, Level world, Set<BlockEntity> tes, int drain, UUID uuid) {
        Set<BlockEntity> tes2 = tes;
        if (tes2 == null) {
            tes2 = nearbyBatteries(p, world);
        }
        int remaining = drain;

        for (BlockEntity te : tes2) {
            if (!(te instanceof ManaCircuitTileEntity mte)) continue;
            Utils.debug("Getting Mana from Batteries: Fay: " + mte.getFae() + ", UUID: " + uuid + ", Owner UUID:" + mte.getOwnerUUID());
            if (uuid != null && (uuid.equals(mte.getOwnerUUID()) || mte.getFae())) {
                if (remaining <= 0) {
                    break;
                }
                int tmp = mte.getMana();
                if (remaining >= tmp) {
                    remaining -= tmp;
                    mte.setMana(0);
                } else {
                    mte.setMana(mte.getMana() - remaining);
                    remaining = 0;
                }
                mte.sendUpdates();

            }
        }

        return remaining;
    }

    public static Set<BlockEntity> nearbyBatteries(BlockPos p, Level world) {
        int range = MTConfig.MANA_CIRCUIT_RANGE;
        return nearbyBatteries(p, world, range);
    }

    public static Set<BlockEntity> nearbyBatteries(BlockPos p, Level world, int range) {
        return nearbyBatteries(p, world, range, true);
    }

    /**
     * The bounds are a cube, but only the X and Z corners pick chunk columns; the >> 4 shift
     * floors negative coordinates correctly.
     */
    public static Set<BlockEntity> nearbyBatteries(BlockPos p, Level world, int range, boolean onOnly) {
        BlockPos min = p.offset(-range, -range, -range);
        BlockPos max = p.offset(range, range, range);

        Utils.debug("Getting Mana from Batteries BlockPos:" + p.toString());

        ChunkPos cmin = new ChunkPos((min.getX()) >> 4, (min.getZ()) >> 4);
        ChunkPos cmax = new ChunkPos((max.getX()) >> 4, (max.getZ()) >> 4);

        Set<BlockEntity> tes = new HashSet<>();
        ManaCircuitCache cache = ManaCircuitCache.forLevel(world);

        for (int i = Math.min(cmin.x(), cmax.x()); i <= Math.max(cmin.x(), cmax.x()); i++) {
            for (int j = Math.min(cmin.z(), cmax.z()); j <= Math.max(cmin.z(), cmax.z()); j++) {
                // Cached positions are re-read through getBlockEntity, so removed or replaced
                // circuits drop out even if the cache entry is stale.
                for (long position : cache.positions(world, i, j)) {
                    BlockPos circuitPosition = BlockPos.of(position);
                    BlockEntity blockEntity = world.getBlockEntity(circuitPosition);
                    if (blockEntity instanceof ManaCircuitTileEntity circuit && matchesSearch(circuit, p, range, onOnly)) {
                        tes.add(circuit);
                    }
                }
            }
        }
        return tes;
    }

    /**
     * Distance is strict and horizontal only. With range 16, circuits up to 15 blocks away on X
     * and Z match, at any height.
     */
    private static boolean matchesSearch(ManaCircuitTileEntity circuit, BlockPos origin, int range, boolean onOnly) {
        return (!onOnly || circuit.isRedstoneOn())
                && Math.abs(circuit.getBlockPos().getX() - origin.getX()) < range
                && Math.abs(circuit.getBlockPos().getZ() - origin.getZ()) < range;
    }

    public static boolean hasNearbyMana(BlockPos origin, Level world, UUID owner, long needed) {
        int range = MTConfig.MANA_CIRCUIT_RANGE;
        int centerX = origin.getX() >> 4;
        int centerZ = origin.getZ() >> 4;
        // Example: origin X 0 with range 16 gives chunk columns -1 to 1, so rings is 1.
        int minX = (origin.getX() - range) >> 4;
        int maxX = (origin.getX() + range) >> 4;
        int minZ = (origin.getZ() - range) >> 4;
        int maxZ = (origin.getZ() + range) >> 4;
        int rings = Math.max(Math.max(centerX - minX, maxX - centerX), Math.max(centerZ - minZ, maxZ - centerZ));
        ManaCircuitCache cache = ManaCircuitCache.forLevel(world);

        for (int ring = 0; ring <= rings; ++ring) {
            for (int x = Math.max(minX, centerX - ring); x <= Math.min(maxX, centerX + ring); ++x) {
                // Outer columns of a ring visit every row, while inner columns visit only its top
                // and bottom rows, so each chunk is visited once. Ring 0 counts as an outer
                // column, so the step is never 0.
                boolean outerColumn = Math.abs(x - centerX) == ring;
                int step = outerColumn ? 1 : ring * 2;
                for (int z = centerZ - ring; z <= centerZ + ring; z += step) {
                    // Clips ring cells that fall outside the search rectangle on Z.
                    if (z < minZ || z > maxZ) continue;
                    for (long position : cache.positions(world, x, z)) {
                        BlockEntity blockEntity = world.getBlockEntity(BlockPos.of(position));
                        if (blockEntity instanceof ManaCircuitTileEntity circuit && matchesSearch(circuit, origin, range, true)) {
                            if (owner != null && (owner.equals(circuit.getOwnerUUID()) || circuit.getFae())) {
                                // needed is reduced as circuits are found, and the search returns
                                // as soon as it reaches zero without scanning farther chunks.
                                needed -= circuit.getMana();
                                if (needed <= 0L) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Counting before draining ensures circuits are touched only when they can cover the whole
     * amount.
     */
    public static boolean getManaFromBatteriesFirst(BlockPos p, Level world, UUID uuid, int drain) {
        Set<BlockEntity> tes = nearbyBatteries(p, world);
        if (countManaInNearbyBatteries(p, world, tes, uuid) >= drain) {
            drainManaFromNearbyBatteries(p, world, tes, drain, uuid);
            return true;
        }
        return false;
    }


}
