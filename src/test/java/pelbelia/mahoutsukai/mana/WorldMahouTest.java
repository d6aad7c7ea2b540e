/*
 * Checks that the world's magic data belongs to the overworld itself and survives a save and
 * reload of its attachments. Two MahouSavedData objects over the same overworld see one contract
 * set, and a pair stored as (a, b) also counts as (b, a). The state is written through the
 * attachment save path, loaded into a fresh ServerWorld and read back through Utils.getWorldMahou.
 */
package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.server.ServerWorld;
import pelbelia.mahoutsukai.capability.worldsave.IWorldMahou;
import pelbelia.mahoutsukai.capability.worldsave.MahouSavedData;
import pelbelia.mahoutsukai.util.Utils;

class WorldMahouTest {
    /** Contracts and reality-marble return points live on the overworld and are saved with it. */
    @Test
    void contractsAndReturnPointsAreKeptWithTheOverworld() {
        ExampleHost host = ExampleHost.start();
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        MahouSavedData data = new MahouSavedData(host.server.overworld());
        assertTrue(data.addContractIfNotExists(a, b));
        // A second instance refuses (b, a) only if it sees the pair stored through the first, so
        // the contract lives in the world, not in the MahouSavedData object.
        assertFalse(new MahouSavedData(host.server.overworld()).addContractIfNotExists(b, a));
        data.changePlayerSpawn(a, new BlockPos(3, 70, -9));

        CompoundTag saved = new NBTTagCompound();
        host.server.overworld().attachments().save(new ValueOutput(saved));
        // A new ServerWorld for the same dimension starts without the data, so finding it
        // afterwards can only come from loading the saved tag.
        ServerWorld reloaded = new ServerWorld(host.server, Level.OVERWORLD);
        reloaded.attachments().load(new ValueInput(saved));
        IWorldMahou back = Utils.getWorldMahou(reloaded);
        assertTrue(back.getContracts().containsEntry(b, a));
        assertEquals(new BlockPos(3, 70, -9), back.getRealityMarbleSpawns().get(a));
    }
}
