package app.proto.util;

public abstract class AbstractMessageParser<MessageType extends ProtoMessage> implements MessageParser<MessageType> {
    // Runs the shared parser setup when this class is first loaded.
    static {
        ParserDefaults.load();
    }
}
