package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;

/**
 * Network watch of a stocks window: when the connection comes or goes, the window shows the quotes
 * or its offline state again.
 */
public final class StocksNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final byte kind;
    public final StocksWidget app;

    public StocksNetworkCallback(byte kind, StocksWidget app) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public void onAvailable(Network network) {
        refresh();
    }

    @Override
    public void onLost(Network network) {
        refresh();
    }

    private void refresh() {
        // The callback runs on a system thread; the views change on the main thread.
        final View root = app.rootView;
        if (root != null) {
            root.post(app::refreshContent);
        }
    }
}
