package unnamed;

/**
 * A step of a ScreenshotOverlay's show sequence, by kind: 0 runs the overlay's onHidden once the
 * snapshot covers the view, 1 runs its onShown after the snapshot is taken away. A missing
 * callback is skipped.
 */
public final class OverlayRunnable implements Runnable {
    public final ScreenshotOverlay overlay;
    public final byte kind;

    public OverlayRunnable(ScreenshotOverlay overlay, byte kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            if (overlay.onHidden != null) {
                overlay.onHidden.invoke();
            }
        } else if (overlay.onShown != null) {
            overlay.onShown.invoke();
        }
    }
}
