// Stand-in for the game's player, written for this project: a link of the entity chain.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

public class Player extends net.minecraft.entity.LivingEntity {
    public Player(Level level) {
        super(net.minecraft.world.entity.EntityType.PLAYER, level);
    }

    // the player tick events of 1.12 and 1.16 around the living tick (added by effects)
    @Override
    public void tick() {
        net.minecraft.entity.player.PlayerEntity self = (net.minecraft.entity.player.PlayerEntity) this;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, self));
        if (isSleeping()) sleepCounter++;
        super.tick();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, self));
    }

    // sleeping in a bed, and waking (Forge's wake-up event)
    private int sleepCounter;

    public void startSleepInBed(net.minecraft.core.BlockPos pos) {
        startSleeping(pos);
        sleepCounter = 0;
    }

    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevel) {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerWakeUpEvent((net.minecraft.entity.player.PlayerEntity) this));
        stopSleeping();
        sleepCounter = wakeImmediately ? 0 : 100;
    }

    /** Asleep for the 100 ticks after which a night can pass. */
    public boolean isSleepingLongEnough() {
        return isSleeping() && sleepCounter >= 100;
    }
    /** Whether this player may hurt the other; there are no teams here to forbid it. */
    public boolean canHarmPlayer(Player other) {
        return true;
    }

    // using an entity
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity entity, InteractionHand hand) {
        // one event per generation (effects: Forge's); cancelling either refuses the use
        boolean cancelled = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, entity)).isCanceled();
        if (entity instanceof net.minecraft.entity.Entity target && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract((net.minecraft.entity.player.PlayerEntity) this, target))) cancelled = true;
        if (cancelled) return net.minecraft.world.InteractionResult.PASS;
        // a creature that takes no use of its own gets the held item's use on it
        net.minecraft.world.InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction() || !(entity instanceof net.minecraft.world.entity.LivingEntity living) || getItemInHand(hand).isEmpty()) return result;
        return getItemInHand(hand).interactLivingEntity(this, living, hand);
    }

    /** How fast the player digs the block: the held item's speed, as Forge's break speed event leaves it (cancelled, not at all). */
    public float getDestroySpeed(net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos) {
        var event = new net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed((net.minecraft.entity.player.PlayerEntity) this,
                (net.minecraft.block.BlockState) state, getMainHandItem().getDestroySpeed(state), new net.minecraft.util.math.BlockPos(pos));
        return net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getNewSpeed();
    }

    /** Whether breaking the block gives its drops: any block that needs no tool, else the right tool, as Forge's harvest check leaves it. */
    public boolean hasCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) {
        var event = new net.minecraftforge.event.entity.player.PlayerEvent.HarvestCheck((net.minecraft.entity.player.PlayerEntity) this,
                (net.minecraft.block.BlockState) state, !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        return event.canHarvest();
    }

    /** Sneaking. */
    public boolean isDiscrete() {
        return isShiftKeyDown();
    }

    // the inventory, and the hands read from it
    public final net.minecraft.entity.player.PlayerInventory field_71071_by = new net.minecraft.entity.player.PlayerInventory(this);

    public net.minecraft.entity.player.PlayerInventory getInventory() {
        return field_71071_by;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? field_71071_by.getSelected() : field_71071_by.field_184439_c.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) field_71071_by.setItem(field_71071_by.field_70461_c, stack);
        else field_71071_by.offhand.set(0, stack);
    }

    // a melee hit with the main-hand stack: the base attack damage plus the stack's main-hand modifiers
    public void attack(net.minecraft.world.entity.Entity target) {
        if (target instanceof net.minecraft.entity.Entity old && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent((net.minecraft.entity.player.PlayerEntity) this, old))) return; // Forge's attack event, which can cancel the hit
        ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
        double damage = net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE.value().defaultValue();
        for (net.minecraft.world.item.component.ItemAttributeModifiers.Entry e : stack.getAttributeModifiers().modifiers()) {
            if (e.attribute() == net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE && e.slot() == net.minecraft.world.entity.EquipmentSlotGroup.MAINHAND) {
                damage += e.modifier().amount();
            }
        }
        if (target.hurt(damageSources().playerAttack(this), (float) damage) && target instanceof net.minecraft.world.entity.LivingEntity living) {
            stack.getItem().hurtEnemy(stack, living, this);
        }
    }

    // game mode and hunger
    public final net.minecraft.entity.player.PlayerCapabilities field_71075_bZ = new net.minecraft.entity.player.PlayerCapabilities(); // the game mode's abilities, read under the 1.12 name
    private final net.minecraft.world.food.FoodData foodData = new net.minecraft.world.food.FoodData();

    public boolean isCreative() {
        return field_71075_bZ.field_75098_d;
    }

    public net.minecraft.world.food.FoodData getFoodData() {
        return foodData;
    }

    // messages shown to the player; the server player keeps them
    public void displayClientMessage(net.minecraft.network.chat.Component message, boolean overlay) {
    }
}
