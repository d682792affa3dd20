// Stand-in for the compact (nano) message base: protobuf-javanano's MessageNano that keeps the fields a message
// does not know as unknown fields.
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public abstract class GeneratedMessageBase<M> extends MessageNano {
    public UnknownFieldSet unknownFields;

    @Override
    protected int computeSerializedSize() {
        return unknownFields == null ? 0 : unknownFields.size();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (unknownFields != null) {
            unknownFields.writeTo(output);
        }
    }

    protected final boolean parseUnknownField(CodedInputByteBufferNano input, int tag) throws IOException {
        int start = input.getPosition();
        if (!input.skipField(tag)) {
            return false;
        }
        if (unknownFields == null) {
            unknownFields = new UnknownFieldSet();
        }
        unknownFields.add(tag, input.getData(start, input.getPosition() - start));
        return true;
    }
}
