// Stand-in for the lite message base of the message in a compact message's extension field.
package app.proto.util;

public abstract class ExtensionHolder {
    public abstract static class Builder {
        public abstract void mergeFrom(ExtensionValue other);
    }
}
