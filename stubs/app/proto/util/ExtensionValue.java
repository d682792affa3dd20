// Stand-in for the lite message in a compact message's extension field (44). Its fields are not known here,
// so it keeps its encoding; merging two of them joins their encodings, as the wire format merges messages.
package app.proto.util;

import java.util.Arrays;

public final class ExtensionValue extends ExtensionHolder {
    private static final ExtensionValue DEFAULT_INSTANCE = new ExtensionValue(new byte[0]);
    final byte[] bytes;

    ExtensionValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ExtensionValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public Builder toBuilder() {
        return new Builder(bytes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExtensionValue && Arrays.equals(bytes, ((ExtensionValue) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    public static final class Builder extends ExtensionHolder.Builder {
        private byte[] bytes;

        Builder(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public void mergeFrom(ExtensionValue other) {
            byte[] joined = Arrays.copyOf(bytes, bytes.length + other.bytes.length);
            System.arraycopy(other.bytes, 0, joined, bytes.length, other.bytes.length);
            bytes = joined;
        }

        public ExtensionValue build() {
            return new ExtensionValue(bytes);
        }
    }
}
