// Stand-in for the protocol-buffer runtime's lite message builder members that AbstractMessageBuilder overrides.
package app.proto.util;

public interface MessageSource {
    MessageLite getDefaultInstance();

    MessageBuilder mergeFromMessage(MessageLite other);
}
