package pelbelia.mahoutsukai.tile.exchange;

import java.util.UUID;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.capability.worldsave.IWorldMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The contract circle. Players bound by a contract (kept in the world's save, either way round) are
 * spared by each other's spells, and a caster's spells spare the caster.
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
}
