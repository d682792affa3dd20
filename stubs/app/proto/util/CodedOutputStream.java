// Stand-in for the compact messages' wire writer and sizes: hands on to protobuf-javanano's CodedOutputByteBufferNano.
package app.proto.util;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

public final class CodedOutputStream {
    final CodedOutputByteBufferNano out;

    CodedOutputStream(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int computeInt32Size(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int computeInt64Size(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int computeTagSize(int field) {
        return CodedOutputByteBufferNano.computeTagSize(field);
    }

    public static int computeMessageSize(int field, GeneratedMessageBase<?> value) {
        return CodedOutputByteBufferNano.computeMessageSize(field, value);
    }

    public static int computeInt32SizeNoTag(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    public void writeString(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    public void writeBool(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    public void writeInt32(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void writeInt64(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void writeMessage(int field, GeneratedMessageBase<?> value) throws IOException {
        out.writeMessage(field, value);
    }

    public void writeTag(int field, int wireType) throws IOException {
        out.writeTag(field, wireType);
    }

    public void writeInt32NoTag(int value) throws IOException {
        out.writeInt32NoTag(value);
    }

    public void writeExtension(int field, ExtensionValue value) throws IOException {
        out.writeBytes(field, value.bytes);
    }
}
