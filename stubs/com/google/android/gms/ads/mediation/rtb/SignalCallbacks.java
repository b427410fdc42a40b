// Stand-in for the mobile-ads SDK's SignalCallbacks (bidding signals); with the stand-in no signal is ever asked for.
package com.google.android.gms.ads.mediation.rtb;

public interface SignalCallbacks {
}
