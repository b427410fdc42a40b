package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an AlertDialogBuilder collects before it makes the dialog: texts, buttons, a custom view, a
 * list of items and the cancel settings. The context is already wrapped in the dialog theme.
 */
public final class AlertDialogParams {
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;
    public Drawable icon;
    public CharSequence title;
    public View customTitleView;
    public CharSequence message;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    // A dialog can be cancelled with back or a touch outside unless this is cleared.
    public boolean cancelable = true;
    public DialogInterface.OnKeyListener onKeyListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public boolean[] checkedItems;
    public boolean isMultiChoice;
    public boolean isSingleChoice;
    // -1 means no item is checked in a single-choice list.
    public int checkedItem = -1;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener;

    public AlertDialogParams(ContextThemeWrapper context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
