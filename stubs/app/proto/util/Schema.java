// Stand-in for the protocol-buffer runtime's per-message-type schema.
package app.proto.util;

interface Schema<T> {
    void clearField(T message);

    boolean equals2(T message, T other);

    int hashCode2(T message);

    T newInstance();

    void mergeFrom(T message, T other);

    void parseFrom(T message, MessageReader reader, DescriptorLoader registry);

    void writeTo(T message, MessageWriter writer);

    int getSerializedSize(T message);

    boolean isInitialized(T message);
}
