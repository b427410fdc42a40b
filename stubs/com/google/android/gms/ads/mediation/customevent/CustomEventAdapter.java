// Stand-in for the mobile-ads SDK's CustomEventAdapter; no custom event ever runs, so it never holds a view (a).
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public class CustomEventAdapter {
    public View a;
}
