package pelbelia.mahoutsukai.tile.exchange;

import java.util.UUID;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import pelbelia.mahoutsukai.capability.worldsave.IWorldMahou;
import pelbelia.mahoutsukai.capability.worldsave.MahouSavedData;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The contract circle. Players bound by a contract (kept in the world's save, either way round) are
 * spared by each other's spells, and a caster's spells spare the caster; a contract partner who
 * strikes the other breaks the contract.
 */
public class ContractMahoujinTileEntity {
    public static boolean isImmuneToSpell(Level world, UUID caster, Entity entity) {
        if (caster == null || entity == null) return false;
        UUID target = entity.getUUID();
        if (caster.equals(target)) return true;
        IWorldMahou save = Utils.getWorldMahou(world);
        if (save == null) return false;
        Multimap<UUID, UUID> contracts = save.getContracts();
        return contracts.containsEntry(caster, target) || contracts.containsEntry(target, caster);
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
