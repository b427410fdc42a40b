package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar with its title and the window callback its navigation item is reported to once the
 * menu is prepared (ActionClickListener3 kind 7).
 */
public final class ToolbarHost {
    public Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}
