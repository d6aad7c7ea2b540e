// Stand-in for the game's entity type of the 1.12 and 1.16 generations, written for this project: the most
// derived link of the entity type chain, the class every type is made as.
package net.minecraft.entity;

import net.minecraft.world.World;
import net.minecraft.world.entity.MobCategory;

public class EntityType<T extends net.minecraft.world.entity.Entity> extends net.minecraft.world.entity.EntityType<T> {
    public static final EntityType<net.minecraft.entity.effect.LightningBoltEntity> field_200728_aG =
            new EntityType<>((t, l) -> new net.minecraft.entity.effect.LightningBoltEntity(t, (World) l), MobCategory.MISC, 0.0F, 0.0F);

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        super(factory, category, width, height);
    }

    public T func_200721_a(World world) {
        return create(world);
    }
}
