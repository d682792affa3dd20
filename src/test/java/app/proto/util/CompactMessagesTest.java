/*
 * Round-trips each generated nano message through bytes. filled() uses reflection to set every
 * instance field of a type it handles, and assertRoundTrip checks that the parsed copy is equal,
 * has the same hash and writes identical bytes.
 */
package app.proto.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;

public class CompactMessagesTest {

    // Gives every field of the message a value of its own.
    private static <M extends GeneratedMessageBase<M>> M filled(M message) throws Exception {
        // The counter gives each filled field a different value, and it advances only when a field
        // is actually set.
        int n = 1;
        for (Field field : message.getClass().getDeclaredFields()) {
            Class<?> type = field.getType();
            Object value;
            // Static fields are skipped, and so are field types not handled below.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            } else if (type == Integer.class) {
                // Negative ints exercise the encoding of negative values.
                value = -n;
            } else if (type == Long.class) {
                // The shift stays below 60, so the long is always a positive power of two.
                value = 1L << (n % 60);
            } else if (type == String.class) {
                // The accented character puts a multi-byte UTF-8 sequence into each string.
                value = "v\u00e9" + n;
            } else if (type == Boolean.class) {
                value = n % 2 == 0;
            } else if (type == int[].class) {
                // 300 does not fit in a single varint byte.
                value = new int[] {n, -n, 300};
            } else if (type == ExtensionValue.class) {
                value = new ExtensionValue(new byte[] {8, (byte) n});
            } else if (type == PayloadMessage[].class) {
                // Nested payloads are filled recursively, each with its own counter starting at 1.
                value = new PayloadMessage[] {filled(new PayloadMessage()), filled(new PayloadMessage())};
            } else if (GeneratedMessageBase.class.isAssignableFrom(type.isArray() ? type.getComponentType() : type)) {
                Class<?> sub = type.isArray() ? type.getComponentType() : type;
                // Other message types, single or in arrays, are parsed from a short fixed byte
                // array that includes n; arrays hold the same message twice.
                Object one = MessageNano.mergeFrom((MessageNano) sub.newInstance(), new byte[] {8, (byte) n, 18, 1, 65});
                value = one;
                if (type.isArray()) {
                    value = java.lang.reflect.Array.newInstance(sub, 2);
                    java.lang.reflect.Array.set(value, 0, one);
                    java.lang.reflect.Array.set(value, 1, one);
                }
            } else {
                continue;
            }
            field.setAccessible(true);
            field.set(message, value);
            n++;
        }
        return message;
    }

    private static <M extends GeneratedMessageBase<M>> void assertRoundTrip(M message, M empty) throws Exception {
        byte[] bytes = MessageNano.toByteArray(filled(message));
        M back = MessageNano.mergeFrom(empty, bytes);
        // The equality and hash checks cover the generated equals and hashCode, and comparing the
        // re-encoded bytes catches a field that is parsed but not written back.
        assertEquals(message, back);
        assertEquals(message.hashCode(), back.hashCode());
        assertArrayEquals(bytes, MessageNano.toByteArray(back));
    }

    @Test
    public void eachMessageWrittenToBytesReadsBackEqual() throws Exception {
        assertRoundTrip(new StringPair(), new StringPair());
        assertRoundTrip(new OptionalMessage(), new OptionalMessage());
        assertRoundTrip(new PayloadMessage(), new PayloadMessage());
        assertRoundTrip(new TaggedMessage(), new TaggedMessage());
        assertRoundTrip(new ProfileData(), new ProfileData());
    }
}
