package unnamed;

import android.content.Context;
import android.widget.Button;
import com.selvalix.android.flapps.design.Theme;

/**
 * Makes the themed action buttons of an app window (a window such as WifiWidget has the same
 * createButton).
 */
public interface ButtonFactory {
    Button createButton(int drawable, Context context, String text, boolean dark);

    Context getContext();

    Theme getTheme();
}
