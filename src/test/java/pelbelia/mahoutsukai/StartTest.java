package pelbelia.mahoutsukai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.registries.BuiltInRegistries;
import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.proxy.ClientProxy;
import pelbelia.mahoutsukai.tickets.ModTickets;

class StartTest {
    @Test
    void modStartsRegistersAndTicks() {
        ExampleHost host = ExampleHost.start();
        assertSame(host.mod, MahouTsukaiMod.instance);
        assertInstanceOf(ClientProxy.class, MahouTsukaiMod.proxy);
        assertSame(ModTickets.EQUIV_DISP_TICKET.get(),
                BuiltInRegistries.TICKET_TYPE.getValue(ModTickets.EQUIV_DISP_TICKET.getId()));
        // a block named without a namespace while the mod registers is the mod's
        assertEquals("mahoutsukai:murky_water", BuiltInRegistries.BLOCK.getKey(pelbelia.mahoutsukai.block.ModBlocks.murkyFluid).toString());
        long server = ServerHandler.tickCounter, client = ClientHandler.clientTickCounter;
        host.runTicks(3);
        assertEquals(server + 3, ServerHandler.tickCounter);
        assertEquals(client + 3, ClientHandler.clientTickCounter);
    }
}
