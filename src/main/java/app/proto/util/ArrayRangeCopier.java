/*
 * Copies length bytes from offset into a new array using Arrays.copyOfRange.
 */
package app.proto.util;

import java.util.Arrays;

final class ArrayRangeCopier implements ArrayCopier {
    @Override
    public final byte[] copyRange(byte[] bytes, int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }
}
