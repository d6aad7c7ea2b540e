// Stand-in for the game's built-in entity data serializers, written for this project. Each object is also the
// older generations' serializer (DataSerializers names the same objects).
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.datasync.IDataSerializer;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new IDataSerializer<>() {};
    public static final EntityDataSerializer<Float> FLOAT = new IDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> INT = new IDataSerializer<>() {};
    public static final EntityDataSerializer<Long> LONG = new IDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> BOOLEAN = new IDataSerializer<>() {};
    public static final EntityDataSerializer<String> STRING = new IDataSerializer<>() {};
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = new IDataSerializer<>() {};
    // a stack and a vector (a vector is copied, as it can change in place)
    public static final EntityDataSerializer<net.minecraft.world.item.ItemStack> ITEM_STACK = new IDataSerializer<>() {
        @Override
        public net.minecraft.world.item.ItemStack copy(net.minecraft.world.item.ItemStack value) {
            return value.copy();
        }
    };
    public static final EntityDataSerializer<org.joml.Vector3f> VECTOR3 = new IDataSerializer<>() {
        @Override
        public org.joml.Vector3f copy(org.joml.Vector3f value) {
            return new org.joml.Vector3f(value);
        }
    };
    public static final EntityDataSerializer<net.minecraft.nbt.CompoundTag> COMPOUND_TAG = new IDataSerializer<>() {
        @Override
        public net.minecraft.nbt.CompoundTag copy(net.minecraft.nbt.CompoundTag value) {
            return value.copy();
        }
    };

    private EntityDataSerializers() {
    }
}
