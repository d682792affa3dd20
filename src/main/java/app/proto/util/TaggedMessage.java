/*
 * Protocol-buffer nano message with five optional fields, each null when absent: an int32 number,
 * a string label, a NestedMessage detail, and two bools, enabled and visible. mergeFrom fills
 * these from tagged input, and writeTo emits the non-null ones by field number before the base
 * class's output. computeSerializedSize sums the same fields on top of the base size. Equality and
 * hashing cover all five fields plus the unknown fields, counting a null set and an empty one as
 * the same.
 */
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class TaggedMessage extends GeneratedMessageBase<TaggedMessage> {
    /**
     * Lazily built zero-length array shared by all callers; the volatile read lets the unlocked
     * fast path skip the lock once the array is set.
     */
    private static volatile TaggedMessage[] cachedEmptyArray;
    public Integer number = null;
    public String label = null;
    public NestedMessage detail = null;
    public Boolean enabled = null;
    public Boolean visible = null;

    /**
     * cachedSize starts at -1, meaning no size has been computed yet.
     */
    public TaggedMessage() {
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    public static TaggedMessage[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new TaggedMessage[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    @Override
    protected final int computeSerializedSize() {
        // Base size comes first, and every null field is skipped, so only present fields add
        // bytes.
        int size = super.computeSerializedSize();
        Integer numberValue = this.number;
        if (numberValue != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, numberValue);
        }
        String labelValue = this.label;
        if (labelValue != null) {
            // computeStringSize counts the tag, the length prefix and the label's UTF-8 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(2, labelValue);
        }
        NestedMessage detailMessage = this.detail;
        if (detailMessage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, detailMessage);
        }
        // Each bool field takes its tag plus one byte.
        Boolean enabledValue = this.enabled;
        if (enabledValue != null) {
            size += CodedOutputByteBufferNano.computeTagSize(4) + 1;
        }
        Boolean visibleValue = this.visible;
        return visibleValue != null ? size + CodedOutputByteBufferNano.computeTagSize(5) + 1 : size;
    }

    /**
     * Tag values are the field number times 8 plus the wire type: 8 is field 1 varint, 18 is field
     * 2 string, 26 is field 3 message, 32 is field 4 bool and 40 is field 5 bool (5*8+0). Reading
     * stops at tag 0, the end of input, or when parseUnknownField returns false.
     */
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano reader) throws IOException {
        while (true) {
            int readTag = reader.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.number = Integer.valueOf(reader.readInt32());
            } else if (readTag == 18) {
                this.label = reader.readString();
            } else if (readTag == 26) {
                // A second detail occurrence merges into the existing NestedMessage instead of
                // starting fresh.
                if (this.detail == null) {
                    this.detail = new NestedMessage();
                }
                reader.readMessage(this.detail);
            } else if (readTag == 32) {
                this.enabled = Boolean.valueOf(reader.readBool());
            } else if (readTag != 40) {
                if (!super.parseUnknownField(reader, readTag)) {
                    return this;
                }
            } else {
                this.visible = Boolean.valueOf(reader.readBool());
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano writer) throws IOException {
        Integer numberValue = this.number;
        if (numberValue != null) {
            writer.writeInt32(1, numberValue.intValue());
        }
        String labelValue = this.label;
        if (labelValue != null) {
            writer.writeString(2, labelValue);
        }
        NestedMessage detailMessage = this.detail;
        if (detailMessage != null) {
            writer.writeMessage(3, detailMessage);
        }
        Boolean enabledValue = this.enabled;
        if (enabledValue != null) {
            writer.writeBool(4, enabledValue.booleanValue());
        }
        Boolean visibleValue = this.visible;
        if (visibleValue != null) {
            writer.writeBool(5, visibleValue.booleanValue());
        }
        // Known fields go out in ascending field number, and the base class writes its part after
        // them.
        super.writeTo(writer);
    }

    /**
     * Compares the five fields in order, each matching only if both are null or equals holds;
     * unknown fields are compared last, with null and empty counted as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TaggedMessage)) {
            return false;
        }
        TaggedMessage other = (TaggedMessage) obj;
        Integer numberValue = this.number;
        if (numberValue == null) {
            if (other.number != null) {
                return false;
            }
        } else if (!numberValue.equals(other.number)) {
            return false;
        }
        String labelValue = this.label;
        if (labelValue == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!labelValue.equals(other.label)) {
            return false;
        }
        NestedMessage detailMessage = this.detail;
        if (detailMessage == null) {
            if (other.detail != null) {
                return false;
            }
        } else if (!detailMessage.equals(other.detail)) {
            return false;
        }
        Boolean enabledValue = this.enabled;
        if (enabledValue == null) {
            if (other.enabled != null) {
                return false;
            }
        } else if (!enabledValue.equals(other.enabled)) {
            return false;
        }
        Boolean visibleValue = this.visible;
        if (visibleValue == null) {
            if (other.visible != null) {
                return false;
            }
        } else if (!visibleValue.equals(other.visible)) {
            return false;
        }
        UnknownFieldSet unknown = this.unknownFields;
        if (unknown == null || unknown.isEmpty()) {
            UnknownFieldSet otherUnknown = other.unknownFields;
            return otherUnknown == null || otherUnknown.isEmpty();
        }
        return this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        // Seed 527 is 17*31; each field adds its hash, or 0 when null, and the sum is multiplied
        // by 31. For an all-null message without unknown fields, this gives (nameHash + 527) *
        // 31^6, with int overflow wrapping.
        int base = (TaggedMessage.class.getName().hashCode() + 527) * 31;
        Integer numberValue = this.number;
        // Left at 0 when unknownFields is null or empty, which keeps hashCode consistent with
        // equals.
        int unknownHash = 0;
        int withNumber = (base + (numberValue == null ? 0 : numberValue.hashCode())) * 31;
        String labelValue = this.label;
        int withLabel = (withNumber + (labelValue == null ? 0 : labelValue.hashCode())) * 31;
        NestedMessage detailMessage = this.detail;
        int withDetail = (withLabel + (detailMessage == null ? 0 : detailMessage.hashCode())) * 31;
        Boolean enabledValue = this.enabled;
        int withEnabled = (withDetail + (enabledValue == null ? 0 : enabledValue.hashCode())) * 31;
        Boolean visibleValue = this.visible;
        int withVisible = (withEnabled + (visibleValue == null ? 0 : visibleValue.hashCode())) * 31;
        UnknownFieldSet unknown = this.unknownFields;
        if (unknown != null && !unknown.isEmpty()) {
            unknownHash = this.unknownFields.hashCode();
        }
        return withVisible + unknownHash;
    }
}
