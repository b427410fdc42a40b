package unnamed;

public final class ActionHandler4 implements ActionListener {
    public final byte kind;
    public final SwitchFunction target;
    public final boolean atTop;

    public ActionHandler4(SwitchFunction target, byte kind) {
        this.kind = kind;
        this.target = target;
        this.atTop = false;
    }

    /**
     * Kind 1: after the minimize mode switched to bubbles, every minimized window gets its bubble.
     */
    public ActionHandler4(boolean atTop, byte kind) {
        this.kind = kind;
        this.target = null;
        this.atTop = atTop;
    }

    @Override // unnamed.ActionListener
    public final void onWindow(FloatingWindow floatingWindow) {
        // Kind 0 forwards the window unchanged to target.invoke.
        switch (kind) {
            case 0:
                target.invoke(floatingWindow);
                return;
            case 1:
                if (floatingWindow.hidden) {
                    floatingWindow.moveToBubble(atTop);
                }
                return;
            default:
                target.invoke(floatingWindow);
                return;
        }
    }
}
