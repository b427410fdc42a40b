/*
 * Checks that AlertDialogBuilder turns the title and message set on its params into a showing
 * dialog whose one button runs the click listener and closes the dialog. The test runs under
 * Robolectric on a bare Activity, builds the dialog with the app's dialog style, and must idle the
 * main looper before the click's effects can be seen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvalix.android.flapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {

    // The app's message dialogs: title and message set on the params, one button that closes it.
    @Test
    public void showsTheMessageDialogTheParamsDescribe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.MyDialog);
        // The builder's payload is cast to AlertDialogParams, so setting title and message here
        // changes the builder's own params rather than a copy.
        AlertDialogParams params = (AlertDialogParams) builder.payload;
        params.title = "Backup";
        params.message = "Done";
        // The listener lambda cannot assign a local variable, so a one-element array carries the
        // flag out of it.
        boolean[] clicked = new boolean[1];
        builder.setPositiveButtonText("OK", (DialogInterface dialog, int which) -> clicked[0] = true);

        AlertDialog dialog = builder.show();

        assertTrue(dialog.isShowing());
        assertEquals("Done", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands the click on through its handler.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
        // The same click also dismisses the dialog, so after the looper runs it has both called
        // the listener and closed.
        assertFalse(dialog.isShowing());
    }
}
