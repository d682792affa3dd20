/*
 * Builder contract: read the current message, merge another one in, and build the result.
 */
package app.proto.util;

public interface MessageBuilder extends MessageSource, Cloneable {
    ProtoMessage getMessage();

    MessageBuilder mergeFrom(ProtoMessage message);

    ProtoMessage build();
}
