// Stand-in for the protocol-buffer runtime's merge helpers of the message-set schema.
package app.proto.util;

final class SchemaUtil {
    private SchemaUtil() {
    }

    static <T> void mergeUnknownFields(UnknownFieldSchema<?, ?> schema, T message, T other) {
        ((UnknownFieldSet) schema.getBuilder(message)).addAll((UnknownFieldSet) schema.getUnknownFields(other));
    }

    static <T> void mergeExtensions(ExtensionSchema schema, T message, T other) {
        schema.getMutableExtensions(message).fields.putAll(schema.getExtensions(other).fields);
    }
}
