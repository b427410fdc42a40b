/*
 * A Runnable that acts on a Toolbar according to its action byte: 0 collapses the action view of
 * the item in the s field of toolbar.g0, and any other value calls toolbar.n().
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarCollapseTask implements Runnable {

    public final byte action;
    public final Toolbar toolbar;

    public ToolbarCollapseTask(Toolbar toolbar, byte action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        n91 item;
        switch (this.action) {
            case (byte)0:
                // Either link may be null, and then nothing is collapsed.
                yz1 expandedMenu = this.toolbar.g0;
                item = expandedMenu != null ? expandedMenu.s : null;
                if (item != null) {
                    item.collapseActionView();
                }
                break;
            default:
                this.toolbar.n();
                break;
        }
    }
}
