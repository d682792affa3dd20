/*
 * Weak reference to a Throwable, used as a map key by object identity. hashCode is the referent's
 * identity hash, fixed at construction so it stays stable after the referent is collected. equals
 * requires the same identity hash and the same referent.
 */
package errors.suppression;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class IdentityWeakReference extends WeakReference<Throwable> {

    public IdentityWeakReference(Throwable referent, ReferenceQueue<Throwable> q) {
        super(referent, q);
        // A null referent is rejected, so every key starts out referring to a real object.
        if (referent == null) {
            throw new NullPointerException("The referent cannot be null");
        } else {
            this.identityHash = System.identityHashCode(referent);
            return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != IdentityWeakReference.class) {
            return false;
        }

        if (this == obj)
            return true;

        IdentityWeakReference another = (IdentityWeakReference)obj;
        // Once both referents are cleared, get() returns null for each, so two cleared references
        // with the same identity hash compare equal; a live one never equals a cleared one.
        return this.identityHash == another.identityHash && get() == another.get();
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }

    private final int identityHash;
}
