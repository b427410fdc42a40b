/*
 * Saves a widget as a user app when the name dialog's editor action fires. It builds a JSON record
 * from the widget provider info and the typed name and writes it to myapps/<appId>.json. It then
 * refreshes the host fragment and stores two back-button preferences keyed by the app id. Any
 * exception along the way is logged and the remaining steps are skipped, but the dialog is still
 * dismissed and the method returns true.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public final class WidgetAppSaveListener implements TextView.OnEditorActionListener {
    public final AlertDialog dialog;
    public final EditText nameField;
    public final int widgetId;
    public final AppWidgetProviderInfo widgetInfo;
    public final MyAppsFragment host;

    public WidgetAppSaveListener(final MyAppsFragment host, final AppWidgetProviderInfo widgetInfo, final EditText nameField, final int widgetId, final AlertDialog dialog) {
        this.host = host;
        this.widgetInfo = widgetInfo;
        this.nameField = nameField;
        this.widgetId = widgetId;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        try {
            String appId = AppHelper.generateUniqueAppId(this.host.requireActivity());

            JSONObject info = new JSONObject();
            info.put("id", appId);
            info.put("type", "widget");
            // Records only whether the provider declares a configure component, not the component
            // itself.
            info.put("configure", this.widgetInfo.configure != null);
            info.put("name", nameField.getText().toString());
            info.put("delete", false);
            info.put("widgetHostId", this.host.hostId);
            info.put("widgetId", this.widgetId);
            info.put("widgetIcon", this.widgetInfo.icon);
            info.put("widgetPackage", this.widgetInfo.provider.getPackageName());
            info.put("widgetClass", this.widgetInfo.provider.getClassName());

            // The file name and both preference keys share appId, which ties the record to its
            // settings.
            File f = FileUtils.getFile(this.host.context, "myapps", appId + ".json");
            String content = info.toString();
            Charset charset = Charset.forName("UTF-8");
            FileOutputStream stream = null;
            try {
                stream = FileStreams.openOutputStream(f);
                if (content != null) {
                    stream.write(content.getBytes(charset == null ? Charset.defaultCharset() : charset));
                }
                stream.close();
            } catch (Throwable t) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw t;
            }
            try {
                stream.close();
            } catch (IOException ignored) {
            }

            // Reached only after a successful write.
            this.host.refreshView();

            Preferences prefs = this.host.prefs;
            PreferencesEditor u = new PreferencesEditor(prefs);
            u.putString("ALLAPPS_BACKBUTTON_widget_" + appId, "close");
            u.putString("ALLAPPS_BACKBUTTONL_widget_" + appId, "nothing");
            u.save(false);
        } catch (Exception e) {
            FaLog.warn("Cannot save WIDGET app.", e);
        }
        this.dialog.dismiss();
        // Returning true marks the action handled for any actionId.
        return true;
    }
}
