/*
 * Saves the detail screen's edits into the app's JSON file, then copies them onto the
 * AppDescriptor and the visible title. The file is written first. The descriptor fields change
 * only after the write returns, so a failed read, parse or write is logged and leaves both the
 * descriptor and the title as they were.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selvalix.android.flapps.activities.ActivityAppDetail;

import com.selvalix.tools.log.FaLog;

import org.json.JSONObject;

/**
 * The detail screen's save button for a custom app: the new name (and, for a web app, its address
 * and desktop mode) go into the app's file and the shown title.
 */
public final class WidgetSaveListener implements View.OnClickListener {
    public final ActivityAppDetail activity;
    public final AppDescriptor widget;
    public final EditText urlEdit;
    public final EditText rename;
    public final CheckBox urlDesktop;
    public final TextView title;

    public WidgetSaveListener(ActivityAppDetail activity, AppDescriptor widget, EditText urlEdit, EditText rename, CheckBox urlDesktop, TextView title) {
        this.activity = activity;
        this.widget = widget;
        this.urlEdit = urlEdit;
        this.rename = rename;
        this.urlDesktop = urlDesktop;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        String name = this.rename.getText().toString().trim();
        // A blank name stops the whole save, URL included: "  " trims to "" and nothing is
        // written.
        if (name.isEmpty()) {
            return;
        }
        try {
            // Read, modify and write keeps every key this screen does not edit.
            JSONObject obj = new JSONObject(FileStreams.readText(this.widget.file));
            obj.put("name", name);
            if (this.widget.isUrl()) {
                obj.put("url", this.urlEdit.getText().toString().trim());
                obj.put("desktop", this.urlDesktop.isChecked());
            }
            FileStreams.writeText(this.widget.file, obj.toString());
            this.widget.name = name;
            if (this.widget.isUrl()) {
                // The URL is read back from the JSON, so the field holds exactly the trimmed text
                // that was written.
                this.widget.url = obj.getString("url");
                this.widget.desktop = this.urlDesktop.isChecked();
            }
        } catch (Exception e) {
            FaLog.warn("The app cannot be saved.", e);
            return;
        }
        // The title and the settings refresh are reached only on success, because the catch
        // returns early.
        this.title.setText(name);
        this.activity.refreshSettings();
    }
}
