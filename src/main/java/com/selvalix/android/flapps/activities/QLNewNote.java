/*
 * Turns text shared through ACTION_SEND into a saved note and opens it in the quicknote floating
 * app. The subject, flattened to one line, becomes the title when it is not blank, and the text
 * becomes the first content entry. Blank text or a failed save only shows a toast. The activity
 * finishes in onStart whatever happened in onCreate.
 */
package com.selvalix.android.flapps.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import unnamed.AppHelpers;
import unnamed.NoteCursor;
import unnamed.NoteFile;
import unnamed.ServiceLauncher;

public class QLNewNote extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelpers.installAppCenter(getApplication(), this);
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction())) {
            CharSequence text = intent
                    .getCharSequenceExtra(Intent.EXTRA_TEXT);
            // Text made only of spaces and newlines counts as empty and gets the no-text toast.
            if (text != null && text.toString().trim().length() != 0) {
                String data = text.toString();
                CharSequence title = intent.getCharSequenceExtra(Intent.EXTRA_SUBJECT);
                NoteFile f = null;
                try {
                    NoteCursor cur = new NoteCursor(this);
                    if (title != null) {
                        String newTitle = title.toString().replace('\r', ' ').replace('\n', ' ').trim();
                        if (newTitle.length() > 0) {
                            cur.title = newTitle;
                        }
                    }
                    cur.contents.set(0, data);
                    // f stays null when save returns false or throws, which leads to the error
                    // toast.
                    if (cur.save()) {
                        f = cur.file;
                    }
                } catch (Exception | Error e) {
                    FaLog.warn("Cannot make a note from the shared text.", e);
                }

                if (f == null) {
                    Toast.makeText(this, R.string.common_error_save, Toast.LENGTH_LONG).show();
                    return;
                }

                Intent si = new Intent(this, FloatingService.class);
                si.putExtra("APPID", "quicknote");
                // The note is passed as notes/ followed by the saved file's name.
                si.putExtra("APPDATA", "notes/" + f.getName());
                ServiceLauncher.startService(this, si);


            } else {
                Toast.makeText(this, R.string.app_notes_share_no_text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Finishing in onStart closes the activity on every path, including the early return in
        // onCreate.
        finish();
    }
}
