package unnamed;

import android.view.View;

/**
 * A layout change picked by kind on the owner it was made with: 0, the dialer's view, tells the
 * actives panel, whose entry shows the dialer's number.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final Object owner;

    public LayoutChangeListener(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                ActivesPanel.notifyChanged(true);
                return;
        }
    }
}
