// Stand-in for the Play services API client's failed-connection record (the result and the failing client's id) that its lifecycle fragment resolves; the SDK internals are not served here.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class AnalyticsTask {
    public final ConnectionResult connectionResult;
    public final int clientId;

    public AnalyticsTask(ConnectionResult connectionResult, int clientId) {
        this.connectionResult = connectionResult;
        this.clientId = clientId;
    }
}
