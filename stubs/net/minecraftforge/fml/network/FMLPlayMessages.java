// Stand-in for Forge's play messages, written for this project: the spawn message of an entity carries its
// type, id, UUID, place, angles and synced values to the client.
package net.minecraftforge.fml.network;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.IPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class FMLPlayMessages {
    public static class SpawnEntity implements IPacket<Object> {
        public final EntityType<?> type;
        public final int entityId;
        public final UUID uuid;
        public final double posX, posY, posZ;
        public final float yaw, pitch;
        public final List<SynchedEntityData.DataValue<?>> data;

        SpawnEntity(Entity e) {
            type = e.getType();
            entityId = e.getId();
            uuid = e.getUUID();
            posX = e.getX();
            posY = e.getY();
            posZ = e.getZ();
            yaw = e.getYRot();
            pitch = e.getXRot();
            data = e.getEntityData().getNonDefaultValues();
        }
    }
}
