package app.proto.util;

import java.util.Iterator;

/**
 * Iterator over {@link Byte} values.
 */
public interface ByteIterator extends Iterator<Byte> {
    /**
     * Returns the next byte in the iteration, without the Byte-object boxing that
     * {@link #next} requires.
     *
     * @return the next byte in the iteration
     */
    byte nextByte();
}
