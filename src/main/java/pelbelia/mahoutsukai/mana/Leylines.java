package pelbelia.mahoutsukai.mana;

/**
 * The ley lines under their 1.12 name, where dimensions are numbered (0 is the overworld).
 */
public class Leylines extends pelbelia.mahoutsukai.effects.Leylines {
    public static boolean leyDimensionValid(int dim) {
        return dim == 0;
    }
}
