/*
 * Delivers a drag event's clip data to a view through ViewCompatHelper.deliverContent, after
 * asking the activity for drag-and-drop permissions. The text variant first moves the cursor to
 * the drop point inside a batch edit. Both variants build the payload with ClipDataBuilderApi31 on
 * SDK 31 and later, or the legacy builder otherwise, passing source 3. Both report the drop as
 * handled.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragDropHelper {

    public static boolean handleDropIntoTextView(DragEvent event, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(event);
        int position = textView.getOffsetForPosition(event.getX(), event.getY());
        // The batch edit groups the cursor move and the inserted content into one edit.
        // endBatchEdit in finally keeps the nesting balanced even if delivery throws.
        textView.beginBatchEdit();
        try {
            // The text must be Spannable; a TextView holding a plain buffer throws
            // ClassCastException here.
            Selection.setSelection((Spannable) textView.getText(), position);
            ClipDataBuilder builder;
            // Both builder paths receive the same clip and source 3; only the builder class
            // differs by SDK level.
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new ClipDataBuilderApi31(event.getClipData(), 3);
            } else {
                ClipDataBuilderLegacy legacyBuilder = new ClipDataBuilderLegacy();
                builder = legacyBuilder;
                legacyBuilder.clip = event.getClipData();
                legacyBuilder.source = 3;
            }
            ViewCompatHelper.deliverContent(textView, builder.build());
            return true;

        } finally {
            textView.endBatchEdit();
        }
    }

    public static boolean handleDropIntoView(DragEvent event, View view, Activity activity) {
        activity.requestDragAndDropPermissions(event);

        ClipDataBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ClipDataBuilderApi31(event.getClipData(), 3);
        } else {
            ClipDataBuilderLegacy legacyBuilder = new ClipDataBuilderLegacy();
            builder = legacyBuilder;
            legacyBuilder.clip = event.getClipData();
            legacyBuilder.source = 3;
        }

        ViewCompatHelper.deliverContent(view, builder.build());
        return true;
    }

}
