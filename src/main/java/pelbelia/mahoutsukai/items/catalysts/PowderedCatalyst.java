package pelbelia.mahoutsukai.items.catalysts;

import java.awt.Color;

/**
 * A powdered catalyst as the 1.12 files see it: the same item, with the colour a circle takes
 * from it.
 */
public class PowderedCatalyst extends pelbelia.mahoutsukai.item.catalysts.PowderedCatalyst {
    public final Color COLOR;

    public PowderedCatalyst(String catalystName, Color color) {
        super(catalystName);
        this.COLOR = color;
    }
}
