package unnamed;

import android.view.View;

/**
 * Toolbar click handler for the browser window: action 0 opens a new tab, and any other value
 * closes the current tab.
 */
public final class ToolClickListener implements View.OnClickListener {

    public final byte action;
    public final ServiceConnectionManager owner;


    public ToolClickListener(ServiceConnectionManager serviceConn, byte action) {
        this.action = action;
        this.owner = serviceConn;
    }

    @Override
    public final void onClick(View v) {

        Object service = null;
        switch (action) {
            case 0:
                // owner.app must be a BrowserApp, or the cast throws.
                service = owner.app;
                ((BrowserApp) service).openTab(null, true);
                break;
            default:
                // Closes whichever tab is current at the moment of the click.
                service = owner.app;
                ((BrowserApp) service).closeTab(((BrowserApp) service).currentTabIndex);
                break;

        }

    }
}
