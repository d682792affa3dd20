// Stand-in for the protocol-buffer runtime's access to a message's list fields by field offset (sun.misc.Unsafe).
package app.proto.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import sun.misc.Unsafe;

class UnsafeMemoryAccessor extends MemoryAccessor {
    private static final Unsafe UNSAFE = loadUnsafe();

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Freezes the list held at the offset.
    @Override
    void makeImmutableListAt(Object target, long offset) {
        Object list = UNSAFE.getObject(target, offset);
        if (list instanceof AbstractProtoList) {
            ((AbstractProtoList) list).markImmutable();
        }
    }

    // The list held at the offset, made (or copied to) a mutable one first.
    @Override
    <L> List<L> getList(Object target, long offset) {
        List list = (List) UNSAFE.getObject(target, offset);
        if (list == null) {
            list = new ArrayList();
        } else if (list instanceof AbstractProtoList && !((AbstractProtoList) list).isMutable()) {
            list = ((MutableProtoList) list).mutableCopyWithCapacity(list.size() * 2);
        }
        UNSAFE.putObject(target, offset, list);
        return list;
    }

    @Override
    <L> void mergeList(Object target, Object source, long offset) {
        List other = (List) UNSAFE.getObject(source, offset);
        if (other != null && !other.isEmpty()) {
            getList(target, offset).addAll(other);
        }
    }
}
