/*
 * Concrete BaseViewHolder that only passes its item view to the superclass.
 */
package unnamed;

import android.view.View;

public final class SimpleViewHolder extends BaseViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
