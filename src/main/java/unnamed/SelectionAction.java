package unnamed;

/**
 * Posted to the web view of a ContextMenuHelper: kind 0 (search) and kind 1 (copy) ask the page for
 * its selected text, which comes back as an alert message starting "BCTW:" or "BCTC:".
 */
public final class SelectionAction implements Runnable {
    public final ContextMenuHelper owner;
    public final byte kind;

    public SelectionAction(ContextMenuHelper owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String prefix = this.kind == 0 ? "BCTW:" : "BCTC:";
        this.owner.webView.loadUrl("javascript:alert('" + prefix + "' + window.getSelection().toString());");
    }
}
