package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A step of a ScreenshotOverlay's blink, while the snapshot stands in for the live view. For the
 * floating icon (LauncherOverlay): kind 0 takes the open-windows badge off the screen and 1 puts it
 * back, 2 and 3 do the same for the launcher icon. For a FloatingBubble: kind 0 takes the bubble
 * off the screen and 1 puts it back.
 */
public final class OverlayCallback implements Function0<Unit> {
    public final Object target;
    public final byte kind;

    public OverlayCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (target instanceof FloatingBubble) {
            FloatingBubble bubble = (FloatingBubble) target;
            if (kind == 0) {
                try {
                    bubble.windowManager.removeView(bubble.bubbleView);
                } catch (Exception e) {
                }
            } else {
                bubble.showBubble();
            }
            return Unit.INSTANCE;
        }
        LauncherOverlay overlay = (LauncherOverlay) target;
        // An overlay that FloatingService has already replaced stays off the screen.
        if (overlay.destroyed) {
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0:
                overlay.notifyShown = false;
                overlay.hideNotify();
                break;
            case 1:
                overlay.notifyShown = true;
                overlay.showNotify();
                break;
            case 2:
                overlay.launcherShown = false;
                overlay.hideLauncher();
                break;
            default:
                overlay.launcherShown = true;
                overlay.showLauncher();
                break;
        }
        return Unit.INSTANCE;
    }
}
