/*
 * Declares the mod's items in two forms. Most are DeferredRegister holders set as static fields;
 * item() records each id in ItemBase.registering just before running its factory, so a constructor
 * calling ItemBase.withRegisteredId stamps that id. The powdered catalysts are built at once by
 * init, stored in catalystMap by name, queued in OLD_ITEMS and later handed to a registry by
 * register. init must run before register, or there is nothing to register.
 */
package pelbelia.mahoutsukai.item;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.item.attunedgems.AttunedGem;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.item.clarent.Clarent;
import pelbelia.mahoutsukai.item.emrys.StaffEmrys;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.item.kodoku.KodokuItem;
import pelbelia.mahoutsukai.item.morgan.Morgan;
import pelbelia.mahoutsukai.item.ripper.TheRipper;
import pelbelia.mahoutsukai.item.rulebreaker.RuleBreaker;
import pelbelia.mahoutsukai.item.spells.secret.FallenDownSpellScroll;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;
import pelbelia.mahoutsukai.item.spells.mystic.SpatialDisorientation.SpatialDisorientationStaff;
import pelbelia.mahoutsukai.items.firstsorcerymysticcode.MysticCodeFirstSorcerery;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.items.spells.SpellScroll;
import pelbelia.mahoutsukai.items.spells.boundary.BoundarySpellScroll;
import pelbelia.mahoutsukai.items.spells.boundary.TangibleBoundarySpellScroll;
import pelbelia.mahoutsukai.items.spells.mystic.SpatialDisorientationGauntlet.SpatialDisorientationGauntlet;
import pelbelia.mahoutsukai.items.spells.projection.TreasuryProjection.TreasuryProjectionGauntlet;
import pelbelia.mahoutsukai.items.spells.projection.WeaponProjectile.WeaponProjectileBow;
import pelbelia.mahoutsukai.item.spells.projection.ProximityProjection.ProximityProjectionKeys;

/**
 * The mod's items. Holders resolve when the item registry is filled; an item may name its own
 * holder in its constructor (the hammer's craft remainder).
 */
public class ModItems {
    /**
     * Declared before every holder. Static fields initialise in text order and each item() call
     * uses ITEMS, so ITEMS must already be set when the holders below are built.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MahouTsukaiMod.MODID);

    /**
     * Constructor references such as Hammer::new run only when the item registry fills, not when
     * this field is assigned.
     */
    public static final DeferredItem<Hammer> hammer = item("hammer", Hammer::new);
    public static final DeferredItem<MortarAndPestle> mortarAndPestle = item("mortar_and_pestle", MortarAndPestle::new);
    public static final DeferredItem<Caliburn> caliburn = item("caliburn", Caliburn::new);
    public static final DeferredItem<Morgan> morgan = item("morgan", Morgan::new);
    // the weapons the JEI plugin lists (the dagger and the knife have no item class of their own)
    public static final DeferredItem<Clarent> clarent = item("clarent", Clarent::new);
    public static final DeferredItem<Replica> replica = item("replica", Replica::new);
    public static final DeferredItem<StaffEmrys> emrysStaff = item("staff_emrys", StaffEmrys::new);
    public static final DeferredItem<RuleBreaker> ruleBreaker = item("rule_breaker", RuleBreaker::new);
    public static final DeferredItem<TheRipper> theripper = item("theripper", TheRipper::new);
    public static final DeferredItem<MysticCode> mysticCode = item("mystic_code", MysticCode::new);
    public static final DeferredItem<MysticCodeFirstSorcerery> mysticCodeFirstSorcery = item("mystic_code_first_sorcery", MysticCodeFirstSorcerery::new);
    public static final DeferredItem<TreasuryProjectionGauntlet> treasuryProjectionGauntlet = item("treasury_projection_gauntlet", TreasuryProjectionGauntlet::new);
    public static final DeferredItem<WeaponProjectileBow> weaponShooterBow = item("weapon_projectile_bow", WeaponProjectileBow::new);
    public static final DeferredItem<ProximityProjectionKeys> proximityProjectionKeys = item("proximity_projection_keys", ProximityProjectionKeys::new);
    /**
     * withRegisteredId reads ItemBase.registering, which item() sets just before calling this
     * factory. It therefore has to be called inside the lambda, not when the field is assigned.
     * The staff stacks to one.
     */
    public static final DeferredItem<MysticStaff> explosionStaff = item("explosion_staff", () -> new MysticStaff(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1))));
    /**
     * These three build their properties with func_200917_a(1), cast them, and stamp the
     * registered id inside the factory, as the staff above does.
     */
    public static final DeferredItem<SpatialDisorientationStaff> spatialStaff = item("spatial_disorientation_staff", () -> new SpatialDisorientationStaff((net.minecraft.item.Item.Properties) ItemBase.withRegisteredId(new net.minecraft.item.Item.Properties().func_200917_a(1))));
    public static final DeferredItem<SpatialDisorientationGauntlet> spatialGauntlet = item("spatial_disorientation_gauntlet", () -> new SpatialDisorientationGauntlet((net.minecraft.item.Item.Properties) ItemBase.withRegisteredId(new net.minecraft.item.Item.Properties().func_200917_a(1))));
    public static final DeferredItem<FallenDownSpellScroll> fallenDownScroll = item("fallen_down_scroll", () -> new FallenDownSpellScroll((net.minecraft.item.Item.Properties) ItemBase.withRegisteredId(new net.minecraft.item.Item.Properties().func_200917_a(1))));
    /**
     * The gem follows the same pattern and also stacks to one.
     */
    public static final DeferredItem<AttunedGem> attunedGem = item("attuned_gem", () -> new AttunedGem(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1))));

    // the scrolls (one item per spell; the 1.12 names in items.ModItems are the same objects)
    public static final DeferredItem<SpellScroll> projectionScroll = scroll("projection_scroll");
    public static final DeferredItem<SpellScroll> proximityProjectionScroll = scroll("proximity_projection_scroll");
    public static final DeferredItem<SpellScroll> realityMarbleScroll = scroll("reality_marble_scroll");
    public static final DeferredItem<SpellScroll> strengtheningScroll = scroll("strengthening_scroll");
    public static final DeferredItem<SpellScroll> treasuryProjectionScroll = scroll("treasury_projection_scroll");
    public static final DeferredItem<SpellScroll> weaponShooterScroll = scroll("weapon_shooter_scroll");
    public static final DeferredItem<SpellScroll> ascensionScroll = scroll("ascension_scroll");
    public static final DeferredItem<SpellScroll> mentalDisplacementScroll = scroll("mental_displacement_scroll");
    public static final DeferredItem<SpellScroll> projectileDisplacementScroll = scroll("projectile_displacement_scroll");
    public static final DeferredItem<SpellScroll> protectiveDisplacementScroll = scroll("protective_displacement_scroll");
    public static final DeferredItem<SpellScroll> butterflyEffectScroll = scroll("butterfly_effect_scroll");
    public static final DeferredItem<SpellScroll> familiarGardenScroll = scroll("familiar_garden_scroll");
    public static final DeferredItem<SpellScroll> possessEntityScroll = scroll("possess_entity_scroll");
    public static final DeferredItem<SpellScroll> recallFamiliarScroll = scroll("recall_familiar_scroll");
    public static final DeferredItem<SpellScroll> summonFamiliarScroll = scroll("summon_familiar_scroll");
    public static final DeferredItem<SpellScroll> swapFamiliarScroll = scroll("swap_familiar_scroll");
    public static final DeferredItem<SpellScroll> borrowedAuthorityScroll = scroll("borrowed_authority_scroll");
    public static final DeferredItem<SpellScroll> cupOfHeavenScroll = scroll("cup_of_heaven_scroll");
    public static final DeferredItem<SpellScroll> damageReplicationScroll = scroll("damage_replication_scroll");
    public static final DeferredItem<SpellScroll> explosionStaffScroll = scroll("explosion_staff_scroll");
    public static final DeferredItem<SpellScroll> rhoAiasScroll = scroll("rho_aias_scroll");
    public static final DeferredItem<SpellScroll> spatialDisorientationScroll = scroll("spatial_disorientation_scroll");
    public static final DeferredItem<SpellScroll> damageExchangeScroll = scroll("damage_exchange_scroll");
    public static final DeferredItem<SpellScroll> immunityExchangeScroll = scroll("immunity_exchange_scroll");
    public static final DeferredItem<SpellScroll> deathCollectionEyesScroll = scroll("death_collection_eyes_scroll");
    public static final DeferredItem<SpellScroll> presenceConcealmentScroll = scroll("presence_concealment_scroll");
    public static final DeferredItem<SpellScroll> probabilityAlterScroll = scroll("probability_alter_scroll");
    public static final DeferredItem<SpellScroll> blackFlameEyesScroll = scroll("black_flame_eyes_scroll");
    public static final DeferredItem<SpellScroll> faySightEyesScroll = scroll("fay_sight_eyes_scroll");
    public static final DeferredItem<SpellScroll> mysticEyesScroll = scroll("mystic_eyes_scroll");
    public static final DeferredItem<SpellScroll> predictionScroll = scroll("prediction_scroll");
    public static final DeferredItem<SpellScroll> reversionEyesScroll = scroll("reversion_eyes_scroll");
    public static final DeferredItem<SpellScroll> insightEyesScroll = scroll("insight_eyes_scroll");
    /**
     * The boundary scrolls skip scroll() because they need their own classes; each still passes
     * its registry name to its constructor.
     */
    public static final DeferredItem<BoundarySpellScroll> boundaryAlarmScroll = item("boundary_alarm_scroll", () -> new BoundarySpellScroll("boundary_alarm_scroll"));
    public static final DeferredItem<BoundarySpellScroll> boundaryRaiseEnclosureScroll = item("boundary_raise_enclosure_scroll", () -> new BoundarySpellScroll("boundary_raise_enclosure_scroll"));
    public static final DeferredItem<TangibleBoundarySpellScroll> boundaryTangibleScroll = item("boundary_tangible_scroll", () -> new TangibleBoundarySpellScroll("boundary_tangible_scroll"));

    /** Set where they are made: the lance by the jousting integration, the bucket with its fluid. */
    public static net.minecraft.item.Item rhongomyniad, murkyBucket;

    /**
     * The same name is both the registry name and the SpellScroll's argument, so the two always
     * match.
     */
    private static DeferredItem<SpellScroll> scroll(String name) {
        return item(name, () -> new SpellScroll(name));
    }
    public static final DeferredItem<KodokuItem> kodoku = item("kodoku", KodokuItem::new);
    // the guide
    public static final DeferredItem<pelbelia.mahoutsukai.item.guide.Guidebook> guidebook = item("guidebook", () -> new pelbelia.mahoutsukai.item.guide.Guidebook(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1))));

    /**
     * Registers under name in the mod namespace. The lambda receives the full id and stores it in
     * the shared static before calling the factory. That static holds only the latest id, so it is
     * correct only while this factory runs.
     */
    private static <I extends Item> DeferredItem<I> item(String name, Supplier<I> factory) {
        return ITEMS.register(name, id -> {
            // Must come before factory.get(). Set afterwards, withRegisteredId would read the
            // previous item's id, or null for the first item.
            ItemBase.registering = id;
            return factory.get();
        });
    }

    // the catalysts, as 1.16 items made by init and registered by register from the item registration event
    private static final java.util.List<net.minecraft.item.Item> OLD_ITEMS = new java.util.ArrayList<>();

    /**
     * Set only by init; each field stays null until init has run.
     */
    public static net.minecraft.item.Item powderedDiamond, powderedEnder, powderedQuartz, powderedGold, powderedIron, powderedEmerald, powderedEye;

    /**
     * Must run before register, since it fills the list that register drains. Clearing first means
     * a second call replaces the queued catalysts instead of adding duplicates, and points every
     * field at a new item.
     */
    public static void init() {
        OLD_ITEMS.clear();
        // Each Color takes red, green and blue channels from 0 to 255.
        powderedDiamond = catalyst("powdered_diamond", new java.awt.Color(92, 219, 213));
        powderedEnder = catalyst("powdered_ender", new java.awt.Color(37, 132, 116));
        powderedQuartz = catalyst("powdered_quartz", new java.awt.Color(235, 229, 222));
        powderedGold = catalyst("powdered_gold", new java.awt.Color(250, 238, 77));
        powderedIron = catalyst("powdered_iron", new java.awt.Color(216, 216, 216));
        powderedEmerald = catalyst("powdered_emerald", new java.awt.Color(23, 221, 98));
        powderedEye = catalyst("powdered_eye", new java.awt.Color(119, 178, 84));
    }

    public static void register(net.minecraftforge.registries.IForgeRegistry<net.minecraft.item.Item> registry) {
        // Registers whatever init last made, in creation order. If init has not run, the list is
        // empty and nothing is registered.
        for (net.minecraft.item.Item item : OLD_ITEMS) registry.register(item);
    }

    /** A catalyst made as the most derived link (both packages' PowderedCatalyst), listed by name with its colour. */
    private static net.minecraft.item.Item catalyst(String name, java.awt.Color color) {
        // A new catalyst is built on every call, so repeated calls to init leave the fields and
        // the map pointing at the latest objects.
        pelbelia.mahoutsukai.items.catalysts.PowderedCatalyst catalyst = new pelbelia.mahoutsukai.items.catalysts.PowderedCatalyst(name, color);
        // Keyed by name, so a repeated name overwrites the earlier entry in the map.
        pelbelia.mahoutsukai.items.ModItems.catalystMap.put(name, catalyst);
        return add(catalyst);
    }

    private static net.minecraft.item.Item add(net.minecraft.item.Item item) {
        // Only queues the item and returns it for the caller's field; the item reaches a registry
        // when register runs.
        OLD_ITEMS.add(item);
        return item;
    }
}
