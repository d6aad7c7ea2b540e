// Stand-in for Forge 1.12's chunk loading manager, written for this project: tickets a mod requests for a
// player in a world, each holding the chunks it keeps loaded until it is released.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;

public class ForgeChunkManager {
    public enum Type { NORMAL, ENTITY }

    public static class Ticket {
        final Object mod;
        final String player;
        final World world;
        final Type type;
        private final Set<ChunkPos> chunks = new LinkedHashSet<>();

        Ticket(Object mod, String player, World world, Type type) {
            this.mod = mod;
            this.player = player;
            this.world = world;
            this.type = type;
        }

        public Set<ChunkPos> getChunkList() {
            return Set.copyOf(chunks);
        }
    }

    private static final List<Ticket> tickets = new ArrayList<>();

    public static Ticket requestPlayerTicket(Object mod, String player, World world, Type type) {
        Ticket ticket = new Ticket(mod, player, world, type);
        tickets.add(ticket);
        return ticket;
    }

    public static void forceChunk(Ticket ticket, ChunkPos chunk) {
        if (tickets.contains(ticket)) ticket.chunks.add(chunk);
    }

    public static void unforceChunk(Ticket ticket, ChunkPos chunk) {
        ticket.chunks.remove(chunk);
    }

    public static void releaseTicket(Ticket ticket) {
        ticket.chunks.clear();
        tickets.remove(ticket);
    }

}
