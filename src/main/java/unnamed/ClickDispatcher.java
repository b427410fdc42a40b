package unnamed;

import android.view.View;

/**
 * Click listener by kind: 4 is a tap on a FloatingBubble, which brings its window back.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ClickDispatcher(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            FloatingBubble bubble = (FloatingBubble) target;
            if (bubble.closeTarget != null && !bubble.isClosePending) {
                bubble.closeTarget.invoke(bubble);
            }
        }
    }
}
