package pelbelia.mahoutsukai.mana;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.capability.gemmahou.IGemMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.effects.Leylines;
import pelbelia.mahoutsukai.effects.secret.GeasEffect;
import pelbelia.mahoutsukai.item.attunedgems.AttunedGem;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.PlayerMahouPacket;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The player's mana: spending (player first, then attuned gems, then owned circuits), growth of the
 * max mana with use, regeneration, and the backlash of spending one's own mana. The circuits
 * themselves are ManaCircuitManager's.
 */
public class PlayerManaManager {

    /** Magic backlash: spending one's own mana hurts when the config says so. Server side only. */
    public static void damagePlayer(Player player, int mana) {
        if (player == null || player.level().isClientSide()) return;
        if (MTConfig.MAGIC_DAMAGES_PLAYER) {
            // Flat damage ignores the amount; otherwise 0.1 per mana makes 50 mana deal 5.
            double damage = MTConfig.MAGIC_DAMAGE_FLAT ? MTConfig.MAGIC_DAMAGE_VALUE : MTConfig.MAGIC_DAMAGE_VALUE * mana;
            player.hurt(MTConfig.MAGIC_DAMAGE_GENERIC ? player.damageSources().generic() : player.damageSources().magic(), (float) damage);
        }
    }

    public static int drainMana(Player player, int drain, boolean nogems, boolean nocircuits) {
        return drainMana(player, drain, nogems, nocircuits, true, false);
    }

    /**
     * Returns the mana used. The player's own mana goes first; when it is short, gems and then the
     * circuits in range cover the rest, all or nothing while gems may be used. With gems excluded
     * the player is emptied and the circuits give what they have.
     */
    public static int drainMana(Player player, int drain, boolean nogems, boolean nocircuits, boolean maxincr, boolean noupdate) {
        IMahou mahou = Utils.getPlayerMahou(player);
        if (player.isCreative() && MTConfig.CREATIVE_IGNORES_MANA_COSTS && !player.level().isClientSide()) {
            return drain;
        }
        BlockPos pos = player.blockPosition();
        int playerUsedMana = 0;
        int returnManaUsed = 0;
        if (mahou != null) {
            int playerMana = mahou.getStoredMana();
            int remaining = drain;
            Set<BlockEntity> circuits = null;
            ArrayList<ItemStack> playerGems = null;
            if (!nogems) {
                playerGems = gemsInInventory(player);
            }
            if (!nocircuits) {
                circuits = ManaCircuitManager.nearbyBatteries(pos, player.level());
            }

            if (playerMana >= drain) {
                playerUsedMana = drain;
                returnManaUsed = drain;
            } else {
                int totalMana = playerMana;
                if (playerGems != null) {
                    totalMana += countManaInGems(playerGems);
                }
                if (circuits != null) {
                    totalMana += ManaCircuitManager.countManaInNearbyBatteries(pos, player.level(), circuits, player.getUUID());
                }
                if (totalMana < drain) {
                    if (nogems) {
                        playerUsedMana = playerMana;
                        returnManaUsed = playerMana;
                        int before = remaining;
                        if (circuits != null) {
                            remaining = ManaCircuitManager.drainManaFromNearbyBatteries(pos, player.level(), circuits, remaining, player.getUUID());
                        }
                        returnManaUsed += before - remaining;
                    }
                } else {
                    remaining = drain - playerMana;
                    playerUsedMana = playerMana;
                    returnManaUsed = drain;
                    if (playerGems != null) {
                        remaining = drainManaFromGems(playerGems, remaining);
                    }
                    if (circuits != null) {
                        ManaCircuitManager.drainManaFromNearbyBatteries(pos, player.level(), circuits, remaining, player.getUUID());
                    }
                }
            }
            // Only the player's own share leaves its store, grows its max mana and hurts it; the first
            // spell paid from its own mana gives the player magic (the mana line, the fae of strong ley lines).
            mahou.setManaFull(false);
            mahou.setStoredMana(Math.max(0, playerMana - playerUsedMana));
            if (playerUsedMana > 0) {
                mahou.setHasMagic(true);
            }
            if (maxincr && player instanceof ServerPlayer serverPlayer) {
                updateManaCounter(serverPlayer, playerUsedMana);
            }
            if (!noupdate && player instanceof ServerPlayer updatePlayer) {
                updateClientMahou(updatePlayer, mahou);
            }
            if (playerUsedMana > 0) {
                damagePlayer(player, playerUsedMana);
            }
        }
        return returnManaUsed;
    }

    /** The non-empty attuned gems in the main inventory, armour and offhand. */
    public static ArrayList<ItemStack> gemsInInventory(Player player) {
        ArrayList<ItemStack> playerGems = new ArrayList<>();
        for (List<ItemStack> list : List.of(player.getInventory().items, player.getInventory().armor, player.getInventory().offhand)) {
            for (ItemStack stack : list) {
                if (!stack.isEmpty() && stack.getItem() instanceof AttunedGem) {
                    playerGems.add(stack);
                }
            }
        }
        return playerGems;
    }

    public static int countManaInGems(ArrayList<ItemStack> playerGems) {
        int ret = 0;
        for (ItemStack stack : playerGems) {
            IGemMahou gemMahou = Utils.getGemMahou(stack);
            if (gemMahou != null) {
                ret += gemMahou.getStoredMana();
            }
        }
        return ret;
    }

    /** Empties the gems in list order; returns the part of the drain they could not cover. */
    public static int drainManaFromGems(ArrayList<ItemStack> playerGems, int drain) {
        int remaining = drain;
        for (ItemStack stack : playerGems) {
            if (remaining <= 0) break;
            IGemMahou gemMahou = Utils.getGemMahou(stack);
            if (gemMahou != null) {
                int stored = gemMahou.getStoredMana();
                if (remaining >= stored) {
                    remaining -= stored;
                    gemMahou.setStoredMana(0);
                } else {
                    gemMahou.setStoredMana(stored - remaining);
                    remaining = 0;
                }
            }
        }
        return remaining;
    }

    public static Set<BlockEntity> nearbyBatteries(BlockPos p, Level world, int range, boolean onOnly) {
        return ManaCircuitManager.nearbyBatteries(p, world, range, onOnly);
    }

    public static boolean getManaFromBatteriesFirst(BlockPos p, Level world, UUID uuid, int drain) {
        return ManaCircuitManager.getManaFromBatteriesFirst(p, world, uuid, drain);
    }

    /**
     * Regeneration: the per-tick rate, or a share of the max mana when waking up. The death
     * collection punishment is taken every time, even from a full store.
     */
    public static void regenMana(Player player, boolean sleep) {
        IMahou mahou = Utils.getPlayerMahou(player);
        if (mahou != null) {
            int playerMaxMana = mahou.getMaxMana();
            int punishment = (int) (MTConfig.DEATH_COLLECTION_DRAIN_PER_SOUL * mahou.getDeathCollectionUsesLeft());
            if (playerMaxMana <= mahou.getStoredMana()) {
                mahou.setStoredMana(Math.max(0, playerMaxMana - punishment));
            } else {
                int regen = sleep ? (int) (MTConfig.MANA_RECOVERY_SLEEP * (float) playerMaxMana) : getManaRegen(player);
                if (punishment > mahou.getStoredMana() + regen && MTConfig.DEATH_COLLECTION_NEGATIVE_REGEN_PUNISHMENT) {
                    mahou.setDeathCollectionUsesLeft(Math.max(0.0F, (float) (mahou.getDeathCollectionUsesLeft() - MTConfig.DEATH_COLLECTION_SOUL_VALUE_PLAYER)));
                }
                mahou.setStoredMana(Math.min(Math.max(mahou.getStoredMana() + regen - punishment, 0), mahou.getMaxMana()));
            }
            updateClientMahou((ServerPlayer) player, mahou);
        }
    }

    /**
     * Counts spent mana down; each MANA_UP_COUNTER spent grows the max mana by MANA_INCREASE, an
     * overshoot in proportion (counter 50, 120 spent: +1 and +0.7 of the increase, 30 left to go).
     */
    public static void updateManaCounter(ServerPlayer player, int mana) {
        IMahou mahou = Utils.getPlayerMahou(player);
        if (mahou != null) {
            int counter = mahou.getManaToUseCounter() - mana;
            if (counter <= 0) {
                int increase = MTConfig.MANA_INCREASE;
                int leftover = 0;
                if (counter < 0) {
                    increase += Math.abs((counter * MTConfig.MANA_INCREASE) / MTConfig.MANA_UP_COUNTER);
                    leftover = Math.abs(counter) % MTConfig.MANA_UP_COUNTER;
                }
                counter = MTConfig.MANA_UP_COUNTER - leftover;
                increaseMaxMana(player, increase);
            }
            mahou.setManaToUseCounter(counter);
            updateClientMahou(player, mahou);
        }
    }

    public static void increaseMaxMana(Player player, int increase) {
        IMahou mahou = Utils.getPlayerMahou(player);
        mahou.setMaxMana(Math.min(MTConfig.MAX_MANA_CAP, mahou.getMaxMana() + increase));
    }

    /** Regen per call: base rate, a share of max mana, food, ley lines and geas. Strong ley lines may call a fae. */
    public static int getManaRegen(Player player) {
        IMahou mahou = Utils.getPlayerMahou(player);
        FoodData food = player.getFoodData();
        double regenRatio = (float) mahou.getMaxMana() / (float) MTConfig.MAX_MANA_CAP;
        int ley = Leylines.nearbyLeyValue(player.blockPosition());
        float ley2 = (float) ley / 19;
        float addonleymana = 0;
        if (MTConfig.LEY_AFFECTS_MANA) {
            addonleymana = (float) MTConfig.LEY_PUNISHMENT + (MTConfig.LEY_FLAT
                    ? (float) MTConfig.LEY_FACTOR * ley2
                    : ley2 * mahou.getMaxMana() * (float) MTConfig.LEY_FACTOR);
        }
        Level level = player.level();
        if (!Leylines.leyDimensionValid(EffectUtil.getDimension(level).toString())) {
            addonleymana = 0;
        } else if (ley >= 13 && mahou.getFaeSpawn() && Math.random() < 0.1 * MTConfig.FAE_SPAWN_RATE && mahou.hasMagic() && !level.isClientSide()) {
            EntityType<?> faeType = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath(MahouTsukaiMod.MODID, "fae"));
            Entity fae = faeType == null ? null : faeType.create(level);
            if (fae != null) {
                fae.setPos(player.getX() + player.getRandom().nextInt(10), player.getY(), player.getZ() + player.getRandom().nextInt(10));
                if (Utils.isBlockAir(level, fae.blockPosition())) {
                    level.addFreshEntity(fae);
                }
            }
        }
        return MTConfig.MANA_REGEN_PER_TICK
                + (int) (MTConfig.MANA_ADDED_SCALING_REGEN_PER_TICK * mahou.getMaxMana())
                + (int) Math.ceil((food.getFoodLevel() + food.getSaturationLevel()) * regenRatio * MTConfig.MANA_REGEN_HUNGER_FACTOR)
                + (int) addonleymana
                + (int) (GeasEffect.getUniqueGeasCount(player) * MTConfig.MANA_REGEN_PER_GEAS);
    }

    public static void updateClientMahou(ServerPlayer player, IMahou mahou) {
        if (player != null && mahou != null) {
            PacketHandler.sendTo(player, new PlayerMahouPacket(mahou));
        }
    }
}
