/*
 * Exception subtype of InvalidProtocolBufferException that carries only a description message.
 */
package app.proto.util;

public final class MalformedMessageException extends InvalidProtocolBufferException {
    public MalformedMessageException(String description) {
        super(description);
    }
}
