package pelbelia.mahoutsukai.effects;

import net.minecraft.core.BlockPos;

/**
 * Ley lines run over the overworld in four families: east-west (HORIZ), north-south (VERT) and
 * the two diagonals (NED, NWD), one line of each family every SPACING blocks. All four meet at
 * the grid points (STAR); the diagonals alone cross halfway between them (CROSS).
 */
public class Leylines {
    public static final int SPACING = 256;
    /** Blocks from a line within which it still adds to the ley value. */
    private static final int REACH = 5;

    public enum LeyLineShape { NONE, HORIZ, VERT, NED, NWD, CROSS, STAR }

    private static int offset(int v) {
        int m = Math.floorMod(v, SPACING);
        return Math.min(m, SPACING - m);
    }

    /** Which lines run through the block column at pos. */
    public static LeyLineShape leyOrientation(BlockPos pos) {
        int x = pos.getX();
        int z = pos.getZ();
        boolean h = offset(z) == 0;
        boolean v = offset(x) == 0;
        boolean ne = offset(x - z) == 0;
        boolean nw = offset(x + z) == 0;
        if (h && v) return LeyLineShape.STAR;
        if (ne && nw) return LeyLineShape.CROSS;
        if (h) return LeyLineShape.HORIZ;
        if (v) return LeyLineShape.VERT;
        if (ne) return LeyLineShape.NED;
        if (nw) return LeyLineShape.NWD;
        return LeyLineShape.NONE;
    }

    /**
     * The ley strength at pos, 0 far from every line up to 19 on a STAR: each family adds
     * REACH less the distance to its nearest line.
     */
    public static int nearbyLeyValue(BlockPos pos) {
        int x = pos.getX();
        int z = pos.getZ();
        int value = Math.max(0, REACH - offset(z)) + Math.max(0, REACH - offset(x))
                + Math.max(0, REACH - (int) (offset(x - z) / Math.sqrt(2)))
                + Math.max(0, REACH - (int) (offset(x + z) / Math.sqrt(2)));
        return Math.min(19, value);
    }

    /** Ley lines run in the overworld only. */
    public static boolean leyDimensionValid(String dim) {
        return "minecraft:overworld".equals(dim);
    }
}
