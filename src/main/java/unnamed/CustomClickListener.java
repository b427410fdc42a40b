package unnamed;

import android.view.View;

/**
 * A tap on an app's custom header button, on the header (kind 0) or on the borderless button
 * strip (kind 1): runs the button's action.
 */
public final class CustomClickListener implements View.OnClickListener {
    public final CustomButton button;
    public final byte kind;

    public CustomClickListener(CustomButton button, byte kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.button.action != null) {
            this.button.action.onClick(view);
        }
    }
}
