// Stand-in for the compact (nano) message base: hands the wire encoding on to protobuf-javanano's MessageNano
// and keeps the fields a message does not know as unknown fields.
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public abstract class GeneratedMessageBase<M> extends MessageNano implements ParsedMessage {
    public UnknownFieldSet unknownFields;

    public abstract ParsedMessage mergeFrom(CodedInputStream input) throws IOException;

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        mergeFrom(new CodedInputStream(input));
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        return unknownFields == null ? 0 : unknownFields.size();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if (unknownFields != null) {
            unknownFields.writeTo(output.out);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        writeTo(new CodedOutputStream(output));
    }

    protected final boolean parseUnknownField(CodedInputStream input, int tag) throws IOException {
        int start = input.in.getPosition();
        if (!input.in.skipField(tag)) {
            return false;
        }
        if (unknownFields == null) {
            unknownFields = new UnknownFieldSet();
        }
        unknownFields.add(tag, input.in.getData(start, input.in.getPosition() - start));
        return true;
    }
}
