// Stand-in for the protocol-buffer runtime's helpers: null checks, hashes and UTF-8 decoding.
package app.proto.util;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Internal {
    private Internal() {
    }

    static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    static int hashLong(long n) {
        return (int) (n ^ (n >>> 32));
    }

    static int hashBytes(byte[] bytes) {
        // Protobuf's own byte hash starts from the array length, not from 1 as here.
        return Arrays.hashCode(bytes);
    }

    static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static boolean isValidUtf8(byte[] bytes) {
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
