package pelbelia.mahoutsukai.entity;

import example.ExampleHost;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** The shared host, and an entity saved and loaded into a fresh one of its type. */
final class EntityTesting {
    static final ExampleHost host = ExampleHost.start();
    static final ServerLevel level = host.server.overworld();

    @SuppressWarnings("unchecked")
    static <T extends Entity> T reload(T entity) {
        NBTTagCompound tag = new NBTTagCompound();
        entity.saveWithoutId(tag);
        T copy = (T) entity.getType().create(entity.level());
        copy.load(tag);
        return copy;
    }

    private EntityTesting() {
    }
}
