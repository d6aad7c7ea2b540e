/*
 * Creates every block of the mod as static finals when the class first loads, and hands them to
 * Forge. register walks the BLOCKS list in order and adds each block to the block registry.
 * registerItemBlocks then adds item forms for the few blocks a player carries, plus the murky
 * water bucket. Spell circles come in two kinds: SingleUseMahoujinBlockTileEntity, built from a
 * name and a tile factory, and anonymous MahoujinBlockTileEntity subclasses, which override
 * createTileEntity. The barriers, the projectors and the invisible barrier each have their own
 * block class.
 */
package pelbelia.mahoutsukai.block;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistry;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.BindingEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.BlackFlameEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.ClairvoyanceEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.DeathCollectionEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.FaySightEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes.ReversionEyesMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange.DurabilityExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange.ImmunityExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.RaiseEnclosureBarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlock;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.AlarmBarrierMahoujin;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.DrainLifeBarrierMahoujin;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.DisplacementBarrierMahoujin;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.GravityBarrierMahoujin;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.TangibleBarrierMahoujin;
import pelbelia.mahoutsukai.block.spells.Mahoujin;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.exchange.AlchemicalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.exchange.ChronalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.fluids.ModFluids;
import pelbelia.mahoutsukai.fluids.MurkyWaterBlock;
import pelbelia.mahoutsukai.block.spells.MahoujinBlockTileEntity;
import pelbelia.mahoutsukai.block.spells.SingleUseMahoujinBlockTileEntity;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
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
 * The mod's blocks: the drawn circle, spell cloth, one block per spell circle, and the mana circuits.
 */
public class ModBlocks {
    /**
     * Static initializers run in textual order, and naming a later field in an initializer does
     * not compile. For that reason BLOCKS must stay below every block it lists.
     */
    public static final Mahoujin mahoujin = new Mahoujin();
    /**
     * Each projector is a single instance of its own class. The same objects go into BLOCKS and
     * into registerItemBlocks.
     */
    public static final MahoujinProjector mahoujinProjector = new MahoujinProjector();
    public static final FogProjector fogProjector = new FogProjector();
    /**
     * Spell cloth needs no class of its own: a BlockBase with a registry name and no tile entity
     * is enough.
     */
    public static final BlockBase spellClothBlock = new BlockBase(AbstractBlock.Properties.func_200945_a(Material.field_151580_n), "spell_cloth");

    /**
     * Each single-use circle takes its registry name and a constructor reference, which serves as
     * the factory for that circle's tile entity.
     */
    public static final SingleUseMahoujinBlockTileEntity<ProjectionMahoujinTileEntity> projection = new SingleUseMahoujinBlockTileEntity<>("mahoujin_projection", ProjectionMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<ProximityProjectionMahoujinTileEntity> proximityProjection = new SingleUseMahoujinBlockTileEntity<>("mahoujin_proximity_projection", ProximityProjectionMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<RealityMarbleMahoujinTileEntity> realityMarble = new SingleUseMahoujinBlockTileEntity<>("mahoujin_reality_marble", RealityMarbleMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<StrengtheningMahoujinTileEntity> strengthening = new SingleUseMahoujinBlockTileEntity<>("mahoujin_strengthening", StrengtheningMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<TreasuryProjectionMahoujinTileEntity> treasuryProjection = new SingleUseMahoujinBlockTileEntity<>("mahoujin_treasury_projection", TreasuryProjectionMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<WeaponShooterMahoujinTileEntity> weaponShooter = new SingleUseMahoujinBlockTileEntity<>("mahoujin_weapon_shooter", WeaponShooterMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<MentalDisplacementMahoujinTileEntity> mentalDisplacement = new SingleUseMahoujinBlockTileEntity<>("mahoujin_mental_displacement", MentalDisplacementMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<ProjectileDisplacementMahoujinTileEntity> projectileDisplacement = new SingleUseMahoujinBlockTileEntity<>("mahoujin_projectile_displacement", ProjectileDisplacementMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<ProtectiveDisplacementMahoujinTileEntity> protectiveDisplacement = new SingleUseMahoujinBlockTileEntity<>("mahoujin_protective_displacement", ProtectiveDisplacementMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<ButterflyEffectMahoujinTileEntity> butterflyEffect = new SingleUseMahoujinBlockTileEntity<>("mahoujin_butterfly_effect", ButterflyEffectMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<FamiliarsGardenMahoujinTileEntity> familiarsGarden = new SingleUseMahoujinBlockTileEntity<>("mahoujin_familiars_garden", FamiliarsGardenMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<PossessEntityMahoujinTileEntity> possessEntity = new SingleUseMahoujinBlockTileEntity<>("mahoujin_possess_entity", PossessEntityMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<RecallFamiliarMahoujinTileEntity> recallFamiliar = new SingleUseMahoujinBlockTileEntity<>("mahoujin_recall_familiar", RecallFamiliarMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<SummonFamiliarMahoujinTileEntity> summonFamiliar = new SingleUseMahoujinBlockTileEntity<>("mahoujin_summon_familiar", SummonFamiliarMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<SwapFamiliarMahoujinTileEntity> swapFamiliar = new SingleUseMahoujinBlockTileEntity<>("mahoujin_swap_familiar", SwapFamiliarMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<BorrowedAuthorityMahoujinTileEntity> borrowedAuthority = new SingleUseMahoujinBlockTileEntity<>("mahoujin_borrowed_authority", BorrowedAuthorityMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<DamageReplicationMahoujinTileEntity> damageReplication = new SingleUseMahoujinBlockTileEntity<>("mahoujin_damage_replication", DamageReplicationMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<MysticStaffMahoujinTileEntity> mysticStaff = new SingleUseMahoujinBlockTileEntity<>("mahoujin_mystic_staff", MysticStaffMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<RhoAiasMahoujinTileEntity> rhoAias = new SingleUseMahoujinBlockTileEntity<>("mahoujin_rho_aias", RhoAiasMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<SpatialDisorientationMahoujinTileEntity> spatialDisorientation = new SingleUseMahoujinBlockTileEntity<>("mahoujin_spatial_disorientation", SpatialDisorientationMahoujinTileEntity::new);

    /**
     * Both circuits share ManaCircuitBlock, which handles ownership, charging and the on/off
     * switch for each of them. Only the factory differs, so anything the magitech variant does
     * differently comes from its tile class.
     */
    public static final ManaCircuitBlock manaCircuitBlock = new ManaCircuitBlock("mana_circuit", ManaCircuitTileEntity::new);
    public static final ManaCircuitBlock manaCircuitMagitechBlock = new ManaCircuitBlock("mana_circuit_magitech", ManaCircuitMagitechTileEntity::new);

    /**
     * These are built through circle(), so they are anonymous MahoujinBlockTileEntity subclasses
     * rather than single-use blocks.
     */
    public static final MahoujinBlockTileEntity<OrderedDisplacementMahoujinTileEntity> orderedDisplacement = circle("mahoujin_ordered_displacement", OrderedDisplacementMahoujinTileEntity::new);
    public static final MahoujinBlockTileEntity<EquivalentDisplacementMahoujinTileEntity> equivalentDisplacement = circle("mahoujin_equivalent_displacement", EquivalentDisplacementMahoujinTileEntity::new);
    public static final MahoujinBlockTileEntity<PowerConsolidationMahoujinTileEntity> powerConsolidation = circle("mahoujin_power_consolidation", PowerConsolidationMahoujinTileEntity::new);
    /** The murky lake's water: the block form of the murky fluid. */
    public static final MurkyWaterBlock murkyFluid = new MurkyWaterBlock(() -> (net.minecraft.fluid.FlowingFluid) ModFluids.MURKY_STILL.get(), AbstractBlock.Properties.func_200945_a(Material.field_151586_h));
    /**
     * The six eyes circles are single-use blocks. Their class takes the factory in its constructor
     * instead of overriding createTileEntity here.
     */
    public static final SingleUseMahoujinBlockTileEntity<BindingEyesMahoujinTileEntity> bindingEyes = new SingleUseMahoujinBlockTileEntity<>("mahoujin_binding_eyes", BindingEyesMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<BlackFlameEyesMahoujinTileEntity> blackFlameEyes = new SingleUseMahoujinBlockTileEntity<>("mahoujin_black_flame_eyes", BlackFlameEyesMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<ClairvoyanceEyesMahoujinTileEntity> clairvoyanceEyes = new SingleUseMahoujinBlockTileEntity<>("mahoujin_clairvoyance_eyes", ClairvoyanceEyesMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<DeathCollectionEyesMahoujinTileEntity> deathCollectionEyes = new SingleUseMahoujinBlockTileEntity<>("mahoujin_death_collection_eyes", DeathCollectionEyesMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<FaySightEyesMahoujinTileEntity> faySightEyes = new SingleUseMahoujinBlockTileEntity<>("mahoujin_fay_sight_eyes", FaySightEyesMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<ReversionEyesMahoujinTileEntity> reversionEyes = new SingleUseMahoujinBlockTileEntity<>("mahoujin_reversion_eyes", ReversionEyesMahoujinTileEntity::new);
    /**
     * Immunity exchange is single-use, while the durability, chronal, alchemical and contract
     * exchange circles are MahoujinBlockTileEntity subclasses.
     */
    public static final SingleUseMahoujinBlockTileEntity<ImmunityExchangeMahoujinTileEntity> immunityExchange = new SingleUseMahoujinBlockTileEntity<>("mahoujin_immunity_exchange", ImmunityExchangeMahoujinTileEntity::new);
    public static final MahoujinBlockTileEntity<DurabilityExchangeMahoujinTileEntity> durabilityExchange = circle("mahoujin_durability_exchange", DurabilityExchangeMahoujinTileEntity::new);
    /**
     * The lambda reads ModTileEntities.chronalExchange each time a tile is created, not when
     * ModBlocks loads. A constructor that takes an argument cannot be passed as a plain Supplier
     * method reference.
     */
    public static final MahoujinBlockTileEntity<ChronalExchangeMahoujinTileEntity> chronalExchange = circle("mahoujin_chronal_exchange", () -> new ChronalExchangeMahoujinTileEntity(ModTileEntities.chronalExchange));
    /** The contract circle: another player's use binds them and its caster in a contract. */
    public static final MahoujinBlockTileEntity<ContractMahoujinTileEntity> contract = new MahoujinBlockTileEntity<ContractMahoujinTileEntity>("mahoujin_contract") {
        // The anonymous subclass supplies both the tile factory and a click handler. It is the
        // only block defined in this file with an inline use handler.
        @Override
        public ContractMahoujinTileEntity createTileEntity(BlockState state, IBlockReader world) {
            return new ContractMahoujinTileEntity();
        }

        @Override
        public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
            // formContract receives the clicking player on whichever side runs the handler, and
            // the click always reports SUCCESS. getTileEntity casts the tile at pos to
            // ContractMahoujinTileEntity without a check.
            getTileEntity(world, pos).formContract(player);
            return ActionResultType.SUCCESS;
        }
    };
    /**
     * Like chronal exchange, the alchemical tile is given its ModTileEntities type at creation
     * time through a lambda.
     */
    public static final MahoujinBlockTileEntity<AlchemicalExchangeMahoujinTileEntity> alchemicalExchange = circle("mahoujin_alchemical_exchange", () -> new AlchemicalExchangeMahoujinTileEntity(ModTileEntities.alchemicalExchange));
    /**
     * Raise enclosure is a single-use circle, while the other barriers below are blocks with their
     * own classes.
     */
    public static final SingleUseMahoujinBlockTileEntity<RaiseEnclosureBarrierMahoujinTileEntity> raiseEnclosure = new SingleUseMahoujinBlockTileEntity<>("mahoujin_raise_enclosure", RaiseEnclosureBarrierMahoujinTileEntity::new);
    /**
     * These barrier blocks are built with no arguments, so their names and tiles come from their
     * own classes.
     */
    public static final TangibleBarrierMahoujin tangibleBarrier = new TangibleBarrierMahoujin();
    public static final InvisibleBarrierBlock invisibleBarrierBlock = new InvisibleBarrierBlock();
    public static final AlarmBarrierMahoujin alarmBarrier = new AlarmBarrierMahoujin();
    public static final DrainLifeBarrierMahoujin drainLifeBarrier = new DrainLifeBarrierMahoujin();
    public static final DisplacementBarrierMahoujin displacementBarrier = new DisplacementBarrierMahoujin();
    public static final GravityBarrierMahoujin gravityBarrier = new GravityBarrierMahoujin();
    /**
     * Ascension is single-use, while ordered and equivalent displacement are built through
     * circle().
     */
    public static final SingleUseMahoujinBlockTileEntity<AscensionMahoujinTileEntity> ascension = new SingleUseMahoujinBlockTileEntity<>("mahoujin_ascension", AscensionMahoujinTileEntity::new);
    public static final SingleUseMahoujinBlockTileEntity<CupOfHeavenMahoujinTileEntity> cupOfHeaven = new SingleUseMahoujinBlockTileEntity<>("mahoujin_cup_of_heaven", CupOfHeavenMahoujinTileEntity::new);

    /** The drawn circle's item, set by registerItemBlocks. */
    public static Item mahoujinBlockItem;

    /**
     * The list order is the registration order. Every block field above appears here exactly once,
     * and a block added above without an entry here would be built but never registered. List.of
     * gives an immutable list and throws if any entry is null, which would fail class
     * initialisation.
     */
    private static final List<Block> BLOCKS = List.of(mahoujin, spellClothBlock, mahoujinProjector, fogProjector,
            projection, proximityProjection, realityMarble, strengthening, treasuryProjection, weaponShooter,
            mentalDisplacement, projectileDisplacement, protectiveDisplacement, orderedDisplacement,
            butterflyEffect, familiarsGarden, possessEntity, recallFamiliar, summonFamiliar, swapFamiliar,
            borrowedAuthority, damageReplication, mysticStaff, rhoAias, spatialDisorientation,
            manaCircuitBlock, manaCircuitMagitechBlock, equivalentDisplacement, ascension, cupOfHeaven, powerConsolidation, murkyFluid, immunityExchange, chronalExchange, alchemicalExchange, contract, durabilityExchange, raiseEnclosure, tangibleBarrier, invisibleBarrierBlock,
            alarmBarrier, drainLifeBarrier, displacementBarrier, gravityBarrier,
            bindingEyes, blackFlameEyes, clairvoyanceEyes, deathCollectionEyes, faySightEyes, reversionEyes);

    /**
     * Takes Forge's block registry and adds exactly the blocks in BLOCKS, one by one in list
     * order.
     */
    public static void register(IForgeRegistry<Block> registry) {
        for (Block block : BLOCKS) registry.register(block);
    }

    /** Item forms of the blocks a player holds (the circle, spell cloth and the projectors), and the murky water's bucket. */
    public static void registerItemBlocks(IForgeRegistry<Item> registry) {
        // Only the drawn circle's item is kept, in mahoujinBlockItem. The other item forms are
        // registered but their references are not stored.
        mahoujinBlockItem = itemOf(mahoujin, registry);
        itemOf(spellClothBlock, registry);
        // The renderer is reached through a lambda around a constructor reference, so no renderer
        // is instantiated while items are being registered. The circuit items below use the same
        // pattern.
        itemOf(mahoujinProjector, new Item.Properties().setISTER(() -> pelbelia.mahoutsukai.render.item.MahoujinProjectorItemStackRenderer::new), registry);
        itemOf(fogProjector, registry);
        // The bucket is created here rather than in ModItems. Its value is stored into
        // ModItems.murkyBucket before it is registered, so that field stays null until this method
        // runs.
        pelbelia.mahoutsukai.item.ModItems.murkyBucket = new net.minecraft.item.BucketItem(ModFluids.MURKY_STILL, new Item.Properties().func_200917_a(1)).setRegistryName(MahouTsukaiMod.MODID, "murky_bucket");
        registry.register(pelbelia.mahoutsukai.item.ModItems.murkyBucket);
        // the circuits' items, drawn as their circuits
        itemOf(manaCircuitBlock, new Item.Properties().setISTER(() -> pelbelia.mahoutsukai.render.item.ManaCircuitItemStackRenderer::new), registry);
        itemOf(manaCircuitMagitechBlock, new Item.Properties().setISTER(() -> pelbelia.mahoutsukai.render.item.ManaCircuitItemStackRenderer::new), registry);
    }

    /** A spell circle that works where it lies, its tile entity made by the factory. */
    private static <T extends MahoujinTileEntity> MahoujinBlockTileEntity<T> circle(String name, Supplier<T> factory) {
        // Each call makes a new anonymous subclass that captures factory. factory.get() runs every
        // time the block is asked for a tile entity, so each placed circle gets its own tile.
        return new MahoujinBlockTileEntity<T>(name) {
            @Override
            public T createTileEntity(BlockState state, IBlockReader world) {
                return factory.get();
            }
        };
    }

    /**
     * Both overloads give the BlockItem its block's registry name, so the item and the block share
     * one id. This overload takes custom properties, such as a renderer; the other uses default
     * properties.
     */
    private static Item itemOf(Block block, net.minecraft.world.item.Item.Properties properties, IForgeRegistry<Item> registry) {
        // setRegistryName returns the item itself, so the BlockItem is created and named in one
        // expression and then registered.
        Item item = new BlockItem(block, properties).setRegistryName(block.getRegistryName());
        registry.register(item);
        return item;
    }

    private static Item itemOf(Block block, IForgeRegistry<Item> registry) {
        Item item = new BlockItem(block, new Item.Properties()).setRegistryName(block.getRegistryName());
        registry.register(item);
        return item;
    }
}
