/*
 * Protocol-buffer nano message with four optional fields: an int32 version, two nested SubMessage
 * fields and a bool flag, where null means the field is absent. mergeFrom reads tagged fields from
 * an input buffer into these fields. writeTo emits the present ones in field-number order, and
 * computeSerializedSize sums the same fields on top of the base size. Tags that are not recognised
 * go to the base class's parseUnknownField. equals and hashCode treat a null and an empty
 * unknown-field set alike.
 */
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class PayloadMessage extends GeneratedMessageBase<PayloadMessage> {
    /**
     * Shared zero-length array, created at most once through double-checked locking on the nano
     * library's lazy-init lock; volatile makes the published array visible to other threads.
     */
    private static volatile PayloadMessage[] cachedArray;
    public Integer version = null;
    public SubMessage header = null;
    public SubMessage body = null;
    public Boolean flag = null;

    /**
     * A cachedSize of -1 marks the serialized size as not yet computed.
     */
    public PayloadMessage() {
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    public static PayloadMessage[] emptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new PayloadMessage[0];
                }
            }
        }
        return cachedArray;
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the base class's size and adds only the fields that are present; null fields
        // add nothing.
        int size = super.computeSerializedSize();
        Integer versionValue = this.version;
        if (versionValue != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, versionValue);
        }
        SubMessage headerMessage = this.header;
        if (headerMessage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, headerMessage);
        }
        SubMessage bodyMessage = this.body;
        if (bodyMessage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, bodyMessage);
        }
        Boolean flagValue = this.flag;
        // A bool field takes its tag plus one byte.
        return flagValue != null ? size + CodedOutputByteBufferNano.computeTagSize(4) + 1 : size;
    }

    /**
     * Each tag is the field number shifted left three bits, OR'd with the wire type: 8 is field 1
     * varint, 18 and 26 are fields 2 and 3 length-delimited, and 32 is field 4 varint. Tag 0 means
     * the input has ended. A repeated scalar overwrites the earlier value.
     */
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano reader) throws IOException {
        SubMessage subMessage;
        while (true) {
            int readTag = reader.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.version = Integer.valueOf(reader.readInt32());
            } else if (readTag == 18) {
                // The nested message is created only when absent, so a repeated header merges into
                // the existing one instead of replacing it.
                if (this.header == null) {
                    this.header = new SubMessage();
                }
                subMessage = this.header;
                reader.readMessage(subMessage);
            } else if (readTag == 26) {
                if (this.body == null) {
                    this.body = new SubMessage();
                }
                subMessage = this.body;
                reader.readMessage(subMessage);
            } else if (readTag != 32) {
                if (!super.parseUnknownField(reader, readTag)) {
                    return this;
                }
            } else {
                this.flag = Boolean.valueOf(reader.readBool());
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano writer) throws IOException {
        Integer versionValue = this.version;
        if (versionValue != null) {
            writer.writeInt32(1, versionValue.intValue());
        }
        SubMessage headerMessage = this.header;
        if (headerMessage != null) {
            writer.writeMessage(2, headerMessage);
        }
        SubMessage bodyMessage = this.body;
        if (bodyMessage != null) {
            writer.writeMessage(3, bodyMessage);
        }
        Boolean flagValue = this.flag;
        if (flagValue != null) {
            writer.writeBool(4, flagValue.booleanValue());
        }
        // Base-class output follows the known fields, so fields 1 to 4 are always written before
        // anything the base class adds.
        super.writeTo(writer);
    }

    /**
     * Fields compare pairwise, with null matching only null; a null unknown-field set equals an
     * empty one, and once this side has entries, the two sets must be equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PayloadMessage)) {
            return false;
        }
        PayloadMessage other = (PayloadMessage) obj;
        Integer versionValue = this.version;
        if (versionValue == null) {
            if (other.version != null) {
                return false;
            }
        } else if (!versionValue.equals(other.version)) {
            return false;
        }
        SubMessage headerMessage = this.header;
        if (headerMessage == null) {
            if (other.header != null) {
                return false;
            }
        } else if (!headerMessage.equals(other.header)) {
            return false;
        }
        SubMessage bodyMessage = this.body;
        if (bodyMessage == null) {
            if (other.body != null) {
                return false;
            }
        } else if (!bodyMessage.equals(other.body)) {
            return false;
        }
        Boolean flagValue = this.flag;
        if (flagValue == null) {
            if (other.flag != null) {
                return false;
            }
        } else if (!flagValue.equals(other.flag)) {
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
        // 527 is 17*31; each field's hash is added and the running value is multiplied by 31. With
        // every field null and no unknown fields, the result is (nameHash + 527) * 31^5, wrapping
        // in int arithmetic.
        int base = (PayloadMessage.class.getName().hashCode() + 527) * 31;
        Integer versionValue = this.version;
        // Stays 0 for a null or empty unknown-field set, which matches equals treating both as
        // having no unknown fields.
        int unknownHash = 0;
        int withVersion = (base + (versionValue == null ? 0 : versionValue.hashCode())) * 31;
        SubMessage headerMessage = this.header;
        int withHeader = (withVersion + (headerMessage == null ? 0 : headerMessage.hashCode())) * 31;
        SubMessage bodyMessage = this.body;
        int withBody = (withHeader + (bodyMessage == null ? 0 : bodyMessage.hashCode())) * 31;
        Boolean flagValue = this.flag;
        int withFlag = (withBody + (flagValue == null ? 0 : flagValue.hashCode())) * 31;
        UnknownFieldSet unknown = this.unknownFields;
        if (unknown != null && !unknown.isEmpty()) {
            unknownHash = this.unknownFields.hashCode();
        }
        return withFlag + unknownHash;
    }
}
