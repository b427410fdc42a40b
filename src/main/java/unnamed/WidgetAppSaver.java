package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.DialogInterface;
import android.widget.EditText;

import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Dialog button handler that saves a chosen app widget as an app entry. It builds a JSON record
 * from the provider info, the typed name and the widget ids, and writes it to a file named after a
 * generated id under myapps. Then it refreshes the fragment and stores two back-button preferences
 * keyed by that id. An exception is logged instead of propagated, and the dialog is dismissed
 * afterwards.
 */
public final class WidgetAppSaver implements DialogInterface.OnClickListener {

    public final MyAppsFragment fragment;
    public final AppWidgetProviderInfo providerInfo;
    public final EditText nameField;
    public final int widgetId;

    public WidgetAppSaver(MyAppsFragment fragment, AppWidgetProviderInfo providerInfo, EditText nameField, int widgetId) {
        this.fragment = fragment;
        this.providerInfo = providerInfo;
        this.nameField = nameField;
        this.widgetId = widgetId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        try {

            String appId = AppHelper.generateUniqueAppId(fragment.requireContext());
            JSONObject appData = new JSONObject();

            appData.put("id", appId);
            appData.put("type", "widget");
            // Records only whether the provider has a configuration activity, not which one.
            appData.put("configure", providerInfo.configure != null);
            appData.put("name", nameField.getText().toString());
            appData.put("delete", false);
            // The host id comes from the fragment, so the record ties the widget to that
            // fragment's host.
            appData.put("widgetHostId", fragment.hostId);
            appData.put("widgetId", widgetId);
            appData.put("widgetIcon", providerInfo.icon);
            appData.put("widgetPackage", providerInfo.provider.getPackageName());
            appData.put("widgetClass", providerInfo.provider.getClassName());
            File file = FileUtils.getFile(fragment.context, "myapps", appId + ".json");
            String json = appData.toString();
            // The size unit and end-of-stream marker of the file helpers (1 KiB, -1); nothing reads them here.
            BigInteger sizeBase = BigInteger.valueOf(1024);
            int charsetInit = 0;
            Charset charset = Charset.forName("UTF-8");
            FileOutputStream stream = null;
            try {
                stream = FileStreams.openOutputStream(file);
                int streamInit = -1;
                if (json != null) {
                    // The charset is fixed to UTF-8 just above, so the default-charset branch is
                    // not taken.
                    stream.write(json.getBytes(charset == null ? Charset.defaultCharset() : charset));
                }
                stream.close();
            } catch (Throwable e) {
                int streamInit = -1;
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw e;
            }
            try {
                // A second close after a successful write; closing a FileOutputStream that is
                // already closed has no effect.
                stream.close();
            } catch (IOException ignored) {
            }
            // Runs only after the file has been fully written.
            fragment.refreshView();

            PreferencesEditor editor = new PreferencesEditor(fragment.prefs);
            // Both keys include the new id and are written together by the single save call below.
            editor.putString("ALLAPPS_BACKBUTTON_widget_" + appId, "close");
            editor.putString("ALLAPPS_BACKBUTTONL_widget_" + appId, "nothing");
            editor.save(false);

        } catch (Exception e) {
            FaLog.warn("Cannot save WIDGET app.", e);
        }

        dialog.dismiss();

    }
}
