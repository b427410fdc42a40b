/*
 * Generic holder with a nested Notifier interface and a ListenerKey whose equals treats the same
 * instance as equal and any non-ListenerKey as unequal.
 */
package com.google.android.gms.common.api.internal;

public final class ListenerHolder<L> {

    public interface Notifier<L> {
    }

    public static final class ListenerKey<L> {
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof ListenerKey) {
                throw null;
            }
            // Null lands here too, since instanceof is false for null.
            return false;
        }

        @Override
        public final int hashCode() {
            throw null;
        }
    }
}
