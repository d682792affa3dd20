// Stand-in for the protocol-buffer runtime's per-message-type schema.
package app.proto.util;

interface Schema<T> {
    void clearField(T message);

    boolean equals(T message, T other);

    int hashCode(T message);

    T newInstance();

    void mergeFrom(T message, T other);

    void parseFrom(T message, MessageReader reader, ExtensionRegistryLite registry);

    void writeTo(T message, MessageWriter writer);

    int getSerializedSize(T message);

    boolean isInitialized(T message);
}
