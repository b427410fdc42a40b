/*
 * Handles one detail-screen button for a custom app, with the action fixed by the kind byte given
 * at construction. Kind 0 starts the floating service with the app's key, kind 1 rewrites the
 * app's JSON file, and kind 2 hands the widget id to the provider's configure activity. Kinds 0
 * and 1 end by refreshing the activity's settings, and kind 1 also finishes the activity. If the
 * delete fails, the error is only logged and the screen stays open.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.activities.ActivityAppDetail;

import com.selvalix.tools.log.FaLog;

import org.json.JSONObject;

/**
 * The detail screen's buttons for a custom app (AppDescriptor), by kind: 0 opens it, 1 deletes it
 * (its file is marked "delete", which AppDescriptor reads as deleted), 2 runs the widget's own
 * configuration again.
 */
public final class WidgetActionListener implements View.OnClickListener {
    public final ActivityAppDetail activity;
    public final AppDescriptor widget;
    /**
     * Any value other than 0 or 1 falls through to the default branch, so a kind outside 0..2 also
     * re-runs the widget configuration.
     */
    public final byte kind;

    public WidgetActionListener(ActivityAppDetail activity, AppDescriptor widget, byte kind) {
        this.activity = activity;
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Intent intent = new Intent(this.activity, FloatingService.class);
                // The widget key travels as the APPID extra of the service intent.
                intent.putExtra("APPID", this.widget.getWidgetKey());
                ServiceLauncher.startService(this.activity, intent);
                this.activity.refreshSettings();
                return;
            }
            case 1: {
                try {
                    // The whole file is read, the flag is added and the file is written back, so
                    // the other JSON keys survive.
                    JSONObject obj = new JSONObject(FileStreams.readText(this.widget.file));
                    obj.put("delete", true);
                    FileStreams.writeText(this.widget.file, obj.toString());
                    // The in-memory flag flips only after the write returns, so an exception on
                    // read, parse or write leaves the descriptor unchanged.
                    this.widget.notDeleted = false;
                } catch (Exception e) {
                    FaLog.warn("The app cannot be deleted.", e);
                    // After a failure the activity is neither refreshed nor finished.
                    return;
                }
                this.activity.refreshSettings();
                this.activity.finish();
                return;
            }
            default: {
                AppWidgetProviderInfo info = AppWidgetManager.getInstance(this.activity).getAppWidgetInfo(this.widget.widgetId);
                // The tap does nothing unless the manager knows this widget id and its provider
                // declares a configure activity.
                if (info == null || info.configure == null) {
                    return;
                }
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent.setComponent(info.configure);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.widget.widgetId);
                this.activity.startActivity(intent);
            }
        }
    }
}
