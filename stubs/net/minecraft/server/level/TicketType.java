// Stand-in for the game's chunk ticket type, written for this project: a timeout in ticks and flags.
package net.minecraft.server.level;

public record TicketType(long timeout, int flags) {
    public static final int FLAG_PERSIST = 1;
    public static final int FLAG_LOADING = 2;
    public static final int FLAG_SIMULATION = 4;
    public static final int FLAG_KEEP_DIMENSION_ACTIVE = 8;
    public static final int FLAG_CAN_EXPIRE_IF_UNLOADED = 16;

    public boolean doesLoad() {
        return (flags & FLAG_LOADING) != 0;
    }

    public boolean doesSimulate() {
        return (flags & FLAG_SIMULATION) != 0;
    }
}
