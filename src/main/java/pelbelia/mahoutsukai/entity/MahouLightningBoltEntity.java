/*
 * Runs a lightning strike of its own entity type: it is active for two ticks, then may flash again
 * up to boltLivingTime times at random intervals before removing itself. On the server, unless it
 * is effect-only, each active tick strikes every alive entity in a box around it through a vanilla
 * bolt that is never added to the world, lets Forge's event cancel each strike, and reports the
 * hits to the caster's advancement trigger. Fire needs the EMRYS_BOLT_FIRE config and the
 * fire-tick game rule. Nothing is saved or synced beyond the spawn packet.
 */
package pelbelia.mahoutsukai.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.config.MTConfig;

public class MahouLightningBoltEntity extends Entity {
    /**
     * Countdown from 2; values 0 and up are the active ticks.
     */
    private int lightningState;
    /**
     * Random value picked at creation and replaced on each re-flash.
     */
    public long boltVertex;
    /**
     * Re-flashes left, 1 to 3 at creation.
     */
    private int boltLivingTime;
    /**
     * When true, the bolt neither strikes entities nor places fire.
     */
    private final boolean effectOnly;
    @Nullable
    private ServerPlayerEntity caster;

    public static final String entityName = "sky_lightning_bolt_entity";

    /**
     * effectOnly is true here, so the ignition call below places no fire on any difficulty.
     */
    public MahouLightningBoltEntity(EntityType entityEntityType, World world) {
        super(entityEntityType,world);
        this.field_70158_ak = true;
        this.lightningState = 2;
        this.boltVertex = this.field_70146_Z.nextLong();
        this.boltLivingTime = this.field_70146_Z.nextInt(3) + 1;
        this.effectOnly = true;
        net.minecraft.world.Difficulty difficulty = world.func_175659_aa();
        if(difficulty == Difficulty.NORMAL || difficulty == Difficulty.HARD)
            this.igniteBlocks(4);
    }
    public MahouLightningBoltEntity(World world) {
        super(ModEntities.LIGHTNING_BOLT,world);
        this.field_70158_ak = true;
        this.lightningState = 2;
        this.boltVertex = this.field_70146_Z.nextLong();
        this.boltLivingTime = this.field_70146_Z.nextInt(3) + 1;
        this.effectOnly = true;
        net.minecraft.world.Difficulty difficulty = world.func_175659_aa();
        if(difficulty == Difficulty.NORMAL || difficulty == Difficulty.HARD)
            this.igniteBlocks(4);
    }

    /**
     * The only way to make a striking bolt; position and effectOnly are set before igniteBlocks
     * reads them, so on normal or hard difficulty up to five fire placements are tried.
     */
    public MahouLightningBoltEntity(World worldIn, double x, double y, double z, boolean effectOnlyIn) {
        super(ModEntities.LIGHTNING_BOLT,worldIn);
        this.field_70158_ak = true;
        this.func_70012_b(x, y, z, 0.0F, 0.0F);
        this.lightningState = 2;
        this.boltVertex = this.field_70146_Z.nextLong();
        this.boltLivingTime = this.field_70146_Z.nextInt(3) + 1;
        this.effectOnly = effectOnlyIn;
        net.minecraft.world.Difficulty difficulty = worldIn.func_175659_aa();
        if(difficulty == Difficulty.NORMAL || difficulty == Difficulty.HARD)
            this.igniteBlocks(4);
    }

    public SoundCategory func_184176_by() {
        return SoundCategory.WEATHER;
    }

    public void setCaster(@Nullable ServerPlayerEntity player) {
        this.caster = player;
    }

    /**
     * State 2 plays the sounds and drops to 1, so this tick and the next (state 0) are active;
     * from -1 on, a bolt with no re-flashes left is removed, else it re-flashes when state falls
     * below minus a random 0 to 9, at the latest by -10.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (this.lightningState == 2) {
            this.field_70170_p.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), SoundEvents.field_187754_de, SoundCategory.WEATHER, 10000.0F, 0.8F + this.field_70146_Z.nextFloat() * 0.2F);
            this.field_70170_p.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                    SoundEvents.field_187752_dd,
                    SoundCategory.WEATHER, 2.0F, 0.5F + this.field_70146_Z.nextFloat() * 0.2F);
        }
        --this.lightningState;
        if (this.lightningState < 0) {
            if (this.boltLivingTime == 0) {
                this.func_70106_y();
            } else if (this.lightningState < -this.field_70146_Z.nextInt(10)) {
                --this.boltLivingTime;
                // Resetting to 1 gives two more active ticks; a re-flash lights only the bolt's
                // own block.
                this.lightningState = 1;
                this.boltVertex = this.field_70146_Z.nextLong();
                this.igniteBlocks(0);
            }
        }
        if (this.lightningState >= 0) {
            if (this.field_70170_p.field_72995_K) {
                // Clients only set the world's sky-flash timer.
                this.field_70170_p.func_225605_c_(2);
            } else if (!this.effectOnly) {
                // The box reaches 3 blocks out sideways and from 3 below to 9 above the bolt,
                // collecting alive entities other than this one.
                double range = 3.0D;
                List<Entity> list = this.field_70170_p.func_175674_a(this, new AxisAlignedBB(this.func_226277_ct_() - range, this.func_226278_cu_() - range, this.func_226281_cx_() - range, this.func_226277_ct_() + range, this.func_226278_cu_() + 6.0D + range, this.func_226281_cx_() + range), Entity::func_70089_S);

                for (Entity entity : list) {
                    LightningBoltEntity fake = (LightningBoltEntity) EntityType.field_200728_aG.func_200721_a(this.field_70170_p);
                    if (fake != null) {
                        fake.func_233576_c_(new Vector3d(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_()));
                        fake.func_233623_a_(false);
                        // Unless Forge's event cancels it, the entity takes the vanilla strike and
                        // its fire timer is set to 0 afterward, so it is left not burning.
                        if (!ForgeEventFactory.onEntityStruckByLightning(entity, fake)) {
                            entity.func_241841_a((ServerWorld) this.field_70170_p, fake);
                            entity.field_190534_ay = 0;
                        }
                    }
                }

                // Sent on every active tick, re-flashes included.
                if (this.caster != null) {
                    CriteriaTriggers.field_204812_E.func_204814_a(this.caster, list);
                }
            }
        }
    }

    /**
     * Tries the bolt's block and then extraIgnitions random spots within one block each way; fire
     * goes only where the block is air and fire can stand.
     */
    private void igniteBlocks(int extraIgnitions) {
        if (MTConfig.EMRYS_BOLT_FIRE && !this.effectOnly && !this.field_70170_p.field_72995_K && this.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223598_a)) {
            BlockState blockstate = Blocks.field_150480_ab.func_176223_P();
            BlockPos blockpos = new BlockPos(this.func_213303_ch());
            if (this.field_70170_p.func_180495_p(blockpos).func_196958_f() && blockstate.func_196955_c(this.field_70170_p, blockpos)) {
                this.field_70170_p.func_175656_a(blockpos, blockstate);
            }
            for(int i = 0; i < extraIgnitions; ++i) {
                BlockPos blockpos1 = blockpos.func_177982_a(this.field_70146_Z.nextInt(3) - 1, this.field_70146_Z.nextInt(3) - 1, this.field_70146_Z.nextInt(3) - 1);
                if (this.field_70170_p.func_180495_p(blockpos1).func_196958_f() && blockstate.func_196955_c(this.field_70170_p, blockpos1)) {
                    this.field_70170_p.func_175656_a(blockpos1, blockstate);
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public boolean func_70112_a(double distance) {
        // Compared with the square of 64 times the render-distance weight.
        double renderDistance = 64.0D * func_184183_bd();
        return distance < renderDistance * renderDistance;
    }

    /**
     * No synced data, and nothing saved or loaded.
     */
    protected void func_70088_a() {
    }

    protected void func_70037_a(CompoundNBT compound) {
    }

    protected void func_213281_b(CompoundNBT compound) {
    }

    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
