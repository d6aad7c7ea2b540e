// Stand-in for NeoForge's attachment holder, written for this project: an object (entity, level, chunk) that
// carries data attachments; getData creates the default value on first use.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public interface IAttachmentHolder {
    AttachmentHolder.AsField attachments();

    default <T> T getData(AttachmentType<T> type) {
        return attachments().getData(type);
    }

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    default <T> T setData(AttachmentType<T> type, T value) {
        return attachments().setData(type, value);
    }

    default <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return setData(type.get(), value);
    }

    default boolean hasData(AttachmentType<?> type) {
        return attachments().hasData(type);
    }

    default boolean hasData(Supplier<? extends AttachmentType<?>> type) {
        return hasData(type.get());
    }
}
