// Stand-in for the Jousting mod's lance item, written for this project: the mod tells lances apart by this class.
package pelbelia.jousting.item;

public class ItemLance extends net.minecraft.item.Item {
    public ItemLance(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }
}
