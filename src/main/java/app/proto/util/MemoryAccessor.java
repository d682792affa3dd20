/*
 * Abstract operations on list fields located in a target object by a long offset, with one shared
 * UnsafeMemoryAccessor and one SafeMemoryAccessor handed out by the static getters.
 */
package app.proto.util;

import java.util.List;

abstract class MemoryAccessor {
    private static final MemoryAccessor unsafe = new UnsafeMemoryAccessor();
    private static final MemoryAccessor safe = new SafeMemoryAccessor();

    abstract void makeImmutableListAt(Object target, long offset);

    abstract <L> List<L> getList(Object target, long offset);

    abstract <L> void mergeList(Object target, Object source, long offset);

    static MemoryAccessor getSafe() {
        return safe;
    }

    static MemoryAccessor getUnsafe() {
        return unsafe;
    }
}
