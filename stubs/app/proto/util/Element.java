// Stand-in for a repeated nested compact message whose fields are not known here (see OpaqueMessage).
package app.proto.util;

public final class Element extends OpaqueMessage<Element> {
    private static final Element[] EMPTY_ARRAY = new Element[0];

    public static Element[] emptyArray() {
        return EMPTY_ARRAY;
    }
}
