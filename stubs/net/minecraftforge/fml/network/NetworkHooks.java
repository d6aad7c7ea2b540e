// Stand-in for Forge's network hooks, written for this project.
package net.minecraftforge.fml.network;

import net.minecraft.network.IPacket;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    public static IPacket<?> getEntitySpawningPacket(Entity entity) {
        return new FMLPlayMessages.SpawnEntity(entity);
    }
}
