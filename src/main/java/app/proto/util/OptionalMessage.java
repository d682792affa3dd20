/*
 * Nano-protobuf message with four optional fields, where null means absent. Size, write, equals
 * and hashCode each skip null fields and then take the base class's unknown fields into account,
 * and mergeFrom reads tags until the input ends. Fields are written in tag order (1 to 4),
 * followed by the base class's output.
 */
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Message with four optional fields: a string (tag 1), two bools (tags 2 and 3)
 * and an int32 (tag 4).
 */
public final class OptionalMessage extends GeneratedMessageBase<OptionalMessage> {
    /**
     * Lazily created once, using double-checked locking on the shared nano lock; volatile makes
     * the published array visible to all threads.
     */
    private static volatile OptionalMessage[] emptyArray;

    /**
     * Each field stays null until it is set or parsed, and null fields are neither sized nor
     * written.
     */
    public String text = null;
    public Boolean enabled = null;
    public Boolean verified = null;
    public Integer sortOrder = null;

    public OptionalMessage() {
        this.unknownFields = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public static OptionalMessage[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new OptionalMessage[0];
                }
            }
        }
        return emptyArray;
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the base class's size, then adds only the fields that are present.
        int sizeInBytes = super.computeSerializedSize();
        if (text != null) {
            sizeInBytes += CodedOutputByteBufferNano.computeStringSize(1, text);
        }
        if (enabled != null) {
            // A bool is its tag plus one varint byte; for field 2 the tag is one byte, giving 2
            // bytes.
            sizeInBytes += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        if (verified != null) {
            sizeInBytes += CodedOutputByteBufferNano.computeTagSize(3) + 1;
        }
        if (sortOrder != null) {
            // int32 uses varint size, so a negative value takes 10 bytes.
            sizeInBytes += CodedOutputByteBufferNano.computeInt32Size(4, sortOrder.intValue());
        }
        return sizeInBytes;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Each tag is the field number shifted left by 3, ORed with the wire type.
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input has ended.
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (length-delimited); a later occurrence of the
                // field overwrites an earlier one.
                case 10:
                    text = input.readString();
                    break;
                // 16, 24 and 32 are fields 2, 3 and 4 with wire type 0 (varint).
                case 16:
                    enabled = input.readBool();
                    break;
                case 24:
                    verified = input.readBool();
                    break;
                case 32:
                    sortOrder = input.readInt32();
                    break;
                default:
                    // Unrecognised tags go to the base class. Parsing stops early when the base
                    // class reports that it cannot consume the field.
                    if (super.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (text != null) {
            output.writeString(1, text);
        }
        if (enabled != null) {
            output.writeBool(2, enabled);
        }
        if (verified != null) {
            output.writeBool(3, verified);
        }
        if (sortOrder != null) {
            output.writeInt32(4, sortOrder);
        }
        // Runs after the known fields, so the base class's data follows them.
        super.writeTo(output);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OptionalMessage)) {
            return false;
        }
        OptionalMessage message = (OptionalMessage) other;
        if (text == null) {
            if (message.text != null) {
                return false;
            }
        } else if (!text.equals(message.text)) {
            return false;
        }
        if (enabled == null) {
            if (message.enabled != null) {
                return false;
            }
        } else if (!enabled.equals(message.enabled)) {
            return false;
        }
        if (verified == null) {
            if (message.verified != null) {
                return false;
            }
        } else if (!verified.equals(message.verified)) {
            return false;
        }
        if (sortOrder == null) {
            if (message.sortOrder != null) {
                return false;
            }
        } else if (!sortOrder.equals(message.sortOrder)) {
            return false;
        }
        // A null map of unknown fields and an empty one count as equal.
        if (unknownFields == null || unknownFields.isEmpty()) {
            return message.unknownFields == null || message.unknownFields.isEmpty();
        }
        return unknownFields.equals(message.unknownFields);
    }

    @Override
    public final int hashCode() {
        // Starts from the class-name hash plus 527 and multiplies by 31 after each field, with a
        // null field adding 0.
        int result = (OptionalMessage.class.getName().hashCode() + 527) * 31;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        result = (result + (enabled == null ? 0 : enabled.hashCode())) * 31;
        result = (result + (verified == null ? 0 : verified.hashCode())) * 31;
        result = (result + (sortOrder == null ? 0 : sortOrder.hashCode())) * 31;
        // Unknown fields count only when non-empty, matching the equals rule that null and empty
        // are the same.
        return result + (unknownFields != null && !unknownFields.isEmpty() ? unknownFields.hashCode() : 0);
    }
}
