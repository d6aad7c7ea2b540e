/*
 * Checks round trips through PacketHandler on one host started for the whole class. A settings
 * update sent to the server is stored there and echoed to the client. The config packet overwrites
 * the client's config with the server's values once it is delivered. ConfigPacket writes and reads
 * every public field in the same order and consumes exactly the bytes it wrote.
 */
package pelbelia.mahoutsukai.networking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.EntityPlayerMP;
import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.util.Utils;

class PacketDeliveryTest {
    static ExampleHost host;

    @BeforeAll
    static void start() {
        host = ExampleHost.start();
    }

    @Test
    void settingsGoToTheServerAndComeBackToTheClient() {
        List<Integer> colours = List.of(7, 8, 9);
        // Precondition: the client must not already hold the list, or the final check would pass
        // with no traffic at all.
        assertNotEquals(colours, Utils.getSettingsMahou(host.client.player).getIntSettings(0));
        PacketHandler.sendToServer(new SettingsUpdatePacket(0, colours));
        host.tick();
        assertEquals(colours, Utils.getSettingsMahou(host.player).getIntSettings(0));
        assertEquals(colours, Utils.getSettingsMahou(host.client.player).getIntSettings(0));
    }

    @Test
    void loginConfigPacketGivesTheClientTheServersValues() {
        int range = MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE;
        try {
            // The server's value; host and client share the config classes, so only the flat copy the packet carries changes.
            MahouTsukaiServerConfig.MENTAL_DISPLACEMENT_RANGE = range + 13;
            PacketHandler.sendTo((EntityPlayerMP) host.player, new ConfigPacket());
            // Sending only queues the packet, so the client value changes only after the tick that
            // delivers it.
            assertEquals(range, MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE);
            host.tick();
            assertEquals(range + 13, MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE);
        } finally {
            // Restores the server value, then updateFromServer re-derives the client copy from it.
            MahouTsukaiServerConfig.displacement.mental.MENTAL_DISPLACEMENT_RANGE = range;
            MahouTsukaiConfig.updateFromServer();
        }
    }

    @Test
    void everyConfigValueKeepsItsFieldOnTheWire() throws Exception {
        ConfigPacket sent = new ConfigPacket();
        Field[] fields = ConfigPacket.class.getFields();
        // Each field gets a distinct value 1000 + i, so any two fields swapped on the wire fail
        // the check. For example, swapping fields 0 and 1 would read back 1001 and 1000.
        for (int i = 0; i < fields.length; i++) fields[i].setInt(sent, 1000 + i);
        ByteBuf buf = Unpooled.buffer();
        sent.toBytes(buf);
        ConfigPacket received = new ConfigPacket();
        received.fromBytes(buf);
        // Zero bytes left means fromBytes read exactly as much as toBytes wrote.
        assertEquals(0, buf.readableBytes());
        for (int i = 0; i < fields.length; i++) assertEquals(1000 + i, fields[i].getInt(received), fields[i].getName());
    }
}
