/*
 * Defines an animal mob that holds an integer kodoku value, saves it to NBT and reads it back, and
 * turns into an item when a player interacts with it on the server. The interaction writes the
 * value into a new stack through KodokuItem.setKodoku, drops that stack at the mob's position and
 * removes the mob, so the value carries over from entity to item. While the mob rides a living
 * entity with health below 5, it hurts that entity by 1 and plays a sound on every 20th tick of
 * ServerHandler's counter.
 */
package pelbelia.mahoutsukai.entity.kodoku;

import javax.annotation.Nullable;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.kodoku.KodokuItem;

public class KodokuEntity extends AnimalEntity {

    /**
     * Value copied into the dropped item. The initializer sets it to 0, and it is persisted under
     * KODOKU_TRACKER.
     */
    public int kodoku;
    public String KODOKU_TRACKER = "MAHOUTSUKAI_KODOKU_TRACKER";
    {
        kodoku = 0;
    }
    public static final String entityName = "kodoku_entity";

    /**
     * The packet contents are not read, so kodoku stays 0 until NBT sets it.
     */
    public KodokuEntity(FMLPlayMessages.SpawnEntity packet, World worldIn) {
        super(ModEntities.KODOKU, worldIn);
    }

    public KodokuEntity(World worldIn) {
        super(ModEntities.KODOKU, worldIn);
        this.func_110163_bv();
    }


    public static AttributeModifierMap.MutableAttribute registerAttributes() {
        return MobEntity.func_233666_p_().func_233815_a_(Attributes.field_233818_a_, 10.0D);
    }

    public KodokuEntity(EntityType entityType, World world) {
        super(entityType, world);
    }

    @Override
    public void func_70020_e(CompoundNBT compound)
    {
        super.func_70020_e(compound);
        // The superclass reads its data first. A compound without the key yields 0.
        kodoku = compound.func_74762_e(KODOKU_TRACKER);
    }

    public void func_213281_b(CompoundNBT compound)
    {
        super.func_213281_b(compound);
        compound.func_74768_a(KODOKU_TRACKER, kodoku);
    }

    public boolean func_70097_a(DamageSource source, float amount)
    {
        return super.func_70097_a(source, amount);
    }

    @Override
    public void func_70636_d() {
            super.func_70636_d();
            // Runs only on the server, and only when the ridden entity is a LivingEntity.
            if(!field_70170_p.field_72995_K && this.func_184187_bx() instanceof LivingEntity) {
                LivingEntity riding = (LivingEntity) this.func_184187_bx();
                // Fires only when the shared counter is a multiple of 20. For example, counter 40
                // hurts the entity, while 41 through 59 do not.
                if(riding.func_110143_aJ() < 5 && ServerHandler.tickCounter % 20 == 0) {
                    riding.func_70097_a(DamageSource.func_76358_a(this),1);
                    field_70170_p.func_184148_a(null,this.func_226277_ct_(),this.func_226278_cu_(),this.func_226281_cx_(),
                            SoundEvents.field_187537_bA, SoundCategory.HOSTILE, func_70599_aP(), func_70647_i());
                }
            }
        }

    @Override
    public void func_184232_k(Entity passenger) {
        super.func_184232_k(passenger);

    }

    @Override
    public double func_70033_W() {
        if(this.func_184187_bx() != null) {
            Entity e = this.func_184187_bx();
            // While riding, returns the ridden entity's size height minus its func_70042_X value,
            // for example 1.8 − 1.2 = 0.6. Otherwise it returns 0.
            return ((e.func_213305_a(null).field_220316_b) - e.func_70042_X());
        }
        return 0;
    }

    @Nullable
    @Override
    public AgeableEntity func_241840_a(ServerWorld p_241840_1_, AgeableEntity p_241840_2_) {
        // Returns null, so no offspring is created.
        return null;
    }

    @Override
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        // The item is dropped and the mob removed only on the server, but both sides return
        // SUCCESS.
        if(!this.field_70170_p.field_72995_K) {
            ItemStack kodokuStack = new ItemStack(ModItems.kodoku,1);
            KodokuItem.setKodoku(kodokuStack,kodoku);
            this.field_70170_p.func_217376_c(new ItemEntity(this.field_70170_p,this.func_226277_ct_(),this.func_226278_cu_(),this.func_226281_cx_(),kodokuStack));
            this.func_70106_y();
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
