/*
 * Iterator over the key names of an EventParams bundle, reading straight from that bundle's key
 * set. Removal is refused with UnsupportedOperationException.
 */
package com.google.android.gms.measurement.internal;

import java.util.Iterator;

final class EventParamsIterator implements Iterator {
    private final EventParams void__2;
    private Iterator<String> byte__2;

    EventParamsIterator(EventParams eventBundle) {
        this.void__2 = eventBundle;
        // The key iterator is taken once, at construction, from the live bundle rather than from a
        // copy.
        this.byte__2 = void__2.byte__2.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.byte__2.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.byte__2.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
