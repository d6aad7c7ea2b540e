/*
 * Holds a static handle for each tile entity type the mod uses. createTypes builds them. Most go
 * through type, which looks the block up by id, sets a registry name and records the type in
 * TYPES; register later hands everything in TYPES to the Forge registry. So createTypes must run
 * after the blocks are registered, before register, and before any tile constructor reads one of
 * these fields. The two projector types are built straight from their blocks' own factories and
 * stay out of TYPES.
 */
package pelbelia.mahoutsukai.tile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.registries.IForgeRegistry;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlockTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.TangibleBarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.AlarmBarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.DrainLifeBarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.DisplacementBarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.GravityBarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.RaiseEnclosureBarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange.ImmunityExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange.DurabilityExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.fluids.MurkyWaterTileEntity;
import pelbelia.mahoutsukai.tile.exchange.AlchemicalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.exchange.ChronalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.BindingEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.BlackFlameEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.ClairvoyanceEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.DeathCollectionEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.FaySightEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.ReversionEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitMagitechTileEntity;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;
import pelbelia.mahoutsukai.tile.displacement.AscensionMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.displacement.EquivalentDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.displacement.MentalDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.displacement.OrderedDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.displacement.ProjectileDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.displacement.ProtectiveDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.familiar.ButterflyEffectMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.familiar.FamiliarsGardenMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.familiar.PossessEntityMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.familiar.RecallFamiliarMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.familiar.SummonFamiliarMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.familiar.SwapFamiliarMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.BorrowedAuthorityMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.CupOfHeavenMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.DamageReplicationMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.MysticStaffMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.RhoAiasMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.SpatialDisorientationMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.projection.PowerConsolidationMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.projection.ProjectionMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.projection.ProximityProjectionMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.projection.RealityMarbleMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.projection.StrengtheningMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.projection.TreasuryProjectionMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.projection.WeaponShooterMahoujinTileEntity;

/**
 * The tile entity types, one per circle block; made by createTypes, then registered.
 */
public class ModTileEntities {
    /**
     * Every type made through type, in creation order. It is cleared at the start of createTypes,
     * so calling createTypes again leaves only the newer set.
     */
    private static final List<TileEntityType<?>> TYPES = new ArrayList<>();

    /**
     * Each field stays null until createTypes assigns it. Every call replaces it with a new type
     * object, so a handle copied out earlier still points at the old one.
     */
    public static TileEntityType<ManaCircuitTileEntity> circuit;
    public static TileEntityType<ManaCircuitMagitechTileEntity> circuitMagitech;
    /**
     * MahoujinTileEntity's no-argument constructor passes this field to its superclass. It must be
     * assigned before any tile is built that way, or that tile gets a null type.
     */
    public static TileEntityType<MahoujinTileEntity> mahoujin;
    /**
     * Field order is not creation order; TYPES and register follow the order of the calls in
     * createTypes.
     */
    public static TileEntityType<ProjectionMahoujinTileEntity> projection;
    public static TileEntityType<ProximityProjectionMahoujinTileEntity> proximityProjection;
    public static TileEntityType<RealityMarbleMahoujinTileEntity> realityMarble;
    public static TileEntityType<StrengtheningMahoujinTileEntity> strengthening;
    public static TileEntityType<TreasuryProjectionMahoujinTileEntity> treasuryProjection;
    public static TileEntityType<WeaponShooterMahoujinTileEntity> weaponShooter;
    public static TileEntityType<MentalDisplacementMahoujinTileEntity> mentalDisplacement;
    public static TileEntityType<ProjectileDisplacementMahoujinTileEntity> projectileDisplacement;
    public static TileEntityType<ProtectiveDisplacementMahoujinTileEntity> protectiveDisplacement;
    public static TileEntityType<OrderedDisplacementMahoujinTileEntity> orderedDisplacement;
    public static TileEntityType<EquivalentDisplacementMahoujinTileEntity> equivalentDisplacement;
    public static TileEntityType<AscensionMahoujinTileEntity> ascension;
    public static TileEntityType<CupOfHeavenMahoujinTileEntity> cupOfHeaven;
    public static TileEntityType<PowerConsolidationMahoujinTileEntity> powerConsolidation;
    public static TileEntityType<TangibleBarrierMahoujinTileEntity> tangibleBarrier;
    public static TileEntityType<InvisibleBarrierBlockTileEntity> invisibleBarrier;
    public static TileEntityType<RaiseEnclosureBarrierMahoujinTileEntity> raiseEnclosure;
    public static TileEntityType<AlarmBarrierMahoujinTileEntity> alarmBarrier;
    public static TileEntityType<DrainLifeBarrierMahoujinTileEntity> drainLifeBarrier;
    public static TileEntityType<DisplacementBarrierMahoujinTileEntity> displacementBarrier;
    public static TileEntityType<GravityBarrierMahoujinTileEntity> gravityBarrier;
    public static TileEntityType<ImmunityExchangeMahoujinTileEntity> immunityExchange;
    public static TileEntityType<ChronalExchangeMahoujinTileEntity> chronalExchange;
    public static TileEntityType<DurabilityExchangeMahoujinTileEntity> durabilityExchange;
    public static TileEntityType<AlchemicalExchangeMahoujinTileEntity> alchemicalExchange;
    public static TileEntityType<BindingEyesMahoujinTileEntity> bindingEyes;
    public static TileEntityType<BlackFlameEyesMahoujinTileEntity> blackFlameEyes;
    public static TileEntityType<ClairvoyanceEyesMahoujinTileEntity> clairvoyanceEyes;
    public static TileEntityType<DeathCollectionEyesMahoujinTileEntity> deathCollectionEyes;
    public static TileEntityType<FaySightEyesMahoujinTileEntity> faySightEyes;
    public static TileEntityType<ReversionEyesMahoujinTileEntity> reversionEyes;
    public static TileEntityType<ButterflyEffectMahoujinTileEntity> butterflyEffect;
    public static TileEntityType<FamiliarsGardenMahoujinTileEntity> familiarsGarden;
    /**
     * Holds the PossessEntityMahoujinTileEntity type under the field name sharedVision.
     */
    public static TileEntityType<PossessEntityMahoujinTileEntity> sharedVision;
    public static TileEntityType<RecallFamiliarMahoujinTileEntity> recallFamiliar;
    public static TileEntityType<SummonFamiliarMahoujinTileEntity> summonFamiliar;
    public static TileEntityType<SwapFamiliarMahoujinTileEntity> swapFamiliar;
    public static TileEntityType<BorrowedAuthorityMahoujinTileEntity> borrowedAuthority;
    public static TileEntityType<DamageReplicationMahoujinTileEntity> damageReplication;
    public static TileEntityType<MysticStaffMahoujinTileEntity> mysticStaff;
    public static TileEntityType<RhoAiasMahoujinTileEntity> rhoAias;
    public static TileEntityType<SpatialDisorientationMahoujinTileEntity> spatialDisorientation;
    /**
     * Declared as a BlockEntityType and assigned without going through type, so it never enters
     * TYPES and register never passes it on. MahoujinProjectorTileEntity's constructor reads this
     * field, so it must be set first.
     */
    public static net.minecraft.world.level.block.entity.BlockEntityType<MahoujinProjectorTileEntity> mahoujinProjector;
    /**
     * Built like the circle types, under the name murky_water for both type and block.
     */
    public static TileEntityType<MurkyWaterTileEntity> murkyWaterType;
    public static TileEntityType<ContractMahoujinTileEntity> contract;
    /**
     * FogProjectorTileEntity's constructor reads this field. Like mahoujinProjector, it is built
     * directly and kept out of TYPES.
     */
    public static net.minecraft.world.level.block.entity.BlockEntityType<FogProjectorTileEntity> fogProjector;

    /**
     * type looks each block up by id in the block registry, so those blocks must be registered
     * before this runs. The order of the calls here is the order TYPES keeps.
     */
    public static void createTypes() {
        // Without this, a second call would leave the first call's types in TYPES beside the new
        // ones.
        TYPES.clear();
        // Each call gives the type name, then the factory, then the block name. The circuits,
        // mahoujin, invisible_barrier and murky_water use the same name for both; the other circle
        // types add a mahoujin_ prefix to the block name.
        circuit = type("mana_circuit", ManaCircuitTileEntity::new, "mana_circuit");
        circuitMagitech = type("mana_circuit_magitech", ManaCircuitMagitechTileEntity::new, "mana_circuit_magitech");
        mahoujin = type("mahoujin", MahoujinTileEntity::new, "mahoujin");
        projection = type("projection", ProjectionMahoujinTileEntity::new, "mahoujin_projection");
        proximityProjection = type("proximity_projection", ProximityProjectionMahoujinTileEntity::new, "mahoujin_proximity_projection");
        realityMarble = type("reality_marble", RealityMarbleMahoujinTileEntity::new, "mahoujin_reality_marble");
        strengthening = type("strengthening", StrengtheningMahoujinTileEntity::new, "mahoujin_strengthening");
        treasuryProjection = type("treasury_projection", TreasuryProjectionMahoujinTileEntity::new, "mahoujin_treasury_projection");
        weaponShooter = type("weapon_shooter", WeaponShooterMahoujinTileEntity::new, "mahoujin_weapon_shooter");
        mentalDisplacement = type("mental_displacement", MentalDisplacementMahoujinTileEntity::new, "mahoujin_mental_displacement");
        projectileDisplacement = type("projectile_displacement", ProjectileDisplacementMahoujinTileEntity::new, "mahoujin_projectile_displacement");
        protectiveDisplacement = type("protective_displacement", ProtectiveDisplacementMahoujinTileEntity::new, "mahoujin_protective_displacement");
        orderedDisplacement = type("ordered_displacement", OrderedDisplacementMahoujinTileEntity::new, "mahoujin_ordered_displacement");
        equivalentDisplacement = type("equivalent_displacement", EquivalentDisplacementMahoujinTileEntity::new, "mahoujin_equivalent_displacement");
        ascension = type("ascension", AscensionMahoujinTileEntity::new, "mahoujin_ascension");
        powerConsolidation = type("power_consolidation", PowerConsolidationMahoujinTileEntity::new, "mahoujin_power_consolidation");
        bindingEyes = type("binding_eyes", BindingEyesMahoujinTileEntity::new, "mahoujin_binding_eyes");
        blackFlameEyes = type("black_flame_eyes", BlackFlameEyesMahoujinTileEntity::new, "mahoujin_black_flame_eyes");
        clairvoyanceEyes = type("clairvoyance_eyes", ClairvoyanceEyesMahoujinTileEntity::new, "mahoujin_clairvoyance_eyes");
        deathCollectionEyes = type("death_collection_eyes", DeathCollectionEyesMahoujinTileEntity::new, "mahoujin_death_collection_eyes");
        faySightEyes = type("fay_sight_eyes", FaySightEyesMahoujinTileEntity::new, "mahoujin_fay_sight_eyes");
        reversionEyes = type("reversion_eyes", ReversionEyesMahoujinTileEntity::new, "mahoujin_reversion_eyes");
        immunityExchange = type("immunity_exchange", ImmunityExchangeMahoujinTileEntity::new, "mahoujin_immunity_exchange");
        // A lambda is used instead of a constructor reference because this constructor takes the
        // type. The lambda reads chronalExchange only when a tile is made, after this assignment
        // has finished, so it does not see the null the field holds while type is still running.
        chronalExchange = type("chronal_exchange", () -> new ChronalExchangeMahoujinTileEntity(chronalExchange), "mahoujin_chronal_exchange");
        durabilityExchange = type("durability_exchange", DurabilityExchangeMahoujinTileEntity::new, "mahoujin_durability_exchange");
        // Same pattern as chronalExchange: the lambda hands each new tile its own type.
        alchemicalExchange = type("alchemical_exchange", () -> new AlchemicalExchangeMahoujinTileEntity(alchemicalExchange), "mahoujin_alchemical_exchange");
        raiseEnclosure = type("raise_enclosure", RaiseEnclosureBarrierMahoujinTileEntity::new, "mahoujin_raise_enclosure");
        tangibleBarrier = type("tangible_barrier", TangibleBarrierMahoujinTileEntity::new, "mahoujin_tangible_barrier");
        alarmBarrier = type("alarm_barrier", AlarmBarrierMahoujinTileEntity::new, "mahoujin_alarm_barrier");
        drainLifeBarrier = type("drain_life_barrier", DrainLifeBarrierMahoujinTileEntity::new, "mahoujin_drain_life_barrier");
        displacementBarrier = type("displacement_barrier", DisplacementBarrierMahoujinTileEntity::new, "mahoujin_displacement_barrier");
        gravityBarrier = type("gravity_barrier", GravityBarrierMahoujinTileEntity::new, "mahoujin_gravity_barrier");
        invisibleBarrier = type("invisible_barrier", InvisibleBarrierBlockTileEntity::new, "invisible_barrier");
        cupOfHeaven = type("cup_of_heaven", CupOfHeavenMahoujinTileEntity::new, "mahoujin_cup_of_heaven");
        butterflyEffect = type("butterfly_effect", ButterflyEffectMahoujinTileEntity::new, "mahoujin_butterfly_effect");
        familiarsGarden = type("familiars_garden", FamiliarsGardenMahoujinTileEntity::new, "mahoujin_familiars_garden");
        // Type name shared_vision, block mahoujin_possess_entity. This is the only call where the
        // two names differ by more than the mahoujin_ prefix.
        sharedVision = type("shared_vision", PossessEntityMahoujinTileEntity::new, "mahoujin_possess_entity");
        recallFamiliar = type("recall_familiar", RecallFamiliarMahoujinTileEntity::new, "mahoujin_recall_familiar");
        summonFamiliar = type("summon_familiar", SummonFamiliarMahoujinTileEntity::new, "mahoujin_summon_familiar");
        swapFamiliar = type("swap_familiar", SwapFamiliarMahoujinTileEntity::new, "mahoujin_swap_familiar");
        borrowedAuthority = type("borrowed_authority", BorrowedAuthorityMahoujinTileEntity::new, "mahoujin_borrowed_authority");
        damageReplication = type("damage_replication", DamageReplicationMahoujinTileEntity::new, "mahoujin_damage_replication");
        mysticStaff = type("mystic_staff", MysticStaffMahoujinTileEntity::new, "mahoujin_mystic_staff");
        rhoAias = type("rho_aias", RhoAiasMahoujinTileEntity::new, "mahoujin_rho_aias");
        spatialDisorientation = type("spatial_disorientation", SpatialDisorientationMahoujinTileEntity::new, "mahoujin_spatial_disorientation");
        contract = type("contract", ContractMahoujinTileEntity::new, "mahoujin_contract");
        murkyWaterType = type("murky_water", MurkyWaterTileEntity::new, "murky_water");
        // The factory asks the fog projector block for a new block entity and casts it; the set of
        // valid blocks holds only that block. ModBlocks.fogProjector is read when this line runs,
        // so the block must already exist. The cast throws when a tile is made if the block
        // returns another class.
        fogProjector = new net.minecraft.world.level.block.entity.BlockEntityType<>((pos, state) -> (FogProjectorTileEntity) pelbelia.mahoutsukai.block.ModBlocks.fogProjector.newBlockEntity(pos, state), java.util.Set.of(pelbelia.mahoutsukai.block.ModBlocks.fogProjector));
        // Built the same way for the circle projector; neither of these two types is added to
        // TYPES.
        mahoujinProjector = new net.minecraft.world.level.block.entity.BlockEntityType<>((pos, state) -> (MahoujinProjectorTileEntity) pelbelia.mahoutsukai.block.ModBlocks.mahoujinProjector.newBlockEntity(pos, state), java.util.Set.of(pelbelia.mahoutsukai.block.ModBlocks.mahoujinProjector));
    }

    /**
     * Call after createTypes. It registers exactly what TYPES holds, so before createTypes has run
     * it registers nothing.
     */
    public static void register(IForgeRegistry<TileEntityType<?>> registry) {
        // Registers in the order createTypes added them.
        for (TileEntityType<?> type : TYPES) registry.register(type);
    }

    /** A type for the registered block of that name. */
    private static <T extends TileEntity> TileEntityType<T> type(String name, Supplier<T> factory, String block) {
        // The builder gets the factory and one valid block, found by id under the mod's namespace;
        // build is given null as the data type.
        TileEntityType<T> type = TileEntityType.Builder.<T>func_223042_a(factory,
                BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath(MahouTsukaiMod.MODID, block))).func_206865_a(null);
        // The registry name is the mod id plus the type name, which need not match the block name.
        type.setRegistryName(MahouTsukaiMod.MODID, name);
        // Recording the type here is the only way register sees it.
        TYPES.add(type);
        return type;
    }
}
