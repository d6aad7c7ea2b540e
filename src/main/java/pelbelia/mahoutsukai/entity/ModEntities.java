/*
 * Declares the mod's entity types through one DeferredRegister. register queues a supplier that
 * builds a miscellaneous-category type of the given size and hands it to a callback. The holders
 * keep the type for code that reads them, and the static blocks use the callback to copy it into a
 * plain field. Every type, whether reached by holder or by field, exists only once the register's
 * suppliers have run.
 */
package pelbelia.mahoutsukai.entity;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.world.World;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.entity.kodoku.KodokuEntity;
import pelbelia.mahoutsukai.entity.mahoujin.AuthorityMahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownBeamEntity;
import pelbelia.mahoutsukai.entity.mahoujin.FallenDownEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.ReplicaTeleportMahoujinEntity;
import pelbelia.mahoutsukai.entity.mahoujin.SpatialDisorientationMahoujinEntity;

/**
 * The mod's entity types. Older entity classes read the plain fields, newer ones the holders; both are
 * filled when the entity type registry is built.
 */
public class ModEntities {
    /**
     * Queues every entry in this class; its suppliers run only when the entity type registry is
     * built.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MahouTsukaiMod.MODID);

    /**
     * Plain fields stay null until their entry's supplier runs; each is written once, by the
     * callback given in the static block below.
     */
    public static net.minecraft.entity.EntityType<AuthorityMahoujinEntity> AUTHORITY;
    public static net.minecraft.entity.EntityType<SmiteEntity> SMITE;
    public static net.minecraft.entity.EntityType<GateChainEntity> GATE_CHAIN;
    public static net.minecraft.entity.EntityType<FallenDownEntity> FALLEN_DOWN;
    public static net.minecraft.entity.EntityType<FallenDownBeamEntity> FALLEN_DOWN_BEAM;
    public static net.minecraft.entity.EntityType<MysticStaffBeamMahoujinEntity> BEAM_MAHOUJIN;
    public static net.minecraft.entity.EntityType<KodokuEntity> KODOKU;
    public static net.minecraft.entity.EntityType<MorganBallEntity> MORGAN_BALL;
    public static net.minecraft.entity.EntityType<MahouLightningBoltEntity> LIGHTNING_BOLT;
    public static net.minecraft.entity.EntityType<SpatialDisorientationMahoujinEntity> SPATIAL_DISORIENTATION;
    public static net.minecraft.entity.EntityType<FaeEntity> FAE;
    public static net.minecraft.entity.EntityType<WeaponProjectileEntity> WEAPON_PROJECTILE;
    public static net.minecraft.entity.EntityType<GateWeaponProjectileEntity> GATE_WEAPON_PROJECTILE;
    public static net.minecraft.entity.EntityType<pelbelia.mahoutsukai.entity.mahoujin.RhongomyniadEntity> RHONGOMYNIAD;
    public static net.minecraft.entity.EntityType<LightningEntity> LIGHTNING;
    /**
     * Holder entries pass a callback that does nothing, so no plain field is set for them; their
     * type is read through the holder.
     */
    public static final DeferredHolder<EntityType<?>, net.minecraft.entity.EntityType<MysticStaffMahoujinEntity>> EXPLOSION_MAHOUJIN =
            register(MysticStaffMahoujinEntity.entityName, MysticStaffMahoujinEntity::new, 0.1F, 0.1F, t -> {});
    public static final DeferredHolder<EntityType<?>, net.minecraft.entity.EntityType<BurstBeamEntity>> BURST_BEAM =
            register("burst_beam_entity", BurstBeamEntity::new, 0.1F, 0.1F, t -> {});
    public static final DeferredHolder<EntityType<?>, net.minecraft.entity.EntityType<WilliamEntity>> WILLIAM =
            register("william_entity", WilliamEntity::new, 0.5F, 0.5F, t -> {});
    public static final DeferredHolder<EntityType<?>, net.minecraft.entity.EntityType<ReplicaTeleportMahoujinEntity>> REPLICA_TELEPORT =
            register(ReplicaTeleportMahoujinEntity.entityName, ReplicaTeleportMahoujinEntity::new, 0.1F, 0.1F, t -> {});
    // the Rho Aias shield, the Gandr shot and the gun beam bullet
    public static final DeferredHolder<EntityType<?>, net.minecraft.entity.EntityType<pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity>> RHO_AIAS =
            register(pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity.entityName, pelbelia.mahoutsukai.entity.mahoujin.RhoAiasMahoujinEntity::new, 0.1F, 0.1F, t -> {});
    public static final DeferredHolder<EntityType<?>, net.minecraft.entity.EntityType<pelbelia.mahoutsukai.entity.mahoujin.GandrEntity>> GANDR =
            register(pelbelia.mahoutsukai.entity.mahoujin.GandrEntity.entityName, pelbelia.mahoutsukai.entity.mahoujin.GandrEntity::new, 0.3F, 0.3F, t -> {});
    public static final DeferredHolder<EntityType<?>, net.minecraft.entity.EntityType<pelbelia.mahoutsukai.entity.mahoujin.GunBeamProjectileEntity>> GUN_BEAM =
            register(pelbelia.mahoutsukai.entity.mahoujin.GunBeamProjectileEntity.entityName, pelbelia.mahoutsukai.entity.mahoujin.GunBeamProjectileEntity::new, 0.2F, 0.2F, t -> {});

    static {
        // Static initializers run in textual order, so these entries are queued after the holder
        // fields above and before the familiar and mental displacement entries further down. The
        // returned holder is dropped, which leaves the plain field as the only handle.
        ModEntities.<AuthorityMahoujinEntity>register(AuthorityMahoujinEntity.entityName, AuthorityMahoujinEntity::new, 0.1F, 0.1F, t -> AUTHORITY = t);
        ModEntities.<SmiteEntity>register(SmiteEntity.entityName, SmiteEntity::new, 0.1F, 0.1F, t -> SMITE = t);
        ModEntities.<GateChainEntity>register(GateChainEntity.entityName, GateChainEntity::new, 0.1F, 0.1F, t -> GATE_CHAIN = t);
        // This callback also puts the attributes built from registerAttributes into the global
        // attribute table. It does so at the moment the type is built, so they are in place as
        // soon as the type is.
        ModEntities.<KodokuEntity>register(KodokuEntity.entityName, KodokuEntity::new, 0.4F, 0.3F, t -> {
            KODOKU = t;
            GlobalEntityTypeAttributes.put(t, KodokuEntity.registerAttributes().func_233813_a_());
        });
        ModEntities.<MysticStaffBeamMahoujinEntity>register(MysticStaffBeamMahoujinEntity.entityName, MysticStaffBeamMahoujinEntity::new, 0.1F, 0.1F, t -> BEAM_MAHOUJIN = t);
        ModEntities.<FallenDownEntity>register(FallenDownEntity.entityName, FallenDownEntity::new, 0.1F, 0.1F, t -> FALLEN_DOWN = t);
        ModEntities.<FallenDownBeamEntity>register(FallenDownBeamEntity.entityName, FallenDownBeamEntity::new, 0.1F, 0.1F, t -> FALLEN_DOWN_BEAM = t);
        ModEntities.<MorganBallEntity>register(MorganBallEntity.entityName, MorganBallEntity::new, 0.1F, 0.1F, t -> MORGAN_BALL = t);
        // Zero width and height: the bolt's type is given no collision box size.
        ModEntities.<MahouLightningBoltEntity>register(MahouLightningBoltEntity.entityName, MahouLightningBoltEntity::new, 0.0F, 0.0F, t -> LIGHTNING_BOLT = t);
        ModEntities.<SpatialDisorientationMahoujinEntity>register(SpatialDisorientationMahoujinEntity.entityName, SpatialDisorientationMahoujinEntity::new, 0.1F, 0.1F, t -> SPATIAL_DISORIENTATION = t);
        // Same pattern as the kodoku entry: the field and the attribute table are filled together.
        ModEntities.<FaeEntity>register(FaeEntity.entityName, FaeEntity::new, 0.5F, 0.5F, t -> {
            FAE = t;
            GlobalEntityTypeAttributes.put(t, FaeEntity.registerAttributes().func_233813_a_());
        });
        ModEntities.<WeaponProjectileEntity>register(WeaponProjectileEntity.entityName, WeaponProjectileEntity::new, 0.5F, 0.5F, t -> WEAPON_PROJECTILE = t);
        // The gate projectile's convenience constructor reads GATE_WEAPON_PROJECTILE, so it needs
        // this entry's supplier to have run first.
        ModEntities.<GateWeaponProjectileEntity>register(GateWeaponProjectileEntity.entityName, GateWeaponProjectileEntity::new, 0.5F, 0.5F, t -> GATE_WEAPON_PROJECTILE = t);
        ModEntities.<pelbelia.mahoutsukai.entity.mahoujin.RhongomyniadEntity>register(pelbelia.mahoutsukai.entity.mahoujin.RhongomyniadEntity.entityName, pelbelia.mahoutsukai.entity.mahoujin.RhongomyniadEntity::new, 0.5F, 0.5F, t -> RHONGOMYNIAD = t);
        ModEntities.<LightningEntity>register(LightningEntity.entityName, LightningEntity::new, 0.1F, 0.1F, t -> LIGHTNING = t);
    }

    /**
     * Generic over the entity class, so the factory, the built type and the callback agree on one
     * T. Width and height go to the builder's size.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, net.minecraft.entity.EntityType<T>> register(String name,
            BiFunction<net.minecraft.entity.EntityType<T>, World, T> factory, float width, float height, Consumer<net.minecraft.entity.EntityType<T>> field) {
        // ENTITY_TYPES.register stores the supplier under the name and returns its holder at once;
        // the type itself is built later.
        return ENTITY_TYPES.register(name, () -> {
            // The builder hands over the newer type and level, and the lambda casts them to the
            // older EntityType and World that the entity constructors take.
            net.minecraft.entity.EntityType<T> type = EntityType.Builder.<T>of((t, l) -> factory.apply((net.minecraft.entity.EntityType<T>) t, (World) l), MobCategory.MISC)
                    .sized(width, height).build(name);
            // The callback runs inside the supplier, before the type is returned to the registry,
            // so a plain field is set at the moment its type is built.
            field.accept(type);
            return type;
        });
    }

    // the familiar's type, made by the 1.12 entity's typed constructor
    public static net.minecraft.entity.EntityType<pelbelia.mahoutsukai.entity.familiar.FamiliarEntity> FAMILIAR;
    static {
        // Width 0.5 and height 0.9 make this the only entry here taller than it is wide.
        ModEntities.<pelbelia.mahoutsukai.entity.familiar.FamiliarEntity>register("familiar_entity", pelbelia.mahoutsukai.entity.familiar.FamiliarEntity::new, 0.5F, 0.9F, t -> FAMILIAR = t);
    }

    // the mental displacement eye's type, made by the 1.12 entity's typed constructor
    public static net.minecraft.entity.EntityType<MentalDisplacementEntity> MENTAL_DISPLACEMENT;
    static {
        // Registered from the third static block, so it is the last entry this class queues.
        ModEntities.<MentalDisplacementEntity>register("mental_displacement", MentalDisplacementEntity::new, 0.0F, 0.0F, t -> MENTAL_DISPLACEMENT = t);
    }
}
