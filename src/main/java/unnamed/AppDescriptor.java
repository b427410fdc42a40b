/*
 * Loads one app entry from a JSON text file and decides whether it can be shown. The constructor
 * reads the common fields, then the URL or widget fields according to type. A missing required key
 * or any read failure leaves the entry marked as deleted. isAvailable caches its result in
 * testDone and testResult, so the AppWidgetManager lookup runs at most once per instance.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.selvalix.tools.log.FaLog;

import java.io.File;

import org.json.JSONObject;

public final class AppDescriptor {

    public final File file;

    public boolean notDeleted;

    public String type = null, name = null, appId = null, url = null;

    public int widgetHostId = 0, widgetId = 0, widgetIcon = 0;
    public String widgetPackage = null;

    public boolean popular = false;
    public boolean desktop = false;

    public boolean testResult = false;
    public boolean testDone = false;

    public AppDescriptor(File f) {
        super();

        file = f;

        try {
            JSONObject obj = new JSONObject(FileStreams.readText(file));

            appId = obj.getString("id");
            type = obj.getString("type");
            name = obj.getString("name");

            if (type == null) throw new Exception("Invalid type.");

            if (type.equals("url")) {
                url = obj.getString("url");
                // desktop and popular are optional: a missing or non-boolean value falls back to
                // false instead of failing the whole entry.
                try {
                    desktop = obj.getBoolean("desktop");
                } catch (Exception e) {
                    desktop = false;
                }
            }

            try {
                popular = obj.getBoolean("popular");
            } catch (Exception e) {
                popular = false;
            }

            if (type.equals("widget")) {
                widgetHostId = obj.getInt("widgetHostId");
                widgetId = obj.getInt("widgetId");
                widgetIcon = obj.getInt("widgetIcon");
                widgetPackage = obj.getString("widgetPackage");
                // widgetClass is not stored, but reading it makes the key required; if it is
                // absent, the outer catch marks the entry deleted.
                obj.getString("widgetClass");
            }

            // A missing delete key also throws, so every usable file must contain it; a value of
            // true hides the entry.
            notDeleted = !obj.getBoolean("delete");
        } catch (Exception e) {
            // Any parse error hides the entry, while fields already assigned before the failure
            // keep their values.
            notDeleted = false;
        }

    }

    public boolean isUrl() {
        return type.equals("url");
    }

    public boolean isWidget() {
        return type.equals("widget");
    }

    public String getWidgetKey() {
        return "widget_" + appId;
    }

    /** Checks once whether the entry can be used; widgets must still be known to the AppWidgetManager. */
    public boolean isAvailable(Context context) {

        if (!testDone) {

            // URL entries pass without a lookup; widgets pass only if the manager still returns
            // provider info for widgetId.
            if (!notDeleted) testResult = false;
            else if (isUrl()) testResult = true;
            else {
                try {
                    AppWidgetProviderInfo widgetProviderInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
                    FaLog.info("Testing app: {} => {}", appId, widgetProviderInfo);
                    testResult = widgetProviderInfo != null;
                } catch (Exception e) {
                    testResult = false;
                }
            }

            testDone = true;
        }
        return notDeleted && testResult;
    }

}
