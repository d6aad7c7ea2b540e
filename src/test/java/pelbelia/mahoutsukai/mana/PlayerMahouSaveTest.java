/*
 * One test sets four parts of a player's magic data and writes the player through saveWithoutId
 * into a new CompoundTag. It then loads that tag into a newly made player and reads the same four
 * values back from the new player's magic data.
 */
package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.util.Utils;

class PlayerMahouSaveTest {
    /** The player's magic state is saved with the player and read back into a new one. */
    @Test
    void magicStateSurvivesSaveAndLoad() {
        ExampleHost host = ExampleHost.start();
        Mahou mahou = Utils.getPlayerMahou(host.player);
        mahou.setStoredMana(42);
        mahou.setMaxMana(300);
        mahou.setGeas(Set.of("silence"));
        mahou.setFamiliarInterestingBlock(new BlockPos(30_000_001, 70, -5));

        CompoundTag saved = new net.minecraft.nbt.NBTTagCompound();
        // saveWithoutId writes the player, magic data included, into saved through the ValueOutput
        // wrapper.
        host.player.saveWithoutId(new ValueOutput(saved));
        ServerPlayerEntity reloaded = new ServerPlayerEntity(host.server.overworld());
        // The reloaded player is never added to the level; it only reads the tag.
        reloaded.load(new ValueInput(saved));

        Mahou loaded = Utils.getPlayerMahou(reloaded);
        assertEquals(42, loaded.getStoredMana());
        assertEquals(300, loaded.getMaxMana());
        assertEquals(Set.of("silence"), loaded.getGeas());
        // The familiar's block position must come back exactly as it was set, coordinate for
        // coordinate.
        assertEquals(new BlockPos(30_000_001, 70, -5), loaded.getFamiliarInterestingBlock());
    }
}
