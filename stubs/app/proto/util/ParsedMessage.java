// Stand-in for the type a compact message's mergeFrom returns (the message itself).
package app.proto.util;

public interface ParsedMessage {
}
