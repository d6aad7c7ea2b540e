// Stand-in for the game's 1.12 mob, written for this project: a link of the entity chain (Mob <- EntityLiving
// <- MobEntity); the members 1.12 and 1.16 share under one name live here.
package net.minecraft.entity;

import net.minecraft.world.World;
import net.minecraft.world.level.Level;

public class EntityLiving extends net.minecraft.world.entity.Mob {
    // its goals and its movement controller under their old names; the goals are set when it is made
    public final net.minecraft.world.entity.ai.goal.GoalSelector field_70714_bg;
    protected net.minecraft.entity.ai.controller.MovementController field_70765_h = new net.minecraft.entity.ai.controller.MovementController(this);

    protected EntityLiving(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
        field_70714_bg = goalSelector;
        func_110147_ax();
        setHealth(getMaxHealth()); // the game's mobs start at the maximum their attribute hook set
        func_184651_r();
    }

    /** A 1.12 mob, which has no type. */
    public EntityLiving(World world) {
        this(null, world);
    }

    protected void func_184651_r() {
    }

    /** The 1.12 hook that sets the mob's attributes up when it is made. */
    protected void func_110147_ax() {
    }

    /** The navigator a mob of its kind would make; the stand-in's mobs all steer by their one navigation. */
    protected net.minecraft.pathfinding.PathNavigate func_175447_b(World world) {
        return new net.minecraft.pathfinding.PathNavigator(this);
    }

    // the ambient sound: on the server, a living mob plays it once each interval of ticks
    private int ambientSoundTime;

    @Override
    public void baseTick() {
        super.baseTick();
        if (!level().isClientSide() && isAlive() && ++ambientSoundTime >= func_70627_aG()) {
            ambientSoundTime = 0;
            func_70642_aH();
        }
    }

    /** The ticks between ambient sounds. */
    public int func_70627_aG() {
        return 80;
    }

    public void func_70642_aH() {
        net.minecraft.util.SoundEvent sound = func_184639_G();
        if (sound != null) func_184185_a(sound, func_70599_aP(), func_70647_i());
    }

    protected net.minecraft.util.SoundEvent func_184639_G() {
        return null;
    }

    public void func_110163_bv() {
        setPersistenceRequired();
    }

    /** The 1.12 hook when it first spawns; the group data goes on to the next of its group. */
    public IEntityLivingData func_180482_a(net.minecraft.world.DifficultyInstance difficulty, IEntityLivingData data) {
        return data;
    }

    /** A player's interaction reaches the 1.12 hook; true means it was used. */
    @Override
    protected net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return func_184645_a((net.minecraft.entity.player.EntityPlayer) player, net.minecraft.util.EnumHand.values()[hand.ordinal()])
                ? net.minecraft.world.InteractionResult.SUCCESS : super.mobInteract(player, hand);
    }

    public boolean func_184645_a(net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        return false;
    }
}
