package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityAppDetail;

import java.util.regex.Matcher;

/**
 * Buttons of the text editor and of a widget's detail screen, picked by kind. Text editor: 0 shows
 * the recovered texts, 1 closes the search bar, 2 replaces the next match after the cursor and 3
 * every match. Widget: 0 forgets the saved window size, 1 the saved position, 2 picks the
 * background colour and 3 resets it to the default.
 */
public final class ActionClickListener2 implements View.OnClickListener, ColorListener {
    public final byte kind;
    public final TextEditorApp editor;
    public final ActivityAppDetail activity;
    public final Preferences prefs;
    public final AppDescriptor widget;

    public ActionClickListener2(TextEditorApp editor, byte kind) {
        this.kind = kind;
        this.editor = editor;
        this.activity = null;
        this.prefs = null;
        this.widget = null;
    }

    public ActionClickListener2(ActivityAppDetail activity, AppDescriptor widget, Preferences prefs) {
        this(activity, prefs, widget, (byte) 2);
    }

    public ActionClickListener2(ActivityAppDetail activity, Preferences prefs, AppDescriptor widget, byte kind) {
        this.kind = kind;
        this.editor = null;
        this.activity = activity;
        this.prefs = prefs;
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        if (editor != null) {
            onEditorClick();
            return;
        }
        final String key = widget.getWidgetKey();
        switch (kind) {
            case 0:
                new PreferencesEditor(prefs).remove(key + "_width").remove(key + "_height").save(false);
                view.setVisibility(View.GONE);
                break;
            case 1:
                new PreferencesEditor(prefs).remove(key + "_x").remove(key + "_y").save(false);
                view.setVisibility(View.GONE);
                break;
            case 2:
                new IconPickerDialog(activity, prefs.getInt("ALLAPPS_COLOR_" + key, defaultColor()), null, this).show();
                return;
            default:
                onColorChanged(defaultColor());
                return;
        }
        activity.refreshSettings();
    }

    /** Widgets default to a white background, other entries to the built-in apps' colour. */
    private int defaultColor() {
        return widget.isWidget() ? -1 : ResetClickListener.DEFAULT_COLOR;
    }

    /** Stores the widget's colour, then refreshes the notifications and the floating menu as for an app. */
    @Override
    public void onColorChanged(int color) {
        new PreferencesEditor(prefs).putInt(color, "ALLAPPS_COLOR_" + widget.getWidgetKey()).save(false);
        activity.findViewById(R.id.checkb_color).setBackgroundColor(color);
        Intent i = new Intent(activity, FloatingService.class);
        i.putExtra("APPID", "refresh_notifications");
        ServiceLauncher.startService(activity, i);
        i.putExtra("APPID", "refresh_fmenu");
        ServiceLauncher.startService(activity, i);
        activity.refreshSettings();
    }

    private void onEditorClick() {
        switch (kind) {
            case 0:
                editor.showRecovery();
                return;
            case 1:
                editor.toggleSearchBar();
                return;
        }
        EditText searchField = editor.getSearchField();
        EditText replaceField = editor.getReplaceField();
        CheckBox caseSensitiveBox = editor.getCaseSensitiveBox();
        String needle = searchField == null ? "" : searchField.getText().toString();
        if (needle.isEmpty()) {
            return;
        }
        String replaceWith = replaceField == null ? "" : replaceField.getText().toString();
        boolean caseSensitive = caseSensitiveBox != null && caseSensitiveBox.isChecked();
        String text = editor.getContent();
        if (kind == 2) {
            // The search runs off the UI thread from the cursor, on the text as it is now.
            new Thread(new ReplaceTextRunnable(editor, needle, caseSensitive, text, editor.getMatchIndex(), replaceWith)).start();
            return;
        }
        Matcher m = TextEditorApp.createLiteralPattern(needle, caseSensitive).matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        if (count == 0) {
            Toast.makeText(editor.getContext(), R.string.app_textedit_no_matches, Toast.LENGTH_SHORT).show();
            return;
        }
        editor.setContent(m.replaceAll(Matcher.quoteReplacement(replaceWith)));
        editor.setModified(true);
        editor.loadContent(editor.getContent(), false);
        editor.scheduleRecovery(editor.getContent());
        editor.runSearchNow();
        Toast.makeText(editor.getContext(), editor.getContext().getString(R.string.app_textedit_replaced_count, count), Toast.LENGTH_SHORT).show();
    }
}
