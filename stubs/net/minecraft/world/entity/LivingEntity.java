// Stand-in for the game's living entity, written for this project: a link of the entity chain with health,
// damage with its short invulnerability after a hit, death, and movement by its motion and gravity each tick.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

public class LivingEntity extends net.minecraft.entity.Entity {
    private float lastHurt;
    public int invulnerableTime;
    public int deathTime;

    protected LivingEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
        setHealth(getMaxHealth());
    }

    public float getHealth() {
        return entityData.get(DATA_HEALTH_ID);
    }

    public void setHealth(float health) {
        entityData.set(DATA_HEALTH_ID, Math.max(0, Math.min(health, getMaxHealth())));
    }

    /** The max health attribute's value. */
    public float getMaxHealth() {
        return (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH);
    }

    /** The attribute's base value for this entity's type. */
    public double getAttributeValue(net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute) {
        net.minecraft.entity.ai.attributes.AttributeModifierMap set = net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes.func_233835_a_(getType());
        return set == null ? attribute.value().defaultValue() : set.baseValue(attribute);
    }

    @Override
    public boolean isPushable() {
        return isAlive();
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0;
    }

    /**
     * Takes the damage unless dead; within half a second of a hit only the part above the last hit counts.
     * (The hooks of this link are written under the old names, which the newer names reach through the
     * entity link above, so that old subclasses' overrides are reached by every name.)
     */
    @Override
    public boolean func_70097_a(net.minecraft.util.DamageSource source, float amount) {
        if (!(level() instanceof ServerLevel) || isDeadOrDying() || func_180431_b(source)) return false; // sources it is immune to
        if (isBlocking() && isDamageSourceBlocked(source)) return false; // a blocking item stops a hit from the front
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        lastHurt = amount;
        if (isDeadOrDying() && !net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDeathEvent((net.minecraft.entity.LivingEntity) this, source))) die(source); // a cancelled death does not happen
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // Forge's hurt, then damage event; either cancelled, or an amount of 0, deals nothing
        net.minecraft.entity.LivingEntity self = (net.minecraft.entity.LivingEntity) this;
        var hurt = new net.minecraftforge.event.entity.living.LivingHurtEvent(self, (net.minecraft.util.DamageSource) source, amount);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        var damage = new net.minecraftforge.event.entity.living.LivingDamageEvent(self, (net.minecraft.util.DamageSource) source, hurt.getAmount());
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return;
        setHealth(getHealth() - damage.getAmount());
        lastDamageSource = source;
    }

    private DamageSource lastDamageSource;

    /** The source of the last damage taken; null before any. */
    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public void die(DamageSource source) {
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (!level().isClientSide()) detectEquipmentUpdates();
        if (invulnerableTime > 0) invulnerableTime--;
        if (isDeadOrDying() && ++deathTime >= 20) discard();
    }

    @Override
    public void func_70071_h_() {
        if (!level().isClientSide()) tickEffects(); // effects count down, then the update event;
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent((net.minecraft.entity.LivingEntity) this))) return; // a cancelled update skips the rest
        super.func_70071_h_();
        if (isRemoved()) return; // an entity removed in its base tick (its death ended) moves no more
        updateUsingItem();
        aiStep();
    }

    public void aiStep() {
        travel(net.minecraft.world.phys.Vec3.ZERO); // the move is its travel, which entities may change
    }

    /**
     * Moves by the motion, which then slows as in air, gravity pulling it down by 0.08 a tick where the server moves
     * the entity (not a passenger, which its vehicle places, nor a player, moved by its client, which the stand-in
     * does not simulate).
     */
    public void travel(net.minecraft.world.phys.Vec3 input) {
        move(MoverType.SELF, getDeltaMovement());
        double gravity = level().isClientSide() || getVehicle() != null || this instanceof net.minecraft.world.entity.player.Player ? 0 : 0.08;
        setDeltaMovement(field_70159_w * 0.91, (field_70181_x - gravity) * 0.98, field_70179_y * 0.91);
    }

    /** Out of the level a living entity takes the game's out-of-world damage, 4 a tick. */
    @Override
    protected void onBelowWorld() {
        hurt(net.minecraft.util.DamageSource.field_76380_i, 4.0F);
    }

    // the item in use, kept while it stays in its hand
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemTicks;
    private int useItemRemaining; // ticks left of the item's use duration

    public void startUsingItem(InteractionHand hand) {
        if (isUsingItem() || getItemInHand(hand).isEmpty()) return;
        useItem = getItemInHand(hand);
        usedHand = hand;
        useItemTicks = 0;
        useItemRemaining = useItem.getUseDuration(this);
        entityData.set(DATA_LIVING_ENTITY_FLAGS, (byte) (hand == InteractionHand.OFF_HAND ? 3 : 1));
    }

    // whether an item is in use (1) and in the off hand (2), and the health, in the synced data: the clients that see the entity have them too
    protected static final net.minecraft.network.syncher.EntityDataAccessor<Byte> DATA_LIVING_ENTITY_FLAGS =
            net.minecraft.network.syncher.SynchedEntityData.defineId(LivingEntity.class, net.minecraft.network.syncher.EntityDataSerializers.BYTE);
    protected static final net.minecraft.network.syncher.EntityDataAccessor<Float> DATA_HEALTH_ID =
            net.minecraft.network.syncher.SynchedEntityData.defineId(LivingEntity.class, net.minecraft.network.syncher.EntityDataSerializers.FLOAT);

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_LIVING_ENTITY_FLAGS, (byte) 0);
        builder.define(DATA_HEALTH_ID, 1.0F);
    }

    @Override
    public void onSyncedDataUpdated(net.minecraft.network.syncher.EntityDataAccessor<?> accessor) {
        super.onSyncedDataUpdated(accessor);
        if (accessor != DATA_LIVING_ENTITY_FLAGS || !level().isClientSide()) return;
        byte flags = entityData.get(DATA_LIVING_ENTITY_FLAGS);
        if ((flags & 1) == 0) stopUsingItem();
        else startUsingItem((flags & 2) != 0 ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
    }

    public int getUseItemRemainingTicks() {
        return isUsingItem() ? useItemRemaining : 0;
    }

    /** The hand lets go: the item's release runs with the ticks left, then use stops. */
    public void releaseUsingItem() {
        if (isUsingItem()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItemTicks : 0;
    }

    /** the arm of the main hand; the stand-in has no left-handed entities. */
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    /** the held stack as the most derived class: one made under the newest name is swapped once for its copy, and the item in use follows it. */
    protected net.minecraft.item.ItemStack heldAsMostDerived(InteractionHand hand) {
        ItemStack held = getItemInHand(hand);
        if (held instanceof net.minecraft.item.ItemStack old) return old;
        ItemStack copy = held.copy();
        setItemInHand(hand, copy);
        if (useItem == held) useItem = copy;
        return (net.minecraft.item.ItemStack) copy;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemTicks = 0;
        entityData.set(DATA_LIVING_ENTITY_FLAGS, (byte) 0);
    }

    private void updateUsingItem() {
        if (!isUsingItem()) return;
        // a stack of the same item put in the hand (as the server's copy reaching a client) goes on being used
        if (getItemInHand(usedHand).getItem() != useItem.getItem()) stopUsingItem();
        else {
            useItem = getItemInHand(usedHand);
            useItemTicks++;
            useItem.onUseTick(level(), this, useItemRemaining--);
            if (useItemRemaining == 0 && !level().isClientSide()) completeUsingItem();
        }
    }

    /** The use has run its whole duration: the item finishes (Forge's finish event), and the hand takes what it leaves. */
    private void completeUsingItem() {
        ItemStack used = useItem.copy();
        ItemStack result = useItem.finishUsingItem(level(), this);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish((net.minecraft.entity.LivingEntity) this, (net.minecraft.item.ItemStack) used));
        setItemInHand(usedHand, result);
        stopUsingItem();
    }

    /** Ends every active effect (the remove event may keep one). */
    public boolean removeAllEffects() {
        boolean removed = false;
        for (net.minecraft.world.effect.MobEffectInstance instance : new java.util.ArrayList<>(activeEffects.values())) removed |= removeEffect(instance.getEffect());
        return removed;
    }

    // the active effects, their start and end hooks, and the events of each (added by effects)
    private final java.util.Map<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffectInstance> activeEffects = new java.util.LinkedHashMap<>();

    public java.util.Collection<net.minecraft.world.effect.MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean hasEffect(net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public net.minecraft.world.effect.MobEffectInstance getEffect(net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    /** Starts the effect, or replaces a running instance of it (posting the added event). */
    public boolean addEffect(net.minecraft.world.effect.MobEffectInstance instance) {
        net.minecraft.world.effect.MobEffect effect = instance.getEffect().value();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.PotionEvent.PotionAddedEvent((net.minecraft.entity.LivingEntity) this, instance));
        net.minecraft.world.effect.MobEffectInstance old = activeEffects.put(effect, instance);
        if (old != null) effect.onEffectEnded(this, old.getAmplifier());
        effect.onEffectStarted(this, instance.getAmplifier());
        return true;
    }

    /** Ends the effect unless a listener of the remove event cancels. */
    public boolean removeEffect(net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> holder) {
        net.minecraft.world.effect.MobEffect effect = holder.value();
        net.minecraft.world.effect.MobEffectInstance instance = activeEffects.get(effect);
        if (instance == null) return false;
        if (effect instanceof net.minecraft.potion.Effect old && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.living.PotionEvent.PotionRemoveEvent((net.minecraft.entity.LivingEntity) this, old, instance))) return false;
        activeEffects.remove(effect);
        effect.onEffectEnded(this, instance.getAmplifier());
        return true;
    }

    public boolean func_70644_a(net.minecraft.potion.Effect effect) {
        return hasEffect(effect);
    }

    public boolean func_195063_d(net.minecraft.potion.Effect effect) {
        return removeEffect(effect);
    }

    /** One tick of the effects: each counts down, and one that runs out ends (posting the expiry event). */
    protected void tickEffects() {
        for (net.minecraft.world.effect.MobEffectInstance instance : new java.util.ArrayList<>(activeEffects.values())) {
            if (!instance.tickDown()) {
                net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.PotionEvent.PotionExpiryEvent((net.minecraft.entity.LivingEntity) this, instance));
                net.minecraft.world.effect.MobEffect effect = instance.getEffect().value();
                activeEffects.remove(effect);
                effect.onEffectEnded(this, instance.getAmplifier());
            }
        }
    }

    /** The client's copy of its player's effects, as the server sends them. */
    public void setClientEffects(java.util.Collection<net.minecraft.world.effect.MobEffectInstance> effects) {
        activeEffects.clear();
        for (net.minecraft.world.effect.MobEffectInstance instance : effects) activeEffects.put(instance.getEffect().value(), instance);
    }

    // the held items
    private final ItemStack[] handItems = {ItemStack.EMPTY, ItemStack.EMPTY};

    public ItemStack getItemInHand(InteractionHand hand) {
        return handItems[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        handItems[hand.ordinal()] = stack;
    }

    // the bed slept in, none when awake
    private net.minecraft.core.BlockPos sleepingPos;

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public java.util.Optional<net.minecraft.core.BlockPos> getSleepingPos() {
        return java.util.Optional.ofNullable(sleepingPos);
    }

    public void startSleeping(net.minecraft.core.BlockPos pos) {
        sleepingPos = pos;
        setPos(pos.getX() + 0.5, pos.getY() + 0.6875, pos.getZ() + 0.5);
        setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
    }

    public void stopSleeping() {
        sleepingPos = null;
    }

    /** The stack in a slot: the main hand's, or the armour worn there (the 1.16 armour slots are these). */
    private final java.util.Map<EquipmentSlot, ItemStack> armorItems = new java.util.EnumMap<>(EquipmentSlot.class);
    private final java.util.Map<EquipmentSlot, ItemStack> lastEquipment = new java.util.EnumMap<>(EquipmentSlot.class);

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? getMainHandItem() : armorItems.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) setItemInHand(InteractionHand.MAIN_HAND, stack);
        else armorItems.put(slot, stack);
    }

    /**
     * On the server, each slot whose stack changed since the last tick is posted as an equipment change and sent to
     * the clients that see the entity (a player's main hand reaches its own client with its inventory).
     */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack from = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), to = getItemBySlot(slot);
            if (ItemStack.matches(from, to)) continue;
            lastEquipment.put(slot, to.copy());
            net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent(this, slot, from, to));
            if (slot != EquipmentSlot.MAINHAND || !(this instanceof net.minecraft.world.entity.player.Player))
                net.minecraft.server.level.ServerEntity.sendToClients(this, net.minecraft.server.level.ServerEntity.equipment(this, slot));
        }
    }

    // the last attacker and elytra flight
    private LivingEntity lastHurtByMob;
    private boolean fallFlying;

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity attacker) {
        lastHurtByMob = attacker;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void startFallFlying() {
        fallFlying = true;
    }

    public void stopFallFlying() {
        fallFlying = false;
    }

    public boolean func_184613_cA() {
        return isFallFlying();
    }

    // the main hand and the absorption hearts
    private float absorption;

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float amount) {
        absorption = Math.max(0.0F, amount);
    }

    // a jump, and a landing after a fall, with Forge's jump and fall events
    public void jumpFromGround() {
        setDeltaMovement(getDeltaMovement().x, 0.42D, getDeltaMovement().z);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent((net.minecraft.entity.LivingEntity) this));
    }

    /** Hurts by the blocks fallen beyond three, unless the fall event is cancelled. */
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        var fall = new net.minecraftforge.event.entity.living.LivingFallEvent((net.minecraft.entity.LivingEntity) this, distance, multiplier);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(fall)) return false;
        int damage = (int) Math.ceil((fall.getDistance() - 3.0F) * fall.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    // blocking, once a BLOCK item has been in use for a quarter second, hits whose dealer stands in front
    public boolean isBlocking() {
        return isUsingItem() && useItem.getItem().getUseAnimation(useItem) == net.minecraft.world.item.ItemUseAnimation.BLOCK && getTicksUsingItem() >= 5;
    }

    public boolean isDamageSourceBlocked(DamageSource source) {
        Entity by = source.getDirectEntity();
        if (by == null) return false;
        net.minecraft.world.phys.Vec3 to = by.position().subtract(position()), look = getViewVector(1.0F);
        return to.x * look.x + to.z * look.z > 0;
    }

    // the ticks for which a player's hit still counts for the drops (1.12/1.16 recentlyHit)
    public int field_70718_bc;
}
