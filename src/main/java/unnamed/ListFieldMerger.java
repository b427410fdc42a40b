/*
 * Merges a list-valued field of one object into the same field of another, reading and writing
 * both through FeatureFlags at a raw offset. The target list taken from constructor is first
 * swapped, when needed, for a growable list with room for the source elements. The source list
 * from constructedObject is then appended, and the result is written back to constructor at the
 * same offset.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkc;
import com.google.android.gms.internal.measurement.zzkj;
import com.google.android.gms.internal.measurement.zzkq;
import com.google.android.gms.internal.measurement.zzkr;
import com.google.android.gms.internal.measurement.zzmq;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Merges fields that have a field type list.
 */
public final class ListFieldMerger extends BaseFieldSchema {

    /** Class of an unmodifiable empty list. */
    public static final Class<?> unmodifiableListClass =
            DesugarCollections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void mergeListsAt(zzkc constructor, Object constructedObject, long offset) {
        // Source list; its elements end up after the target's own.
        List oldValue = (List) FeatureFlags.getObject(offset, constructedObject);
        int oldSize = oldValue.size();
        List newValue = (List) FeatureFlags.getObject(offset, constructor);
        // An empty target is replaced by an empty list with capacity for the source. The target's
        // list kind is kept where one is recognised, otherwise a plain ArrayList is used.
        if (newValue.isEmpty()) {
            if (newValue instanceof zzkr) {
                newValue = new zzkq(oldSize);
            } else if (newValue instanceof MutableListMarker && (newValue instanceof zzkj)) {
                newValue = ((zzkj) newValue).k(oldSize);
            } else {
                newValue = new ArrayList<>(oldSize);
            }
            FeatureFlags.putObject(offset, constructor, newValue);
        } else {
            // Unmodifiable and zzmq targets are copied into growable lists sized for both, because
            // the addAll below must succeed. A zzkj target is replaced through k() unless d()
            // returns true.
            if (unmodifiableListClass.isAssignableFrom(newValue.getClass())) {
                ArrayList arrayList = new ArrayList(newValue.size() + oldSize);
                arrayList.addAll(newValue);
                FeatureFlags.putObject(offset, constructor, arrayList);
                newValue = arrayList;
            } else if (newValue instanceof zzmq) {
                zzmq unmodifiableList = (zzmq) newValue;
                zzkq lazyList = new zzkq(unmodifiableList.c.size() + oldSize);
                lazyList.addAll(lazyList.s.size(), unmodifiableList);
                FeatureFlags.putObject(offset, constructor, lazyList);
                newValue = lazyList;
            } else if (newValue instanceof MutableListMarker && (newValue instanceof zzkj) && !((zzkj) newValue).d()) {
                newValue = ((zzkj) newValue).k(newValue.size() + oldSize);
                FeatureFlags.putObject(offset, constructor, newValue);
            }
        }
        int newValueSize = newValue.size();
        int oldValueSize = oldValue.size();
        // Example: target [a, b] and source [c] give [a, b, c], which is then stored at offset.
        if (newValueSize > 0 && oldValueSize > 0) {
            newValue.addAll(oldValue);
        }
        // With an empty target the field ends up pointing at the source's own list object. For
        // example, target [] and source [c] leave constructor holding the same list as
        // constructedObject.
        if (newValueSize > 0) {
            oldValue = newValue;
        }
        FeatureFlags.putObject(offset, constructor, oldValue);
    }
}
