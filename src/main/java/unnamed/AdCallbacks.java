/*
 * Callback contract with three methods: one receives a zzm parcel and two take no arguments.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzm;

public interface AdCallbacks {
    void onAdReceived(zzm parcel);
    void onAdClosed();
    void onAdOpened();
}
