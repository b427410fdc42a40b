// Stand-in for the mobile-ads SDK's mediation Adapter; no adapter ever runs.
package com.google.android.gms.ads.mediation;

public abstract class Adapter {
}
