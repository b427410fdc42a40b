package unnamed;

import android.view.View;

/**
 * Long-press on a window's minimize button (kind 1): minimizes every open window.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final byte kind;
    public final Object target;

    public LongClickListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.kind == 1) {
            ActivesPanel.closeOrHideAll();
            return true;
        }
        return false;
    }
}
