// Stand-in for a repeated nested compact message whose fields are not known here (see OpaqueMessage).
package app.proto.util;

public final class Member extends OpaqueMessage<Member> {
    private static final Member[] EMPTY_ARRAY = new Member[0];

    public static Member[] emptyArray() {
        return EMPTY_ARRAY;
    }
}
