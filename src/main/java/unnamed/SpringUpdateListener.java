package unnamed;

import kotlin.Unit;

/**
 * Applies one of a bubble's springs to the bubble: kind 0 its scale, 1 its x and 2 its y position.
 */
public final class SpringUpdateListener extends DragListener {
    public final FloatingBubble bubble;
    public final byte kind;

    public SpringUpdateListener(FloatingBubble bubble, byte kind) {
        this.bubble = bubble;
        this.kind = kind;
    }

    @Override
    public void onSpringUpdate(SpringAnimator spring) {
        FloatingBubble bubble = this.bubble;
        float value = (float) spring.currentState.first;
        switch (this.kind) {
            case 0:
                bubble.bubbleView.setScaleX(value);
                bubble.bubbleView.setScaleY(value);
                bubble.bubbleView.setAlpha(Math.max(0.0F, Math.min(1.0F, value)));
                // Shrunk to nothing: a closing bubble is destroyed, a minimized one leaves the
                // screen until initView adds it again.
                if (spring.endValue == 0.0D && spring.isAtRest()) {
                    if (bubble.isClosePending) {
                        bubble.destroy();
                    } else if (bubble.isMinimized) {
                        try {
                            bubble.windowManager.removeView(bubble.bubbleView);
                        } catch (Exception e) {
                        }
                    }
                }
                return;
            case 1:
                bubble.posX = value;
                break;
            default:
                bubble.posY = value;
                break;
        }
        bubble.updateLayout();
        // Once the bubble has settled, a pending close or hide shrinks it away.
        bubble.snapToTarget(spring, () -> {
            if (bubble.isHiddenPending) {
                bubble.isMinimized = true;
            }
            if (bubble.isClosePending || bubble.isHiddenPending) {
                bubble.springScale.setEndValue(0.0D);
            }
            return Unit.INSTANCE;
        });
    }
}
