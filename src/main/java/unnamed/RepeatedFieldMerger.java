/*
 * Works on list fields at a raw offset j. makeImmutableAt calls b() on the stored list.
 * mergeListAt combines the lists at that offset in two objects and writes the result into the
 * first.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkc;
import com.google.android.gms.internal.measurement.zzkj;

public final class RepeatedFieldMerger
        extends BaseFieldSchema {
    public RepeatedFieldMerger() {
        super();
    }

    @Override
    public final void makeImmutableAt(long j, Object obj) {
        ((zzkj) FeatureFlags.getObject(j, obj)).b();
    }

    @Override
    public final void mergeListAt(zzkc zzkc, Object obj, long j) {
        zzkj target = (zzkj) FeatureFlags.getObject(j, zzkc);
        zzkj source = (zzkj) FeatureFlags.getObject(j, obj);
        int size = target.size();
        int size2 = source.size();
        // If either list is empty, nothing is copied: target is kept when it is non-empty,
        // otherwise source is stored. With sizes 3 and 2, when d() is false, target becomes k(5)
        // before the append.
        if (size <= 0 || size2 <= 0) {
            if (size > 0) {
                source = target;
            }
        } else {
            if (!target.d()) {
                target = target.k(size2 + size);
            }
            target.addAll(source);
            source = target;
        }
        FeatureFlags.putObject(j, zzkc, source);
    }
}
