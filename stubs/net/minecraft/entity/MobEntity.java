// Stand-in for the game's 1.16 mob, written for this project: a link of the entity chain with the 1.16 names.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MobEntity extends EntityLiving {
    protected MobEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Whether it may spawn here for that reason; a mob may unless it says otherwise. */
    public boolean func_213380_a(net.minecraft.world.IWorld world, SpawnReason reason) {
        return true;
    }

    /** The attributes every mob starts from: its health. */
    public static AttributeModifierMap.MutableAttribute func_233666_p_() {
        return AttributeModifierMap.func_233803_a_().func_233815_a_(Attributes.field_233818_a_, 20.0D);
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.valueOf(func_230254_b_((PlayerEntity) player, Hand.values()[hand.ordinal()]).name());
    }

    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        return ActionResultType.valueOf(super.mobInteract(player, InteractionHand.values()[hand.ordinal()]).name());
    }

    // its target and its navigator under their 1.16 names
    public void func_70624_b(LivingEntity target) {
        setTarget(target);
    }

    public net.minecraft.pathfinding.PathNavigator func_70661_as() {
        return (net.minecraft.pathfinding.PathNavigator) getNavigation();
    }
}
