package unnamed;

public final class ActionHandler4 implements ActionListener {
    public final byte kind;
    public final SwitchFunction target;

    public ActionHandler4(SwitchFunction target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.ActionListener
    public final void onWindow(FloatingWindow floatingWindow) {
        // Every kind forwards the window unchanged to target.invoke, so kind has no effect on
        // behavior here.
        switch (kind) {
            case 0:
                target.invoke(floatingWindow);
                return;
            default:
                target.invoke(floatingWindow);
                return;
        }
    }
}
