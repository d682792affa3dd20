// Stand-in for the protocol-buffer runtime's field writer of the message-set schema, on protobuf-javanano's
// CodedOutputByteBufferNano.
package app.proto.util;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import java.io.UncheckedIOException;

final class MessageWriter {
    final CodedOutputByteBufferNano out;

    MessageWriter(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    void writeMessage(int number, Object value) {
        try {
            out.writeMessage(number, (MessageNano) value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
