package pelbelia.mahoutsukai.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

import pelbelia.mahoutsukai.MahouTsukaiMod;

/**
 * Base of the mod's items: the properties carry the item's id, as the registry requires.
 */
public class ItemBase extends net.minecraft.item.Item {
    /** The id ModItems is creating an item for right now. */
    static Identifier registering;

    public ItemBase(String name, Item.Properties properties) {
        super(properties.setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MahouTsukaiMod.MODID, name))));
    }

    /** Stamps the id of the item being registered on the properties. */
    public static Item.Properties withRegisteredId(Item.Properties properties) {
        return properties.setId(ResourceKey.create(Registries.ITEM, registering));
    }
}
