/*
 * Nano protobuf message with a string key in field 1 and a string value in field 2; a null field
 * counts as absent and is neither sized nor written. mergeFrom reads tags until the end of input,
 * stores the two known fields and passes any other tag to parseUnknownField. equals and hashCode
 * both treat null and empty unknownFields as the same, so the two stay consistent.
 */
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * A message with two optional string fields.
 */
public final class StringPair extends GeneratedMessageBase<StringPair> {

    private static volatile StringPair[] emptyArray;

    public String key = null;
    public String value = null;

    public StringPair() {
        this.unknownFields = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    /**
     * Lazily creates one shared zero-length array with double-checked locking; the volatile field
     * makes the published array visible to other threads.
     */
    public static StringPair[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new StringPair[0];
                }
            }
        }
        return emptyArray;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();

        if (key != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }

        if (value != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano inputStream) throws java.io.IOException {
        while (true) {
            int tag = inputStream.readTag();
            // readTag returns 0 at the end of input.
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                this.key = inputStream.readString();
            } else if (tag == 18) {
                this.value = inputStream.readString();
            } else {
                // A false return stops parsing and returns what has been read so far.
                if (!super.parseUnknownField(inputStream, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano outputStream) throws java.io.IOException {
        if (key != null) {
            outputStream.writeString(1, key);
        }

        if (value != null) {
            outputStream.writeString(2, value);
        }
        // Known fields are written first, then whatever the superclass writes.
        super.writeTo(outputStream);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringPair)) {
            return false;
        }
        StringPair other = (StringPair) obj;
        if (key == null) {
            if (other.key != null) {
                return false;
            }
        } else if (!key.equals(other.key)) {
            return false;
        }
        if (value == null) {
            if (other.value != null) {
                return false;
            }
        } else if (!value.equals(other.value)) {
            return false;
        }
        if (unknownFields == null || unknownFields.isEmpty()) {
            return other.unknownFields == null || other.unknownFields.isEmpty();
        } else {
            return unknownFields.equals(other.unknownFields);
        }
    }

    @Override
    public final int hashCode() {
        // Mixes in the class name first, then key, value and non-empty unknown fields, each with
        // factor 31; a null or empty part adds 0.
        int result = (17 * 31) + StringPair.class.getName().hashCode();
        result = 31 * result + (key == null ? 0 : key.hashCode());
        result = 31 * result + (value == null ? 0 : value.hashCode());
        result = 31 * result + ((unknownFields == null || unknownFields.isEmpty()) ? 0 : unknownFields.hashCode());
        return result;
    }
}
