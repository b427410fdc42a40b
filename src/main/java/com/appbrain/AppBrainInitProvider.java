/*
 * Uses content-provider startup as an early hook to store the application context and initialize
 * FeatureFlags2. Every data operation is a stub returning null or zero, so the provider serves no
 * content.
 */
package com.appbrain;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import unnamed.AppHelpers;
import unnamed.FeatureFlags2;
import unnamed.Logger2;

public class AppBrainInitProvider extends ContentProvider {
    /**
     * The onCreate method is always called before custom application classes' onCreate methods are
     * called.
     */
    @Override
    public final boolean onCreate() {
        Context c = getContext();
        if (c != null) {
            // The application context is stored rather than the provider's own, and
            // AppBrainActivity.start falls back to this value when called without an activity.
            AppHelpers.appContext = c.getApplicationContext();

            FeatureFlags2.instance.initialize(c, false);
        } else {
            Logger2.warn("context null in AppBrainInitProvider");
        }
        // Returns false even after successful setup; the stored context and flags are its only
        // effect.
        return false;
    }


    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        return 0;
    }
}
