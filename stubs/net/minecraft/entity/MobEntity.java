// Stand-in for the game's 1.16 mob, written for this project: a link of the entity chain (Mob <- MobEntity <-
// PathfinderMob); its target and its navigator under their 1.16 names.
package net.minecraft.entity;

import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.world.level.Level;

public class MobEntity extends net.minecraft.world.entity.Mob {
    // entities3: its goals and its movement controller under their 1.16 names; the goals are set when it is made
    public final net.minecraft.world.entity.ai.goal.GoalSelector field_70714_bg;
    protected net.minecraft.entity.ai.controller.MovementController field_70765_h = new net.minecraft.entity.ai.controller.MovementController(this);

    protected MobEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
        field_70714_bg = goalSelector;
        func_184651_r();
    }

    protected void func_184651_r() {
    }

    /** The navigator a mob of its kind would make; the stand-in's mobs all steer by their one navigation. */
    protected PathNavigator func_175447_b(net.minecraft.world.World world) {
        return new PathNavigator(this);
    }

    /** Whether it may spawn here for that reason; a mob may unless it says otherwise. */
    public boolean func_213380_a(net.minecraft.world.IWorld world, SpawnReason reason) {
        return true;
    }
    // end entities3

    // entities2: the attributes every mob starts from, persistence, and the 1.16 interaction hook
    public static net.minecraft.entity.ai.attributes.AttributeModifierMap.MutableAttribute func_233666_p_() {
        return net.minecraft.entity.ai.attributes.AttributeModifierMap.func_233803_a_().func_233815_a_(net.minecraft.entity.ai.attributes.Attributes.field_233818_a_, 20.0D);
    }

    public void func_110163_bv() {
        setPersistenceRequired();
    }

    @Override
    protected net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.valueOf(func_230254_b_((net.minecraft.entity.player.PlayerEntity) player, net.minecraft.util.Hand.values()[hand.ordinal()]).name());
    }

    public net.minecraft.util.ActionResultType func_230254_b_(net.minecraft.entity.player.PlayerEntity player, net.minecraft.util.Hand hand) {
        return net.minecraft.util.ActionResultType.valueOf(super.mobInteract(player, net.minecraft.world.InteractionHand.values()[hand.ordinal()]).name());
    }
    // end entities2

    public void func_70624_b(LivingEntity target) {
        setTarget(target);
    }

    public PathNavigator func_70661_as() {
        return (PathNavigator) getNavigation();
    }
}
