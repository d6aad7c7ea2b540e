// Stand-in for the game's 1.16 server chunk provider, written for this project: the tickets that keep a
// level's chunks loaded, each a ticket type, a chunk, a distance and a value.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.ChunkPos;

public class ServerChunkProvider {
    public record Ticket(TicketType<?> type, long chunk, int distance, Object value) {
    }

    private final List<Ticket> tickets = new ArrayList<>();

    /** Adds a region ticket; an equal one already held is kept once. */
    public <T> void func_217228_a(TicketType<T> type, ChunkPos pos, int distance, T value) {
        Ticket t = new Ticket(type, pos.func_201841_a(), distance, value);
        if (!tickets.contains(t)) tickets.add(t);
    }

    public <T> void func_217222_b(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.remove(new Ticket(type, pos.func_201841_a(), distance, value));
    }

    public List<Ticket> tickets() {
        return tickets;
    }
}
