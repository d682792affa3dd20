// Stand-in for the size helper of the lite message in a compact message's extension field.
package app.proto.util;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

final class MessageSizes {
    private MessageSizes() {
    }

    static int computeExtensionSize(int field, ExtensionValue value) {
        return CodedOutputByteBufferNano.computeBytesSize(field, value.bytes);
    }
}
