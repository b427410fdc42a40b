package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The extra header button an app may put on its window (AppWindow.getCustom1): an icon and what a
 * tap does.
 */
public class CustomButton {
    public Drawable icon;
    public View.OnClickListener action;
}
