package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The click listener a calculator's backspace button gets back once a held press ends
 * (RepeatTouchListener mode 1): a tap removes the display's last character, as each repeat of the
 * held press does. target is the calculator's click target that the listener was made with.
 */
public final class RepeatClickListener implements View.OnClickListener {
    public final RepeatTouchListener touchListener;
    public final Object target;

    public RepeatClickListener(RepeatTouchListener touchListener, Object target) {
        this.touchListener = touchListener;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        TextView display = ((ActionHandler3) this.touchListener.app).textView;
        CharSequence text = display.getText();
        // An empty display stays empty.
        if (text.length() > 0) {
            display.setText(text.subSequence(0, text.length() - 1).toString());
        }
    }
}
