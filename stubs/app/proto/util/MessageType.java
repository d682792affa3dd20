// Stand-in for the protocol-buffer runtime's message type bound of TypedSchema.
package app.proto.util;

public interface MessageType {
}
