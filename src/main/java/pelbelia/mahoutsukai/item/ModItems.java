package pelbelia.mahoutsukai.item;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.item.morgan.Morgan;
import pelbelia.mahoutsukai.item.spells.projection.ProximityProjection.ProximityProjectionKeys;

/**
 * The mod's items. Holders resolve when the item registry is filled; an item may name its own
 * holder in its constructor (the hammer's craft remainder).
 */
public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MahouTsukaiMod.MODID);

    public static final DeferredItem<Hammer> hammer = item("hammer", Hammer::new);
    public static final DeferredItem<MortarAndPestle> mortarAndPestle = item("mortar_and_pestle", MortarAndPestle::new);
    public static final DeferredItem<Caliburn> caliburn = item("caliburn", Caliburn::new);
    public static final DeferredItem<Morgan> morgan = item("morgan", Morgan::new);
    public static final DeferredItem<ProximityProjectionKeys> proximityProjectionKeys = item("proximity_projection_keys", ProximityProjectionKeys::new);

    private static <I extends Item> DeferredItem<I> item(String name, Supplier<I> factory) {
        return ITEMS.register(name, id -> {
            ItemBase.registering = id;
            return factory.get();
        });
    }
}
