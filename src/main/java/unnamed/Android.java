package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.tools.log.FaLog;

/**
 * Static helpers under one name: dpToPx converts density-independent pixels to pixels for the
 * screen; openApp opens the floating app appId on what a VIEW or SEND intent hands the activity.
 */
public final class Android {
    private Android() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Opens the floating app appId through FloatingService with the intent's data (or its
     * EXTRA_STREAM), prefix put before it, minimized when the activity's meta-data says MINIMIZED.
     */
    public static void openApp(Activity activity, Intent intent, String appId, String prefix) {
        Uri uri = intent.getData();
        if (uri == null) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        boolean minimized;
        try {
            ComponentName componentName = activity.getComponentName();
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);
            Bundle metaData = activityInfo.metaData;
            minimized = metaData != null && metaData.getBoolean("MINIMIZED");
        } catch (Exception e) {
            minimized = false;
        }
        try {
            Intent service = new Intent(activity, FloatingService.class);
            service.putExtra("APPID", appId);
            if (uri != null) {
                service.putExtra("APPDATA", (prefix != null ? prefix : "") + uri);
            }
            service.putExtra("APPMINIMIZED", minimized);
            ServiceLauncher.startService(activity, service);
        } catch (Exception ex) {
            FaLog.warn("Cannot open {}.", appId, ex);
        }
    }
}
