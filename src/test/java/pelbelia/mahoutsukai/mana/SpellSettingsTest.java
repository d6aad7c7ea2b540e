/*
 * One test sends a SettingsUpdatePacket with six colour values for the GANDR spell from the client
 * and ticks once. It then checks the list on the server player, on the client player and on a new
 * player loaded from the server player's saved tag.
 */
package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings.Spell;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.SettingsUpdatePacket;

class SpellSettingsTest {
    /** Colours chosen on the client are kept by the server, come back to the client and are saved with the player. */
    @Test
    void coloursFromTheClientAreKeptSyncedAndSaved() {
        ExampleHost host = ExampleHost.start();
        List<Integer> colours = List.of(1, 2, 3, 4, 5, 6);
        // The packet carries the spell's ordinal and the colour list, and the server applies it
        // during the tick that follows.
        PacketHandler.sendToServer(new SettingsUpdatePacket(Spell.GANDR.ordinal(), colours));
        host.tick();
        assertEquals(colours, MahouSettings.getIntSettings(host.player, Spell.GANDR));
        // The same tick must also send the values back, so the client's copy equals the list it
        // sent.
        assertEquals(colours, MahouSettings.getIntSettings(host.client.player, Spell.GANDR));

        CompoundTag saved = new NBTTagCompound();
        host.player.saveWithoutId(new ValueOutput(saved));
        // The new player is loaded from the tag alone, so the colours it reads must have been
        // written by the save.
        ServerPlayerEntity reloaded = new ServerPlayerEntity(host.server.overworld());
        reloaded.load(new ValueInput(saved));
        assertEquals(colours, MahouSettings.getIntSettings(reloaded, Spell.GANDR));
    }
}
