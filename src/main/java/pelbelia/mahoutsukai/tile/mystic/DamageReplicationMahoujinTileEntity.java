/*
 * Registers a mahoujin tile entity of the damageReplication type that, as a single-use mahoujin,
 * hands out a damage replication scroll.
 */
package pelbelia.mahoutsukai.tile.mystic;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class DamageReplicationMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public DamageReplicationMahoujinTileEntity() {
        super(ModTileEntities.damageReplication);
    }


    @Override
    public ItemStack getItemToGive() {
        // Builds a new one-item stack on each call.
        return new ItemStack(ModItems.damageReplicationScroll);
    }
}
