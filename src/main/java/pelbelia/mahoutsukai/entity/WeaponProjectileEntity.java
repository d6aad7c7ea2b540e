package pelbelia.mahoutsukai.entity;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

/**
 * A weapon flying as an arrow: shot by the weapon bow, dropped from a lake by power consolidation. It carries
 * its weapon stack, synced so the client draws it, and saved; stuck in the ground, its shooter picks the weapon up.
 */
public class WeaponProjectileEntity extends AbstractArrowEntity {
    private static final String TAG_STACK = "MAHOUTSUKAI_STACK";
    private static final DataParameter<ItemStack> STACK = EntityDataManager.func_187226_a(WeaponProjectileEntity.class, DataSerializers.field_187196_f);
    public static final String entityName = "weapon_projectile_entity";

    public WeaponProjectileEntity(EntityType<? extends WeaponProjectileEntity> type, World world) {
        super(type, world);
    }

    public WeaponProjectileEntity(World world, double x, double y, double z, ItemStack stack) {
        this(ModEntities.WEAPON_PROJECTILE, world);
        this.func_70107_b(x, y, z);
        this.setStack(stack);
    }

    /** Leaves from just below the shooter's eyes. */
    public WeaponProjectileEntity(World world, net.minecraft.world.entity.LivingEntity shooter, ItemStack stack) {
        this(world, shooter.getX(), shooter.getEyePosition().y - 0.1D, shooter.getZ(), stack);
        this.func_212361_a((net.minecraft.entity.Entity) shooter);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(STACK, ItemStack.field_190927_a);
    }

    public ItemStack getStack() {
        return this.field_70180_af.func_187225_a(STACK);
    }

    public void setStack(ItemStack stack) {
        this.field_70180_af.func_187227_b(STACK, stack);
    }

    /** Picked up, it gives back its weapon. */
    @Override
    protected ItemStack func_184550_j() {
        return (ItemStack) this.getStack().copy();
    }

    @Override
    protected void func_70037_a(CompoundNBT compound) {
        super.func_70037_a(compound);
        if (compound.func_74764_b(TAG_STACK)) {
            this.setStack(ItemStack.func_199557_a(compound.func_74775_l(TAG_STACK)));
        }
    }

    @Override
    protected void func_213281_b(CompoundNBT compound) {
        super.func_213281_b(compound);
        if (!this.getStack().func_190926_b()) {
            compound.func_218657_a(TAG_STACK, this.getStack().func_77955_b(new CompoundNBT()));
        }
    }
}
