// Stand-in for the protocol-buffer runtime's built-message type.
package app.proto.util;

public interface ProtoMessage {
}
