/*
 * Tests MessageSetSchema parsing and writing of message-set items, using a stub ExtensionSchema
 * that records what it is handed. Items of unknown type ids are kept in unknown fields and written
 * back byte for byte. Items of type id 7 go to the extension schema, eagerly or lazily depending
 * on field order.
 */
package app.proto.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class MessageSetTest {
    /**
     * Entries recorded by parseField and parseLazyField, each as the extension followed by its
     * payload text.
     */
    private final List<String> parsed = new ArrayList<>();
    /**
     * Returned by both getExtensions and getMutableExtensions, whatever message they are given.
     */
    private final FieldSet<?> extensions = new FieldSet<>();

    // The extension schema knows type id 7 only.
    private final ExtensionSchema<?> extensionSchema = new ExtensionSchema() {
        boolean hasExtensionDefault(MessageLite defaultInstance) {
            return true;
        }

        FieldSet getExtensions(Object message) {
            return extensions;
        }

        FieldSet getMutableExtensions(Object message) {
            return extensions;
        }

        Object findExtension(ExtensionRegistryLite registry, MessageLite defaultInstance, int number) {
            // Any type id other than 7 finds no extension, so its item stays an unknown field.
            return number == 7 ? "ext7" : null;
        }

        // Eager path: the payload is read from the reader and recorded without a lazy marker.
        void parseField(MessageReader reader, Object extension, ExtensionRegistryLite registry, FieldSet extensions) {
            try {
                parsed.add(extension + ":" + reader.readBytes().toStringUtf8());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }

        // Lazy path: the payload arrives as bytes that were already read, and it is recorded with
        // "lazy".
        void parseLazyField(ByteString data, Object extension, ExtensionRegistryLite registry, FieldSet extensions) {
            parsed.add(extension + " lazy:" + data.toStringUtf8());
        }

        // Extensions serialize to nothing and report size 0, so only unknown fields reach the
        // output.
        void serializeExtension(MessageWriter writer, Map.Entry extension) {
        }

        void clearExtensions(Object message) {
        }

        int getEntrySize(Map.Entry entry) {
            return 0;
        }

        Object parseUnknownField(MessageReader reader, Object extension, ExtensionRegistryLite registry,
                FieldSet extensions, Object unknownFields, UnknownFieldSchema unknownFieldSchema) {
            return unknownFields;
        }
    };

    private final MessageSetSchema<StringPair> schema =
            MessageSetSchema.create(new UnknownFieldSchema<UnknownFieldSet, UnknownFieldSet>(), extensionSchema, null);

    /**
     * Takes the bytes as ints, so values above 127 such as 0xAC can be written without casts.
     */
    private StringPair parse(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        StringPair message = new StringPair();
        schema.parseFrom(message, new MessageReader(CodedInputByteBufferNano.newInstance(data)), null);
        return message;
    }

    @Test
    public void messageSetOfUnknownTypesParsesAndWritesBack() {
        // Two items (type id 5, message "ab"; type id 300, message "c"), each a group of field 1.
        int[] items = {11, 16, 5, 26, 2, 'a', 'b', 12, 11, 16, 0xAC, 0x02, 26, 1, 'c', 12};
        StringPair message = parse(items);
        // There is one unknown-field tag per item.
        assertEquals(2, message.unknownFields.tags().size());

        // The buffer is sized by getSerializedSize; output equal to the input shows that size and
        // write both keep the original layout.
        byte[] out = new byte[schema.getSerializedSize(message)];
        schema.writeTo(message, new MessageWriter(CodedOutputByteBufferNano.newInstance(out)));
        byte[] expected = new byte[items.length];
        for (int i = 0; i < items.length; i++) {
            expected[i] = (byte) items[i];
        }
        assertArrayEquals(expected, out);
        // Two separate parses of the same bytes must hash the same.
        assertEquals(schema.hashCode(message), schema.hashCode(parse(items)));
    }

    @Test
    public void itemsOfAKnownTypeGoToTheExtensionSchema() {
        // An item with the type id first, one with the message first, then a plain field 7.
        StringPair message = parse(11, 16, 7, 26, 1, 'x', 12, 11, 26, 1, 'y', 16, 7, 12, 58, 1, 'z');
        // A type id before the message gives an eager parse, a message before the type id is
        // handed over lazily as bytes, and field 7 outside any item also reaches parseField.
        assertEquals(List.of("ext7:x", "ext7 lazy:y", "ext7:z"), parsed);
        // Nothing the schema knows is left in unknown fields.
        assertTrue(message.unknownFields.isEmpty());
    }
}
