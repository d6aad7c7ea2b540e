package pelbelia.mahoutsukai.item.catalysts;

import net.minecraft.item.Item;

/**
 * A powdered catalyst; its name is what circles and recipes count.
 */
public class PowderedCatalyst extends Item {
    private final String catalystName;

    public PowderedCatalyst(String catalystName) {
        super(new Item.Properties());
        this.catalystName = catalystName;
        setRegistryName("mahoutsukai", catalystName);
    }

    public String getCatalystName() {
        return catalystName;
    }
}
