// Stand-in for a nested compact message whose fields are not known here (see OpaqueMessage).
package app.proto.util;

public final class NestedMessage extends OpaqueMessage<NestedMessage> {
}
