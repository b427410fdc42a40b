/*
 * Looks up one view of a QLFAShortcut activity, chosen by a byte index, and exposes it as a Kotlin
 * no-argument function, so callers get the view by calling invoke. Each instance is fixed to one
 * index at construction. Every invoke repeats the findViewById lookup rather than keeping the
 * result.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.QLFAShortcut;

import kotlin.jvm.functions.Function0;

public final class ShortcutViewFinder implements Function0 {

    /**
     * Selects the view: 0 to 17 map to the cases below, and every other value, including
     * negatives, falls through to the primary colour view.
     */
    public final byte viewIndex;
    public final QLFAShortcut shortcut;

    public ShortcutViewFinder(QLFAShortcut shortcut, byte index) {
        super();
        this.viewIndex = index;
        this.shortcut = shortcut;
    }

    @Override
    public final Object invoke() {
        byte index = viewIndex;
        QLFAShortcut activity = shortcut;

        // Each cast throws ClassCastException if the layout's view has another type; cases 8, 9,
        // 10 and 12 return the plain View.
        switch (index) {
            case  0: return ((ImageView)activity.findViewById(R.id.shortcut_color_secondary));
            case  1: return ((TextView)activity.findViewById(R.id.shortcut_final_name));
            case  2: return ((ImageView)activity.findViewById(R.id.shortcut_final_icon));
            case  3: return ((ImageView)activity.findViewById(R.id.shortcut_app_icon));
            case  4: return ((TextView)activity.findViewById(R.id.shortcut_app_name));
            case  5: return ((ImageView)activity.findViewById(R.id.shortcut_app_type));
            case  6: return ((EditText)activity.findViewById(R.id.shortcut_name));
            case  7: return ((EditText)activity.findViewById(R.id.shortcut_url));
            case  8: return activity.findViewById(R.id.shortcut_block_1);
            case  9: return activity.findViewById(R.id.shortcut_block_2);
            case 10: return activity.findViewById(R.id.shortcut_block_3);
            case 11: return ((RadioGroup)activity.findViewById(R.id.shortcut_open_options));
            case 12: return activity.findViewById(R.id.shortcut_app_button);
            case 13: return ((CheckBox)activity.findViewById(R.id.shortcut_open_minimized));
            case 14: return ((AppCompatButton)activity.findViewById(R.id.shortcut_button));
            case 15: return ((ImageView)activity.findViewById(R.id.shortcut_icon1));
            case 16: return ((ImageView)activity.findViewById(R.id.shortcut_icon2));
            case 17: return ((ImageView)activity.findViewById(R.id.shortcut_icon3));
            // Example: index 18 and index -1 both return the shortcut_color_primary image.
            default: return ((ImageView)activity.findViewById(R.id.shortcut_color_primary));
        }
    }
}
