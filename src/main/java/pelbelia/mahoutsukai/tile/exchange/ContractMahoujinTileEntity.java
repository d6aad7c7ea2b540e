package pelbelia.mahoutsukai.tile.exchange;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import pelbelia.mahoutsukai.capability.worldsave.MahouSavedData;

/**
 * The contract circle's rules: players bound by a contract (kept in the world's save, either way round)
 * cannot be harmed by each other's spells, a caster's spells spare the caster, and a contract partner
 * who strikes the other breaks the contract.
 */
public class ContractMahoujinTileEntity {

    /** True when the target is the caster or a player under contract with the caster. */
    public static boolean isImmuneToSpell(Level world, UUID caster, Entity target) {
        if (world == null || caster == null || target == null) {
            return false;
        }
        if (caster.equals(target.getUUID())) {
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
