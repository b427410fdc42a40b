/*
 * Shows a list of user-added apps and adds new ones. loadApps rebuilds the apps list from .json
 * descriptors, keeping only those whose AppDescriptor reports available, and refreshView reloads
 * it and swaps between an empty-state view and the list. saveUrlApp writes a new URL app
 * descriptor plus per-app preferences and requests an icon. Adding a widget runs through
 * onActivityResult: a pick result either opens the widget's configure activity or goes straight to
 * the naming dialog, and a cancelled result deletes the allocated widget id.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public class MyAppsFragment extends Fragment {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Cleared and refilled in place by loadApps, never reassigned, and handed to the list adapter
     * in onCreateView.
     */
    public final ArrayList<AppDescriptor> apps = new ArrayList<>();
    public LayoutInflater inflater = null;
    public Preferences prefs = null;
    public AppWidgetManager widgetManager = null;
    public Context context = null;
    public View rootView = null;
    public ListView appsList = null;
    /**
     * Created lazily in onActivityResult the first time a cancelled widget id has to be deleted,
     * using hostId, which defaults to 0.
     */
    public AppWidgetHost widgetHost = null;
    public int hostId = 0;

    /**
     * Writes <id>.json with the app settings, then runs callback, stores two back-button
     * preferences keyed by the id, and starts async icon generation that receives callback wrapped
     * in a DispatchAdapter. Any Exception is only logged, so the caller gets no failure signal,
     * and a failure before the write completes means callback never runs.
     */
    public static void saveUrlApp(Context context, String url, String name, boolean background, final Function0 callback) {

        if (!url.contains("://")) {
            url = "https://".concat(url);
        }

        try {

            // The same id names the descriptor file and suffixes both preference keys below.
            String appId = AppHelper.generateUniqueAppId(context);

            JSONObject json = new JSONObject();
            json.put("id", appId);
            json.put("type", "url");
            // configure and delete are always written false, and desktop carries the background
            // argument.
            json.put("configure", false);
            json.put("delete", false);
            json.put("url", url);
            json.put("name", name);
            json.put("desktop", background);

            // write the app description as UTF-8 JSON
            File file = FileUtils.getFile(context, "myapps", appId + ".json");
            String data = json.toString();
            Charset charset = Charset.forName("UTF-8");
            FileOutputStream stream = null;
            try {
                stream = FileStreams.openOutputStream(file);
                if (data != null) {
                    stream.write(data.getBytes(charset == null ? Charset.defaultCharset() : charset));
                }
                stream.close();
            } catch (Throwable e) {
                // If opening or writing fails, an opened stream is closed quietly and the original
                // error rethrown; Exceptions are then logged by the outer catch, while Errors
                // leave the method.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignore) {
                    }
                }
                throw e;
            }
            // After a successful write the stream is closed a second time, with any IOException
            // ignored.
            try {
                stream.close();
            } catch (IOException ignore) {
            }

            // Runs as soon as the file exists, before the preferences and the icon are written.
            callback.invoke();

            Preferences prefs = Preferences.get(context, "General");
            PreferencesEditor editor = new PreferencesEditor(prefs);
            editor.putString("ALLAPPS_BACKBUTTON_widget_" + appId, "go_back");
            editor.putString("ALLAPPS_BACKBUTTONL_widget_" + appId, "nothing");
            editor.save(false);

            UiUtils.generateIconAsync(context, appId, url, false, new DispatchAdapter((byte) 23, callback));

        } catch (Exception e) {
            FaLog.warn("Cannot save URL app.", e);
        }
    }

    /**
     * The context comes from the container when there is one, else from the inflater. The view is
     * inflated without a parent, the freeform panel is hidden when WindowLauncher reports freeform
     * support, and the list adapter is built over apps.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // save params and prepare environment
        context = (container != null) ? container.getContext() : inflater.getContext();
        widgetManager = AppWidgetManager.getInstance(context);

        rootView = inflater.inflate(R.layout.main_fragment_myapps, null);
        prefs = Preferences.get(context, "General");

        View b = rootView.findViewById(R.id.myapps_freeform_button);
        b.setOnClickListener(new FreeformClickListener((byte) 2));

        if (WindowLauncher.isFreeformSupported(context)) {
            rootView.findViewById(R.id.myapps_freeform_panel).setVisibility(View.GONE);
        }

        rootView
                .findViewById(R.id.fab)
                .setOnClickListener(new CancelClickListener((byte) 17, this));
        // On a first creation appsList is still null, so loadApps only fills apps and skips the
        // adapter notification; refreshView below reloads once the adapter exists.
        loadApps();

        ItemListAdapter itemListAdapter = new ItemListAdapter(this, requireActivity(), apps, (byte) 3);
        appsList = rootView.findViewById(R.id.list_apps);
        appsList.setAdapter(itemListAdapter);
        appsList.setDivider(null);

        refreshView();
        return rootView;
    }


    /**
     * Reloads on every resume so descriptors written while the fragment was off screen show up.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * A missing or unreadable directory makes listFiles return null and leaves the list empty.
     * Only .json files are parsed; a file that throws is logged and skipped so the rest still
     * load, and unavailable apps are dropped. Sorting happens before the adapter is notified, and
     * that notification requires the adapter to be an ArrayAdapter.
     */
    public final void loadApps() {

        apps.clear();

        File appsDir = FileUtils.getLocalFile(context, "myapps");
        File[] files = appsDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".json")) {
                    try {
                        AppDescriptor a = new AppDescriptor(f);
                        if (a.isAvailable(requireActivity())) {
                            apps.add(a);
                        }
                    } catch (Exception e) {
                        FaLog.warn("Cannot load my app json.", e);
                    }
                }
            }
        }

        Collections.sort(apps, new AppComparator((byte) 13));

        if (appsList != null && appsList.getAdapter() != null) {
            ((ArrayAdapter<AppDescriptor>)appsList.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Needs onCreateView to have run, since appsList and rootView are used without checks. With
     * zero items the myapps_div1 view replaces the list; otherwise the list is shown.
     */
    public final void refreshView() {

        loadApps();
        appsList.invalidateViews();
        appsList.invalidate();

        if (appsList.getAdapter().getCount() == 0) {
            rootView.findViewById(R.id.myapps_div1).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.list_apps).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.myapps_div1).setVisibility(View.GONE);
            rootView.findViewById(R.id.list_apps).setVisibility(View.VISIBLE);
        }

    }

    /**
     * error may be null when it comes from getMessage; it is formatted into the string resource as
     * given.
     */
    public final void showWidgetError(String error, Exception e) {
        e.printStackTrace();
        AlertDialogBuilder alert = new AlertDialogBuilder(requireActivity(), R.style.MyDialog);
        AlertDialogParams alertParams = (AlertDialogParams) alert.payload;
        alertParams.title = context.getString(R.string.common_error);
        alertParams.message = context.getString(R.string.main_myapps_widget_error, error);
        alert.setPositiveButtonText(context.getString(R.string.common_close), new com.selvalix.android.flapps.activities.DismissClickListener());
        alert.show();
    }

    /**
     * Reads the widget id from the extras of data (-1 if absent) and prefills an input with the
     * provider's label, cursor at its end. Missing extras or widget info throw and end in
     * showWidgetError. Save goes through WidgetAppSaver, the keyboard Done action through
     * WidgetAppSaveListener, and cancel through AlertButtonAction with the original data.
     */
    public final void showNameDialog(Intent data) {
        try {

            int appWidgetId = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            AppWidgetProviderInfo widgetInfo = widgetManager.getAppWidgetInfo(appWidgetId);

            AlertDialogBuilder alert = new AlertDialogBuilder(requireActivity(), R.style.MyDialog);
            AlertDialogParams alertParams = (AlertDialogParams) alert.payload;
            alertParams.title = context.getString(R.string.common_name);

            final EditText input = new EditText(requireActivity());
            input.setText(widgetInfo.label);
            input.setSingleLine();
            input.setImeOptions(EditorInfo.IME_ACTION_DONE);
            input.setSelection(widgetInfo.label.length());
            // 20 dp in pixels: density 2.0 gives 40 px, 3.0 gives 60 px; the bottom margin stays
            // 0.
            int margin = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, 0);

            LinearLayout l = new LinearLayout(context);
            l.addView(input, lp);
            alertParams.view = l;

            alert.setPositiveButtonText(context.getString(R.string.common_save), new WidgetAppSaver(this, widgetInfo, input, appWidgetId));

            alertParams.negativeButtonText = context.getString(R.string.common_cancel);
            alertParams.negativeButtonListener = new AlertButtonAction(this, data, (byte) 2);

            final AlertDialog d = alert.createDialog();

            d.show();

            // Attached only after createDialog so the listener can hold the dialog d.
            input.setOnEditorActionListener(new WidgetAppSaveListener(this, widgetInfo, input, appWidgetId, d));

        } catch (Exception e) {
            showWidgetError(e.getMessage(), e);
        }
    }

    /**
     * Request 8810 is answered by starting the configure activity as 8811 or by showNameDialog,
     * and 8811 always by showNameDialog. Any other code goes to super.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        boolean processed = false;

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 8810) {

                try {

                    int appWidgetId = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    AppWidgetProviderInfo widgetInfo = widgetManager.getAppWidgetInfo(appWidgetId);

                    // A widget that declares a configure activity must finish it first; its result
                    // comes back here with request code 8811.
                    if (widgetInfo.configure != null) {
                        Intent cf = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                        cf.setComponent(widgetInfo.configure);
                        cf.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                        startActivityForResult(cf, 8811);
                    } else {
                        showNameDialog(data);
                    }

                } catch (Exception e) {
                    showWidgetError(e.getMessage(), e);
                }

                processed = true;
            }

            if (requestCode == 8811) {

                showNameDialog(data);
                processed = true;
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {

            // A cancelled pick or configure step may return no data; when an id is present it is
            // deleted from the host so the allocated id does not stay reserved, and any error is
            // ignored.
            if (data != null) {
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

                if (appWidgetId != -1) {

                    try {

                        AppWidgetHost widgetHost = this.widgetHost;
                        if (widgetHost == null) {
                            widgetHost = new AppWidgetHost(context, hostId);
                            this.widgetHost = widgetHost;
                        }
                        widgetHost.deleteAppWidgetId(appWidgetId);

                    } catch (Exception ignore) {
                    }
                }
            }

        }

        // processed stays false on RESULT_CANCELED, so cancelled results also reach super even
        // after the id is deleted.
        if (!processed) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
