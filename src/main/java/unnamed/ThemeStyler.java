/*
 * Static helpers that apply a Theme's colors, text sizes and margins to Android views and build
 * the state-dependent drawables used as their backgrounds. The apply methods look up known child
 * ids and skip any that are absent, so one method serves layouts holding only some of those views.
 * Shared static state is the default theme and the screen density, which initDensity fills once
 * and the margin code uses to turn theme values into pixels. extractTextStyle records a view's
 * text color and paddings in a ViewState3, and applyTextStyle applies such a state to a view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.design.Theme;

import org.jetbrains.annotations.NotNull;

public final class ThemeStyler {

    public static String label;
    /**
     * Default theme used by loadTintedDrawable and applyTextStyle; the apply...Theme methods take
     * a theme parameter that shadows this field.
     */
    public static Theme theme = new Theme();
    /**
     * Pixels per dp; 0 means not read yet.
     */
    public static float density;


    /**
     * Tints the loaded drawable with the static theme's accent using SRC_IN, which keeps the
     * image's alpha shape and paints each visible pixel in the accent. The resource must be a
     * bitmap, or the cast throws ClassCastException.
     */
    @NotNull
    public static BitmapDrawable loadTintedDrawable(@NotNull Context context, int drawableId) {

        final Drawable d = context.getResources().getDrawable(drawableId);
        BitmapDrawable d2 = (BitmapDrawable) d;
        d2.setColorFilter(theme.getAppAccent(), PorterDuff.Mode.SRC_IN);
        return d2;
    }

    /**
     * Applies a ViewState3: a marker text color becomes the matching static-theme color, and with
     * applyPaddings each nonzero padding replaces the view's current one.
     */
    public static void applyTextStyle(@NotNull final View v, @NotNull final ViewState3 vs, final boolean applyPaddings) {

        initDensity(v.getContext());

        // Marker values that stand for the theme's text colors
        switch (vs.textColor) {

            // Any other textColor, including the 0 extractTextStyle records for a non-TextView,
            // leaves the color as it is; a marker on a view that is not a TextView is ignored.
            case 1426063361:
                if (v instanceof TextView) {
                    final TextView tv = (TextView) v;
                    tv.setTextColor(theme.getAppText());
                }
                break;

            case 1426063362:
                if (v instanceof TextView) {
                    final TextView tv = (TextView) v;
                    tv.setTextColor(theme.getAppRedText());
                }
                break;

            case 1426063363:
                if (v instanceof TextView) {
                    final TextView tv = (TextView) v;
                    tv.setTextColor(theme.getAppGreenText());
                }
                break;

            case 1426063364:
                if (v instanceof TextView) {
                    final TextView tv = (TextView) v;
                    tv.setTextColor(theme.getAppMutedText());
                }
                break;
        }

        // Zero means keep, so this path cannot set a padding to 0. With current padding 16 on each
        // side and stored left 0, top 8, right 0, bottom 4, the view ends with 16, 8, 16, 4, in
        // pixels as setPadding takes them.
        if (applyPaddings) {
            v.setPadding(
                    vs.paddingLeft == 0 ? v.getPaddingLeft() : vs.paddingLeft,
                    vs.paddingTop == 0 ? v.getPaddingTop() : vs.paddingTop,
                    vs.paddingRight == 0 ? v.getPaddingRight() : vs.paddingRight,
                    vs.paddingBottom == 0 ? v.getPaddingBottom() : vs.paddingBottom);
        }
    }


    public static float getDensity(@NotNull Context ctx) {
        initDensity(ctx);
        return density;
    }


    /**
     * Records v's text color (0 when v is not a TextView) and its paddings in pixels, passed in
     * the order color, left, right, top, bottom, which has to match ViewState3's constructor.
     */
    @NotNull
    public static ViewState3 extractTextStyle(@NotNull final View v) {

        final TextView tv;
        if (v instanceof TextView) {
            tv = (TextView) v;
        } else {
            tv = null;
        }
        final int textColor = tv != null ? tv.getCurrentTextColor() : 0;
        final int paddingLeft = v.getPaddingLeft();
        final int paddingRight = v.getPaddingRight();
        final int paddingBottom = v.getPaddingBottom();
        final int paddingTop = v.getPaddingTop();

        return new ViewState3(textColor,
                paddingLeft,
                paddingRight,
                paddingTop,
                paddingBottom
        );
    }

    /**
     * Moves the HSV value (brightness, 0 to 1) toward the middle by value: below 0.5 it rises,
     * otherwise it falls. With value 0.2, 0.3 becomes 0.5 and 0.9 becomes 0.7. The result is fully
     * opaque, since HSVToColor without an alpha argument sets alpha to 255.
     */
    public static int adjustBrightness(float value, int color) {

        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv);
        if (hsv[2] < 0.5) {
            hsv[2] = hsv[2] + value;
        } else {
            hsv[2] = hsv[2] - value;
        }
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Reads the default display's density only while the field is still 0, so later calls cost one
     * comparison; ctx must provide the window service.
     */
    public static void initDensity(@NotNull final Context ctx) {

        if (density == 0.0f) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display disp = wm.getDefaultDisplay();
            disp.getMetrics(metrics);
            density = metrics.density;
        }
    }


    /**
     * Themes the header, minimized-header and content views found in v by id, skipping any id that
     * is absent, using the theme argument rather than the static field.
     */
    public static void applyWindowHeaderTheme(@NotNull final View v, @NotNull final Theme theme, final boolean setMargins) {

        initDensity(v.getContext());

        final ImageButton eMinimize = v.findViewById(R.id.window_minimize);
        if (eMinimize != null) {
            eMinimize.setColorFilter(theme.getHeaderIconColor(), PorterDuff.Mode.SRC_IN);
            // The theme margin times density, truncated to pixels: 3 at density 2.75 gives 8. The
            // button's layout params must be LinearLayout.LayoutParams, and they are changed in
            // place.
            final int eMinimizeMargin = theme.getHeaderIconMargin();
            ((LinearLayout.LayoutParams) eMinimize.getLayoutParams()).rightMargin = (int) (eMinimizeMargin * density);
        }

        final ImageButton eMaximize = v.findViewById(R.id.window_maximize);
        if (eMaximize != null) {
            eMaximize.setColorFilter(theme.getHeaderIconColor(), PorterDuff.Mode.SRC_IN);
            final int eMaximizeMargin = theme.getHeaderIconMargin();
            ((LinearLayout.LayoutParams) eMaximize.getLayoutParams()).rightMargin = (int) (eMaximizeMargin * density);
        }

        final ImageButton eEyetracker = v.findViewById(R.id.window_move);
        if (eEyetracker != null) {
            eEyetracker.setColorFilter(theme.getHeaderIconColor(), PorterDuff.Mode.SRC_IN);
            final int eEyetrackerMargin = theme.getHeaderIconMargin();
            ((LinearLayout.LayoutParams) eEyetracker.getLayoutParams()).rightMargin = (int) (eEyetrackerMargin * density);
        }

        final ImageButton eCustom1 = v.findViewById(R.id.window_custom_1);
        if (eCustom1 != null) {
            eCustom1.setColorFilter(theme.getHeaderIconColor(), PorterDuff.Mode.SRC_IN);
            final int eCustom1Margin = theme.getHeaderIconMargin();
            ((LinearLayout.LayoutParams) eCustom1.getLayoutParams()).rightMargin = (int) (eCustom1Margin * density);
        }

        final ImageButton eClose = v.findViewById(R.id.window_close);
        if (eClose != null) {
            eClose.setColorFilter(theme.getHeaderCloseIconColor(), PorterDuff.Mode.SRC_IN);
        }

        final ImageButton eSettings = v.findViewById(R.id.window_settings);
        if (eSettings != null) {
            eSettings.setColorFilter(theme.getHeaderIconColor(), PorterDuff.Mode.SRC_IN);
            // Only this button's margin depends on setMargins; the four icon buttons above always
            // get it and the close button never does.
            if (setMargins) {
                int margin = theme.getHeaderIconMargin();
                ((LinearLayout.LayoutParams) eSettings.getLayoutParams()).rightMargin = (int) (margin * density);
            }
        }

        final ImageView eResize = v.findViewById(R.id.window_resize);
        if (eResize != null) {
            eResize.setColorFilter(theme.getHeaderResizeColor(), PorterDuff.Mode.SRC_IN);
        }

        final View eHeader = v.findViewById(R.id.window_header);
        if (eHeader != null) {
            eHeader.setBackgroundColor(theme.getHeaderBackgroundColor());
        }

        final TextView eHeaderTitle = v.findViewById(R.id.window_header_title);
        if (eHeaderTitle != null) {
            eHeaderTitle.setTextColor(theme.getHeaderTextColor());
            eHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.getFontSizeHeaderTitle());
        }

        final View eMinHeader = v.findViewById(R.id.window_header_min);
        if (eMinHeader != null) {
            eMinHeader.setBackgroundColor(theme.getHeaderBackgroundColor());
        }

        final View eMinHeaderBgr = v.findViewById(R.id.window_header_bgr_min);
        if (eMinHeaderBgr != null) {
            eMinHeaderBgr.setBackgroundColor(theme.getHeaderBackgroundColor());
        }

        final View eMinClose = v.findViewById(R.id.window_close_min);
        if (eMinClose != null) {
            eMinClose.setBackgroundColor(theme.getHeaderMinCloseColor());
        }

        final View eMinMinimize = v.findViewById(R.id.window_minimize_min);
        if (eMinMinimize != null) {
            eMinMinimize.setBackgroundColor(theme.getHeaderMinMinimizeColor());
        }

        final View eMinSettings = v.findViewById(R.id.window_settings_min);
        if (eMinSettings != null) {
            eMinSettings.setBackgroundColor(theme.getHeaderMinMenuColor());
        }

        final View eContent = v.findViewById(R.id.window_content);
        if (eContent != null) {
            eContent.setBackgroundColor(theme.getAppContent());
        }
    }


    /**
     * Colors the menu's list, border and divider views and gives the save button an icon tint plus
     * a background that turns to the highlight color when pressed, focused or activated.
     */
    public static void applyContextMenuTheme(@NotNull final View v, @NotNull final Theme theme) {

        initDensity(v.getContext());

        final View eList = v.findViewById(R.id.menu_list);
        if (eList != null) {
            eList.setBackgroundColor(theme.getCmenuBackgroundColor());
        }

        final View eTrans = v.findViewById(R.id.menu_trans);
        if (eTrans != null) {
            eTrans.setBackgroundColor(theme.getCmenuBackgroundColor());
        }

        final View eEmpty = v.findViewById(R.id.menu_empty);
        if (eEmpty != null) {
            eEmpty.setBackgroundColor(theme.getCmenuDivider());
        }

        final View eTransBorder = v.findViewById(R.id.menu_trans_border);
        if (eTransBorder != null) {
            eTransBorder.setBackgroundColor(theme.getCmenuBackgroundColor());
        }

        final ImageView eSaveTrans = v.findViewById(R.id.menu_save_trans);
        if (eSaveTrans != null) {
            eSaveTrans.setColorFilter(theme.getCmenuIconColor(), PorterDuff.Mode.SRC_IN);
            // A fresh drawable for this view alone, since a StateListDrawable follows the state of
            // one view.
            eSaveTrans.setBackground(createStateColorDrawable(theme.getCmenuBackgroundColor(), theme.getCmenuHighlightColor()));
        }

    }


    public static void applyMenuItemTheme(@NotNull final View v, @NotNull final Theme theme) {

        initDensity(v.getContext());

        final Drawable d = ThemeStyler.createStateColorDrawable(theme.getCmenuBackgroundColor(), theme.getCmenuHighlightColor());
        v.setBackground(d);

        final TextView eMenuItem = v.findViewById(R.id.menu_item_text);
        if (eMenuItem != null) {
            // A second drawable, not d, because one StateListDrawable holds a single state set;
            // sharing it would let the row's and the text's pressed states overwrite each other.
            eMenuItem.setBackground(ThemeStyler.createStateColorDrawable(theme.getCmenuBackgroundColor(), theme.getCmenuHighlightColor()));
            eMenuItem.setTextColor(theme.getCmenuTextColor());
            eMenuItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.getFontSizeContextMenu());
        }

        final ImageView eMenuItemIcon = v.findViewById(R.id.menu_item_icon);
        if (eMenuItemIcon != null) {
            eMenuItemIcon.setColorFilter(theme.getCmenuIconColor(), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Shows secondaryColor while the view is focused, pressed or activated and primaryColor
     * otherwise; zero fade durations make the switch immediate.
     */
    @NotNull
    public static StateListDrawable createStateColorDrawable(int primaryColor, int secondaryColor) {

        StateListDrawable states = new StateListDrawable();
        states.setExitFadeDuration(0);
        states.setEnterFadeDuration(0);
        ColorDrawable s = new ColorDrawable(secondaryColor);
        states.addState(new int[]{android.R.attr.state_focused}, s);
        states.addState(new int[]{android.R.attr.state_pressed}, s);
        states.addState(new int[]{android.R.attr.state_activated}, s);
        // States match in the order added and the first match wins; this empty set matches any
        // state, so it must stay last or it would hide the others.
        states.addState(new int[]{}, new ColorDrawable(primaryColor));
        return states;
    }


    /**
     * Shows checkedDrawable while the view is checked and defaultDrawable otherwise, with the
     * catch-all entry added last for the same first-match reason.
     */
    @NotNull
    public static StateListDrawable createCheckedStateDrawable(
            @NotNull Drawable defaultDrawable,
            @NotNull Drawable checkedDrawable) {

        StateListDrawable states = new StateListDrawable();
        states.setExitFadeDuration(0);
        states.setEnterFadeDuration(0);
        states.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        states.addState(new int[]{}, defaultDrawable);
        return states;
    }

}
