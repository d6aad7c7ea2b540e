/*
 * Drives a growing fire beam that lasts only while its caster keeps using a FallenDownSpellScroll
 * or MysticCode item. The synced life counter rises by one at the end of a tick. On the server,
 * once every four ticks of the shared ServerHandler counter, the beam finds the caster by UUID,
 * removes itself if the caster is gone or not using such an item, and then drains mana. When the
 * full amount is drained and life is above 20, non-immune living entities in a full-height square
 * around the beam take damage. Blocks in a disc around the caster are also collected and passed to
 * tryFakeExplosionFallenDown, which runs them through a Forge explosion event and then transforms
 * them or sets fire above them.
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
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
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
import pelbelia.mahoutsukai.tile.exchange.AlchemicalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;

public class FallenDownBeamEntity extends Entity {

    /**
     * Player that makes the block changes in tryFakeExplosionFallenDown: the caster when one is
     * passed, otherwise a fake player created on first need and reused after that.
     */
    PlayerEntity player;
    public static final String entityName = "fallen_down_beam_entity";

    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";
    private static final String TAG_FIRED = "MAHOUTSUKAI_FIRED";
    /**
     * Synced life counter in ticks, saved under TAG_LIFE; it sets both the start delay and the
     * beam radius.
     */
    private static final DataParameter<Integer> LIFE = EntityDataManager.func_187226_a(FallenDownBeamEntity.class, DataSerializers.field_187192_b);
    /**
     * Empty until setCasterUUID is called; getCasterUUID turns the empty value into null.
     */
    private static final DataParameter<Optional<UUID>> CASTER_UUID = EntityDataManager.func_187226_a(FallenDownBeamEntity.class, DataSerializers.field_187203_m);
    private static final DataParameter<Boolean> FIRED = EntityDataManager.func_187226_a(FallenDownBeamEntity.class, DataSerializers.field_187198_h);
    public ArrayList<EffectInstance> effects = new ArrayList<>();
    public float damage = 0;

    public FallenDownBeamEntity(FMLPlayMessages.SpawnEntity packet, World worldIn) {
        this(ModEntities.FALLEN_DOWN_BEAM, worldIn);
        this.field_70158_ak = true;
    }

    public FallenDownBeamEntity(EntityType entityType, World world) {
        super(entityType, world);
    }

    public FallenDownBeamEntity(World worldIn) {
        this(ModEntities.FALLEN_DOWN_BEAM, worldIn);
        this.field_70158_ak = true;
    }

    /**
     * Records the caster's UUID so the tick can find them again in the server's player list; a
     * beam whose caster cannot be found removes itself.
     */
    public FallenDownBeamEntity(World worldIn, LivingEntity casterIn){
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

    /**
     * Number of ticks of life before the radius starts to grow above zero.
     */
    public float getGrowingLife(){
        return 50f;
    }
    /**
     * Radius grows by 0.12 blocks per tick of life past 50 and is capped by
     * MTConfig.FALLEN_DOWN_RADIUS: life 40 gives 0, life 100 gives 6.0, and life 200 gives 18.0
     * unless the config cap is lower.
     */
    public double getCurrentRadius(){
        return Math.max(0, Math.min(MTConfig.FALLEN_DOWN_RADIUS, ((double)getLife()-getGrowingLife())*0.12));
    }
    /**
     * Only the server does the work; the life counter advances at the end unless the caster was
     * missing and the method returned early.
     */
    public void func_70071_h_(){
        double radius = getCurrentRadius();
        if(!this.field_70170_p.field_72995_K) {
            // Gated on the global ServerHandler.tickCounter rather than this beam's life, so all
            // beams act on the same ticks; life gains four between passes, so the radius grows by
            // about 0.48 per active pass.
            if(ServerHandler.tickCounter % 4 == 0) {
                PlayerEntity caster = null;
                if (this.field_70170_p.func_73046_m() != null) {
                    caster = this.field_70170_p.func_73046_m().func_184103_al().func_177451_a(this.getCasterUUID());
                }

                int mana = MTConfig.FALLEN_DOWN_MANA_PER_TICK;


                // The beam only lasts while the caster keeps using the scroll or mystic code
                if (caster == null || !(caster.func_184607_cu().func_77973_b() instanceof FallenDownSpellScroll) && !(caster.func_184607_cu().func_77973_b() instanceof MysticCode)) {
                    this.func_70106_y();
                }

                if (caster == null) {
                    this.func_70106_y();
                    return;
                }
                // Work happens only when the whole requested amount is drained; a partial drain
                // skips damage and block changes for this pass but does not remove the beam.
                if (PlayerManaManager.drainMana(caster, mana, false, false, true, false) == mana) {
                    // Life above 20 delays the first pass; the radius itself stays 0 until life
                    // passes 50.
                    if (this.getLife() > 20) {
                        // Square centred on the beam's own block and spanning heights 0 to 255, so
                        // an entity's height does not affect whether it is hit.
                        AxisAlignedBB aabb = new AxisAlignedBB(this.field_233558_ap_.func_177958_n() - radius, 0.0, this.field_233558_ap_.func_177952_p() - radius, this.field_233558_ap_.func_177958_n() + radius, 255, this.field_233558_ap_.func_177952_p() + radius);
                        List<Entity> lst = field_70170_p.func_175674_a(this, aabb, entity -> entity instanceof LivingEntity && !ContractMahoujinTileEntity.isImmuneToSpell(field_70170_p, this.getCasterUUID(), entity));
                        float damage = (float) MTConfig.FALLEN_DOWN_BEAM_DAMAGE;
                        for (Entity e : lst) {
                            e.func_70097_a(DamageSource.field_76370_b, damage);
                        }
                        List<BlockPos> blocksBurn = new ArrayList<>();
                        // The block scan is centred on the caster's block position, not the
                        // beam's, and is skipped while the radius is 0.
                        if (radius > 0) {
                            // Offsets start at -radius-2 and step by whole blocks, and a column is
                            // kept when it lies inside a circle of radius+1: for radius 6, i and j
                            // run from -8 to 7 and a column counts when i*i+j*j < 49.
                            for (double i = -radius - 2; i < radius + 2; i++) {
                                for (double j = -radius - 2; j < radius + 2; j++) {
                                    // Every height from 0 to 255 of each kept column is tested, so
                                    // the candidate list can be large before the per-call break
                                    // limit is applied.
                                    for (int y = 0; y < 256; y++) {
                                        if ((i * i + j * j) < (radius + 1) * (radius + 1)) {
                                            // Adding y to the caster's position and then
                                            // subtracting the caster's block Y leaves y as the
                                            // absolute height.
                                            BlockPos pos = caster.func_233580_cy_().func_177963_a(i, y, j).func_177963_a(0, -caster.func_233580_cy_().func_177956_o(), 0);
                                            BlockState bs = field_70170_p.func_180495_p(pos);
                                            // A block qualifies when the material flag tested here
                                            // is set, or when the config maps its registry name to
                                            // a replacement.
                                            if (bs.func_185904_a().func_76217_h() || getBlocksTransform(bs.func_177230_c().getRegistryName().toString()) != null) {
                                                blocksBurn.add(pos);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        tryFakeExplosionFallenDown(blocksBurn, caster, (ServerWorld) field_70170_p, "", false, false);
                    }
                }
            }
        }
        this.setLife(this.getLife() + 1);
    }

    /**
     * Shuffles the list in place so that the break limit takes a random subset, and lets Forge
     * listeners cancel the blocks or prune them through ExplosionEvent.Detonate before any change
     * is made.
     */
    public void tryFakeExplosionFallenDown(List<BlockPos> affected, PlayerEntity caster, ServerWorld world, String name, boolean drop, boolean fall){
        // With a null caster it falls back to the stored player, or to a fake player with a random
        // UUID created on first need.
        if(caster == null && player == null) {
            player = new SafeFakePlayer(world, new GameProfile(UUID.randomUUID(), name));
        } else if(caster != null)
            player = caster;
        Collections.shuffle(affected);
        // The explosion is centred on the acting player with size 10 and carries the candidate
        // blocks; the event gets an empty entity list.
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
                    // A block with no configured replacement is left as it is, but it still counts
                    // toward the limit and can still get fire above it.
                    Block b = getBlocksTransform(bs.func_177230_c().getRegistryName().toString());
                    if (b != null)
                        world.func_175656_a(p, b.func_176223_P());
                    // About one qualifying block in 25 places fire on the block above, and only
                    // when that block is air.
                    if(Math.random() < 0.04 && world.func_175623_d(p.func_177984_a())){
                        world.func_175656_a(p.func_177984_a(), Blocks.field_150480_ab.func_176223_P());
                    }
                    limit++;
                }
            }
        }
    }

    /**
     * Maps a registry name through two parallel config lists: a name at index 2 of
     * FALLEN_DOWN_BEAM_IN gives the block named at index 2 of FALLEN_DOWN_BEAM_OUT. An unknown
     * name, or an OUT list too short for the index, gives null.
     */
    public Block getBlocksTransform(String name){
        List<String> inblocks = (List<String>) MTConfig.FALLEN_DOWN_BEAM_IN;
        List<String> outblocks = (List<String>) MTConfig.FALLEN_DOWN_BEAM_OUT;
        int index = inblocks.indexOf(name);
        Block b = null;
        if(index >= 0 && index < outblocks.size()) {
            b = AlchemicalExchangeMahoujinTileEntity.getBlockFromRegistryName(outblocks.get(index));
        }
        return b;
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
