/*
 * Declares the operations a message schema needs for extension fields: reading or mutating a
 * message's FieldSet, finding an extension by registry and field number, parsing eagerly or from
 * stored bytes, writing and sizing entries, and clearing. MessageSetSchema calls these from its
 * equals, hashCode, parseFrom, writeTo and getSerializedSize.
 */
package app.proto.util;

import java.util.Map;

/**
 * Handles the extension fields stored alongside messages.
 */
abstract class ExtensionSchema<T extends FieldDescriptorLite<T>> {

    abstract boolean hasExtensionDefault(MessageLite defaultInstance);

    abstract FieldSet<T> getExtensions(Object message);

    abstract FieldSet<T> getMutableExtensions(Object message);

    /**
     * Returns null when the registry holds no extension for this field number of the containing
     * type. In that case MessageSetSchema keeps the data as unknown fields.
     */
    abstract Object findExtension(
            ExtensionRegistryLite registry, MessageLite containingTypeDefaultInstance, int fieldNumber);

    abstract void parseField(
            MessageReader reader,
            Object extension,
            ExtensionRegistryLite registry,
            FieldSet<T> extensions);

    abstract void parseLazyField(
            ByteString data, Object extension, ExtensionRegistryLite registry, FieldSet<T> extensions);

    abstract void serializeExtension(MessageWriter writer, Map.Entry<?, ?> extension);

    abstract void clearExtensions(Object message);

    abstract int getEntrySize(Map.Entry<?, ?> entry);

    abstract <UT, UB> UB parseUnknownField(
            MessageReader reader,
            Object extension,
            ExtensionRegistryLite registry,
            FieldSet<T> extensions,
            UB unknownFields,
            UnknownFieldSchema<UT, UB> unknownFieldSchema);
}
