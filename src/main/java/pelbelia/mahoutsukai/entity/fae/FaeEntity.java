/*
 * Defines a small flying animal whose hovering, breeding, colour, spawning and sound run through
 * overrides of the base animal hooks. Colour is three synced floats. One of eleven palette entries
 * is picked at construction, and the server picks again whenever all three channels are equal. The
 * channels are saved and loaded under their own NBT tags. Natural spawns scan the ley-line shape
 * of every column in the spawn chunk and compare a random draw with a shape-based threshold scaled
 * by the spawn-rate config. Ambient chimes go through the Forge sound event on the server and are
 * sent as packets only to nearby players with magic in the same dimension.
 */
package pelbelia.mahoutsukai.entity.fae;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.controller.FlyingMovementController;
import net.minecraft.entity.ai.goal.BreedGoal;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.passive.IFlyingAnimal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.pathfinding.FlyingPathNavigator;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.PlaySoundAtEntityEvent;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.effects.Leylines;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.networking.FaeNoisePacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.sounds.ModSounds;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class FaeEntity extends AnimalEntity implements IFlyingAnimal {
  public static final String entityName = "fae";
  public static final String chime = "";
  public static ResourceLocation loot = new ResourceLocation("mahoutsukai", entityName);
  /**
   * Fixed box returned by func_184177_bl: 64 blocks either side of the world origin on X and Z and
   * unbounded on Y; it is a constant and is not offset by the entity's position.
   */
  public static final AxisAlignedBB bb =  new AxisAlignedBB(-64.0, Double.NEGATIVE_INFINITY, -64.0, 64.0, Double.POSITIVE_INFINITY, 64.0);


  /**
   * Colour channels held in the entity data manager; func_70088_a registers each with default 1F,
   * and randomColor stores values from 0 to 255.
   */
  private static final DataParameter<Float> COLOR_R = EntityDataManager.func_187226_a(FaeEntity.class, DataSerializers.field_187193_c);
  private static final DataParameter<Float> COLOR_G = EntityDataManager.func_187226_a(FaeEntity.class, DataSerializers.field_187193_c);
  private static final DataParameter<Float> COLOR_B = EntityDataManager.func_187226_a(FaeEntity.class, DataSerializers.field_187193_c);

  /**
   * NBT keys under which func_213281_b saves and func_70037_a restores the three colour channels.
   */
  private static final String TAG_COLOR_R = "MAHOUTSUKAI_COLOR_R";
  private static final String TAG_COLOR_G = "MAHOUTSUKAI_COLOR_G";
  private static final String TAG_COLOR_B = "MAHOUTSUKAI_COLOR_B";

  /**
   * Builds the entity with a flying movement controller and a random palette colour; the
   * constructor taking an entity type does the same for the given type.
   */
  public FaeEntity(World worldIn){
    super(ModEntities.FAE, worldIn);
    this.field_70158_ak = true;
    this.field_70765_h = new FlyingMovementController(this, 10, true);
    this.randomColor();
  }

  /**
   * Used when the entity is built from a spawn message; this constructor sets neither a movement
   * controller nor a colour.
   */
  public FaeEntity(FMLPlayMessages.SpawnEntity packet, World worldIn) {
    super(ModEntities.FAE, worldIn);
    this.field_70158_ak = true;
  }

  public FaeEntity(EntityType entityType, World world) {
    super(entityType, world);
    this.field_70158_ak = true;
    this.field_70765_h = new FlyingMovementController(this, 10, true);
    this.randomColor();
  }

  @Nullable
  @Override
  public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity ageable) {
    return new FaeEntity(world);
  }

  @Override
  protected void func_184651_r() {
    // Breeding at priority 0 runs ahead of following at 1, which runs ahead of wandering at 2,
    // since lower numbers win in the goal selector.
    this.field_70714_bg.func_75776_a(1, new FaeAIFollow(this, 1.0D, 8F, 7F, 2));
    this.field_70714_bg.func_75776_a(2, new FaeAIWander(this, 1.0D, 1));
    this.field_70714_bg.func_75776_a(0, new BreedGoal(this, 1D));
  }

  @Override
  public void func_70636_d() {
    double x= this.func_226277_ct_();
    double y = this.func_226278_cu_();
    double z= this.func_226281_cx_();
    super.func_70636_d();
    this.func_174813_aQ();
    // Only the server re-picks, and the new value reaches clients through the synced parameters.
    // Equal channels mean the colour did not come from the palette: the registered default is 1,
    // 1, 1, and a load without the tags gives 0, 0, 0. No palette entry has three equal channels,
    // so a picked colour is never replaced here.
    if(!this.field_70170_p.field_72995_K){
      float[] colors = this.getColor();
      if(colors[0] == colors[1] && colors[1] == colors[2]){
        this.randomColor();
      }
    }
    x= this.func_226277_ct_();
    y = this.func_226278_cu_();
    z= this.func_226281_cx_();
  }

  @Override
  protected PathNavigator func_175447_b(World worldIn){
    FlyingPathNavigator pathNavigator = new FlyingPathNavigator(this, worldIn){

    };
    pathNavigator.func_192879_a(false);
    pathNavigator.func_192878_b(true);
    return pathNavigator;
  }

  @Override
  public boolean func_225503_b_(float distance, float damageMultiplier) {
    return false;
  }

  @Override
  protected void func_184231_a(double y, boolean onGroundIn, BlockState state, BlockPos pos) {

  }

  @Override
  public AxisAlignedBB func_184177_bl()
  {
    return bb;
  }

  @Override
  protected void func_85033_bc() {

  }

  @Override
  public boolean func_70067_L()
  {
    return true;
  }

  /**
   * Accepts a stack only when its item is one of the seven powdered items below, compared by
   * identity; any other item gives false.
   */
  public boolean func_70877_b(ItemStack stack) {
    Item[] tasty = new Item[]{
            ModItems.powderedEye,
            ModItems.powderedEmerald,
            ModItems.powderedIron,
            ModItems.powderedDiamond,
            ModItems.powderedEnder,
            ModItems.powderedQuartz,
            ModItems.powderedGold
    };
    for(Item i : tasty){
      if(i == stack.func_77973_b()) return true;
    }
    return false;
  }

  @Override
  public void func_213352_e(Vector3d vec3d) {
    float strafe = (float) vec3d.field_72450_a;
    float vertical = (float) vec3d.field_72448_b;
    float forward = (float) vec3d.field_72449_c;
    Vector3d motion = this.func_213322_ci();
    double motionX = motion.field_72450_a;
    double motionY = motion.field_72448_b;
    double motionZ = motion.field_72449_c;
    // Lift added to vertical motion on each tick when the block below is not air, before the
    // branch below accelerates, moves and scales the motion, so the entity drifts up off solid
    // surfaces.
    float ff = 0.008F;
    //drift upward while something solid is underneath
    if (!Utils.isBlockAir(this.field_70170_p, this.func_233580_cy_().func_177977_b())) {
      motionY += (double) ff;
    }
    // The lift must be written back before the branches, because they read and scale the entity's
    // current motion and not these local copies.
    this.func_213293_j(motionX, motionY, motionZ);
    float f = 0.91F;
    float f1 = 0.16277136F / (f * f * f);
    float f2;
    // The first two branches accelerate by a fixed 0.02 and keep 0.8 or 0.5 of the motion after
    // moving; the third branch uses the friction model below.
    if (this.func_70090_H()) {
      this.func_213309_a(0.02F, vec3d);
      this.func_213315_a(MoverType.SELF, this.func_213322_ci());
      this.func_213317_d(this.func_213322_ci().func_186678_a((double)0.8F));
    } else if (this.func_180799_ab()) {
      this.func_213309_a(0.02F, vec3d);
      this.func_213315_a(MoverType.SELF, this.func_213322_ci());
      this.func_213317_d(this.func_213322_ci().func_186678_a(0.5D));
    } else {
      // f2 is 0.91 in the air, or the under-block slipperiness times 0.91 when func_233570_aj_
      // holds. Acceleration is then 0.1 * 0.16277136 / f2^3 in that case and 0.02 otherwise. For
      // example, f2 = 0.91 gives 0.16277136 / 0.7536 ≈ 0.216, so the acceleration is about 0.0216.
      f2 = 0.91F;
      if (this.func_233570_aj_()) {
        BlockPos underPos = new BlockPos(MathHelper.func_76128_c(this.func_226277_ct_()), MathHelper.func_76128_c(this.func_174813_aQ().field_72338_b) - 1, MathHelper.func_76128_c(this.func_226281_cx_()));
        BlockState underState = this.field_70170_p.func_180495_p(underPos);
        f2 = underState.func_177230_c().getSlipperiness(underState, this.field_70170_p, underPos, this) * 0.91F;
      }

      f1 = 0.16277136F / (f2 * f2 * f2);
      f = this.func_233570_aj_() ? 0.1F * f1 : 0.02F;
      this.func_213309_a(f, vec3d);
      // f2 is worked out again after the acceleration step, and this value is the damping applied
      // after the move, so block slipperiness affects both acceleration and kept motion.
      f2 = 0.91F;
      if (this.func_233570_aj_()) {
        BlockPos underPos = new BlockPos(MathHelper.func_76128_c(this.func_226277_ct_()), MathHelper.func_76128_c(this.func_174813_aQ().field_72338_b) - 1, MathHelper.func_76128_c(this.func_226281_cx_()));
        BlockState underState = this.field_70170_p.func_180495_p(underPos);
        f2 = underState.func_177230_c().getSlipperiness(underState, this.field_70170_p, underPos, this) * 0.91F;
      }

      this.func_213315_a(MoverType.SELF, this.func_213322_ci());
      this.func_213317_d(this.func_213322_ci().func_186678_a((double)f2));
    }

    // Limb swing: horizontal displacement since the previous position, times 4 and capped at 1, is
    // eased in by 40%. For example, moving 0.1 blocks gives a target of 0.4, so a value of 0
    // becomes 0.16.
    this.field_184618_aE = this.field_70721_aZ;
    double d1 = this.func_226277_ct_() - this.field_70169_q;
    double d0 = this.func_226281_cx_() - this.field_70166_s;
    f2 = MathHelper.func_76133_a(d1 * d1 + d0 * d0) * 4.0F;
    if (f2 > 1.0F) {
      f2 = 1.0F;
    }

    this.field_70721_aZ += (f2 - this.field_70721_aZ) * 0.4F;
    this.field_184619_aG += this.field_70721_aZ;

  }

  /**
   * Picks one of eleven RGB triples with equal chance; draws 0 to 9 select their own entry and 10
   * falls to the final else.
   */
  public void randomColor(){
    int r = this.func_70681_au().nextInt(11);
    float fairyR;
    float fairyG;
    float fairyB;
    if (r == 0) {
      fairyR = 140;
      fairyG = 0;
      fairyB = 255;
    } else if (r == 1) {
      fairyR = 51;
      fairyG = 241;
      fairyB = 255;
    } else if (r == 2) {
      fairyR = 255;
      fairyG = 94;
      fairyB = 0;
    } else if (r == 3) {
      fairyR = 0;
      fairyG = 222;
      fairyB = 18;
    } else if (r == 4) {
      fairyR = 255;
      fairyG = 0;
      fairyB = 0;
    } else if (r == 5) {
      fairyR = 255;
      fairyG = 209;
      fairyB = 41;
    } else if (r == 6) {
      fairyR = 26;
      fairyG = 5;
      fairyB = 255;
    } else if (r == 7) {
      fairyR = 68;
      fairyG = 5;
      fairyB = 255;
    } else if (r == 8) {
      fairyR = 255;
      fairyG = 150;
      fairyB = 201;
    } else if (r == 9) {
      fairyR = 172;
      fairyG = 255;
      fairyB = 28;
    } else {
      fairyR = 255;
      fairyG = 28;
      fairyB = 77;
    }
    setColor(fairyR, fairyG, fairyB);
  }

  @Override
  protected void func_70088_a() {
    // The colour parameters must be registered here, after the superclass, because setColor and
    // getColor read and write them through the data manager.
    super.func_70088_a();
    this.field_70180_af.func_187214_a(COLOR_R, 1F);
    this.field_70180_af.func_187214_a(COLOR_G, 1F);
    this.field_70180_af.func_187214_a(COLOR_B, 1F);
  }

  /**
   * Writes all three channels into the synced data; getColor returns them in R, G, B order as a
   * new array on each call.
   */
  public void setColor(float r, float g, float b){
    this.field_70180_af.func_187227_b(COLOR_R, r);
    this.field_70180_af.func_187227_b(COLOR_G, g);
    this.field_70180_af.func_187227_b(COLOR_B, b);
    this.func_174810_b(false);
  }

  public float[] getColor(){
    return new float[]{this.field_70180_af.func_187225_a(COLOR_R), this.field_70180_af.func_187225_a(COLOR_G), this.field_70180_af.func_187225_a(COLOR_B)};
  }

  public float func_213355_cm() {
    return 1.0f;
  }

  @Nullable
  protected SoundEvent func_184639_G(){
    // A chime is returned only when the config flag and the proxy check both hold; otherwise null,
    // which func_70642_aH treats as no sound.
    boolean faesound = MTConfig.FAE_NOISE && MahouTsukaiMod.proxy.isMahouTsukai();
    if(faesound) {
      // Each of the four chime sounds is equally likely.
      int index = this.func_70681_au().nextInt(4);
      SoundEvent[] chimes = {
              ModSounds.FAE_CHIME_1,
              ModSounds.FAE_CHIME_2,
              ModSounds.FAE_CHIME_3,
              ModSounds.FAE_CHIME_4
      };
      return chimes[index];
    }
    return null;
  }

  public void func_70642_aH()
  {
    SoundEvent soundEvent = this.func_184639_G();
    if (soundEvent != null)
    {
      this.func_184185_a(soundEvent, this.func_70599_aP(), this.func_70647_i());
    }
  }

  @Override
  public void func_184185_a(SoundEvent soundIn, float volume, float pitch) {

    // Only the server side sends sound, using the playSound below instead of the superclass route;
    // the client branch does nothing.
    if (!this.func_174814_R()) {
      if(!this.field_70170_p.field_72995_K) {
        playSound(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), soundIn, this.func_184176_by(), volume, pitch);
      } else {
        if(MahouTsukaiMod.proxy.isMahouTsukai()){
        }
      }
    }
  }

  public void playSound(double x, double y, double z, SoundEvent soundIn, SoundCategory category, float volume, float pitch) {
    // The Forge event can cancel or replace the sound; a cancelled event or a null sound sends
    // nothing. Sound, category and volume are taken from the event, while pitch keeps the caller's
    // value.
    PlaySoundAtEntityEvent event = ForgeEventFactory.onPlaySoundAtEntity(null, soundIn, category, volume, pitch);
    if (!event.isCanceled() && event.getSound() != null)
    {
      soundIn = event.getSound();
      category = event.getCategory();
      volume = event.getVolume();
      // Hearing radius is 16 blocks, or 16 times the volume when volume exceeds 1; for example,
      // volume 2 reaches 32 blocks. The packet carries the position cast to ints, which truncates
      // toward zero, so -3.7 becomes -3.
      sendToAllNear(
              this.field_70170_p.func_73046_m().func_184103_al(),
              x,
              y,
              z,
              (volume > 1.0F ? 16.0F * volume : 16.0),
              EffectUtil.getDimension(this.field_70170_p),
              new FaeNoisePacket((int)x, (int)y, (int)z, soundIn, category, volume, pitch));
    }
  }

  public  void sendToAllNear(PlayerList list, double x, double y, double z, double radius, ResourceLocation dimension, FaeNoisePacket packetIn) {
    // A null player list sends nothing. Each online player must have magic data with hasMagic true
    // and be in the same dimension. It must also be strictly inside the radius by squared
    // distance, which needs no square root; radius 16 needs a squared distance under 256.
    if(list != null) {
      for (int i = 0; i < list.func_181057_v().size(); i++) {
        ServerPlayerEntity serverPlayer = list.func_181057_v().get(i);
        IMahou mahou = Utils.getPlayerMahou(serverPlayer);
        if (mahou != null && mahou.hasMagic() && EffectUtil.compareDimensions(EffectUtil.getDimension(serverPlayer.field_70170_p), dimension)) {
          double d0 = x - serverPlayer.func_226277_ct_();
          double d1 = y - serverPlayer.func_226278_cu_();
          double d2 = z - serverPlayer.func_226281_cx_();
          if (d0 * d0 + d1 * d1 + d2 * d2 < radius * radius) {
            PacketHandler.sendTo(serverPlayer, packetIn);
          }
        }
      }
    }
  }

  @Nullable
  protected ResourceLocation func_184647_J() {
    return loot;
  }

  public static AttributeModifierMap.MutableAttribute registerAttributes(){
    return MobEntity.func_233666_p_()
            .func_233815_a_(Attributes.field_233818_a_, 12F/*max health*/)
            .func_233815_a_(Attributes.field_233822_e_, 0.8F/*flying speed*/)
            .func_233815_a_(Attributes.field_233821_d_, 0.4F/*movement speed*/);
  }

  @Override
  public boolean func_213380_a(IWorld world, SpawnReason reason) {
    // Breeding, spawn-egg and summoned spawns always pass; every other reason goes through the
    // ley-line check.
    if(reason == SpawnReason.BREEDING || reason == SpawnReason.SPAWN_EGG || reason ==  SpawnReason.MOB_SUMMONED){
      return true;
    } else {
      //only spawn depending on ley lines
      Leylines.LeyLineShape keepshape = Leylines.LeyLineShape.NONE;
      //go through each block column of the chunk picking the most significant ley line
      ChunkPos cp = new ChunkPos(this.func_233580_cy_());
      for(int i =  cp.func_180334_c(); i <= cp.func_180332_e(); i++){
        for(int j = cp.func_180333_d(); j <=cp.func_180330_f(); j++){
          Leylines.LeyLineShape shape = Leylines.leyOrientation(new BlockPos(i,0,j));
          // With only the shapes named here, STAR anywhere in the chunk wins, since it replaces
          // every other kept shape and is never replaced. CROSS is kept against everything but
          // STAR, and VERT is replaced by any non-NONE column. NED, NWD and HORIZ are replaced by
          // the next column even if it is NONE, and a kept NONE then takes the column after.
          if(keepshape == Leylines.LeyLineShape.NONE) keepshape = shape; //if init none get orientation
          if(keepshape == Leylines.LeyLineShape.NED || keepshape == Leylines.LeyLineShape.NWD || keepshape == Leylines.LeyLineShape.HORIZ || (keepshape == Leylines.LeyLineShape.VERT && shape != Leylines.LeyLineShape.NONE)){
            keepshape = shape; //prioritize some shapes
          }
          if(keepshape == Leylines.LeyLineShape.CROSS && shape == Leylines.LeyLineShape.STAR){ //if highest grade always star
            keepshape = Leylines.LeyLineShape.STAR;
          }
        }
      }
      // A spawn passes when a uniform draw exceeds the threshold times FAE_SPAWN_RATE, and the
      // superclass check also passes. CROSS at rate 1 passes about 80% of the time, while any
      // product of 1 or more never passes.
      float thresh = 1F;
      if(keepshape == Leylines.LeyLineShape.CROSS){
        thresh = 0.2F; //high chance spawn!
      }
      else if(keepshape == Leylines.LeyLineShape.STAR){
        thresh = 0.0F; //sure thing!
      }
      else if(keepshape == Leylines.LeyLineShape.NONE){
        thresh = 0.7F; //rarely spawns
      }else {
        thresh = 0.4F; //poor chance
      }
      thresh =(float) ((float) thresh * MTConfig.FAE_SPAWN_RATE);
      return Math.random() > thresh && super.func_213380_a(world, reason);
    }
  }

  /**
   * Static form of the same ley-line test for a given position. It draws from the supplied Random
   * and skips the superclass check, and breeding, spawn-egg and summoned reasons still always
   * pass.
   */
  public static boolean getCanSpawnHere(EntityType<FaeEntity> type, IWorld world, SpawnReason reason, BlockPos pos, Random random) {
    if(reason == SpawnReason.BREEDING || reason == SpawnReason.SPAWN_EGG || reason ==  SpawnReason.MOB_SUMMONED){
      return true;
    } else {
      //only spawn depending on ley lines
      Leylines.LeyLineShape keepshape = Leylines.LeyLineShape.NONE;
      //go through each block column of the chunk picking the most significant ley line
      ChunkPos cp = new ChunkPos(pos);
      for(int i =  cp.func_180334_c(); i <= cp.func_180332_e(); i++){
        for(int j = cp.func_180333_d(); j <=cp.func_180330_f(); j++ ){
          Leylines.LeyLineShape shape = Leylines.leyOrientation(new BlockPos(i,0,j));
          if(keepshape == Leylines.LeyLineShape.NONE) keepshape = shape; //if init none get orientation
          if(keepshape == Leylines.LeyLineShape.NED || keepshape == Leylines.LeyLineShape.NWD || keepshape == Leylines.LeyLineShape.HORIZ || (keepshape == Leylines.LeyLineShape.VERT && shape != Leylines.LeyLineShape.NONE)){
            keepshape = shape; //prioritize some shapes
          }
          if(keepshape == Leylines.LeyLineShape.CROSS && shape == Leylines.LeyLineShape.STAR){ //if highest grade always star
            keepshape = Leylines.LeyLineShape.STAR;
          }
        }
      }
      float thresh = 1F;
      if(keepshape == Leylines.LeyLineShape.CROSS){
        thresh = 0.2F; //high chance spawn!
      }
      else if(keepshape == Leylines.LeyLineShape.STAR){
        thresh = 0.0F; //sure thing!
      }
      else if(keepshape == Leylines.LeyLineShape.NONE){
        thresh = 0.7F; //rarely spawns
      }else {
        thresh = 0.4F; //poor chance
      }
      // Same scaling as the instance check: a NONE chunk at rate 0.5 gets 0.35, so nextDouble
      // passes about 65% of the time.
      thresh =(float) ((float) thresh * MTConfig.FAE_SPAWN_RATE);
      return random.nextDouble() > thresh;
    }
  }

  @Override
  public boolean func_180431_b(DamageSource source) {
    // Immune to whatever the superclass reports, plus four fixed damage sources compared by
    // identity.
    return super.func_180431_b(source) || source == DamageSource.field_76379_h || source == DamageSource.field_76368_d || source == DamageSource.field_82729_p || source == DamageSource.field_188406_j;
  }
  @Override
  public void func_213281_b(CompoundNBT compound) {
    // Saves the colour after the superclass data so that func_70037_a can restore it through
    // setColor.
    super.func_213281_b(compound);
    float[] colors = this.getColor();
    compound.func_74776_a(TAG_COLOR_R, colors[0]);
    compound.func_74776_a(TAG_COLOR_G, colors[1]);
    compound.func_74776_a(TAG_COLOR_B, colors[2]);

  }

  @Override
  public void func_70037_a(CompoundNBT compound) {
    super.func_70037_a(compound);
    // Missing tags read as 0, and the equal channels that result are replaced with a palette
    // colour on the next server tick.
    this.setColor(compound.func_74760_g(TAG_COLOR_R), compound.func_74760_g(TAG_COLOR_G), compound.func_74760_g(TAG_COLOR_B));
  }

  protected void func_175505_a(PlayerEntity player, ItemStack stack) {
    // Uses up one item from the stack unless func_184812_l_ is true for the player.
    if (!player.func_184812_l_()) {
      stack.func_190918_g(1);
    }

  }

  @Override
  public IPacket<?> func_213297_N() {
    // Uses Forge's spawn packet, the message type the FMLPlayMessages.SpawnEntity constructor
    // accepts.
    return NetworkHooks.getEntitySpawningPacket(this);
  }

  public boolean isFlying() {
    // True whenever func_233570_aj_ is false, the same test that switches travel to ground
    // friction and acceleration.
    return !this.func_233570_aj_();
  }

  @Override
  public boolean func_82150_aj() {
    return true;
  }


}
