// Stand-in for the game's mob, written for this project: a link of the entity chain (1.16 LivingEntity <- Mob)
// that thinks on the server each step: its goal and target selectors, then its navigation.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends net.minecraft.entity.LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected final PathNavigation navigation = new net.minecraft.pathfinding.PathNavigator(this); // effects: the most derived navigator
    private LivingEntity target;
    protected long lootTableSeed;

    protected Mob(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    // entities2: persistence, and a player's use reaching mobInteract
    private boolean persistenceRequired;

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    @Override
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }
    // end entities2

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public long getLootTableSeed() {
        return lootTableSeed;
    }

    @Override
    public void aiStep() {
        if (!level().isClientSide()) serverAiStep();
        super.aiStep();
    }

    /** Every other step the selectors choose goals anew; between those, only the running goals go on. */
    protected void serverAiStep() {
        if ((tickCount + getId()) % 2 == 0) {
            targetSelector.tick();
            goalSelector.tick();
        } else {
            targetSelector.tickRunningGoals(false);
            goalSelector.tickRunningGoals(false);
        }
        navigation.tick();
    }
}
