// Stand-in for the protocol-buffer runtime's immutable byte sequence.
package app.proto.util;

/**
 * Compared by identity here; protobuf's ByteString compares content.
 */
public final class ByteString {
    private final byte[] bytes;

    ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    byte[] toByteArray() {
        return bytes.clone();
    }

    public String toStringUtf8() {
        return Internal.bytesToString(bytes);
    }

    public boolean isValidUtf8() {
        return Internal.isValidUtf8(bytes);
    }
}
