package pelbelia.mahoutsukai.entity;

import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** A weapon fired out of a gate by the treasury projection gauntlet, at a point of the caster's choosing. */
public class GateWeaponProjectileEntity extends WeaponProjectileEntity {
    public static final String entityName = "gate_weapon_projectile_entity";

    public GateWeaponProjectileEntity(EntityType<GateWeaponProjectileEntity> type, World world) {
        super(type, world);
    }

    public GateWeaponProjectileEntity(World world, double x, double y, double z, ItemStack stack, net.minecraft.world.entity.LivingEntity shooter) {
        this(ModEntities.GATE_WEAPON_PROJECTILE, world);
        this.func_70107_b(x, y, z);
        this.setStack(stack);
        this.func_212361_a((net.minecraft.entity.Entity) shooter);
    }
}
