// Stand-in for the protocol-buffer runtime's lite message base type (a bound of AbstractMessageBuilder).
package app.proto.util;

public interface Message<M, B> {
}
