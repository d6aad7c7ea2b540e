/*
 * Runs a floating book entity, released from a book that carries the fiction component, that roams
 * near its spawn point and acts on the players and mana circuits around it. Each tick the server
 * turns it towards a chosen spot and then walks it there, bobs it up and down, and randomly sets
 * how far the cover and pages are open. Using the style and fame read from the held book, it also
 * fills the caster's mana circuits or drains nearby players' stored mana, and every 40 ticks it
 * applies acting or abyss effects to nearby living entities. The server writes shared state into
 * synched entity data, which clients read to drive BookRender animations, and part of that state
 * is saved to NBT. A main-hand right-click lets the sneaking caster toggle the theater; from
 * anyone else it drops the book as an item and removes the entity.
 */
package pelbelia.mahoutsukai.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.joml.Vector3f;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.livingmahou.ILivingMahou;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.datacomponents.DataComponents;
import pelbelia.mahoutsukai.datacomponents.fiction.FictionMahou;
import pelbelia.mahoutsukai.item.FaeEssence;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.item.BookRender;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.PlayerHelp;
import pelbelia.mahoutsukai.util.Utils;

public class WilliamEntity extends Entity {


    /**
     * Delegates to the Level-only constructor first, so the entity type and noCulling are set
     * before the caster UUID, circle size and held stack are written into synched data.
     */
    public WilliamEntity(Level world, Player caster, float size, ItemStack toHover) {
        this(world);
        entityData.set(CASTER_UUID, Optional.of(caster.getUUID()));
        sizer(size);
        setStack(toHover);
    }

    private static final String TAG_ROTATION_YAW = "MAHOUTSUKAI_ROTATION_YAW";
    private static final String TAG_ROTATION_ROLL = "MAHOUTSUKAI_ROTATION_ROLL";
    private static final String TAG_ROTATION_PITCH = "MAHOUTSUKAI_ROTATION_PITCH";
    private static final String TAG_ROTATION_SPEED = "MAHOUTSUKAI_ROTATION_SPEED";
    private static final String TAG_CIRCLE_SIZE = "MAHOUTSUKAI_CIRCLE_SIZE";
    private static final String TAG_LIFE = "MAHOUTSUKAI_LIFE";
    private static final String TAG_CASTER = "MAHOUTSUKAI_CASTER";
    private static final String TAG_STACK = "MAHOUTSUKAI_STACK";
    private static final AABB ZERO_AABB = new AABB(0, 0, 0, 0, 0, 0);
    /**
     * getBoundingBoxForCulling returns this box as is, so it is not shifted by the entity's
     * position; it spans 128 blocks on x and z and has no vertical limit.
     */
    public static final AABB bb = new AABB(-64, Double.NEGATIVE_INFINITY, -64, 64, Double.POSITIVE_INFINITY, 64);
    /**
     * Each accessor gets a default in defineSynchedData; values the server sets here reach
     * clients, which is how the client half of thingsToDo reads COVER_OPENNESS and PAGE_OPENNESS.
     */
    private static final EntityDataAccessor<Float> ROTATION_YAW = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ROTATION_ROLL = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ROTATION_PITCH = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ROTATION_SPEED = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> CIRCLE_SIZE = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Optional<UUID>> CASTER_UUID = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<ItemStack> STACK = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<Vector3f> STARTING_POINT = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.VECTOR3);
    private static final EntityDataAccessor<Float> COVER_OPENNESS = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> PAGE_OPENNESS = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> THEATER_RUNNING = SynchedEntityData.defineId(WilliamEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Client only: tick stores a clone of br here just before each animation step, so the state
     * from before that step stays available.
     */
    public BookRender last_br;
    public BookRender br = new BookRender();
    /**
     * Counts client ticks and is passed to br.animateTick; it is neither saved nor synced.
     */
    public long clientTicks = 0;
    /**
     * Unlike the Level-only constructor, this one leaves noCulling unchanged.
     */
    public WilliamEntity(EntityType<?> entityType, Level world) {
        super(entityType, world);
    }


    public WilliamEntity(Level world) {
        super(ModEntities.WILLIAM.get(),world);
        this.noCulling = true;
    }


    public float[] page_colors = null;
    public float[] cover_colors = null;
    public float[] text_colors = null;
    public float[] circle_colors = null;

    @SuppressWarnings("NullableProblems")
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Some defaults act as markers: the zero STARTING_POINT is replaced by the position on the
        // first tick, and a cover openness of exactly 90 is replaced on the first server
        // thingsToDo call with a random value from 10 to 59.
        builder.define(ROTATION_YAW, 0f);
        builder.define(ROTATION_ROLL, 0f);
        builder.define(ROTATION_PITCH, -45f);
        builder.define(ROTATION_SPEED, 0f);
        builder.define(CIRCLE_SIZE, 0f);
        builder.define(LIFE, 0);
        builder.define(CASTER_UUID, Optional.empty());
        builder.define(STACK, ItemStack.EMPTY);
        builder.define(STARTING_POINT, new Vector3f());
        builder.define(COVER_OPENNESS, 90f);
        builder.define(PAGE_OPENNESS, 0.5f);
        builder.define(THEATER_RUNNING, true);
    }

    /**
     * Acts only on the server and only for the main hand, so one click is not handled twice; a
     * sneaking caster toggles the theater, and any other click drops the book.
     */
    public static void williamRightClick(PlayerInteractEvent.EntityInteract event) {
        Entity e = event.getTarget();
        if(e instanceof WilliamEntity w ) {
            if(!e.level().isClientSide() && event.getHand() == InteractionHand.MAIN_HAND) {
                // if caster and shifting, toggle the theater on and off
                if(event.getEntity() instanceof Player p && p.isDiscrete() && p.getUUID().equals(w.getCasterUUID())) {
                  // The flag is read again after flipping it, so the message matches the new
                  // state.
                  w.setTheaterRunning(!w.getTheaterRunning());
                  if(!w.getTheaterRunning()) {
                      PlayerHelp.sendHelpMessage(p, PlayerHelp.Message.THEATER_OFF);
                  } else {
                      PlayerHelp.sendHelpMessage(p, PlayerHelp.Message.THEATER_ON);
                  }
                } else {
                    // The drop runs in a deferred task; the isAlive check means that if two clicks
                    // queue tasks before either runs, only the first spawns the item and the
                    // second just discards.
                    Utils.schedule(w.level(),() -> {
                        if (w.getStack() != null && w.isAlive()) {
                            w.level().addFreshEntity(new ItemEntity(w.level(), w.getX(), w.getY(), w.getZ(), w.getStack()));
                            w.discard();
                        } else {
                            w.discard();
                        }
                    });
                }
            }
        }
    }

    /**
     * A book that carries FICTION_COMPONENT, used from the main hand on the server, leaves the hand and
     * hovers before its user as William (size 1), with the user as caster.
     */
    public static void williamBookUse(Player player) {
        ItemStack stack = player.getMainHandItem();
        if (!player.level().isClientSide() && stack.has(DataComponents.FICTION_COMPONENT)) {
            // The copy is cut to one book so the entity holds exactly one while the hand stack
            // shrinks by one.
            ItemStack book = stack.copy();
            book.setCount(1);
            WilliamEntity william = new WilliamEntity(player.level(), player, 1F, book);
            // getLookAngle is a unit vector, so the book spawns one block ahead of the eyes along
            // the view direction.
            net.minecraft.world.phys.Vec3 at = player.getEyePosition().add(player.getLookAngle());
            william.setPos(at.x, at.y, at.z);
            player.level().addFreshEntity(william);
            stack.shrink(1);
        }
    }

    /**
     * Returns null when no caster is set or the UUID is one of the excluded ids; on the server it
     * searches only the online player list, so an offline caster also gives null.
     */
    public Player getCaster() {
        UUID casterUUID = this.getCasterUUID();
        if(casterUUID == null || casterUUID.equals(UUID.fromString("00000000-0000-0000-0000-000000000000")) || casterUUID.equals(FaeEssence.faeID)) {
            return null;
        }
        if(this.level()  instanceof ServerLevel server) {
            return server.getServer().getPlayerList().getPlayer(casterUUID);
        }
        else {
            return this.level().getPlayerByUUID(casterUUID);
        }
    }

    public float py = 0;
    public float yy = 0;

    @Override
    public void tick() {
        super.tick();
        // py takes the value yy had at the start of the tick; one addition of 360 keeps it
        // non-negative only for values down to -360.
        this.py = this.yy;
        // A zero vector means no starting point yet; STARTING_POINT is not saved, so after a
        // reload the entity is re-anchored where it loads.
        if(this.entityData.get(STARTING_POINT).equals(new Vector3f())) {
            entityData.set(STARTING_POINT, position().toVector3f());
        }
        // As with py, a single addition of 360 only lifts values between -360 and 0.
        this.yRotO = this.yRot;
        if(yRotO < 0) {
            yRotO = yRotO + 360;
        }

        if(py < 0) {
            py = py +360;
        }
        // Yaw grows by the rotation speed each tick without wrapping; with the default speed of 0
        // it stays unchanged.
        this.setRotationYaw(this.getRotationYaw() + this.getRotationSpeed());

        // The entity's own yaw and pitch are driven by the synced roll and pitch, not by the
        // synced yaw.
        this.yRot = this.getRotationRoll();
        this.xRot = this.getRotationPitch();
        this.setRot(yRot, xRot);

        // Stores the position before this tick's move as the previous position.
        this.xo = this.getX();
        this.yo = this.getY();
        this.zo = this.getZ();


        // With no fiction component both stay 0, which makes plethora move no mana and peopleToSee
        // apply no effect.
        int style = 0;
        int fame = 0;
        ItemStack stack = this.getStack();
        if(stack != null && !stack.isEmpty()) {
            if(stack.has(DataComponents.FICTION_COMPONENT)) {
                FictionMahou mahou = Utils.getFictionMahou(stack);
                style = mahou.getStyle();
                fame = mahou.getFame();
            }
        }

        // Order matters: placesToBe sets horizontal velocity before move applies it, while hover
        // only changes vertical velocity after the move, so its change takes effect on the next
        // tick.
        this.placesToBe();
        this.peopleToSee(style,fame);
        this.thingsToDo();
        this.plethora(style,fame);
        this.move(MoverType.SELF,this.getDeltaMovement());

        if(!level().isClientSide()) {
            this.hover();
        } else {
            this.last_br = br.clone();
            br.animateTick(this.clientTicks);
            this.clientTicks = this.clientTicks + 1;
        }

    }

    /**
     * Replaces the base movement with collision then position only, so no friction or gravity is
     * applied; the mover type is ignored.
     */
    public void move(MoverType type, Vec3 v) {
        v = this.collide(v);

        Vec3 go = this.position().add(v);
        this.setPos(go);
    }

    /**
     * Not saved, so a reloaded entity starts bobbing downwards again.
     */
    boolean down = true;
    public void hover() {
        // Vertical velocity changes by factor*mult = 0.001 per tick and flips direction once it
        // passes 0.02 either way: from rest going down it reaches -0.021 after 21 ticks, then
        // climbs until it exceeds 0.02, so the speed swings between about ±0.021.
        Vec3 curr = this.getDeltaMovement();

        double factor = 0.05;
        double mult = 0.020;
        if(curr.y < -1 * mult && down) {
            down = false;
        } else if(curr.y > 1 *mult && !down) {
            down = true;
        }
        this.setDeltaMovement(this.getDeltaMovement().x,curr.y+factor*mult*(this.down? -1:1), this.getDeltaMovement().z);
    }


    /**
     * goToYaw starts at -1; goToPlace is null while idle; unreachable counts the ticks spent
     * moving towards the current place.
     */
    public float goToYaw = -1;
    public Vec3 goToPlace = null;
    public int unreachable = 0;
    public void placesToBe() {
        if (!level().isClientSide()) {
            // goToYaw is -1 by default; while a place is set, turn towards goToYaw first,
            // then move towards the place once aligned
            float roll = this.getRotationRoll();
            goToYaw = Utils.mod(goToYaw,360);
            boolean spin = false;
            if (goToPlace != null ) {
                // The difference is a plain absolute value with no wrap-around, so roll 355 and
                // target 5 count as 350 apart and spin. With roll 0 and target 45, if yawUp picks
                // the increasing direction, roll goes 10, 20, 30, 40 at 10 per tick; the gap is
                // then 5, so the next tick sets it to 45.
                spin = Math.abs(goToYaw - roll) > 11;
                if((!spin && Math.abs(goToYaw - roll) > 1)) {
                    this.setRotationRoll(goToYaw);
                }
            }

            // While spinning, the movement branch is skipped and horizontal velocity is not
            // changed.
            if( spin) {
                // spin roll towards goToYaw
                float spinspeed = 10f;
                boolean goUp = Utils.yawUp(roll,goToYaw);
                if(!goUp) {
                    spinspeed = spinspeed * -1;
                }
                float newroll = Utils.mod(roll + spinspeed,360);
                this.setRotationRoll(newroll);
            } else {
                // move
                boolean just = false;

                // With no place set, there is a 0.5% chance per tick of picking one.
                if (random.nextFloat() < 0.005f && goToPlace == null) {
                    // pick a new place, biased back towards the starting point
                    Vector3f start = this.entityData.get(STARTING_POINT);
                    Vec3 startv = new Vec3(start);

                    Vec3 towards = startv.subtract(this.position());
                    // The vector is flattened to horizontal, and a tiny random offset is added so
                    // it is rarely zero when the entity sits on its start point.
                    towards = new Vec3(towards.x + random.nextDouble()*0.01,0,towards.z+ random.nextDouble()*0.01);
                    double min = towards.length()+1;
                    // The target is turned by a random angle from -90 to 89 degrees and lies at
                    // least the current distance to the start plus one. For example, 4 blocks from
                    // the start the length is max(5, 1..3) = 5, so a point 5 blocks away within
                    // about 90 degrees of the way home.
                    towards = towards.normalize().yRot(EffectUtil.toRad(random.nextInt(-90,90))).scale(Math.max(min,random.nextDouble()*2+1));
                    // The roll target is the horizontal heading of that vector in degrees, plus
                    // 180.
                    goToYaw = EffectUtil.toDegrees((float)Math.atan2(towards.x,towards.z)) +180;
                    goToPlace = this.position().add(towards);
                    // just skips movement on the tick a place is picked, so the spin check on the
                    // following ticks runs first.
                    just = true;
                    unreachable = 0;
                }
                if(goToPlace != null && !just) {
                    float speed = 0.1f;
                    Vec3 direction = goToPlace.subtract(this.position());
                    direction = new Vec3(direction.x,0,direction.z);
                    // Arrival means within 0.5 blocks horizontally; horizontal velocity is then
                    // zeroed and the entity waits for a new pick.
                    if(direction.length() < (speed*5)) {
                        goToPlace = null;

                        this.setDeltaMovement(0,this.getDeltaMovement().y,0);
                    } else {
                        // move
                        direction = direction.normalize().scale(speed);
                        this.setDeltaMovement(direction.x,this.getDeltaMovement().y,direction.z);
                    }
                    unreachable = unreachable +1;

                    // A place is dropped after 51 moving ticks, about 5.1 blocks at 0.1 per tick.
                    // A target 5 blocks away is reached within 0.5 blocks after 45 ticks; one 6
                    // blocks away is given up short of it.
                    if(unreachable > 50) {
                        goToPlace = null;
                    }
                }

            }
        }
    }

    public void thingsToDo() {
        if(!level().isClientSide()) {
            // Rerolls the cover to a whole number from 10 to 59 with a 0.3% chance per tick, or
            // while it still holds the default 90.
            if(random.nextDouble() < 0.003 || Math.abs(entityData.get(COVER_OPENNESS) - 90) < 0.01 ) {
                this.entityData.set(COVER_OPENNESS, (float) this.random.nextInt(10,60));
            }
            if(random.nextDouble() < 0.1) {
                // Page openness gets a new value in [0.3, 0.7) with a 10% chance per tick.
                this.entityData.set(PAGE_OPENNESS,this.random.nextFloat()*0.4f + 0.3f);
            }
        } else {
            float open = this.entityData.get(COVER_OPENNESS);
            // The client restarts the cover animation each tick, from the current front cover
            // angle to the synced value.
            this.br.startAnimation(BookRender.TRANSFORMABLE.open_angle,this.br.front_cover_open_angle,open,2.0);
           // The page animation is started only when none is running, so one that is still running
           // is not restarted.
           if(!this.br.animations.containsKey(BookRender.TRANSFORMABLE.open_percentage)) {
               this.br.startAnimation(BookRender.TRANSFORMABLE.open_percentage, this.br.percentage_page_open, this.entityData.get(PAGE_OPENNESS), 0.05f);
           }
        }

    }


    public void plethora(int style, int fame) {
        int range = MTConfig.WILLIAM_NEARBY_MANA_RANGE;
        // Fame is clamped to at least 0 and the abs removes the sign of the product, so the sign
        // comes from style alone: positive style fills circuits, negative drains players, and zero
        // does nothing.
        int remainingManaToGive = (int)(style*Math.abs(Math.max(0,fame)* MTConfig.WILLIAM_NEARBY_MANA_FACTOR));

        // The work below runs only on game ticks that are a multiple of the configured frequency.
        if(this.level().getGameTime() % MTConfig.WILLIAM_PLETHORA_FREQUENCY != 0) return;

        if(remainingManaToGive > 0) { // give out mana
            Set<BlockEntity> bes = PlayerManaManager.nearbyBatteries(Utils.toBlockPos(this.position()),this.level(),range,false);
            ArrayList<BlockEntity> be_list = new ArrayList<>(bes);
            // Shuffling varies which circuits get filled first when there is not enough mana for
            // all of them.
            Collections.shuffle(be_list);
            if(!be_list.isEmpty()) {
                Iterator<BlockEntity> it = be_list.iterator();
                BlockEntity nextbe;
                while(it.hasNext()) {
                    nextbe = it.next();
                    if(nextbe instanceof ManaCircuitTileEntity mte) {
                        // Only circuits whose owner equals the caster are filled; when no caster
                        // is set, equals receives null and nothing is filled.
                        if(mte.getOwnerUUID().equals(getCasterUUID()) && remainingManaToGive > 0) {
                            if(mte.getMana() < mte.getMaxMana()) {
                                int space = mte.getMaxMana() - mte.getMana();
                                // For example, with 100 to give, a circuit with 30 free space is
                                // filled and 70 remain; the next circuit, with 200 free, gets 70
                                // and the amount reaches 0.
                                if(remainingManaToGive > space) {
                                    mte.setMana(mte.getMaxMana());
                                    remainingManaToGive = remainingManaToGive - space;
                                } else {
                                    mte.setMana(Math.min(mte.getMaxMana(),mte.getMana()+remainingManaToGive));
                                    remainingManaToGive = 0;
                                }
                            }
                        }
                    }
                }
            }
        } else if (remainingManaToGive < 0) { // take mana, remainingManaToGive is negative
            // Finds players in a cube reaching range blocks on each side, excluding this entity
            // itself.
            List<Entity> players = this.level().getEntities(
                    this,
                    new AABB(this.position().add(-range, -range, -range),
                            this.position().add(range, range, range)),
                    // the entity test
                    (entity -> entity instanceof Player)
            );
            if(!players.isEmpty()) {
                // distribute the same effect evenly among all people who happen to be close by
                remainingManaToGive = remainingManaToGive / players.size();
                for(Entity e : players) {
                    if(e instanceof ServerPlayer p) {
                        if(!EffectUtil.hasBuff(p,ModEffects.MANA_TAKEN_COOLDOWN)) {
                            IMahou mahou = Utils.getPlayerMahou(p);
                            int mana = mahou.getStoredMana();
                            if(mana > 0) {
                                // Stored mana never drops below 0; players with no mana get no
                                // cooldown, and the 100-tick cooldown keeps each drained player
                                // from being drained again until it ends.
                                mahou.setStoredMana(Math.max(mana+remainingManaToGive,0));
                                EffectUtil.buff(p, ModEffects.MANA_TAKEN_COOLDOWN,false, 100,false);
                                PlayerManaManager.updateClientMahou(p,mahou);
                            }
                        }
                    }
                }
            }
        }
    }
    boolean nocaster = false;
    public void peopleToSee(int style, int fame) {
        if(!level().isClientSide) {
            // Life grows by one every server tick, and the theater runs when it is a multiple of
            // 40 and the theater flag is on.
            setLife(getLife() + 1);
            if(getLife() % 40 ==0 && this.getTheaterRunning()) {
                float range = MTConfig.WILLIAM_THEATER_RANGE;
                // operate, as shown, always returns true, so this block runs whenever the two
                // checks above pass.
                if(nocaster || operate(level(),getCasterUUID(),blockPosition()))
                {
                    AABB aabb = new AABB(getX() - range, getY() - range, getZ() - range, getX() + range, getY() + range, getZ() + range);
                    // The entity itself is not a LivingEntity, so it is not part of this list.
                    List<LivingEntity> lst = level().getEntitiesOfClass(LivingEntity.class, aabb);

                    // move the caster to the beginning, then pick a random actor for each entity

                    Player player = this.getCaster();
                    // includeCaster records whether the caster is really in range; the caster is
                    // placed first either way and skipped later if out of range, but can still be
                    // chosen as someone else's acting target.
                    boolean includeCaster = lst.contains(player);
                   if(player != null) {
                       lst.remove(player);
                       lst.addFirst(player);
                   }

                    // Nothing happens with fewer than two entities.
                    if(lst.size() > 1) {
                        RandomSource random;
                        if(player != null) {
                            random = player.getRandom();
                        } else {
                            random = this.getRandom();
                        }
                        // Each entity gets one random index into the list and may pick itself.
                        // With [caster, zombie, villager] and picks [2, 0, 2], the caster acts the
                        // villager, the zombie acts the caster, and the villager acts itself.
                        List<Integer> ints = new ArrayList<>();
                        for(int m = 0; m < lst.size();m++) {
                            ints.add(random.nextInt(lst.size()));
                        }
                        for(int n = 0; n < lst.size(); n++) {
                            LivingEntity living = lst.get(n);
                            if(!includeCaster && living == player) {
                            } else {

                                if (style > 0) {
                                    ILivingMahou mahou = Utils.getLivingMahou(living);
                                    // A new target is set only when the current one is missing,
                                    // not living, or dead, so existing roles last across rounds
                                    // while the 200-tick effect is renewed.
                                    Entity e = level().getEntity(mahou.getActing());
                                    if (!(e instanceof LivingEntity) || !e.isAlive()) {
                                        mahou.setActing(lst.get(ints.get(n)).getId());
                                    }
                                    EffectUtil.buff(living, ModEffects.ACTING, false, 200, true);
                                } else if (style < 0) {
                                    EffectUtil.buff(living, ModEffects.ABYSS, false, 200, true);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

  /**
   * Ignores its arguments and always returns true.
   */
  public static boolean operate(Level level, UUID caster, BlockPos pos) {
      return true;
    }

  @Override
  public boolean isPickable() {
        return true;
  }

    public void playerTouch(Player player) {

    }

    /**
     * Empty, so blocks the entity is inside are not checked for it.
     */
    protected void checkInsideBlocks() {

    }


    public UUID getCasterUUID() {
        // Returns null when no caster has been set.
        return this.entityData.get(CASTER_UUID).orElse(null);
    }

    public void setCasterUUID(UUID uuid) {
        // Optional.of rejects null, so this must be given a real UUID.
        this.entityData.set(CASTER_UUID, Optional.of(uuid));
    }


    public void sizer(float s) {
        this.setCircleSize(s);
    }


    @SuppressWarnings("NullableProblems")
    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        // Missing float and int keys read as 0, so a compound without them also replaces the pitch
        // default of -45 with 0.
        this.setRotationYaw(compound.getFloat(TAG_ROTATION_YAW));
        this.setRotationRoll(compound.getFloat(TAG_ROTATION_ROLL));
        this.setRotationPitch(compound.getFloat(TAG_ROTATION_PITCH));
        this.setRotationSpeed(compound.getFloat(TAG_ROTATION_SPEED));
        this.setCircleSize(compound.getFloat(TAG_CIRCLE_SIZE));
        this.setLife(compound.getInt(TAG_LIFE));

        if (compound.hasUUID(TAG_CASTER)) {
            this.setCasterUUID(compound.getUUID(TAG_CASTER));
        }

        if(compound.contains(TAG_STACK)) {
            // If the saved stack cannot be parsed, it falls back to a rhongomyniad item when that
            // item exists, or to an empty stack; the count is then forced to 1.
            ItemStack stack = ItemStack.parse(this.level().registryAccess(),compound.get(TAG_STACK)).orElse(ModItems.rhongomyniad == null ? ItemStack.EMPTY : new ItemStack(ModItems.rhongomyniad));
            stack.setCount(1);
            this.setStack(stack);
        }
        this.nocaster = compound.getBoolean("NO_CASTER");

        // Only set when present, so older data keeps the default of a running theater.
        if(compound.contains("THEATER_RUNNING")) {
            this.setTheaterRunning(compound.getBoolean("THEATER_RUNNING"));
        }



    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        compound.putFloat(TAG_ROTATION_YAW, this.getRotationYaw());
        compound.putFloat(TAG_ROTATION_ROLL, this.getRotationRoll());
        compound.putFloat(TAG_ROTATION_PITCH, this.getRotationPitch());
        compound.putFloat(TAG_ROTATION_SPEED, this.getRotationSpeed());
        compound.putFloat(TAG_CIRCLE_SIZE, this.getCircleSize());
        compound.putInt(TAG_LIFE, this.getLife());
        // The caster is written only when set, matching the hasUUID check when reading.
        if (this.getCasterUUID() != null){
            compound.putUUID(TAG_CASTER, this.getCasterUUID());
        }
        if(!this.getStack().isEmpty()) {
            compound.put(TAG_STACK, this.getStack().save(this.level().registryAccess()));
        }


        // Starting point, cover and page openness are not saved; the first two are re-chosen by
        // tick and thingsToDo after loading.
        compound.putBoolean("NO_CASTER",this.nocaster);
        compound.putBoolean("THEATER_RUNNING", this.getTheaterRunning());

    }


    @Override
    public AABB getBoundingBoxForCulling() {
        return bb;
    }
    @Override
    public AABB getBoundingBox() {
        // Built from the current position on every call instead of a stored box: 1.5 blocks wide
        // on x and z and 1 block tall, centred on the position.
        Vec3 v = this.position();
        float height = 0.5f;
        float width = 0.75f;
        return new AABB(v.x - width, v.y - height, v.z - width, v.x + width, v.y+height, v.z + width);
    }


    public float getRotationYaw() {
        return this.entityData.get(ROTATION_YAW);
    }
    public void setRotationYaw(float y) {
        this.entityData.set(ROTATION_YAW, y);
    }
    public float getRotationRoll() {
        return this.entityData.get(ROTATION_ROLL);
    }
    public void setRotationRoll(float roll) {
        this.entityData.set(ROTATION_ROLL, roll);
    }
    public float getRotationPitch() {
        return this.entityData.get(ROTATION_PITCH);
    }
    public void setRotationPitch(float p) {
        this.entityData.set(ROTATION_PITCH, p);
    }
    public float getRotationSpeed() {
        return this.entityData.get(ROTATION_SPEED);
    }
    public void setRotationSpeed(float s) {
        this.entityData.set(ROTATION_SPEED, s);
    }
    public float getCircleSize() {
        return this.entityData.get(CIRCLE_SIZE);
    }
    public void setCircleSize(float s) {
        this.entityData.set(CIRCLE_SIZE, s);
    }
    public int getLife() {
        return this.entityData.get(LIFE);
    }
    public void setLife(int l) {
        this.entityData.set(LIFE, l);
    }
    /**
     * Defaults to ItemStack.EMPTY until set.
     */
    public ItemStack getStack() { return this.entityData.get(STACK); }
    public void setStack(ItemStack s) { this.entityData.set(STACK, s); }
    public void setTheaterRunning(boolean b) { this.entityData.set(THEATER_RUNNING, b); }
    public boolean getTheaterRunning() { return this.entityData.get(THEATER_RUNNING); }
}
