// Stand-in for AppCenter Analytics: a service class to name at start; it tracks nothing.
package com.microsoft.appcenter.analytics;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class Analytics {
    // The session tracker and the current activity, which its lifecycle runnables (MultiTaskRunnable 3, 4) set and read
    public unnamed.AnalyticsSessionTracker w;
    public WeakReference<Activity> u;

    private Analytics() {
    }
}
