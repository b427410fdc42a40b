package unnamed;

/**
 * A window's bubble targets: kind 0 brings the window back from its bubble, kind 1 (the trash)
 * closes it.
 */
public final class TargetListener implements BubbleTarget {
    public final FloatingWindow window;
    public final byte kind;

    public TargetListener(FloatingWindow window, byte kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public final void invoke(FloatingBubble bubble) {
        if (this.kind == 0) {
            this.window.show();
        } else {
            this.window.close();
        }
    }
}
