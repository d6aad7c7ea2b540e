package pelbelia.mahoutsukai.item;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.item.kodoku.KodokuItem;
import pelbelia.mahoutsukai.item.catalysts.PowderedCatalyst;
import pelbelia.mahoutsukai.item.morgan.Morgan;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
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
    public static final DeferredItem<MysticCode> mysticCode = item("mystic_code", MysticCode::new);
    public static final DeferredItem<KodokuItem> kodoku = item("kodoku", KodokuItem::new);
    public static final DeferredItem<Item> rhongomyniad = item("rhongomyniad", () -> new Item(new Item.Properties().stacksTo(1))); // entities2: what William falls back to
    public static final DeferredItem<ProximityProjectionKeys> proximityProjectionKeys = item("proximity_projection_keys", ProximityProjectionKeys::new);

    private static <I extends Item> DeferredItem<I> item(String name, Supplier<I> factory) {
        return ITEMS.register(name, id -> {
            ItemBase.registering = id;
            return factory.get();
        });
    }

    // blocks: the catalysts and the scrolls single-use circles give, as 1.16 items made by init and registered
    // by register from the item registration event (the scrolls are plain items until their spell classes come in)
    private static final java.util.List<net.minecraft.item.Item> OLD_ITEMS = new java.util.ArrayList<>();

    public static net.minecraft.item.Item powderedDiamond, powderedEnder, powderedQuartz, powderedGold, powderedIron, powderedEmerald, powderedEye;

    public static net.minecraft.item.Item projectionScroll, proximityProjectionScroll, realityMarbleScroll, strengtheningScroll,
            treasuryProjectionScroll, weaponShooterScroll, ascensionScroll, mentalDisplacementScroll,
            projectileDisplacementScroll, protectiveDisplacementScroll, butterflyEffectScroll, familiarGardenScroll,
            possessEntityScroll, recallFamiliarScroll, summonFamiliarScroll, swapFamiliarScroll,
            borrowedAuthorityScroll, cupOfHeavenScroll, damageReplicationScroll, explosionStaffScroll,
            rhoAiasScroll, spatialDisorientationScroll;
    public static net.minecraft.item.Item murkyBucket, immunityExchangeScroll, boundaryRaiseEnclosureScroll; // blocks2
    public static net.minecraft.item.Item mysticEyesScroll, blackFlameEyesScroll, predictionScroll, deathCollectionScroll, faySightEyesScroll, reversionEyesScroll; // blocks2

    public static void init() {
        OLD_ITEMS.clear();
        powderedDiamond = add(new PowderedCatalyst("powdered_diamond"));
        powderedEnder = add(new PowderedCatalyst("powdered_ender"));
        powderedQuartz = add(new PowderedCatalyst("powdered_quartz"));
        powderedGold = add(new PowderedCatalyst("powdered_gold"));
        powderedIron = add(new PowderedCatalyst("powdered_iron"));
        powderedEmerald = add(new PowderedCatalyst("powdered_emerald"));
        powderedEye = add(new PowderedCatalyst("powdered_eye"));
        projectionScroll = scroll("projection_scroll");
        proximityProjectionScroll = scroll("proximity_projection_scroll");
        realityMarbleScroll = scroll("reality_marble_scroll");
        strengtheningScroll = scroll("strengthening_scroll");
        treasuryProjectionScroll = scroll("treasury_projection_scroll");
        weaponShooterScroll = scroll("weapon_shooter_scroll");
        ascensionScroll = scroll("ascension_scroll");
        mentalDisplacementScroll = scroll("mental_displacement_scroll");
        projectileDisplacementScroll = scroll("projectile_displacement_scroll");
        protectiveDisplacementScroll = scroll("protective_displacement_scroll");
        butterflyEffectScroll = scroll("butterfly_effect_scroll");
        familiarGardenScroll = scroll("familiar_garden_scroll");
        possessEntityScroll = scroll("possess_entity_scroll");
        recallFamiliarScroll = scroll("recall_familiar_scroll");
        summonFamiliarScroll = scroll("summon_familiar_scroll");
        swapFamiliarScroll = scroll("swap_familiar_scroll");
        borrowedAuthorityScroll = scroll("borrowed_authority_scroll");
        cupOfHeavenScroll = scroll("cup_of_heaven_scroll");
        damageReplicationScroll = scroll("damage_replication_scroll");
        explosionStaffScroll = scroll("explosion_staff_scroll");
        rhoAiasScroll = scroll("rho_aias_scroll");
        spatialDisorientationScroll = scroll("spatial_disorientation_scroll");
        mysticEyesScroll = scroll("mystic_eyes_scroll"); // blocks2
        blackFlameEyesScroll = scroll("black_flame_eyes_scroll"); // blocks2
        predictionScroll = scroll("prediction_scroll"); // blocks2
        deathCollectionScroll = scroll("death_collection_scroll"); // blocks2
        faySightEyesScroll = scroll("fay_sight_eyes_scroll"); // blocks2
        reversionEyesScroll = scroll("reversion_eyes_scroll"); // blocks2
        immunityExchangeScroll = scroll("immunity_exchange_scroll"); // blocks2
        boundaryRaiseEnclosureScroll = scroll("boundary_raise_enclosure_scroll"); // blocks2
        murkyBucket = add(new net.minecraft.item.BucketItem(pelbelia.mahoutsukai.fluids.ModFluids.MURKY_STILL, new net.minecraft.item.Item.Properties().func_200917_a(1)).setRegistryName(MahouTsukaiMod.MODID, "murky_bucket")); // blocks2
    }

    public static void register(net.minecraftforge.registries.IForgeRegistry<net.minecraft.item.Item> registry) {
        for (net.minecraft.item.Item item : OLD_ITEMS) registry.register(item);
    }

    private static net.minecraft.item.Item scroll(String name) {
        return add(new net.minecraft.item.Item(new net.minecraft.item.Item.Properties().func_200917_a(1)).setRegistryName(MahouTsukaiMod.MODID, name));
    }

    private static net.minecraft.item.Item add(net.minecraft.item.Item item) {
        OLD_ITEMS.add(item);
        return item;
    }
}
