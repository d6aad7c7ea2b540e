// Stand-in for the game's mob, written for this project: a link of the entity chain (1.16 LivingEntity <- Mob)
// that thinks on the server each step: its goal and target selectors, then its navigation; a player's
// interaction with it reaches mobInteract.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends net.minecraft.entity.LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected final PathNavigation navigation = new net.minecraft.pathfinding.PathNavigator(this); // the most derived navigator
    private LivingEntity target;
    protected long lootTableSeed;
    private boolean persistenceRequired;

    protected Mob(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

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

    // persistence, and a player's interaction reaching mobInteract
    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
