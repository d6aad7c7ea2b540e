package pelbelia.mahoutsukai.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraftforge.registries.IForgeRegistry;

import pelbelia.mahoutsukai.item.catalysts.PowderedCatalyst;

/**
 * The mod's items: made by init, registered by register, both from the item registration event.
 * The scrolls the single-use circles give are plain items here until their spell classes come in.
 */
public class ModItems {
    private static final List<Item> ITEMS = new ArrayList<>();

    public static Item powderedDiamond, powderedEnder, powderedQuartz, powderedGold, powderedIron, powderedEmerald, powderedEye;

    public static Item projectionScroll, proximityProjectionScroll, realityMarbleScroll, strengtheningScroll,
            treasuryProjectionScroll, weaponShooterScroll, ascensionScroll, mentalDisplacementScroll,
            projectileDisplacementScroll, protectiveDisplacementScroll, butterflyEffectScroll, familiarGardenScroll,
            possessEntityScroll, recallFamiliarScroll, summonFamiliarScroll, swapFamiliarScroll,
            borrowedAuthorityScroll, cupOfHeavenScroll, damageReplicationScroll, explosionStaffScroll,
            rhoAiasScroll, spatialDisorientationScroll;

    public static void init() {
        ITEMS.clear();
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
    }

    public static void register(IForgeRegistry<Item> registry) {
        for (Item item : ITEMS) registry.register(item);
    }

    private static Item scroll(String name) {
        return add(new Item(new Item.Properties().func_200917_a(1)).setRegistryName("mahoutsukai", name));
    }

    private static Item add(Item item) {
        ITEMS.add(item);
        return item;
    }
}
