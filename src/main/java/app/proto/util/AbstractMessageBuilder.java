/*
 * Builder base that merges only messages of its own concrete type. The public merge checks the
 * class at runtime and then passes a typed message to the subclass's doMergeFrom.
 */
package app.proto.util;

/**
 * Base builder that merges messages of its own type.
 */
public abstract class AbstractMessageBuilder<
        MessageType extends Message<MessageType, BuilderType>,
        BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
        implements MessageBuilder {

    /**
     * Merges messages of the correct type.
     */
    protected abstract BuilderType doMergeFrom(MessageType message);

    @Override
    public final MessageBuilder mergeFromMessage(MessageLite other) {
        // The class of the default instance is the type check. A message of any other class throws
        // here, before any cast or merge.
        if (!getDefaultInstance().getClass().isInstance(other)) {
            throw new IllegalArgumentException(
                    "mergeFrom(MessageLite) can only merge messages of the same type.");
        }

        @SuppressWarnings("unchecked")
        MessageType messageType = (MessageType) other;
        doMergeFrom(messageType);
        // Returns this builder so calls can be chained.
        return this;
    }
}
