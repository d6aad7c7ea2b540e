// Stand-in for the game's entity type, written for this project: a factory for one kind of entity with its
// size; the root of the entity type chain (net.minecraft.entity.EntityType of 1.16 is the link every type is
// made as).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /**
     * PLAYER, ITEM and FALLING_BLOCK are not put in the entity type registry in this stub, unlike
     * the game, which registers every vanilla type.
     */
    public static final net.minecraft.entity.EntityType<Entity> PLAYER = new net.minecraft.entity.EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F);

    public static final net.minecraft.entity.EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM =
            new net.minecraft.entity.EntityType<>((t, l) -> new net.minecraft.entity.item.ItemEntity(t, l), MobCategory.MISC, 0.25F, 0.25F);

    public static final net.minecraft.entity.EntityType<net.minecraft.world.entity.item.FallingBlockEntity> FALLING_BLOCK =
            new net.minecraft.entity.EntityType<>((t, l) -> new net.minecraft.entity.item.FallingBlockEntity(t, l), MobCategory.MISC, 0.98F, 0.98F);

    public static final net.minecraft.entity.EntityType<net.minecraft.world.entity.item.PrimedTnt> TNT = net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE,
            net.minecraft.resources.Identifier.withDefaultNamespace("tnt"), new net.minecraft.entity.EntityType<>((t, l) -> new net.minecraft.world.entity.item.PrimedTnt(t, l), MobCategory.MISC, 0.98F, 0.98F));

    // the cloud and the bolt, registered under the game's names (the JEI plugin shows them by id)
    public static final EntityType<Entity> AREA_EFFECT_CLOUD = net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE,
            net.minecraft.resources.Identifier.withDefaultNamespace("area_effect_cloud"), new net.minecraft.entity.EntityType<>(null, MobCategory.MISC, 6.0F, 0.5F));
    /**
     * No factory is passed, so create gives null for the bolt in this stub, unlike the game, whose
     * type builds a lightning bolt.
     */
    public static final EntityType<Entity> LIGHTNING_BOLT = net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE,
            net.minecraft.resources.Identifier.withDefaultNamespace("lightning_bolt"), new net.minecraft.entity.EntityType<>(null, MobCategory.MISC, 0.0F, 0.0F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    protected EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The name is ignored in this stub, unlike the game's builder, which uses it when building
         * the type.
         */
        public net.minecraft.entity.EntityType<T> build(String name) {
            return new net.minecraft.entity.EntityType<>(factory, category, width, height);
        }
    }
}
