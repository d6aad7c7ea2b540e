// Stand-in for Forge's effect events, written for this project: the living entity posts them when an effect is
// added, removed (cancelling keeps it) or runs out.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effect;
import net.minecraft.world.effect.MobEffectInstance;

public class PotionEvent extends LivingEvent {
    private final MobEffectInstance effect;

    protected PotionEvent(LivingEntity entity, MobEffectInstance effect) {
        super(entity);
        this.effect = effect;
    }

    public MobEffectInstance getPotionEffect() {
        return effect;
    }

    /**
     * Unlike Forge's PotionAddedEvent, this stub keeps no previous effect, so it has no
     * getOldPotionEffect accessor.
     */
    public static class PotionAddedEvent extends PotionEvent {
        public PotionAddedEvent(LivingEntity entity, MobEffectInstance effect) {
            super(entity, effect);
        }
    }

    public static class PotionRemoveEvent extends PotionEvent {
        private final Effect potion;

        public PotionRemoveEvent(LivingEntity entity, Effect potion, MobEffectInstance effect) {
            super(entity, effect);
            this.potion = potion;
        }

        public Effect getPotion() {
            return potion;
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    public static class PotionExpiryEvent extends PotionEvent {
        public PotionExpiryEvent(LivingEntity entity, MobEffectInstance effect) {
            super(entity, effect);
        }
    }
}
