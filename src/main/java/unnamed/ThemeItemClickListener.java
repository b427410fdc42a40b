/*
 * The kind is fixed at construction and decides what a click does; the two-argument constructor
 * always gives kind 2. Duplicating hands the edit field to DialogClickListener2. Deleting removes
 * the file under configs, then sends "refresh_settings" and reloads the fragment's list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;

import java.io.File;

/**
 * The buttons of a theme row (MultiTypeAdapter kind 5), by kind: 0 duplicates the theme under a
 * name asked for (DialogClickListener2 saves the copy), 1 deletes the theme's file, 2 opens the
 * theme editor.
 */
public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeListFragment fragment;
    public final ThemeRecord record;
    public final byte kind;

    public ThemeItemClickListener(ThemeListFragment fragment, ThemeRecord record, byte kind) {
        this.fragment = fragment;
        this.record = record;
        this.kind = kind;
    }

    public ThemeItemClickListener(ThemeRecord record, ThemeListFragment fragment) {
        this(fragment, record, (byte) 2);
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.requireContext();
        switch (this.kind) {
            case 0: {
                EditText input = new EditText(context);
                // The field starts with the current name for the user to edit. The null negative
                // listener lets Cancel only dismiss the dialog.
                input.setText(this.record.getName());
                new AlertDialog.Builder(context)
                        .setTitle(this.record.getName())
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener2(input, this.fragment, this.record))
                        .setNegativeButton(R.string.common_cancel, null)
                        .show();
                return;
            }
            case 1:
                // The built-in themes are loaded with deletable false, so a click on them changes
                // nothing.
                if (!this.record.getDeletable()) return;
                // For file themes the record id is the file name. The refresh and reload below run
                // whether or not the delete succeeded.
                new File(FileUtils.getLocalFile(context, "configs"), this.record.getId()).delete();
                ServiceLauncher.sendCommand(context, "refresh_settings", null);
                this.fragment.reloadList();
                return;
            // Any kind other than 0 or 1 lands here. The cast needs the hosting activity to be
            // ActivityMain.
            default:
                ((ActivityMain) this.fragment.requireActivity()).showFragment(ThemeEditorFragment.class);
        }
    }
}
