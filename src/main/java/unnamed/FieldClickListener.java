package unnamed;

import android.view.View;

import fa.FaTextView;

/**
 * A tap on one of the countdown's time fields (kind 0 hours, 1 minutes, 2 seconds): unless a
 * countdown runs, the keypad opens and types into this field, shown in the accent colour while the
 * other two return to the edit colour.
 */
public final class FieldClickListener implements View.OnClickListener {
    public final CountdownWindow window;
    public final FaTextView field;
    public final FaTextView other1;
    public final FaTextView other2;
    public final byte kind;

    public FieldClickListener(CountdownWindow window, FaTextView field, FaTextView other1, FaTextView other2, byte kind) {
        this.window = window;
        this.field = field;
        this.other1 = other1;
        this.other2 = other2;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (!this.window.showKeyboard()) {
            return;
        }
        this.window.inputField = this.field;
        this.field.setTextColor(this.window.getTheme().getAppAccent());
        this.other1.setTextColor(this.window.getTheme().getAppEditText());
        this.other2.setTextColor(this.window.getTheme().getAppEditText());
    }
}
