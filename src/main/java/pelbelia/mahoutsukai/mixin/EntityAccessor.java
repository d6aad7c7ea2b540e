package pelbelia.mahoutsukai.mixin;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Sets an entity's random source, which the game keeps protected and final (the Rule Breaker's).
 */
@Mixin(Entity.class)
public interface EntityAccessor {
    @Mutable
    @Accessor("random")
    void mahouSetRandom(RandomSource random);
}
