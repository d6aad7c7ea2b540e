/*
 * Drives a ground-collapse spell that lasts only while its caster keeps using a
 * FallenDownSpellScroll or MysticCode item. On the server, once every four ticks of the shared
 * ServerHandler counter, it finds the caster by UUID, removes itself if the caster is gone or not
 * using such an item, and then drains mana. Once the full amount is drained and life is above 20,
 * it raises a world strength value and collects blocks beneath and above every grounded,
 * non-immune living entity in a full-height square. The collected positions go through
 * tryFakeExplosionFallenDown twice: the first pass removes blocks and the second turns others into
 * falling blocks. Each pass is gated by a Forge explosion event and a per-call limit.
 */
package pelbelia.mahoutsukai.entity.mahoujin;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FallingBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.FallingBlockEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.entity.butterfly.SafeFakePlayer;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.FakeExplosion;
import pelbelia.mahoutsukai.item.spells.secret.FallenDownSpellScroll;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;

public class FallenDownEntity extends Entity {

    /**
     * Player that makes the block changes in tryFakeExplosionFallenDown: the caster when one is
     * passed, otherwise a fake player created on first need and reused after that.
     */
    PlayerEntity player;
    public static final String entityName = "fallen_down_entity";

    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";
    private static final String TAG_FIRED = "MAHOUTSUKAI_FIRED";
    /**
     * Synced life counter in ticks, saved under TAG_LIFE; it sets the start delay and the world
     * strength value.
     */
    private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(FallenDownEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Optional<UUID>> CASTER_UUID = EntityDataManager.func_187226_a(FallenDownEntity.class, DataSerializers.field_187203_m);
    private static final DataParameter<Boolean> FIRED = EntityDataManager.func_187226_a(FallenDownEntity.class, DataSerializers.field_187198_h);
    public ArrayList<EffectInstance> effects = new ArrayList<>();
    public float damage = 0;

    public FallenDownEntity(FMLPlayMessages.SpawnEntity packet, World worldIn) {
        this(ModEntities.FALLEN_DOWN, worldIn);
        this.field_70158_ak = true;
    }

    public FallenDownEntity(EntityType entityType, World world) {
        super(entityType, world);
    }

    public FallenDownEntity(World worldIn) {
        this(ModEntities.FALLEN_DOWN, worldIn);
        this.field_70158_ak = true;
    }

    /**
     * Records the caster's UUID so the tick can find them again in the server's player list; an
     * entity whose caster cannot be found removes itself.
     */
    public FallenDownEntity(World worldIn, LivingEntity casterIn){
        this(worldIn);
        this.setCasterUUID(casterIn.func_110124_au());
    }

    /**
     * All three synced parameters must be registered here with their defaults before any getter or
     * setter runs.
     */
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(LIFE, Integer.valueOf(0));
        this.field_70180_af.func_187214_a(CASTER_UUID, Optional.empty());
        this.field_70180_af.func_187214_a(FIRED, Boolean.valueOf(false));
    }

    /**
     * A compound without these keys gives life 0 and not fired; the caster is restored only when a
     * UUID was stored.
     */
    protected void func_70037_a(CompoundNBT compound) {
        this.setLife(compound.func_74762_e(TAG_LIFE));
        this.setFired(compound.func_74767_n(TAG_FIRED));
        if (compound.func_186855_b(TAG_CASTER)) {
            this.setCasterUUID(compound.func_186857_a(TAG_CASTER));
        }
    }

    /**
     * The caster key is written only when a UUID is set, which matches the presence check on load.
     */
    protected void func_213281_b(CompoundNBT compound) {
        compound.func_74768_a(TAG_LIFE, this.getLife());
        compound.func_74757_a(TAG_FIRED, this.getFired());
        if (this.getCasterUUID() != null) {
            compound.func_186854_a(TAG_CASTER, this.getCasterUUID());
        }
    }

    public float getGrowingLife(){
        return 50f;
    }
    public void func_70071_h_(){
        // The square's half-width is MTConfig.FALLEN_DOWN_RADIUS, which overwrites the life-based
        // value computed first.
        int radius = Math.min(this.getLife()/20 + 1, 30);
        radius = MTConfig.FALLEN_DOWN_RADIUS;
        if(!this.field_70170_p.field_72995_K) {
            // Gated on the global ServerHandler.tickCounter, so all such entities act on the same
            // ticks while life gains four between passes.
            if(ServerHandler.tickCounter % 4 == 0) {
                PlayerEntity caster = null;
                if (this.field_70170_p.func_73046_m() != null) {
                    caster = this.field_70170_p.func_73046_m().func_184103_al().func_177451_a(this.getCasterUUID());
                }

                int mana = MTConfig.FALLEN_DOWN_MANA_PER_TICK;


                // The spell only lasts while the caster keeps using the scroll or mystic code
                if (caster == null || !(caster.func_184607_cu().func_77973_b() instanceof FallenDownSpellScroll) && !(caster.func_184607_cu().func_77973_b() instanceof MysticCode)) {
                    this.func_70106_y();
                }

                if (caster == null) {
                    this.func_70106_y();
                    return;
                }
                // Work happens only when the whole requested amount is drained; a partial drain
                // skips this pass without removing the entity.
                if (PlayerManaManager.drainMana(caster, mana, false, false, true, false) == mana) {
                    // Past life 20, the world's field_73004_o is set to life/40 capped at 4.8:
                    // life 100 gives 2.5, and the cap is reached at life 192.
                    if (this.getLife() > 20) {
                        ((ServerWorld) field_70170_p).field_73004_o = Math.min(this.getLife() / 40f, 4.8f);
                        // Square centred on this entity's own block and spanning heights 0 to 255.
                        AxisAlignedBB aabb = new AxisAlignedBB(this.field_233558_ap_.func_177958_n() - radius, 0.0, this.field_233558_ap_.func_177952_p() - radius, this.field_233558_ap_.func_177958_n() + radius, 255, this.field_233558_ap_.func_177952_p() + radius);
                        // Only living, non-immune entities that are on the ground are collected,
                        // so entities in the air are not affected in this pass.
                        List<Entity> lst = field_70170_p.func_175674_a(this, aabb, entity -> entity instanceof LivingEntity && !ContractMahoujinTileEntity.isImmuneToSpell(field_70170_p, this.getCasterUUID(), entity) && entity.func_233570_aj_());
                        List<BlockPos> blocksBreak = new ArrayList<>();
                        List<BlockPos> blocksFall = new ArrayList<>();
                        for (Entity e : lst) {
                            Vector3d motion = e.func_213322_ci();
                            double motionX = motion.func_82615_a();
                            double motionY = motion.func_82617_b();
                            double motionZ = motion.func_82616_c();
                            motionX *= .2;
                            if (motionY > 0) {
                                motionY *= .2;
                            } else {
                                motionY *= 1.7;
                            }
                            motionZ *= .2;
                            // The columns are taken around each entity's own block position, so
                            // nearby entities can add the same position more than once.
                            BlockPos ep = e.func_233580_cy_();
                            int break_radius = 3;
                            int depth = 4;
                            // Offsets run from -4 to 3, but i*i+j*j < 9 keeps only |i| and |j| up
                            // to 2, a 5 by 5 area of 25 columns: (2,2) gives 8 and stays, while
                            // (3,0) gives 9 and is dropped.
                            for (int i = -break_radius - 1; i <= break_radius; i++) {
                                for (int j = -break_radius - 1; j <= break_radius; j++) {
                                    // Counts the breakable blocks found so far in this column
                                    // while scanning upward.
                                    int m = 0;
                                    if (i * i + j * j < break_radius * break_radius) {
                                        // Upper part of the ground below is broken, the deeper part falls
                                        for (int k = ep.func_177956_o() - depth; k < ep.func_177956_o(); k++) {
                                            BlockPos tmp = new BlockPos(ep.func_177958_n() + i, k, ep.func_177952_p() + j);
                                            // Scanning the four layers upward from y-4, the first
                                            // two breakable blocks, which are the deeper ones, go
                                            // to blocksBreak and any later ones go to blocksFall.
                                            // With all four breakable, y-4 and y-3 are removed and
                                            // y-2 and y-1 are queued to fall into the gap.
                                            if (okToBreak(field_70170_p.func_180495_p(tmp), field_70170_p, tmp)) {
                                                if (m >= depth / 2) {
                                                    blocksFall.add(tmp);

                                                } else {
                                                    blocksBreak.add(tmp);
                                                }
                                                m++;
                                            }
                                        }
                                        // Blocks above the entity's head come down on it
                                        for (int k = (int) (ep.func_177956_o() + e.func_213302_cg()); k < ep.func_177956_o() + e.func_213302_cg() + depth / 2; k++) {
                                            BlockPos tmp = new BlockPos(ep.func_177958_n() + i, k, ep.func_177952_p() + j);

                                            // These positions are queued without the okToBreak
                                            // test, which tryFakeExplosionFallenDown applies
                                            // later; for an entity at y 64 with height 1.8, k
                                            // starts at 65 and stops before 67.8, giving 65, 66
                                            // and 67.
                                            blocksFall.add(tmp);
                                        }
                                    }
                                }
                            }
                        }
                        // Removal runs first so the holes already exist when the falling pass
                        // checks the block below each position; each call has its own break limit.
                        tryFakeExplosionFallenDown(blocksBreak, caster, (ServerWorld) field_70170_p, "", false, false);
                        tryFakeExplosionFallenDown(blocksFall, caster, (ServerWorld) field_70170_p, "", false, true);
                    }
                }
            }
        }
        this.setLife(this.getLife() + 1);
    }

    /**
     * Shuffles the list in place so that the break limit takes a random subset, and lets Forge
     * listeners cancel the blocks or prune them through ExplosionEvent.Detonate. Depending on
     * fall, each allowed block is then either removed or turned into a falling block entity.
     */
    public void tryFakeExplosionFallenDown(List<BlockPos> affected, PlayerEntity caster, ServerWorld world, String name, boolean drop, boolean fall){
        // With a null caster it falls back to the stored player, or to a fake player with a random
        // UUID created on first need.
        if(caster == null && player == null) {
            player = new SafeFakePlayer(world, new GameProfile(UUID.randomUUID(), name));
        } else if(caster != null)
            player = caster;
        Collections.shuffle(affected);
        FakeExplosion explosion = new FakeExplosion(world, player, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), 10, affected);
        ExplosionEvent.Detonate ee = new ExplosionEvent.Detonate(player.field_70170_p, explosion, new ArrayList<>());
        MinecraftForge.EVENT_BUS.post(ee);
        int limit = 0;
        if(!ee.isCanceled()){
            for(BlockPos p : ee.getAffectedBlocks()){
                // Only blocks that pass okToBreak count toward
                // MTConfig.FALLEN_DOWN_BLOCK_BREAK_PER_TICK, and the method returns once that
                // count is reached.
                if(limit >= MTConfig.FALLEN_DOWN_BLOCK_BREAK_PER_TICK){
                    return;
                }
                BlockState bs = player.field_70170_p.func_180495_p(p);
                if(okToBreak(bs, player.field_70170_p, p)) {
                    // Both calls from the tick pass drop as false, so removed blocks spawn no
                    // items; the block is removed and then set to air.
                    if(!fall) {
                        if(drop)
                        Block.func_220059_a(bs, world, p, world.func_175625_s(p));
                        player.field_70170_p.func_217377_a(p, false);
                        player.field_70170_p.func_175656_a(p, Blocks.field_150350_a.func_176223_P());
                    }
                    else{
                        // A falling block entity with the block's current state is spawned,
                        // centred in the column, when the block below is air or a state that
                        // FallingBlock lets blocks fall through; the block itself is not cleared
                        // here.
                        if (world.func_175623_d(p.func_177977_b()) || FallingBlock.func_185759_i(world.func_180495_p(p.func_177977_b())) && p.func_177956_o() >= 0) {
                            FallingBlockEntity fallingblockentity = new FallingBlockEntity(world, (double)p.func_177958_n() + 0.5D, (double)p.func_177956_o(), (double)p.func_177952_p() + 0.5D, world.func_180495_p(p));
                            world.func_217376_c(fallingblockentity);
                        }
                    }
                    // Counted even when no falling entity was spawned, so blocks that cannot fall
                    // still use up the limit.
                    limit++;
                }
            }
        }
    }

    /**
     * Allows every block except bedrock, air and any block that holds a tile entity.
     */
    public static boolean okToBreak(BlockState bs, World w, BlockPos p){
        if(bs.func_177230_c() != Blocks.field_150357_h && !bs.func_177230_c().isAir(bs, w, p) && w.func_175625_s(p) == null){
            return true;
        }
        return false;
    }

    /**
     * True when the block below is air or can be fallen through, and the block here is neither
     * bedrock nor one that holds a tile entity; unlike okToBreak, it does not reject air.
     */
    public boolean fall(World worldIn, BlockPos pos)
    {
        if (!(worldIn.func_175623_d(pos.func_177977_b()) || FallingBlock.func_185759_i(worldIn.func_180495_p(pos.func_177977_b())) && pos.func_177956_o() >= 0))
        {
            return false;
        }
        else
        {
            return worldIn.func_175625_s(pos) == null && worldIn.func_180495_p(pos).func_177230_c() != Blocks.field_150357_h;
        }
    }

    /**
     * When the block two below is air, with a 30% chance the state is copied two blocks down and
     * both pos and the block below it are cleared. Otherwise the state is copied one block down
     * over whatever was there, and pos is cleared.
     */
    public void dofall(World worldIn, BlockPos pos) {
        if(worldIn.func_175623_d(pos.func_177977_b().func_177977_b()) && field_70146_Z.nextDouble() < 0.3) {
            worldIn.func_175656_a(pos.func_177977_b().func_177977_b(), worldIn.func_180495_p(pos));
            worldIn.func_175656_a(pos.func_177977_b(), Blocks.field_150350_a.func_176223_P());
            worldIn.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
        }
        else{
            worldIn.func_175656_a(pos.func_177977_b(), worldIn.func_180495_p(pos));
            worldIn.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
        }
    }

    public int getLife(){
        return this.field_70180_af.func_187225_a(LIFE);
    }

    public void setLife(int life){
        this.field_70180_af.func_187227_b(LIFE, life);
    }

    /**
     * Returns null when no caster has been set.
     */
    public UUID getCasterUUID() {
        return (UUID) ((Optional) this.field_70180_af.func_187225_a(CASTER_UUID)).orElse((UUID) null);
    }

    public void setCasterUUID(UUID uuid) {
        this.field_70180_af.func_187227_b(CASTER_UUID, Optional.of(uuid));
    }

    public boolean getFired() {
        return this.field_70180_af.func_187225_a(FIRED);
    }
    public void setFired(boolean fired) {
        this.field_70180_af.func_187227_b(FIRED, fired);
    }


    /**
     * Uses Forge's spawn packet so that the client can create this modded entity.
     */
    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
