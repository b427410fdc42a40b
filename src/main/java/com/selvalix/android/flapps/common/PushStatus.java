/*
 * Derives push state from the AppSettings singleton: not marked when pushMarked is false, and
 * unavailable when pushValid is false or pushMarked is false.
 */
package com.selvalix.android.flapps.common;

import android.content.Context;

public class PushStatus {

    public static boolean isPushNotMarked(Context context) {
        return !AppSettings.getInstance().isPushMarked();
    }

    public static boolean isPushUnavailable() {
        if (!AppSettings.getInstance().isPushValid()) {
            return true;
        }
        return !AppSettings.getInstance().isPushMarked();
    }
}
