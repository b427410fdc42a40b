// Stand-in for AppCenter Crashes: keeps the listener it is given; no crash report is ever made or sent.
package com.microsoft.appcenter.crashes;

public final class Crashes {
    private static Object listener;

    private Crashes() {
    }

    public static synchronized void setListener(Object crashesListener) {
        listener = crashesListener;
    }
}
