/*
 * Places colour-edit handles over a window header in a ThemeEditorFragment, one for each themable
 * element. Mode 0 covers the full header with six handles: settings icon, title text, close icon,
 * header background, app content and resize control. Any other mode covers the minimized header
 * with three handles, for the menu, minimize and close icons. Each handle gets an x position
 * derived from its view's left offset and width, a theme colour, and a ColorEditListener with a
 * distinct byte code from 0 to 8.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.selvalix.android.flapps.R;

public final class WindowHeaderLayoutTask implements Runnable {
    public final ThemeEditorFragment window;
    public final View rootView;
    public final FrameLayout container;
    public final byte mode;

    public WindowHeaderLayoutTask(final View rootView2, final ThemeEditorFragment window2, final FrameLayout container2, byte mode2) {
        mode = mode2;
        rootView = rootView2;
        window = window2;
        container = container2;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                View viewById = rootView.findViewById(R.id.window_settings);
                // getClass() throws NullPointerException when rootView has no view with that id;
                // every lookup precedes the first addEdgeHandle call, so no handle is added in
                // that case.
                viewById.getClass();
                int settingsLeft = ThemeEditorFragment.getLeftOffset(viewById);
                // Integer halving drops the odd pixel: a 47-pixel view gives 23.
                int settingsHalfWidth = viewById.getWidth() / 2;
                // The title handle sits 40 density units right of the settings view's left edge
                // rather than at a centre; with density 2 and left 100 it lands at 180.
                int title = (int)((float)settingsLeft + this.window.getDensity() * 40.0F);
                viewById = rootView.findViewById(R.id.window_close);
                viewById.getClass();
                int closeLeft = ThemeEditorFragment.getLeftOffset(viewById);
                int closeHalfWidth = viewById.getWidth() / 2;
                viewById = rootView.findViewById(R.id.window_header);
                viewById.getClass();
                int headerLeft = ThemeEditorFragment.getLeftOffset(viewById);
                int headerHalfWidth = viewById.getWidth() / 2;
                viewById = rootView.findViewById(R.id.window_resize);
                viewById.getClass();
                float resize = (float)ThemeEditorFragment.getLeftOffset(viewById);
                // The resize handle is its view's centre shifted 2 density units right: left 300,
                // width 40 and density 2 give 300 + 4 + 20 = 324.
                resize = resize + 2.0F * this.window.getDensity() + (float) (viewById.getWidth() / 2);
                // The other handles sit at the view centre, e.g. left 100 plus half of 48 gives
                // 124.
                float settings = (float)(settingsHalfWidth + settingsLeft);
                this.window.addEdgeHandle(this.container, settings, 0.0F, 56.0F * this.window.getDensity(), Alignment.TOP, this.window.getTheme().getHeaderIconColor(), new ColorEditListener(this.window, (byte)0));
                this.window.addEdgeHandle(this.container, (float)title, 0.0F, 56.0F * this.window.getDensity(), Alignment.TOP, this.window.getTheme().getHeaderTextColor(), new ColorEditListener(this.window, (byte)1));
                this.window.addEdgeHandle(this.container, (float)(closeHalfWidth + closeLeft), 0.0F, 56.0F * this.window.getDensity(), Alignment.TOP, this.window.getTheme().getHeaderCloseIconColor(), new ColorEditListener(this.window, (byte)2));
                this.window.addEdgeHandle(this.container, (float)(headerHalfWidth + headerLeft), 0.0F, 56.0F * this.window.getDensity(), Alignment.TOP, this.window.getTheme().getHeaderBackgroundColor(), new ColorEditListener(this.window, (byte)3));
                // The last two full-header handles pass 94×density with BOTTOM alignment and
                // 40×density, while the first four pass 0 with TOP alignment and 56×density.
                this.window.addEdgeHandle(this.container, (float)(headerHalfWidth + headerLeft), 94.0F * this.window.getDensity(), 40.0F * this.window.getDensity(), Alignment.BOTTOM, this.window.getTheme().getAppContent(), new ColorEditListener(this.window, (byte)4));
                this.window.addEdgeHandle(this.container, resize, 94.0F * this.window.getDensity(), 40.0F * this.window.getDensity(), Alignment.BOTTOM, this.window.getTheme().getHeaderResizeColor(), new ColorEditListener(this.window, (byte)5));
                break;
            default:
                viewById = rootView.findViewById(R.id.window_settings_min);
                viewById.getClass();
                int menuLeft = ThemeEditorFragment.getLeftOffset(viewById);
                int menuHalfWidth = viewById.getWidth() / 2;
                viewById = rootView.findViewById(R.id.window_close_min);
                viewById.getClass();
                int minCloseLeft = ThemeEditorFragment.getLeftOffset(viewById);
                int minCloseHalfWidth = viewById.getWidth() / 2;
                viewById = rootView.findViewById(R.id.window_minimize_min);
                viewById.getClass();
                int minimizeLeft = ThemeEditorFragment.getLeftOffset(viewById);
                int minimizeHalfWidth = viewById.getWidth() / 2;
                // Minimized handles pass 42×density instead of 56×density. getWidth() is 0 for a
                // view not yet laid out, which would put each handle at its view's left offset.
                this.window.addEdgeHandle(this.container, (float)(menuHalfWidth + menuLeft), 0.0F, 42.0F * this.window.getDensity(), Alignment.TOP, this.window.getTheme().getHeaderMinMenuColor(), new ColorEditListener(this.window, (byte)6));
                this.window.addEdgeHandle(this.container, (float)(minimizeHalfWidth + minimizeLeft), 0.0F, 42.0F * this.window.getDensity(), Alignment.TOP, this.window.getTheme().getHeaderMinMinimizeColor(), new ColorEditListener(this.window, (byte)7));
                this.window.addEdgeHandle(this.container, (float)(minCloseHalfWidth + minCloseLeft), 0.0F, 42.0F * this.window.getDensity(), Alignment.TOP, this.window.getTheme().getHeaderMinCloseColor(), new ColorEditListener(this.window, (byte)8));
        }
    }
}
