/*
 * Takes a picture either from the intent's data or, for a send action, from the stream extra, and
 * shows it in the floating image viewer. Pictures from another app's content provider are first
 * copied into a "shared" cache folder, which is pruned of copies older than a day, and the service
 * then gets the local path. Anything else, including a missing URI, is handed unchanged to
 * Android.openApp. The activity finishes as soon as it starts.
 */
package com.selvalix.android.flapps.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.InputStream;

import unnamed.Android;
import unnamed.AppHelpers;
import unnamed.AppUtils2;
import unnamed.ServiceLauncher;

public class QLViewImage extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelpers.installAppCenter(getApplication(), this);

        Uri shareUri = getIntent().getData();
        if (shareUri == null) {
            // The stream extra is only read for a send action. A failed read is logged and leaves
            // the URI null.
            if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
                try {
                    shareUri = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                } catch (Exception e) {
                    FaLog.warn("Cannot read the address out of the intent.", e);
                }
            }
        }

        // Content owned by another application is copied into our cache first.
        final String selfPackage = getPackageName();
        // Only content URIs whose authority does not begin with this app's package name count as
        // foreign. File URIs and this app's own provider skip the copy.
        final boolean needsInternalCopy =
                shareUri != null
                        && ContentResolver.SCHEME_CONTENT.equals(shareUri.getScheme())
                        && shareUri.getAuthority() != null
                        && !shareUri.getAuthority().startsWith(selfPackage);
        final String internalPath;
        if (needsInternalCopy) {
            String localPath = null;
            try {
                File fp = getCacheDir();
                long now = System.currentTimeMillis();
                File dir = new File(fp, "shared");
                if (!dir.exists()) dir.mkdirs();

                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // The limit is 1000 * 60 * 60 * 24 = 86,400,000 ms, so a copy last
                        // modified 25 hours ago is deleted before the new one is written.
                        if (now - file.lastModified() > 1000 * 60 * 60 * 24) {
                            // 24 hours to live ...
                            if (!file.delete()) {
                                FaLog.warn("Cannot throw away an old copy: {}", file.getName());
                            }
                        }
                    }
                }

                String desiredName = null;
                // The provider's display name is used for the copy when it has one. A failed query
                // leaves it null, and only the current time is then passed together with a null
                // name.
                try (Cursor cursor = getContentResolver().query(shareUri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (nameIndex != -1 && !cursor.isNull(nameIndex)) {
                            desiredName = cursor.getString(nameIndex);
                        }
                    }
                } catch (Exception e) {
                    FaLog.warn("Cannot ask the other application about the file.", e);
                }

                File dst2 = getCacheDir();
                File now2 = new File(dst2, "shared");
                if (!now2.exists()) now2.mkdirs();
                File file = new File(now2, AppUtils2.makeSafeFileName(System.currentTimeMillis(), desiredName));
                try (InputStream in = getContentResolver().openInputStream(shareUri)) {
                    if (in != null) {
                        // A negative result from the limited copy is treated as too large. The
                        // path then stays null, as it also does when the stream cannot be opened
                        // or any step throws.
                        if (AppUtils2.copyWithLimit(file, in) >= 0) {
                            localPath = file.getAbsolutePath();
                        } else {
                            FaLog.warn("The shared picture is bigger than the limit; no copy made.");
                        }
                    }
                }
            } catch (Exception e) {
                FaLog.warn("Cannot copy the picture that was shared with us.", e);
            }
            internalPath = localPath;
        } else {
            internalPath = null;
        }

        if (!needsInternalCopy) {
            Android.openApp(this, getIntent(), "image_viewer", null);
            return;
        }

        // Whether this activity is declared to open the picture window minimized.
        boolean minimized;
        try {
            PackageManager packageManager = getPackageManager();
            ComponentName componentName = getComponentName();
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            Bundle metaData = activityInfo.metaData;
            // Missing meta-data, or a failed lookup, means the picture window is not minimized.
            minimized = metaData != null && metaData.getBoolean("MINIMIZED");
        } catch (Exception e) {
            FaLog.warn("Cannot read the meta-data of this activity.", e);
            minimized = false;
        }

        try {
            Intent intent = new Intent(this, FloatingService.class);
            intent.putExtra("APPID", "image_viewer");
            // After a failed copy the internal path is null, and the service receives the original
            // URI string instead.
            intent.putExtra("APPDATA", internalPath != null ? internalPath : shareUri.toString());
            intent.putExtra("APPMINIMIZED", minimized);
            ServiceLauncher.startService(this, intent);
        } catch (Exception ex) {
            FaLog.warn("Cannot open the picture window.", ex);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        finish();
    }
}
