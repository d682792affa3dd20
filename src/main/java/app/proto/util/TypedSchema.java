/*
 * Marker interface parameterized by a MessageType that declares no methods.
 */
package app.proto.util;

public interface TypedSchema<T extends MessageType> {
}
