/*
 * Maps each Throwable, by identity and without keeping it alive, to a thread-safe list of its
 * suppressed exceptions. Each lookup first purges entries whose key throwables were collected,
 * then returns the existing list or installs a new one.
 */
package errors.suppression;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

final class SuppressedExceptionsRegistry {

    private final ConcurrentHashMap<IdentityWeakReference, List<Throwable>> entries;
    private final ReferenceQueue<Throwable> staleRefs;

    SuppressedExceptionsRegistry() {
        // A concurrency level of 10 sizes the map for about that many threads updating at once.
        entries = new ConcurrentHashMap(16, 0.75F, 10);
        staleRefs = new ReferenceQueue();
    }

    public final List<Throwable> suppressedFor(Throwable throwable, boolean doPut) {
        Reference<? extends Throwable> stale;
        while ((stale = staleRefs.poll()) != null) {
            entries.remove(stale);
        }
        // The probe key has no queue, so only keys that are actually stored get registered with
        // staleRefs.
        IdentityWeakReference reference = new IdentityWeakReference(throwable, null);

        List<Throwable> current = entries.get(reference);
        if (current != null)
            return current;

        List<Throwable> candidate = new Vector<Throwable>(2);
        reference = new IdentityWeakReference(throwable, staleRefs);
        // putIfAbsent settles a race: if another thread stored a list first, that list is returned
        // and candidate is dropped, so all callers for one throwable share one list.
        current = entries.putIfAbsent(reference, candidate);

        if (current == null) {
            return candidate;
        } else {
            return current;
        }
    }

}
