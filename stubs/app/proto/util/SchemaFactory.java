// Stand-in for the protocol-buffer runtime's choice of message-info factory.
package app.proto.util;

interface SchemaFactory {
    boolean isSupported(Class<?> type);

    MessageInfoFactory getFactory(Class<?> type);
}
