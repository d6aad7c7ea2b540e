/*
 * Holds mask rows with their count; the renderer copies these rows into each mesh's uniform slot.
 */
package pelbelia.mahoutsukai.render.circle;

import java.util.Arrays;

record CircleMaskSet(float[] rows, int count) {
    static final int LIMIT = 8;

    public boolean sameCoordinates(CircleMaskSet other) {
        return other != null && count == other.count && Arrays.equals(rows, other.rows);
    }
}
