/*
 * Opens a popup anchored to a view when a list item is long-pressed: the menu built for the host
 * and target is wired to an action listener that receives the target, source and options.
 */
package unnamed;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final AppsAdapter host;
    public final View anchor;
    public final AppListItem target;
    public final OptionsProvider options;
    public final LambdaSwitch source;

    public ItemLongClickListener(AppsAdapter host, View anchor, AppListItem target, LambdaSwitch source, OptionsProvider options) {
        this.host = host;
        this.anchor = anchor;
        this.target = target;
        this.source = source;
        this.options = options;
    }

    @Override
    public final boolean onLongClick(View view) {
        AnchoredPopupHelper popup = new AnchoredPopupHelper(this.host.owner, this.anchor, new MenuFactory(this.host, this.target, (byte)4));
        popup.listener = new ItemActionListener(this.target, this.source, this.options, (byte)2);
        popup.show();

        // Returning true consumes the long press, so the view does not also deliver a click.
        return true;
    }
}
