package pelbelia.mahoutsukai.entity;

import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.world.phys.Vec3;

/**
 * Synced entity data kinds the game does not have.
 */
public class ModEntityDataSerializers {
    /** A vector; vectors are never changed in place, so a copy is the same vector. */
    public static final EntityDataSerializer<Vec3> VEC3 = new EntityDataSerializer<>() {
    };
}
