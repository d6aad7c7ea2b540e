package pelbelia.mahoutsukai.tile.exchange;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.capability.worldsave.MahouSavedData;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.util.AltChecker;

/**
 * The contract circle and its rules: another player who uses the circle is bound by a contract with its
 * caster (kept in the world's save, either way round); players under contract cannot be harmed by each
 * other's spells, a caster's spells spare the caster (and the caster's listed alts), and a contract
 * partner who strikes the other breaks the contract.
 */
public class ContractMahoujinTileEntity extends MahoujinTileEntity {
    public ContractMahoujinTileEntity() {
        super(ModTileEntities.contract);
    }

    /**
     * On the server, a player other than the caster (or an alt of the caster) who uses the circle forms
     * the contract; the caster pays for it (nearby batteries first) and the circle is spent.
     */
    public void formContract(Player player) {
        Level level = getLevel();
        UUID caster = getCasterUUID();
        if (!(level instanceof ServerLevel server) || caster == null || AltChecker.isSamePlayer(caster, player.getUUID(), server)) {
            return;
        }
        int cost = MahouTsukaiServerConfig.exchange.contract.CONTRACT_MANA_COST;
        if (PlayerManaManager.getManaFromBatteriesFirst(getBlockPos(), level, caster, cost)
                || (getCaster() != null && PlayerManaManager.drainMana(getCaster(), cost, false, false) == cost)) {
            new MahouSavedData(level).addContractIfNotExists(caster, player.getUUID());
            level.removeBlock(getBlockPos(), false);
        }
    }

    /** True when the target is the caster (or, on the server, one of its listed alts) or a player under contract with the caster. */
    public static boolean isImmuneToSpell(Level world, UUID caster, Entity target) {
        if (world == null || caster == null || target == null) {
            return false;
        }
        if (world instanceof ServerLevel server ? AltChecker.isSamePlayer(caster, target.getUUID(), server) : caster.equals(target.getUUID())) {
            return true;
        }
        return target instanceof Player && new MahouSavedData(world).doesContractExist(caster, target.getUUID());
    }

    /** A player who damages its contract partner breaks their contract. */
    public static void breakContract(LivingDamageEvent event) {
        Entity attacker = event.getSource().getEntity();
        Entity victim = event.getEntityLiving();
        if (!(attacker instanceof Player) || !(victim instanceof Player) || victim.level().isClientSide()) {
            return;
        }
        MahouSavedData data = new MahouSavedData(victim.level());
        if (data.doesContractExist(attacker.getUUID(), victim.getUUID())) {
            data.removeContract(attacker.getUUID(), victim.getUUID());
        }
    }
}
