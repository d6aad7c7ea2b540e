package pelbelia.mahoutsukai.tile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.registries.IForgeRegistry;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.block.ModBlocks;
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
import pelbelia.mahoutsukai.tile.mystic.DamageReplicationMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.MysticStaffMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.RhoAiasMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.SpatialDisorientationMahoujinTileEntity;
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
    private static final List<TileEntityType<?>> TYPES = new ArrayList<>();

    public static TileEntityType<MahoujinTileEntity> mahoujin;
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
    public static TileEntityType<ButterflyEffectMahoujinTileEntity> butterflyEffect;
    public static TileEntityType<FamiliarsGardenMahoujinTileEntity> familiarsGarden;
    public static TileEntityType<PossessEntityMahoujinTileEntity> sharedVision;
    public static TileEntityType<RecallFamiliarMahoujinTileEntity> recallFamiliar;
    public static TileEntityType<SummonFamiliarMahoujinTileEntity> summonFamiliar;
    public static TileEntityType<SwapFamiliarMahoujinTileEntity> swapFamiliar;
    public static TileEntityType<BorrowedAuthorityMahoujinTileEntity> borrowedAuthority;
    public static TileEntityType<DamageReplicationMahoujinTileEntity> damageReplication;
    public static TileEntityType<MysticStaffMahoujinTileEntity> mysticStaff;
    public static TileEntityType<RhoAiasMahoujinTileEntity> rhoAias;
    public static TileEntityType<SpatialDisorientationMahoujinTileEntity> spatialDisorientation;

    public static void createTypes() {
        TYPES.clear();
        mahoujin = type("mahoujin", MahoujinTileEntity::new, ModBlocks.mahoujin);
        projection = type("projection", ProjectionMahoujinTileEntity::new, ModBlocks.projection);
        proximityProjection = type("proximity_projection", ProximityProjectionMahoujinTileEntity::new, ModBlocks.proximityProjection);
        realityMarble = type("reality_marble", RealityMarbleMahoujinTileEntity::new, ModBlocks.realityMarble);
        strengthening = type("strengthening", StrengtheningMahoujinTileEntity::new, ModBlocks.strengthening);
        treasuryProjection = type("treasury_projection", TreasuryProjectionMahoujinTileEntity::new, ModBlocks.treasuryProjection);
        weaponShooter = type("weapon_shooter", WeaponShooterMahoujinTileEntity::new, ModBlocks.weaponShooter);
        mentalDisplacement = type("mental_displacement", MentalDisplacementMahoujinTileEntity::new, ModBlocks.mentalDisplacement);
        projectileDisplacement = type("projectile_displacement", ProjectileDisplacementMahoujinTileEntity::new, ModBlocks.projectileDisplacement);
        protectiveDisplacement = type("protective_displacement", ProtectiveDisplacementMahoujinTileEntity::new, ModBlocks.protectiveDisplacement);
        orderedDisplacement = type("ordered_displacement", OrderedDisplacementMahoujinTileEntity::new, ModBlocks.orderedDisplacement);
        butterflyEffect = type("butterfly_effect", ButterflyEffectMahoujinTileEntity::new, ModBlocks.butterflyEffect);
        familiarsGarden = type("familiars_garden", FamiliarsGardenMahoujinTileEntity::new, ModBlocks.familiarsGarden);
        sharedVision = type("shared_vision", PossessEntityMahoujinTileEntity::new, ModBlocks.possessEntity);
        recallFamiliar = type("recall_familiar", RecallFamiliarMahoujinTileEntity::new, ModBlocks.recallFamiliar);
        summonFamiliar = type("summon_familiar", SummonFamiliarMahoujinTileEntity::new, ModBlocks.summonFamiliar);
        swapFamiliar = type("swap_familiar", SwapFamiliarMahoujinTileEntity::new, ModBlocks.swapFamiliar);
        borrowedAuthority = type("borrowed_authority", BorrowedAuthorityMahoujinTileEntity::new, ModBlocks.borrowedAuthority);
        damageReplication = type("damage_replication", DamageReplicationMahoujinTileEntity::new, ModBlocks.damageReplication);
        mysticStaff = type("mystic_staff", MysticStaffMahoujinTileEntity::new, ModBlocks.mysticStaff);
        rhoAias = type("rho_aias", RhoAiasMahoujinTileEntity::new, ModBlocks.rhoAias);
        spatialDisorientation = type("spatial_disorientation", SpatialDisorientationMahoujinTileEntity::new, ModBlocks.spatialDisorientation);
    }

    public static void register(IForgeRegistry<TileEntityType<?>> registry) {
        for (TileEntityType<?> type : TYPES) registry.register(type);
    }

    private static <T extends TileEntity> TileEntityType<T> type(String name, Supplier<T> factory, Block... blocks) {
        TileEntityType<T> type = TileEntityType.Builder.<T>func_223042_a(factory, blocks).func_206865_a(null);
        type.setRegistryName(MahouTsukaiMod.MODID, name);
        TYPES.add(type);
        return type;
    }
}
