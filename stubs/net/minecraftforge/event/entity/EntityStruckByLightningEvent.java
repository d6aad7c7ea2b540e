// Stand-in for Forge's lightning strike event, written for this project: cancelling it spares the entity.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.effect.LightningBoltEntity;

public class EntityStruckByLightningEvent extends EntityEvent {
    private final LightningBoltEntity lightning;

    public EntityStruckByLightningEvent(Entity entity, LightningBoltEntity lightning) {
        super(entity);
        this.lightning = lightning;
    }

    public LightningBoltEntity getLightning() {
        return lightning;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
