// Stand-in for the lite message in a compact message's extension field (44). Its fields are not known here,
// so it keeps its encoding; merging two of them joins their encodings, as the wire format merges messages.
package app.proto.util;

import java.util.Arrays;

public final class ExtensionValue {
    final byte[] bytes;

    ExtensionValue(byte[] bytes) {
        this.bytes = bytes;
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

    public static final class Builder {
        private byte[] bytes;

        Builder(byte[] bytes) {
            this.bytes = bytes;
        }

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
