/*
 * Registers a mahoujin tile entity of the weaponShooter type that, as a single-use mahoujin, hands
 * out a weapon shooter scroll.
 */
package pelbelia.mahoutsukai.tile.projection;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class WeaponShooterMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public WeaponShooterMahoujinTileEntity() {
        super(ModTileEntities.weaponShooter);
    }


    @Override
    public ItemStack getItemToGive() {
        // Builds a new one-item stack on each call.
        return new ItemStack(ModItems.weaponShooterScroll);
    }


}
