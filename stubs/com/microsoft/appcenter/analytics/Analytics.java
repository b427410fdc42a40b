// Stand-in for AppCenter Analytics: a service class to name at start; it tracks nothing.
package com.microsoft.appcenter.analytics;

public final class Analytics {
    private Analytics() {
    }
}
