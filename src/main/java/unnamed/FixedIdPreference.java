/*
 * A Preference whose i() returns the settable itemId field and which clears the holder's
 * selectable flag on every s() call.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class FixedIdPreference extends Preference {
    public long itemId;

    @Override
    public final long i() {
        return this.itemId;
    }

    @Override
    public final void s(PreferenceHolder holder) {
        super.s(holder);
        // This is set after super.s, so the superclass binding cannot leave the row selectable.
        holder.selectable = false;
    }

    public FixedIdPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
