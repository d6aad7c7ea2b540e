// Stand-in for NeoForge's attachment storage, written for this project: the values attached to one holder,
// saved through each type's serializer under the type's id and read back the same way; an entity's synced
// values are sent to the clients.
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentHolder {
    public static final String ATTACHMENTS_KEY = "neoforge:attachments";

    /** The registered attachment type whose values are of the given type, or null (a 1.12 capability's twin). */
    public static AttachmentType<?> typeOf(Class<?> valueType) {
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) if (valueType.isInstance(type.defaultValue().get())) return type;
        return null;
    }

    public static final class AsField {
        private final IAttachmentHolder holder;
        private final Map<AttachmentType<?>, Object> values = new LinkedHashMap<>();

        public AsField(IAttachmentHolder holder) {
            this.holder = holder;
        }

        @SuppressWarnings("unchecked")
        public <T> T getData(AttachmentType<T> type) {
            return (T) values.computeIfAbsent(type, t -> t.defaultValue().get());
        }

        /** A synced type's value set on a server's entity goes to the clients that see the entity. */
        @SuppressWarnings("unchecked")
        public <T> T setData(AttachmentType<T> type, T value) {
            T old = (T) values.put(type, value);
            if (type.streamCodec() != null && holder instanceof net.minecraft.world.entity.Entity entity && entity.level() instanceof net.minecraft.server.level.ServerLevel)
                net.minecraft.server.level.ServerEntity.sendToClients(entity, net.minecraft.server.level.ServerEntity.attachment(entity, type));
            return old;
        }

        public boolean hasData(AttachmentType<?> type) {
            return values.containsKey(type);
        }

        /** Writes the serializable attachments under ATTACHMENTS_KEY. */
        @SuppressWarnings("unchecked")
        public void save(ValueOutput output) {
            ValueOutput all = output.child(ATTACHMENTS_KEY);
            values.forEach((type, value) -> {
                if (type.serializer() == null) return;
                CompoundTag tag = new CompoundTag();
                if (((IAttachmentSerializer<Object>) type.serializer()).write(value, new ValueOutput(tag))) {
                    all.store(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), CompoundTag.CODEC, tag);
                }
            });
        }

        /** Replaces the attachments saved under ATTACHMENTS_KEY with the values read back. */
        public void load(ValueInput input) {
            input.read(ATTACHMENTS_KEY, CompoundTag.CODEC).ifPresent(all -> {
                for (String key : all.getAllKeys()) {
                    AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.parse(key));
                    if (type != null && type.serializer() != null && all.get(key) instanceof CompoundTag tag) {
                        values.put(type, type.serializer().read(holder, new ValueInput(tag)));
                    }
                }
            });
        }
    }
}
