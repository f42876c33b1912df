// Stand-in for NeoForge's AttachmentHolder: only what fritzsrpg calls.
package net.neoforged.neoforge.attachment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;

/** Map-backed attachment storage; Entity extends it. */
public class AttachmentHolder implements IAttachmentHolder {
    /** Host hook called with the holder and type by syncData, and by setData/removeData of synced types; null: no-op. */
    public static volatile BiConsumer<AttachmentHolder, AttachmentType<?>> syncHook;

    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        T value = (T) attachments.get(type);
        if (value == null) {
            value = type.createDefault(this);
            attachments.put(type, value);
        }
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        if (data == null) throw new NullPointerException("Attachment data cannot be null; use removeData");
        T previous = (T) attachments.put(type, data);
        if (type.isSynced()) syncData(type);
        return previous;
    }

    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) {
        T previous = (T) attachments.remove(type);
        if (previous != null && type.isSynced()) syncData(type);
        return previous;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getExistingData(AttachmentType<T> type) {
        return Optional.ofNullable((T) attachments.get(type));
    }

    @Override
    public void syncData(AttachmentType<?> type) {
        BiConsumer<AttachmentHolder, AttachmentType<?>> hook = syncHook;
        if (hook != null) hook.accept(this, type);
    }

    /** Types currently present on this holder, in insertion order. */
    public Set<AttachmentType<?>> attachmentTypes() {
        return Collections.unmodifiableSet(attachments.keySet());
    }

    /** Player clone: copies saved attachments from the old holder; after a death only those marked copyOnDeath. */
    public void copyAttachmentsFrom(AttachmentHolder from, boolean wasDeath) {
        from.attachments.forEach((type, value) -> {
            // Both holders end up sharing the same value object; NeoForge instead copies it
            // through the serializer.
            if (type.serializer() != null && (!wasDeath || type.copyOnDeath())) attachments.put(type, value);
        });
    }
}
