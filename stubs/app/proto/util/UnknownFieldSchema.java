// Stand-in for the protocol-buffer runtime's access to a message's unknown fields, for the compact messages
// (their UnknownFieldSet); message-set items are written as groups of type id and message.
package app.proto.util;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;
import java.io.UncheckedIOException;

class UnknownFieldSchema<UT, UB> {

    void clearFields(Object message) {
        ((GeneratedMessageBase<?>) message).unknownFields = null;
    }

    UT getUnknownFields(Object message) {
        UnknownFieldSet fields = ((GeneratedMessageBase<?>) message).unknownFields;
        // With no set stored, this returns a new empty one that is not put on the message, so
        // additions to it are lost; the runtime's lite schema returns the message's own set, which
        // is never null.
        return (UT) (fields == null ? new UnknownFieldSet() : fields);
    }

    UB getBuilder(Object message) {
        GeneratedMessageBase<?> owner = (GeneratedMessageBase<?>) message;
        if (owner.unknownFields == null) {
            owner.unknownFields = new UnknownFieldSet();
        }
        return (UB) owner.unknownFields;
    }

    void setBuilderToMessage(Object message, UB fields) {
        ((GeneratedMessageBase<?>) message).unknownFields = (UnknownFieldSet) fields;
    }

    void addLengthDelimited(UB fields, int number, ByteString value) throws IOException {
        byte[] bytes = value.toByteArray();
        byte[] encoded = new byte[CodedOutputByteBufferNano.computeBytesSizeNoTag(bytes)];
        CodedOutputByteBufferNano.newInstance(encoded).writeBytesNoTag(bytes);
        ((UnknownFieldSet) fields).add(number << 3 | 2, encoded);
    }

    boolean mergeOneFieldFrom(UB fields, MessageReader reader) throws IOException {
        int start = reader.in.getPosition();
        if (!reader.in.skipField(reader.tag)) {
            return false;
        }
        ((UnknownFieldSet) fields).add(reader.tag, reader.in.getData(start, reader.in.getPosition() - start));
        return true;
    }

    void writeAsMessageSetTo(UT fields, MessageWriter writer) {
        UnknownFieldSet set = (UnknownFieldSet) fields;
        try {
            for (int i = 0; i < set.tags().size(); i++) {
                writer.out.writeTag(1, 3);
                writer.out.writeInt32(2, set.tags().get(i) >>> 3);
                writer.out.writeTag(3, 2);
                writer.out.writeRawBytes(set.values().get(i));
                writer.out.writeTag(1, 4);
            }
        } catch (IOException e) {
            // Write failures leave here unchecked, whereas the runtime's method declares
            // IOException.
            throw new UncheckedIOException(e);
        }
    }

    int getSerializedSizeAsMessageSet(UT fields) {
        UnknownFieldSet set = (UnknownFieldSet) fields;
        int size = 0;
        for (int i = 0; i < set.tags().size(); i++) {
            size += 2 * CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeTagSize(3)
                    + CodedOutputByteBufferNano.computeInt32Size(2, set.tags().get(i) >>> 3) + set.values().get(i).length;
        }
        return size;
    }
}
