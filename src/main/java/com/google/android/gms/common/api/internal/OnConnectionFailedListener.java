/*
 * Callback contract whose one method A0 receives a ConnectionResult.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {
    void A0(ConnectionResult connectionResult);
}
