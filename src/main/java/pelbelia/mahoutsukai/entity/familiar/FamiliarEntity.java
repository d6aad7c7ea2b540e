/*
 * A flying, shoulder-riding pet bound to a player that scouts for its owner. On the server, each
 * func_70636_d call runs four steps in order. It checks SummonFamiliarSpellEffect.familiarMap to
 * confirm it is still the familiar stored for its owner's id, moves a chunk ticket to its
 * position, now and then tells the owner in chat about a nearby player, creature or listed block,
 * and advances a garden countdown. The countdown, body color and holiday flag live in the synced
 * data manager, while the ticket and last reported block are plain fields. Chat lines are built
 * from translation keys picked with the owner's random generator.
 */
package pelbelia.mahoutsukai.entity.familiar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIFollow;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWaterFlying;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityFlyHelper;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityFlying;
import net.minecraft.entity.passive.EntityShoulderRiding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathNavigateFlying;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraft.server.level.ServerLevel;

import pelbelia.mahoutsukai.tickets.ModTickets;
import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.effects.familiar.SummonFamiliarSpellEffect;
import pelbelia.mahoutsukai.mana.players.IMahou;
import pelbelia.mahoutsukai.mana.players.MahouProvider;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.networking.GardenPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

public class FamiliarEntity extends EntityShoulderRiding implements EntityFlying
{
    /**
     * Wing animation state that calculateFlapping advances on every func_70636_d call; the
     * o-prefixed fields keep the values from the previous call.
     */
    public float flap;
    public float flapSpeed;
    public float oFlapSpeed;
    public float oFlap;
    public float flapping = 1.0F;

    /**
     * Half-width of the cube reportSurroundings searches, so the cube spans 11 blocks per axis (5
     * on each side plus the centre).
     */
    public static final int exploreRadius = 5;

    /**
     * Must equal the id of the familiar stored for the owner in
     * SummonFamiliarSpellEffect.familiarMap, or updateMap removes this entity; a null id never
     * matches.
     */
    private UUID familiarId = null;
    public int r;
    public int g;
    public int b;

    /**
     * Save keys read and written by func_70037_a and func_70014_b.
     */
    private static final String TAG_COLOR_R = "MAHOUTSUKAI_COLOR_R";
    private static final String TAG_COLOR_G = "MAHOUTSUKAI_COLOR_G";
    private static final String TAG_COLOR_B = "MAHOUTSUKAI_COLOR_B";
    private static final String TAG_GARDEN_TICKS = "MAHOUTSUKAI_GARDEN_TICKS";
    private static final String TAG_HOLIDAY = "MAHOUTSUKAI_HOLIDAY";

    /**
     * Synced values registered with defaults in func_70088_a; the color is stored as 0 to 1
     * fractions.
     */
    private final static DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(FamiliarEntity.class, DataSerializers.field_187193_c);
    private final static DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(FamiliarEntity.class, DataSerializers.field_187193_c);
    private final static DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(FamiliarEntity.class, DataSerializers.field_187193_c);

    private final static DataParameter<Boolean> HOLIDAY = EntityDataManager.func_187226_a(FamiliarEntity.class, DataSerializers.field_187198_h);

    private final static DataParameter<Integer> GARDEN_TICKS = EntityDataManager.func_187226_a(FamiliarEntity.class, DataSerializers.field_187192_b);


    public static final String entityName = "mahoutsukai:familiar_entity";
    public static final ResourceLocation location = new ResourceLocation(entityName);
    public FamiliarEntity(World worldIn)
    {
        // Delegates with the entity type from ModEntities.FAMILIAR.
        this(pelbelia.mahoutsukai.entity.ModEntities.FAMILIAR, worldIn);
    }

    public FamiliarEntity(net.minecraft.world.entity.EntityType<?> type, World worldIn)
    {
        super(type, worldIn);
        // Size 0.5 by 0.9, and an EntityFlyHelper so movement works in the air.
        this.func_70105_a(0.5F, 0.9F);
        this.field_70765_h = new EntityFlyHelper(this);
        this.func_110163_bv();
    }

    @Nullable
    @Override
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata)
    {
        return super.func_180482_a(difficulty, livingdata);
    }


    protected void func_184651_r()
    {
        // The sit task is kept in field_70911_d so func_184645_a and func_70097_a can toggle it;
        // panic and swimming share priority 0, and following has the lowest priority, 3.
        this.field_70911_d = new EntityAISit(this);
        this.field_70714_bg.func_75776_a(0, new EntityAIPanic(this, 1.25D));
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        this.field_70714_bg.func_75776_a(2, this.field_70911_d);
        this.field_70714_bg.func_75776_a(2, new EntityAIWanderAvoidWaterFlying(this, 1.0D));
        this.field_70714_bg.func_75776_a(3, new EntityAIFollow(this, 1.0D, 3.0F, 7.0F));
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        // field_193334_e has to be registered on the attribute map before its base value can be
        // set; health comes from FAMILIAR_HEALTH in the server config.
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_193334_e);
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(MahouTsukaiServerConfig.familiar.summonFamiliar.FAMILIAR_HEALTH);
        this.func_110148_a(SharedMonsterAttributes.field_193334_e).func_111128_a(0.4000000059604645D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.20000000298023224D);
    }

    protected PathNavigate func_175447_b(World worldIn)
    {
        // A flying navigator with its three flags set to false, true and true, matching the flying
        // move helper set in the constructor.
        PathNavigateFlying pathnavigateflying = new PathNavigateFlying(this, worldIn);
        pathnavigateflying.func_192879_a(false);
        pathnavigateflying.func_192877_c(true);
        pathnavigateflying.func_192878_b(true);
        return pathnavigateflying;
    }


    /**
     * Returns the eye height of this entity.
     */
    @Override
    public float func_70047_e()
    {
        // 60% of field_70131_O; with the 0.9 height from the constructor this gives 0.54.
        return this.field_70131_O * 0.6F;
    }

    @Override
    public void func_70636_d()
    {
        // Animation runs on both sides, but the map check, chunk ticket, reports and garden run
        // only when field_72995_K is false, the branch whose helpers cast to ServerLevel and
        // EntityPlayerMP. updateMap comes first so that a familiar it removes is skipped by
        // loadChunks, which checks field_70128_L.
        super.func_70636_d();

        this.calculateFlapping();

        if(!this.field_70170_p.field_72995_K) {
            updateMap();
            loadChunks();
            reportSurroundings();
            gardenUpdate();
        }
    }

    /**
     * The garden lasts FAMILIARS_GARDEN_TIME ticks, the time gardenUpdate fades against.
     */
    public void activateGarden() {
        // Sets the countdown to its full length; gardenUpdate then counts it down by one on each
        // server update.
        int gardenTime = MahouTsukaiServerConfig.familiar.familiarsGarden.FAMILIARS_GARDEN_TIME;
        setGardenTicks(gardenTime);
        acknowledge();
    }


    public void acknowledge(){
        // Sends nothing if there is no owner; picks key acknowledge1 to acknowledge4.
        if(func_70902_q() != null) {
            int z = this.func_70681_au().nextInt(4)+1;
            TextComponentTranslation s = new TextComponentTranslation("mahoutsukai.acknowledge"+z);
            func_70902_q().func_145747_a(new TextComponentString(TextFormatting.AQUA+this.getMyName()+": "+s.func_150260_c()));
        }
    }

    /**
     * Recomputes the body color on each call. While the countdown is positive, the color is
     * blended from the normal color toward the garden color; at zero the normal color is used,
     * which is the holiday color when the flag is on.
     */
    public void gardenUpdate(){
        int gardenTime = MahouTsukaiServerConfig.familiar.familiarsGarden.FAMILIARS_GARDEN_TIME;
        int tick = getGardenTicks();
        int startup = 20;
        float colorRatio = 1;
        // Garden color
        float gr = 232;
        float gg = 86;
        float gb = 186;

        // Normal color
        float nr = 0x5b;
        float ng = 0xd1;
        float nb = 0xfc;

        // holidayToColor's fallback is the same 91, 209, 252 as 0x5b, 0xd1, 0xfc, so a set flag
        // outside the three listed months keeps the normal color.
        if(getHoliday()) {
            float[] fs = holidayToColor();
            nr = fs[0];
            ng = fs[1];
            nb = fs[2];
        }
        float red = 0;
        float green=0;
        float blue=0;
        if(tick > 0) {
            // Fade in over the first 20 ticks and fade out over the last 20. With a length of 600,
            // tick 595 gives a ratio of 5/20 = 0.25, tick 10 gives 0.5, and ticks 20 to 580 keep
            // 1, the full garden color. If the length is under 40, both tests can pass and the
            // second one wins.
            if (tick < startup) {
                colorRatio = tick / (float) startup;
            }
            if (tick > gardenTime - startup) {
                colorRatio = (gardenTime - tick) / (float) startup;
            }
            red = (gr - nr) * colorRatio + nr;
            green = (gg - ng) * colorRatio + ng;
            blue = (gb - nb) * colorRatio + nb;
            // Whenever the countdown is a multiple of 100, creatures are buffed and nearby players
            // are sent the garden packet.
            if(tick%100 == 0)
                gardenEffectA();
            setGardenTicks(tick - 1);
        } else {
            red = nr;
            green = ng;
            blue = nb;
        }
        // Clamps a negative countdown, for example one loaded from a save, back to 0.
        if(tick < 0)
            setGardenTicks(0);
        // Divides by 0xff to store the 0 to 255 components as fractions; for example, 232 becomes
        // about 0.91.
        setColor(red/0xff,green/0xff,blue/0xff);
    }

    /**
     * Runs on the server side only, through gardenUpdate, because each nearby player is cast to
     * EntityPlayerMP.
     */
    public void gardenEffectA() {
        int range = MahouTsukaiConfig.FAMILIARS_GARDEN_RANGE;
        List<EntityLivingBase> nearby = field_70170_p.func_72872_a(EntityLivingBase.class,
                (new AxisAlignedBB(field_70165_t - range, field_70163_u - range, field_70161_v - range, field_70165_t + range, field_70163_u + range, field_70161_v + range)));
        for (EntityPlayer entityplayer : field_70170_p.field_73010_i) {
            // func_70092_e is compared with 16384, which is 128 squared, so players within 128
            // blocks receive the packet.
            if (entityplayer.func_70092_e(field_70165_t, field_70163_u, field_70161_v) < 16384.0D) {
                PacketHandler.sendTo((EntityPlayerMP) entityplayer,
                        new GardenPacket(field_70165_t, field_70163_u, field_70161_v));
            }
        }
        for(EntityLivingBase entity : nearby) {
            // Every living entity in the cube, the owner and the familiar included, gets
            // PEACEFUL_GARDEN with 120 passed as the duration.
            EffectUtil.buff(entity, ModEffects.PEACEFUL_GARDEN, false, 120);
        }
    }

    /**
     * Scatters petal particles in the air blocks of a box around pos. The box reaches range blocks
     * horizontally but only range/2 vertically.
     */
    public static void gardenEffectB(BlockPos pos, World world) {
        int range = MahouTsukaiConfig.FAMILIARS_GARDEN_RANGE;
        Iterable<BlockPos> lst = BlockPos.func_177980_a(pos.func_177982_a(range, range/2, range), pos.func_177982_a(-range, -range/2, -range));
        for(BlockPos p : lst) {
            if(world.func_180495_p(p).func_177230_c() == Blocks.field_150350_a ) {
                float x = p.func_177958_n();
                float y = p.func_177956_o();
                float z = p.func_177952_p();

                Random random = world.field_73012_v;

                // The distance is divided by range squared and capped at 1. Each of the five spots
                // per block spawns a petal when one roll beats that ratio and another beats 0.3, a
                // chance of (1 - ratio) * 0.7. With range 8 and a distance value of 16, the ratio
                // is 0.25 and the chance is 0.525, so petals thin out toward the edge.
                double d = pos.func_177954_c(p.func_177958_n(),p.func_177956_o(),p.func_177952_p());
                double rat = d/((float)range*(float)range);
                if(rat > 1)
                    rat = 1;
                float lessenPetals = .3f;
                if(random != null) {
                    if(random.nextDouble() > rat && random.nextDouble() > lessenPetals)
                        MTParticleSpawner.spawnParticle(MTParticleTypes.PETAL, x + .2, y + .2, z + .2, 0.5F);
                    if(random.nextDouble() > rat && random.nextDouble() > lessenPetals)
                        MTParticleSpawner.spawnParticle(MTParticleTypes.PETAL, x + .8, y + .2, z + .8, 0.5F);
                    if(random.nextDouble() > rat && random.nextDouble() > lessenPetals)
                        MTParticleSpawner.spawnParticle(MTParticleTypes.PETAL, x + .5, y + .5, z + .5, 0.5F);
                    if(random.nextDouble() > rat && random.nextDouble() > lessenPetals)
                        MTParticleSpawner.spawnParticle(MTParticleTypes.PETAL, x + .2, y + .8, z + .8, 0.5F);
                    if(random.nextDouble() > rat && random.nextDouble() > lessenPetals)
                        MTParticleSpawner.spawnParticle(MTParticleTypes.PETAL, x + .8, y + .8, z + .2, 0.5F);
                }
            }
        }
    }

    public int getGardenTicks() {
        return this.field_70180_af.func_187225_a(GARDEN_TICKS);
    }

    public void setGardenTicks(int t) {
        this.field_70180_af.func_187227_b(GARDEN_TICKS,t);
    }


    /**
     * Flips the synced holiday flag, which changes both the normal color and the greeting keys.
     */
    public void toggleHoliday(){
        setHoliday(!getHoliday());
    }

    public void setHoliday(boolean h) {
        this.field_70180_af.func_187227_b(HOLIDAY,h);
    }

    public boolean getHoliday() {
        return this.field_70180_af.func_187225_a(HOLIDAY);
    }

    /**
     * Returns 0 to 255 components for the holiday that whichHoliday reports, or the normal color
     * when it reports 0.
     */
    public float[] holidayToColor(){
        float[] ret = new float[3];
        if(whichHoliday() == 1) {
            ret[0] = 51;
            ret[1] = 204;
            ret[2] = 51;
        } else if(whichHoliday() == 2) {
            ret[0] = 140;
            ret[1] = 0;
            ret[2] = 255;
        }
        else if(whichHoliday() == 3) {
            ret[0] = 23;
            ret[1] = 209;
            ret[2] = 54;
        } else {
            ret[0] = 91;
            ret[1] = 209;
            ret[2] = 252;
        }
        return ret;
    }


    /**
     * Calendar.MONTH is zero-based; months 11, 1 and 2 return holidays 1, 2 and 3, and every other
     * month returns 0.
     */
    public int whichHoliday(){
        if(Calendar.getInstance().get(Calendar.MONTH) == 11) {
           return 1;
        }
        if(Calendar.getInstance().get(Calendar.MONTH) == 1) {
            return 2;
        }
        if(Calendar.getInstance().get(Calendar.MONTH) == 2) {
            return 3;
        }
        return 0;
    }

    /**
     * Does nothing without an owner. Otherwise this familiar survives only when the map entry for
     * its owner's id has the same familiarId. If that stored entity is dead (field_70128_L), this
     * familiar takes its place in the map; a live entry that is another object causes this one to
     * be removed. No entry, or a different or null id, also removes it.
     */
    public void updateMap(){
        if(this.func_70902_q() != null) {
            if (SummonFamiliarSpellEffect.familiarMap.containsKey(this.func_184753_b())) {
                FamiliarEntity e = SummonFamiliarSpellEffect.familiarMap.get(this.func_184753_b());
                if (e != null && e.getFamiliarId() != null && e.getFamiliarId().equals(this.getFamiliarId())) {
                    if (e.field_70128_L) {
                        SummonFamiliarSpellEffect.familiarMap.put(this.func_184753_b(), this);
                    } else if (e != this) {
                        this.func_70106_y();
                    }
                } else {
                    this.func_70106_y();
                }
            } else {
                this.func_70106_y();
            }
        }
    }

    /**
     * Any chance to report comes at game times that are multiples of the configured interval.
     */
    public void reportSurroundings(){
        // The game time is taken modulo the config value, so that value must be non-zero. A zero
        // throws ArithmeticException.
        if(field_70170_p.func_82737_E() % MahouTsukaiServerConfig.familiar.summonFamiliar.FAMILIAR_REPORT_SURROUNDINGS_TIME == 0 && !field_70170_p.field_72995_K) {
            EntityPlayer owner = (EntityPlayer) this.func_70902_q();
            if(owner == null)
                return;
            AxisAlignedBB aabb = new AxisAlignedBB(this.func_180425_c().func_177982_a(-exploreRadius, -exploreRadius,-exploreRadius), this.func_180425_c().func_177982_a(exploreRadius, exploreRadius, exploreRadius));
            TextComponentTranslation toSend = null;
            Random rand = owner.func_70681_au();
            // A fixed chain of coin flips decides what is reported. A player is tried with chance
            // 1/2; if no message came out, a creature is tried with chance 1/2; if still nothing,
            // blocks are scanned with chance 1/2. Any player in the box can be picked, the owner
            // included, unless reportPlayer returns null for them.
            if(rand.nextBoolean()) {
                List<EntityPlayer> players = field_70170_p.func_72872_a(EntityPlayer.class, aabb);
                if(!players.isEmpty()) {
                    toSend = reportPlayer(players.get(rand.nextInt(players.size())),owner);
                }
            }
            if(toSend == null) {

                if(rand.nextBoolean()) {
                    List<EntityLivingBase> things = field_70170_p.func_72872_a(EntityLivingBase.class, aabb);
                    if(!things.isEmpty()) {
                        // reportEntity returns null for players and for this familiar, which the
                        // living-entity list also holds, so such a pick falls through to the block
                        // coin flip.
                        toSend = reportEntity(things.get(rand.nextInt(things.size())),owner);
                    }
                }
                if (toSend == null && rand.nextBoolean()) {
                    List<BlockPos> blocks = new ArrayList<>();
                    for (BlockPos tmp : BlockPos.func_191532_a((int)field_70165_t - exploreRadius, (int)field_70163_u - exploreRadius,(int) field_70161_v - exploreRadius, (int)field_70165_t + exploreRadius,(int) field_70163_u + exploreRadius,(int) field_70161_v + exploreRadius)) {
                        IBlockState bt = this.field_70170_p.func_180495_p(tmp);
                        if (isInterestingBlock(bt.func_177230_c())) {
                            blocks.add(tmp);
                        }
                    }
                    if (!blocks.isEmpty()) {
                        // The chosen block is stored on the owner's capability, then the owner is
                        // buffed with INTERESTING_BLOCK for one report interval and the capability
                        // is sent to their client before the chat line goes out.
                        lastInteresting = blocks.get(rand.nextInt(blocks.size()));
                        if(this.func_70902_q() != null) {
                            IMahou mahou = this.func_70902_q().getCapability(MahouProvider.MAHOU, null);
                            if(mahou != null) {
                                mahou.setFamiliarInterestingBlock(lastInteresting);
                                EffectUtil.buff(this.func_70902_q(), ModEffects.INTERESTING_BLOCK, false, MahouTsukaiServerConfig.familiar.summonFamiliar.FAMILIAR_REPORT_SURROUNDINGS_TIME);
                                PlayerManaManager.updateClientMahou((EntityPlayerMP) this.func_70902_q(), mahou);
                            }
                        }
                        toSend = reportBlock(this.field_70170_p.func_180495_p(lastInteresting).func_177230_c(), owner);
                    }
                }
            }
            if(toSend != null) {
                owner.func_145747_a(new TextComponentString(TextFormatting.AQUA+this.getMyName()+": "+toSend.func_150260_c()));
            }
        }
    }

    public String getMyName(){
        // Uses the custom name when one is set, otherwise "Familiar"; the name prefixes every chat
        // line.
        if(this.func_145818_k_()) {
            return this.func_95999_t();
        } else {
            return "Familiar";
        }
    }

    /**
     * The block types that the block scan in reportSurroundings may report; the block is compared
     * by identity, not by state.
     */
    public boolean isInterestingBlock(Block b) {
        return b == Blocks.field_150482_ag || b == Blocks.field_150412_bA || b == Blocks.field_150369_x
                || b == Blocks.field_150342_X || b == Blocks.field_150343_Z || b == Blocks.field_180397_cI
                || b == Blocks.field_150352_o || b == Blocks.field_150378_br;
    }

    public TextComponentTranslation ouch(EntityPlayer owner) {
        Random rand = owner.func_70681_au();
        // Picks key hurt1 to hurt7.
        int textNum = 1+rand.nextInt(7);
        TextComponentTranslation tct = new TextComponentTranslation("mahoutsukai.hurt"+textNum);
        return tct;
    }

    public TextComponentTranslation getGreeting(EntityPlayer owner) {
        TextComponentTranslation tct = new TextComponentTranslation("");
        Random rand = owner.func_70681_au();
        // A value of 0, a 1 in 7 chance, leaves out the greeting word. Values 1 to 6 pick a
        // holiday greeting key only when the flag is on and whichHoliday is not 0, and a plain
        // greeting key otherwise. The "masta" key and a comma always follow.
        int textNum = rand.nextInt(7);
        if(textNum > 0) {
            if(this.getHoliday() && whichHoliday() != 0)
                tct.func_150257_a(new TextComponentTranslation("mahoutsukai.holiday"+whichHoliday()+"greeting" + textNum));
            else
                tct.func_150257_a(new TextComponentTranslation("mahoutsukai.greeting" + textNum));
            tct.func_150258_a(" ");
        }
        tct.func_150257_a(new TextComponentTranslation("mahoutsukai.masta"));
        tct.func_150258_a(", ");
        return tct;
    }


    public TextComponentTranslation reportBlock(Block thing, EntityPlayer owner){
        TextComponentTranslation tct = null;
        Random rand = owner.func_70681_au();
        if(thing != null) {
            tct = getGreeting(owner);
            // found and foundF share the same number from 1 to 3 so the two halves of the sentence
            // match; the follow-up key is picked separately from 1 to 4.
            int textNum = 1 + rand.nextInt(3);
            tct.func_150257_a(new TextComponentTranslation("mahoutsukai.found" + textNum));
            tct.func_150258_a(" ");
            tct.func_150257_a(new TextComponentTranslation(thing.func_149732_F()));
            tct.func_150258_a(" ");
            tct.func_150257_a(new TextComponentTranslation("mahoutsukai.foundF" + textNum));
            tct.func_150258_a(" ");
            textNum = 1 + rand.nextInt(4);
            tct.func_150257_a(new TextComponentTranslation("mahoutsukai.followup" + textNum));
        }
        return tct;
    }

    public TextComponentTranslation reportEntity(EntityLivingBase thing, EntityPlayer owner){
        TextComponentTranslation tct = null;
        Random rand = owner.func_70681_au();
        // Returns null for null, for players and for the familiar itself, so the caller can try
        // the next kind of report.
        if(thing != null && !(thing instanceof EntityPlayer) && thing != this){
            tct = getGreeting(owner);
            int textNum = 1+rand.nextInt(3);
            tct.func_150257_a(new TextComponentTranslation("mahoutsukai.entityFound"+textNum));
            tct.func_150258_a(" ");
            tct.func_150257_a(new TextComponentTranslation(thing.func_70005_c_()));
            tct.func_150258_a(" ");
            tct.func_150257_a(new TextComponentTranslation("mahoutsukai.entityFoundF"+textNum));
            tct.func_150258_a(" ");
            textNum = 1 + rand.nextInt(7);
            tct.func_150257_a(new TextComponentTranslation("mahoutsukai.entityFoundFollowUp"+textNum));
        }
        return tct;
    }

    public TextComponentTranslation reportPlayer(EntityPlayer player, EntityPlayer owner){
        TextComponentTranslation tct = null;
        Random rand = owner.func_70681_au();
        // Returns null for any player who ContractMahoujinTileEntity reports as immune for this
        // owner id; otherwise the message includes that player's block coordinates.
        if(player != null && !ContractMahoujinTileEntity.isImmuneToSpell(field_70170_p,this.func_184753_b(),player)){
            tct = getGreeting(owner);
            BlockPos position = player.func_180425_c();
            int textNum = 1+rand.nextInt(3);
            tct.func_150257_a(new TextComponentTranslation("mahoutsukai.playerFound"+textNum));
            tct.func_150258_a(" ");
            tct.func_150257_a(new TextComponentTranslation(player.func_70005_c_()));
            tct.func_150257_a(new TextComponentTranslation("mahoutsukai.playerFoundF"+textNum));
            tct.func_150258_a(" ");
            tct.func_150258_a("["+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+"]. ");
            textNum = 1 + rand.nextInt(7);
            tct.func_150257_a(new TextComponentTranslation("mahoutsukai.entityFoundFollowUp"+textNum));
        }
        return tct;
    }

    /**
     * The chunk the familiar ticket is centred on. The ticket is not saved and is added again after loading.
     */
    ChunkPos ticket = null;
    BlockPos lastInteresting = null;

    /**
     * Each tick moves the familiar ticket (radius 1: the 3x3 chunks) to the current position, so the
     * loaded area follows the familiar. A familiar that updateMap has just removed keeps none.
     */
    public void loadChunks(){
        // On every qualifying call the old ticket is removed before the new one is added, even
        // when the chunk is unchanged, so at most one ticket is held at a time.
        if(!field_70170_p.field_72995_K && this.func_70902_q() != null && !this.field_70128_L) {
            ChunkPos pos = new ChunkPos(this.func_180425_c());
            releaseTicket();
            ((ServerLevel) field_70170_p).getChunkSource().addTicketWithRadius(ModTickets.FAMILIAR_TICKET.get(), pos, 1);
            ticket = pos;
        }
    }

    private void releaseTicket() {
        if(ticket != null) {
            ((ServerLevel) field_70170_p).getChunkSource().removeTicketWithRadius(ModTickets.FAMILIAR_TICKET.get(), ticket, 1);
            ticket = null;
        }
    }

    /**
     * Returns a new ChunkPos offset by x and z and leaves pos unchanged.
     */
    public ChunkPos add(int x, int z, ChunkPos pos) {
        return new ChunkPos(pos.field_77276_a+x,pos.field_77275_b+z);
    }

    @Override
    public void func_70106_y() {
        // Releasing the ticket here ties the loaded chunks to the entity's life, so removal by
        // updateMap or anything else frees them on the server.
        super.func_70106_y();
        if(!field_70170_p.field_72995_K) {
            releaseTicket();
        }
    }

    private void calculateFlapping()
    {
        this.oFlap = this.flap;
        this.oFlapSpeed = this.flapSpeed;
        // In the air, flapSpeed rises by 1.2 per call and is clamped to 1, so it reaches full
        // speed in one call. On the ground it drops by 0.3 per call and reaches 0 from 1 in four
        // calls.
        this.flapSpeed = (float)((double)this.flapSpeed + (double)(this.field_70122_E ? -1 : 4) * 0.3D);
        this.flapSpeed = MathHelper.func_76131_a(this.flapSpeed, 0.0F, 1.0F);

        // In the air flapping is reset to 1 and then scaled to 0.9, so it stays at 0.9; on the
        // ground it shrinks by 10% per call.
        if (!this.field_70122_E && this.flapping < 1.0F)
        {
            this.flapping = 1.0F;
        }

        this.flapping = (float)((double)this.flapping * 0.9D);

        // Scaling downward motion by 0.6 on each call slows the fall while airborne.
        if (!this.field_70122_E && this.field_70181_x < 0.0D)
        {
            this.field_70181_x *= 0.6D;
        }

        this.flap += this.flapping * 2.0F;
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand)
    {
        // Only the owner, and only while the familiar is on the ground, toggles sitting; the
        // parent's handling still runs afterwards.
        if (!this.field_70170_p.field_72995_K && !isFlying() && this.func_152114_e(player))
        {
            this.field_70911_d.func_75270_a(!this.func_70906_o());
        }

        return super.func_184645_a(player, hand);
    }

    public boolean func_70877_b(ItemStack stack)
    {
        return false;
    }

    public boolean func_70601_bi()
    {
        return false;
    }

    public void func_180430_e(float distance, float damageMultiplier)
    {
    }

    protected void func_184231_a(double y, boolean onGroundIn, IBlockState state, BlockPos pos)
    {
    }

    public boolean func_70878_b(EntityAnimal otherAnimal)
    {
        return false;
    }

    @Nullable
    public EntityAgeable func_90011_a(EntityAgeable ageable)
    {
        return null;
    }

    public boolean func_70652_k(Entity entityIn)
    {
        // Deals a flat 3 damage with a damage source built from this entity.
        return entityIn.func_70097_a(DamageSource.func_76358_a(this), 3.0F);
    }

    public boolean func_70104_M()
    {
        return true;
    }

    @Override
    protected void func_82167_n(Entity entityIn)
    {
        // Skips the parent call for players, so players get no effect from it.
        if (!(entityIn instanceof EntityPlayer)) {
            super.func_82167_n(entityIn);
        }
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Sources that func_180431_b accepts are refused before the familiar stands up or
        // complains.
        if (this.func_180431_b(source))
        {
            return false;
        } else {
            // Any damage that is not refused makes the familiar stand up. The complaint is sent
            // only when a roll is above FAMILIAR_OUCH_CHANCE, so a setting of 0.7 gives about a
            // 30% chance of speaking.
            if (this.field_70911_d != null)
                this.field_70911_d.func_75270_a(false);
            if(this.func_70902_q() != null)
                if(!field_70170_p.field_72995_K && this.func_70681_au().nextDouble() > MahouTsukaiServerConfig.familiar.summonFamiliar.FAMILIAR_OUCH_CHANCE)
                    this.func_70902_q().func_145747_a(new TextComponentString(TextFormatting.AQUA+this.getMyName()+": "+ouch((EntityPlayer) this.func_70902_q()).func_150260_c()));
            return super.func_70097_a(source, amount);
        }
    }

    public UUID getFamiliarId() {
        return familiarId;
    }

    public void setFamiliarId(UUID f) {
        familiarId = f;
    }

    @Override
    protected void func_70088_a() {
        // The data entries must be registered here before any getter or setter touches them; the
        // holiday flag starts on and the color starts at white.
        super.func_70088_a();
        this.field_70180_af.func_187214_a(COLOR_R, (float)1.0);
        this.field_70180_af.func_187214_a(COLOR_G, (float)1.0);
        this.field_70180_af.func_187214_a(COLOR_B, (float)1.0);
        this.field_70180_af.func_187214_a(GARDEN_TICKS, 0);
        this.field_70180_af.func_187214_a(HOLIDAY, true);
    }

    public void setColor(float r, float g, float b) {
        this.field_70180_af.func_187227_b(COLOR_R, r);
        this.field_70180_af.func_187227_b(COLOR_G, g);
        this.field_70180_af.func_187227_b(COLOR_B, b);
    }

    public float[] getColor() {
        return new float[]{this.field_70180_af.func_187225_a(COLOR_R),this.field_70180_af.func_187225_a(COLOR_G),this.field_70180_af.func_187225_a(COLOR_B)};
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Both ids are written only when set, so func_70037_a checks for them before reading.
        if(familiarId != null) {
            compound.func_186854_a("mahoutsukai_familiar_id", familiarId);
        }
        if(this.func_184753_b() != null) {
            compound.func_186854_a("mahoutsukai_familiar_owner_id", this.func_184753_b());
        }
        float[] colors = getColor();
        compound.func_74776_a(TAG_COLOR_R,colors[0]);
        compound.func_74776_a(TAG_COLOR_G,colors[1]);
        compound.func_74776_a(TAG_COLOR_B,colors[2]);
        compound.func_74768_a(TAG_GARDEN_TICKS,getGardenTicks());
        compound.func_74757_a(TAG_HOLIDAY,getHoliday());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if(compound.func_186855_b("mahoutsukai_familiar_id"))
            familiarId = compound.func_186857_a("mahoutsukai_familiar_id");
        if(compound.func_186855_b("mahoutsukai_familiar_owner_id"))
            this.func_184754_b(compound.func_186857_a("mahoutsukai_familiar_owner_id"));
        // Missing tags read as zeros, giving a black color and a holiday flag that is off. The
        // next server-side gardenUpdate overwrites the color anyway.
        setColor(compound.func_74760_g(TAG_COLOR_R),compound.func_74760_g(TAG_COLOR_G),compound.func_74760_g(TAG_COLOR_B));
        setGardenTicks(compound.func_74762_e(TAG_GARDEN_TICKS));
        setHoliday(compound.func_74767_n(TAG_HOLIDAY));
    }

    public boolean isFlying() {
        // Means not on the ground, the same condition calculateFlapping and func_184645_a use.
        return !this.field_70122_E;
    }
}
