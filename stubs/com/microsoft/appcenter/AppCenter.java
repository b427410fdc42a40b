// Stand-in for the AppCenter SDK: start accepts the app secret and services and sends nothing.
package com.microsoft.appcenter;

import android.app.Application;

public final class AppCenter {
    private static final AppCenter INSTANCE = new AppCenter();

    private AppCenter() {
    }

    public static AppCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application application, String appSecret, Class<?>[] services) {
    }
}
