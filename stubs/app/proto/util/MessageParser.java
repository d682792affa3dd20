// Stand-in for the protocol-buffer runtime's parser type.
package app.proto.util;

public interface MessageParser<M> {
}
