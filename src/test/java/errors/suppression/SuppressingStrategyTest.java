/*
 * Checks that the registry keeps suppressed exceptions per throwable instance, and that the
 * strategy refuses to suppress a throwable into itself or to add null.
 */
package errors.suppression;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class SuppressingStrategyTest {
    @Test
    public void registryRecordsAndListsPerThrowable() {
        SuppressedExceptionsRegistry registry = new SuppressedExceptionsRegistry();
        Exception main = new Exception("main");
        // This has the same message as main, so its empty list below shows that entries follow the
        // instance, since Throwable keeps identity equality.
        Exception other = new Exception("main");
        Exception first = new Exception("first");
        registry.suppressedFor(main, true).add(first);
        assertEquals(List.of(first), registry.suppressedFor(main, false));
        assertTrue(registry.suppressedFor(other, false).isEmpty());
    }

    @Test
    public void selfAndNullSuppressionAreRefused() {
        Exception main = new Exception();
        SuppressingStrategy strategy = new SuppressingStrategy();
        assertThrows(IllegalArgumentException.class, () -> strategy.addSuppressed(main, main));
        assertThrows(NullPointerException.class, () -> strategy.addSuppressed(main, null));
    }
}
