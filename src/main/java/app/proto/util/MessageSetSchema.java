/*
 * Implements Schema for the MessageSet wire layout, where every field is a group (start tag 11,
 * end tag 12) holding a type id (tag 16) and a length-delimited payload (tag 26). A message's data
 * lives only in unknown fields and extensions. parseFrom sends each item either to the extension
 * found in the registry or to the unknown-field builder. writeTo emits extensions, then unknown
 * fields in MessageSet form. equals, hashCode, mergeFrom and getSerializedSize combine both parts,
 * skipping extensions when hasExtensions is false.
 */
package app.proto.util;

import java.util.Iterator;
import java.util.Map;

final class MessageSetSchema<T> implements Schema<T> {

    private final UnknownFieldSchema<?, ?> messageInfo;
    private final boolean hasExtensions;
    private final ExtensionSchema<?> extensionSchema;
    private final MessageLite defaultInstance;

    private MessageSetSchema(
            final UnknownFieldSchema<?, ?> messageInfo,
            final ExtensionSchema<?> extensionSchema,
            final MessageLite defaultInstance) {
        this.messageInfo = messageInfo;
        // Computed once from the default instance. When it is false, equals, hashCode, mergeFrom
        // and getSerializedSize ignore extensions, while clearField, parseFrom, writeTo and
        // isInitialized still call into extensionSchema.
        this.hasExtensions = extensionSchema.hasExtensionDefault(defaultInstance);
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    static <T> MessageSetSchema<T> create(
            final UnknownFieldSchema<?, ?> unknownFieldSchema,
            final ExtensionSchema<?> extensionSchema,
            final MessageLite defaultInstance) {
        return new MessageSetSchema<>(unknownFieldSchema, extensionSchema, defaultInstance);
    }

    @Override
    public final void clearField(final T message) {
        messageInfo.clearFields(message);
        extensionSchema.clearExtensions(message);
    }

    @Override
    public final boolean equals(final T message, final T other) {
        // Unknown fields are compared first because they hold every non-extension field of a
        // MessageSet. A mismatch ends the check without touching extensions.
        if (!messageInfo.getUnknownFields(message).equals(messageInfo.getUnknownFields(other))) {
            return false;
        }
        if (!hasExtensions) {
            return true;
        }
        final FieldSet<?> messageExt = extensionSchema.getExtensions(message);
        final FieldSet<?> otherExt = extensionSchema.getExtensions(other);
        return messageExt.equals(otherExt);
    }

    @Override
    public final int hashCode(final T message) {
        final UnknownFieldSchema<?, ?> messageInfo = this.messageInfo;
        int hashCode = messageInfo.getUnknownFields(message).hashCode();
        if (!hasExtensions) {
            return hashCode;
        }
        // Combines both parts with multiplier 53. For example, an unknown-field hash of 2 and an
        // extension hash of 5 give 2*53+5 = 111, with int overflow wrapping for large values.
        return hashCode * 53 + extensionSchema.getExtensions(message).hashCode();
    }

    @Override
    public final T newInstance() {
        // Builds an empty message through the default instance's builder. The cast to T is
        // unchecked.
        return (T) defaultInstance.newBuilderForType().build();
    }

    @Override
    public final void mergeFrom(final T message, final T other) {
        SchemaUtil.mergeUnknownFields(messageInfo, message, other);
        if (hasExtensions) {
            SchemaUtil.mergeExtensions(extensionSchema, message, other);
        }
    }

    @Override
    public final void parseFrom(
            final T message,
            final MessageReader reader,
            final ExtensionRegistryLite registry) {
        try {
            // Raw-typed locals let the wildcard-typed schemas accept the Object builder and the
            // FieldSet without generic capture errors.
            final UnknownFieldSchema messageInfo = this.messageInfo;
            final ExtensionSchema extensionSchema = this.extensionSchema;
            // Unknown fields are gathered in a builder and attached back to the message in the
            // finally block. Fields read before an exception are therefore still stored.
            Object unknownFields = messageInfo.getBuilder(message);
            final FieldSet<?> extensions = extensionSchema.getMutableExtensions(message);

            try {
                while (true) {
                    // The outer loop stops as soon as bytesUntilLimit reports Integer.MAX_VALUE.
                    // Otherwise it reads the next tag.
                    if (reader.bytesUntilLimit() == Integer.MAX_VALUE) {
                        break;
                    }
                    final int tag = reader.readTag();
                    // Tag 11 is field 1 with wire type 3 (start group), which opens one MessageSet
                    // item.
                    if (tag == 11) {
                        int typeId = 0;
                        Object extension = null;
                        ByteString rawBytes = null;
                        // Parse a MessageSet item.
                        while (true) {
                            if (reader.bytesUntilLimit() != Integer.MAX_VALUE) {
                                final int type = reader.readTag();
                                // Tag 16 is field 2 as a varint: the type id. It selects the
                                // extension looked up in the registry, and it may come before or
                                // after the payload.
                                if (type == 16) {
                                    typeId = reader.readInt32();
                                    extension =
                                            extensionSchema.findExtension(
                                                    registry, defaultInstance, typeId);
                                    continue;
                                } else if (type == 26) {
                                    if (extension != null) {
                                        extensionSchema.parseField(reader, extension, registry, extensions);
                                        continue;
                                    } else {
                                        rawBytes = reader.readBytes();
                                        continue;
                                    }
                                } else {
                                    // Any other field inside the item is skipped. skipField
                                    // returning false ends the item's loop.
                                    if (reader.skipField()) {
                                        continue;
                                    } else {
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        // Tag 12 is field 1 with wire type 4 (end group). Any other tag here
                        // aborts parsing with InvalidProtocolBufferException.
                        if (reader.readTag() != 12) {
                            throw InvalidProtocolBufferException.invalidEndTag();
                        }
                        // Covers a payload that arrived before its type id, or one with no
                        // registered extension. It is parsed lazily if an extension was found
                        // later; otherwise it is stored as an unknown length-delimited field
                        // numbered by the type id, so an unregistered item with id 5 becomes
                        // unknown field 5.
                        if (rawBytes != null) {
                            if (extension != null) {
                                extensionSchema.parseLazyField(
                                        rawBytes, extension, registry, extensions);
                            } else {
                                ((UnknownFieldSchema) messageInfo)
                                        .addLengthDelimited(unknownFields, typeId, rawBytes);
                            }
                        }
                    } else if ((tag & 7) == 2) {
                        // Handles a length-delimited field outside a group. tag >>> 3 drops the
                        // three wire-type bits, so tag 26 gives field 3. A registered extension
                        // parses the field, anything else merges into unknown fields, and a false
                        // merge result stops parsing.
                        final int fieldNumber = tag >>> 3;
                        final Object extension =
                                extensionSchema.findExtension(registry, defaultInstance, fieldNumber);
                        if (extension != null) {
                            extensionSchema.parseField(reader, extension, registry, extensions);
                        } else if (!messageInfo.mergeOneFieldFrom(unknownFields, reader)) {
                            break;
                        }
                    } else {
                        // Fields of other wire types are skipped. skipField returning false stops
                        // the outer loop.
                        if (!reader.skipField()) {
                            break;
                        }
                    }
                }
            } finally {
                messageInfo.setBuilderToMessage(message, unknownFields);
            }
        } catch (Throwable thrown) {
            // The inner finally block runs before this catch, so the unknown fields are already
            // attached when the throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void writeTo(final T message, final MessageWriter writer) {
        // Every extension entry is written as a MessageSet item. Entries must be singular,
        // non-packed message fields; any other kind fails the write with IllegalStateException,
        // after any earlier items were already written.
        final Iterator<? extends Map.Entry<?, ?>> ite =
                extensionSchema.getExtensions(message).iterator();
        while (ite.hasNext()) {
            final Map.Entry<?, ?> entry = ite.next();
            final FieldDescriptorLite e = (FieldDescriptorLite) entry.getKey();
            if (e.getLiteJavaType() != FieldType.MESSAGE
                    || e.isRepeated()
                    || e.isPacked()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            // A LazyEntry's value is read through getField().getValue() instead of
            // entry.getValue().
            if (entry instanceof LazyEntry) {
                writer.writeMessage(e.getNumber(), ((LazyEntry<?>) entry).getField().getValue());
            } else {
                writer.writeMessage(e.getNumber(), entry.getValue());
            }
        }
        // Unknown fields are written after the extensions, in MessageSet form, mirroring how
        // parseFrom stored unregistered items.
        final UnknownFieldSchema messageInfo = this.messageInfo;
        ((UnknownFieldSchema) messageInfo).writeAsMessageSetTo(messageInfo.getUnknownFields(message), writer);
    }

    @Override
    public final int getSerializedSize(final T message) {
        final UnknownFieldSchema messageInfo = this.messageInfo;
        int size = 0;
        // Counts unknown fields in their MessageSet form, matching writeTo. Extension sizes are
        // added only when hasExtensions is true.
        size += ((UnknownFieldSchema) messageInfo).getSerializedSizeAsMessageSet(messageInfo.getUnknownFields(message));
        if (hasExtensions) {
            size += extensionSchema.getExtensions(message).getSerializedSize();
        }
        return size;
    }

    @Override
    public final boolean isInitialized(final T message) {
        // Only the extensions decide initialization; unknown fields are not checked.
        return extensionSchema.getExtensions(message).isInitialized();
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the throwable leaves as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (E) thrown;
    }
}
