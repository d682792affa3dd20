// Stand-in for the compact messages' wire reader: hands on to protobuf-javanano's CodedInputByteBufferNano.
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;

public final class CodedInputStream {
    final CodedInputByteBufferNano in;

    CodedInputStream(CodedInputByteBufferNano in) {
        this.in = in;
    }

    public int readTag() throws IOException {
        return in.readTag();
    }

    public String readString() throws IOException {
        return in.readString();
    }

    public boolean readBool() throws IOException {
        return in.readBool();
    }

    public int readInt32() throws IOException {
        return in.readInt32();
    }

    public long readInt64() throws IOException {
        return in.readInt64();
    }

    public void readMessage(GeneratedMessageBase<?> message) throws IOException {
        in.readMessage(message);
    }

    public ExtensionValue readExtension(ExtensionValue defaultInstance) throws IOException {
        return new ExtensionValue(in.readBytes());
    }

    public int pushLimit(int length) throws IOException {
        return in.pushLimit(length);
    }

    public void popLimit(int limit) {
        in.popLimit(limit);
    }

    public int getPosition() {
        return in.getPosition();
    }

    public int getBytesUntilLimit() {
        return in.getBytesUntilLimit();
    }

    public void rewindToPosition(int position) {
        in.rewindToPosition(position);
    }
}
