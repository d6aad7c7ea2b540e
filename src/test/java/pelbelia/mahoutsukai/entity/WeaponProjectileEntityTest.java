package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.item.Items;

class WeaponProjectileEntityTest {
    /** G20: a shot weapon flies along the shooter's facing, its stack shown on the client and kept on reload, and hits what it meets. */
    @Test
    void shotWeaponCarriesItsStackAndHits() {
        host.player.moveTo(40.5, 64, 0.5, 0, 0);
        ServerPlayerEntity target = new ServerPlayerEntity(level);
        target.setPos(40.5, 64, 6.5);
        level.addFreshEntity(target);
        WeaponProjectileEntity weapon = new GateWeaponProjectileEntity((World) level, 40.5, 65, 0.5, new ItemStack(Items.IRON_SWORD), host.player);
        weapon.func_184547_a(host.player, 0, 0, 0, 3F, 0F);
        level.addFreshEntity(weapon);
        assertSame(Items.IRON_SWORD, reload(weapon).getStack().getItem());
        host.runTicks(1);
        assertSame(Items.IRON_SWORD, ((WeaponProjectileEntity) host.client.level.getEntity(weapon.getId())).getStack().getItem());
        host.runTicks(1);
        assertTrue(weapon.isRemoved());
        assertTrue(target.getHealth() < 20F);
        target.discard();
    }
}
