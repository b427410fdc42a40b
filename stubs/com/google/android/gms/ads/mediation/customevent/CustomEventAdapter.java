// Stand-in for the mobile-ads SDK's CustomEventAdapter; no custom event ever runs.
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter {
}
