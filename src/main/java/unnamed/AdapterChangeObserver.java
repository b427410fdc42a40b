/*
 * Forwards data-set notifications to an adapter helper, calling refresh for both change and
 * invalidation, so either event rebuilds the same state.
 */
package unnamed;

import android.database.DataSetObserver;

public final class AdapterChangeObserver extends DataSetObserver {
    public final AdapterHelper adapter;

    public AdapterChangeObserver(AdapterHelper adapterHelper) {
        this.adapter = adapterHelper;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        this.adapter.refresh();
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        this.adapter.refresh();
    }
}
