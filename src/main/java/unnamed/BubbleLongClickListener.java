package unnamed;

import android.view.View;

/**
 * Long press on a FloatingBubble (kinds 0 and 1). The press is taken, so lifting the finger
 * afterwards does not count as a tap that brings the window back.
 */
public final class BubbleLongClickListener implements View.OnLongClickListener {
    public final byte kind;
    public final FloatingBubble bubble;

    public BubbleLongClickListener(byte kind, FloatingBubble bubble) {
        this.kind = kind;
        this.bubble = bubble;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
