/*
 * Key listener that calls ActivesPanel.notifyChanged(true) for each key event it receives and
 * returns false, so the event still reaches the view's normal handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class KeyEventConsumer implements View.OnKeyListener {
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        ActivesPanel.notifyChanged(true);
        return false;
    }
}
