// Stand-in for the protocol-buffer runtime's lite message type.
package app.proto.util;

interface MessageLite {
    MessageBuilder newBuilderForType();
}
