/*
 * A small view that draws a track with a round color swatch at one end; which end, and whether the
 * track runs horizontally or vertically, comes from the orientation ordinal. Touches give press
 * feedback by changing the outline color. A release close to where the finger went down counts as
 * a tap. A tap collects the distinct colors of the theme editor's current Theme into a palette and
 * opens an IconPickerDialog with the current color, that palette and a DispatchAdapter that refers
 * back to this view. The drawing constants are in dp, and each is scaled by density.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;

import com.selvalix.android.flapps.design.Theme;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ColorPickerView extends View {

    /**
     * Supplies the Theme whose colors fill the palette offered on a tap.
     */
    @NotNull
    public final ThemeEditorFragment themeEditor;

    /**
     * Passed to the dialog as the preselected color on a tap; the constructor also copies it into
     * colorPaint.
     */
    public int color;

    /**
     * Its ordinal selects the layout in onDraw: 0 and 1 are horizontal with the knob at the left
     * or right end, 2 and 3 vertical with the knob at the top or bottom.
     */
    @NotNull
    public final Alignment orientation;

    @NotNull
    public final Function1<Integer, Unit> change;

    /**
     * Draws the track, the end dot and the outer knob disc; its color is swapped while a finger is
     * down.
     */
    public final Paint outlinePaint;

    /**
     * Fills the 10dp disc, which shows as a ring between the outline disc and the color disc.
     */
    public final Paint knobPaint;

    /**
     * Fills the 9dp center disc with the color given at construction.
     */
    public final Paint colorPaint;

    /**
     * Position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    public float touchDownX;
    public float touchDownY;

    /**
     * Every dp constant in drawing and touch handling is multiplied by this to get pixels; for
     * example 12dp becomes 36px at density 3.
     */
    public final float density;

    @NotNull
    public final ThemeEditorFragment getThemeEditor() {
        return this.themeEditor;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    @NotNull
    public final Alignment getOrientation() {
        return this.orientation;
    }

    @NotNull
    public final Function1<Integer, Unit> getChange() {
        return this.change;
    }

    public ColorPickerView(@NotNull final FragmentActivity context,
                           @NotNull final ThemeEditorFragment themeEditor,
                           int color,
                           @NotNull final Alignment orientation,
                           @NotNull final Function1<Integer, Unit> change) {
        super(context);
        this.themeEditor = themeEditor;
        this.color = color;
        this.orientation = orientation;
        this.change = change;
        // None of the three paints has its style set, so each keeps Paint's default FILL style:
        // each drawCircle below paints a solid disc, and the stroke width set further down matters
        // only for drawLine.
        this.outlinePaint = new Paint();
        this.knobPaint = new Paint();
        this.colorPaint = new Paint();
        // This is the resting outline color; onTouchEvent restores this same value on ACTION_UP,
        // ACTION_CANCEL and ACTION_OUTSIDE.
        this.outlinePaint.setColor(1713512994);
        this.colorPaint.setColor(this.color);
        this.knobPaint.setColor(-1);
        this.density = context.getResources().getDisplayMetrics().density;
        // 2dp * density
        this.outlinePaint.setStrokeWidth(2.0f * this.density);
        this.colorPaint.setStrokeWidth(2.0f * this.density);
    }

    /**
     * Appends the boxed color only when no equal Integer is already in the list, so the list keeps
     * first-seen order with no repeats; contains makes each call a linear scan.
     */
    public static void addColorIfAbsent(int color, @NotNull ArrayList colors) {
        if (!colors.contains(Integer.valueOf(color))) {
            colors.add(Integer.valueOf(color));
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float x, y, len;

        // Every branch stacks three discs at the knob center: 12dp outline, 10dp knob and 9dp
        // color. What stays visible is a 2dp outline ring, a 1dp knob ring and the color center.
        // With density 2 in case 0, the knob sits at (24, 32) px with an outer radius of 24 px,
        // and the track runs from x = 48 to width - 10.
        switch (this.orientation.ordinal()) {
            case 0:
                // horizontal track, knob at the left end
                y = 16.0f * this.density;
                canvas.drawLine(24.0f * this.density, y,
                        (float) this.getWidth() - 5.0f * this.density,
                        y,
                        this.outlinePaint);

                // 3dp end dot
                len = 3.0f * this.density;
                canvas.drawCircle((float) this.getWidth() - len, y, len, this.outlinePaint);

                // 12dp is both the knob center offset and its outer radius, so the outer disc
                // touches the left edge, and the track starts at 24dp, right where that disc ends.
                x = 12.0f * this.density;
                canvas.drawCircle(x, y, x, this.outlinePaint);

                canvas.drawCircle(x, y, 10.0f * this.density, this.knobPaint);
                canvas.drawCircle(x, y, 9.0f * this.density, this.colorPaint);
                break;
            case 1:
                // horizontal track, knob at the right end
                y = 16.0f * this.density;
                // Mirror of case 0: the end dot touches the left edge and the knob disc touches
                // the right edge, centered at width - 12dp.
                canvas.drawLine(5.0f * this.density, y,
                        (float) this.getWidth() - 24.0f * this.density,
                        y,
                        this.outlinePaint);

                // 3dp end dot
                len = 3.0f * this.density;
                canvas.drawCircle(len, y, len, this.outlinePaint);

                len = 12.0f * this.density;
                x = (float) this.getWidth() - len;
                canvas.drawCircle(x, y, len, this.outlinePaint);

                canvas.drawCircle(x, y, 10.0f * this.density, this.knobPaint);
                canvas.drawCircle(x, y, 9.0f * this.density, this.colorPaint);
                break;
            case 2:
                // vertical track, knob at the top end
                x = 16.0f * this.density;
                // x is fixed at 16dp and the track runs along the height, so here the view's
                // height, not its width, sets the track length.
                canvas.drawLine(x, 24.0f * this.density,
                        x, (float) this.getHeight() - 5.0f * this.density,
                        this.outlinePaint);

                // 3dp end dot
                len = 3.0f * this.density;
                canvas.drawCircle(x, (float) this.getHeight() - len, len, this.outlinePaint);

                y = 12.0f * this.density;
                canvas.drawCircle(x, y, y, this.outlinePaint);
                canvas.drawCircle(x, y, 10.0f * this.density, this.knobPaint);
                canvas.drawCircle(x, y, 9.0f * this.density, this.colorPaint);
                break;
            case 3:
                // vertical track, knob at the bottom end
                x = 16.0f * this.density;
                // Mirror of case 2: the end dot sits at the top and the knob disc touches the
                // bottom edge.
                canvas.drawLine(x, 5.0f * this.density, x, (float) this.getHeight() - 24.0f * this.density, this.outlinePaint);

                // 3dp end dot
                len = 3.0f * this.density;
                canvas.drawCircle(x, len, len, this.outlinePaint);

                len = 12.0f * this.density;
                y = (float) this.getHeight() - len;
                canvas.drawCircle(x, y, len, this.outlinePaint);
                canvas.drawCircle(x, y, 10.0f * this.density, this.knobPaint);
                canvas.drawCircle(x, y, 9.0f * this.density, this.colorPaint);
                break;
            default:
                // Any other ordinal draws nothing and only calls ErrorLogger.report().
                ErrorLogger.report();
                break;
        }
    }

    @Override
    public final boolean onTouchEvent(@NotNull MotionEvent event) {
        // Every action returns true, so once ACTION_DOWN arrives this view keeps receiving the
        // rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Press feedback: the outline switches to its pressed color, and invalidate
                // schedules a redraw with it.
                this.outlinePaint.setColor(-584965598);
                this.invalidate();
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                this.outlinePaint.setColor(1713512994);
                this.invalidate();
                // only a tap (little movement since touch down) opens the picker
                if (Math.abs(this.touchDownX - event.getX()) < 8.0f * this.density && Math.abs(this.touchDownY - event.getY()) < 8.0f * this.density) {
                    // Gathers the 44 theme colors below, dropping repeats, so the dialog shows
                    // each distinct color once, in this order.
                    ArrayList colors = new ArrayList();
                    Theme theme = this.themeEditor.getTheme();

                    addColorIfAbsent(theme.getHeaderBackgroundColor(), colors);
                    addColorIfAbsent(theme.getHeaderTextColor(), colors);
                    addColorIfAbsent(theme.getHeaderResizeColor(), colors);
                    addColorIfAbsent(theme.getHeaderIconColor(), colors);
                    addColorIfAbsent(theme.getHeaderCloseIconColor(), colors);
                    addColorIfAbsent(theme.getHeaderMinCloseColor(), colors);
                    addColorIfAbsent(theme.getHeaderMinMinimizeColor(), colors);
                    addColorIfAbsent(theme.getHeaderMinMenuColor(), colors);
                    addColorIfAbsent(theme.getCmenuBackgroundColor(), colors);
                    addColorIfAbsent(theme.getCmenuDivider(), colors);
                    addColorIfAbsent(theme.getCmenuTextColor(), colors);
                    addColorIfAbsent(theme.getCmenuIconColor(), colors);
                    addColorIfAbsent(theme.getCmenuSeekBarActivePart(), colors);
                    addColorIfAbsent(theme.getCmenuSeekBarInactivePart(), colors);
                    addColorIfAbsent(theme.getAppContent(), colors);
                    addColorIfAbsent(theme.getAppAccent(), colors);
                    addColorIfAbsent(theme.getAppDeleteColor(), colors);
                    addColorIfAbsent(theme.getAppText(), colors);
                    addColorIfAbsent(theme.getAppGreenText(), colors);
                    addColorIfAbsent(theme.getAppRedText(), colors);
                    addColorIfAbsent(theme.getAppMutedText(), colors);
                    addColorIfAbsent(theme.getAppPanelBackground(), colors);
                    addColorIfAbsent(theme.getAppPanelButtonText(), colors);
                    addColorIfAbsent(theme.getAppPanelText(), colors);
                    addColorIfAbsent(theme.getAppPanelSeekBarActivePart(), colors);
                    addColorIfAbsent(theme.getAppPanelSeekBarInactivePart(), colors);
                    addColorIfAbsent(theme.getAppPanelImageView(), colors);
                    addColorIfAbsent(theme.getAppPanelEditHint(), colors);
                    addColorIfAbsent(theme.getAppPanelEditText(), colors);
                    addColorIfAbsent(theme.getAppProgressBarActivePart(), colors);
                    addColorIfAbsent(theme.getAppProgressBarInactivePart(), colors);
                    addColorIfAbsent(theme.getAppEditText(), colors);
                    addColorIfAbsent(theme.getAppEditHint(), colors);
                    addColorIfAbsent(theme.getAppButtonLightText(), colors);
                    addColorIfAbsent(theme.getAppButtonLightBackground(), colors);
                    addColorIfAbsent(theme.getAppButtonDarkText(), colors);
                    addColorIfAbsent(theme.getAppButtonDarkBackground(), colors);
                    addColorIfAbsent(theme.getAppButtonGreenText(), colors);
                    addColorIfAbsent(theme.getAppButtonGreenBackground(), colors);
                    addColorIfAbsent(theme.getAppButtonRedText(), colors);
                    addColorIfAbsent(theme.getAppButtonRedBackground(), colors);
                    addColorIfAbsent(theme.getBubbleBackground(), colors);
                    addColorIfAbsent(theme.getBubbleBorder(), colors);
                    addColorIfAbsent(theme.getBubbleAccent(), colors);

                    // The dialog gets the current color and the palette; the DispatchAdapter built
                    // with code 26 holds a reference to this view.
                    new IconPickerDialog(this.getContext(), this.color, colors,
                            new DispatchAdapter((byte) 26, this)).show();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // A cancel or an outside touch only resets the outline color; no dialog opens.
                this.outlinePaint.setColor(1713512994);
                this.invalidate();
                return true;
            default:
                return true;
        }
    }
}
