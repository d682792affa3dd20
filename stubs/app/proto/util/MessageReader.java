// Stand-in for the protocol-buffer runtime's field reader of the message-set schema, on protobuf-javanano's
// CodedInputByteBufferNano. As MessageSetSchema.parseFrom reads it, bytesUntilLimit() moves to the next field and
// gives its number (Integer.MAX_VALUE once the input is done) and readTag() gives that field's tag.
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;

final class MessageReader {
    final CodedInputByteBufferNano in;
    int tag;

    MessageReader(CodedInputByteBufferNano in) {
        this.in = in;
    }

    int bytesUntilLimit() throws IOException {
        tag = in.readTag();
        return tag == 0 ? Integer.MAX_VALUE : tag >>> 3;
    }

    int readTag() {
        return tag;
    }

    int readInt32() throws IOException {
        return in.readInt32();
    }

    ByteString readBytes() throws IOException {
        return new ByteString(in.readBytes());
    }

    // False at the end-group tag.
    boolean skipField() throws IOException {
        return in.skipField(tag);
    }
}
