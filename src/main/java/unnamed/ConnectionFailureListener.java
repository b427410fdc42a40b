/*
 * Turns a failed client connection into a new RuntimeException("Connection failed.") passed to the
 * stored zzcgo's b; neither the ConnectionResult nor the client argument is used.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzbsg;
import com.google.android.gms.internal.ads.zzcgo;

public final class ConnectionFailureListener implements BaseGmsClient.BaseOnConnectionFailedListener {
    public final zzcgo listener;

    public ConnectionFailureListener(zzbsg client, zzcgo listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult status) {
        RuntimeException e = new RuntimeException("Connection failed.");
        listener.b(e);
    }
}
