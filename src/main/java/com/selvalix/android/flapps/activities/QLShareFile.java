/*
 * Shares the file path from the "file" extra through a send intent, typed by the "mime" extra or
 * by the file's extension. The activity finishes as soon as it starts, so it only forwards the
 * request, and a missing path launches nothing.
 */
package com.selvalix.android.flapps.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.util.List;

import unnamed.AppHelpers;

public class QLShareFile extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelpers.installAppCenter(getApplication(), this);

        String path = getIntent().getStringExtra("file");
        String mime = getIntent().getStringExtra("mime");
        if (path == null) {
            return;
        }

        // The type comes from the text after the last dot, lowercased: "Photo.JPG" gives "jpg",
        // which is looked up in the platform's extension table. A path with no dot leaves the type
        // null.
        if (mime == null) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            int location = path.lastIndexOf(".");
            if (location == -1) {
                mime = null;
            } else {
                String suffix = path.substring(location + 1).toLowerCase();
                mime = mimeTypeMap.getMimeTypeFromExtension(suffix);
            }
        }

        try {
            Uri shareUri = AppHelpers.buildProviderUri(this, path);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType(mime);
            i.putExtra(Intent.EXTRA_STREAM, shareUri);
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | 0x10000000);
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            // Each app that can receive the intent is also granted write access to the URI.
            // Failures are only printed.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, shareUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        finish();
    }
}
