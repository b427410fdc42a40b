// Stand-in for Firebase's analytics-connector registrar (from play-services-measurement-api, not served here). Its component factory makes no connector: nothing is measured.
package com.google.firebase.analytics.connector.internal;

public class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(unnamed.ComponentContainer container) {
        return null;
    }
}
