// Stand-in base for the nested compact messages whose fields are not known here: every field is kept as an
// unknown field, written back as read and compared by content.
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public abstract class OpaqueMessage<M> extends GeneratedMessageBase<M> {
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        UnknownFieldSet other = ((OpaqueMessage<?>) o).unknownFields;
        return unknownFields == null || unknownFields.isEmpty()
                ? other == null || other.isEmpty() : unknownFields.equals(other);
    }

    @Override
    public int hashCode() {
        return unknownFields == null ? 0 : unknownFields.hashCode();
    }
}
