// Stand-in for the game's server chunk cache, written for this project: the tickets that keep a level's
// chunks loaded, each a ticket type, a chunk and a radius.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public record Ticket(TicketType type, long chunk, int radius) {
    }

    private final List<Ticket> tickets = new ArrayList<>();

    /** Keeps the chunks within radius of pos loaded; an equal ticket already held is kept once. */
    public void addTicketWithRadius(TicketType type, ChunkPos pos, int radius) {
        Ticket t = new Ticket(type, ChunkPos.pack(pos.x, pos.z), radius);
        if (!tickets.contains(t)) tickets.add(t);
    }

    public void removeTicketWithRadius(TicketType type, ChunkPos pos, int radius) {
        tickets.remove(new Ticket(type, ChunkPos.pack(pos.x, pos.z), radius));
    }

    public List<Ticket> tickets() {
        return tickets;
    }
}
