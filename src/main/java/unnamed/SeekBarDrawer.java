/*
 * Reads a seek bar's thumb, a second drawable kept in thumbDrawable, and tint attributes from XML.
 * It keeps that second drawable tinted and draws it once per step of the bar's range. initSeekBar
 * fills thumbDrawable and the tint flags that applyTint uses. Until a drawable is set, applyTint
 * and drawTicks do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selvalix.android.flapps.R;

public final class SeekBarDrawer extends MediaSessionHolder {
    public ColorStateList tintList = null;
    public Drawable thumbDrawable;
    public final SeekBarView seekBar;
    public boolean hasTintMode = false;
    public boolean hasTintList = false;
    public PorterDuff.Mode tintMode = null;

    public SeekBarDrawer(SeekBarView seekBar) {
        super((byte) 1, seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public final void initSeekBar(AttributeSet attributeSet, int i) {
        SeekBarView seekBarView = this.seekBar;
        // The default style attribute is R.attr.seekBarStyle for both the super call and the
        // attribute read below, whatever i holds.
        super.initSeekBar(attributeSet, R.attr.seekBarStyle);
        Context context = seekBarView.getContext();
        int[] iArr = StyleableAttrs.seekBarAttrs;
        Bookmarks fromAttributes = Bookmarks.fromAttributes(context, attributeSet, iArr, R.attr.seekBarStyle);
        TypedArray typedArray = (TypedArray) fromAttributes.source;
        ViewCompatHelper.saveAttributeData(seekBarView, seekBarView.getContext(), iArr, attributeSet, (TypedArray) fromAttributes.source, R.attr.seekBarStyle);
        // Index 0 replaces the view's thumb only when present. Index 1 always replaces
        // thumbDrawable, even with null.
        Drawable drawableFromCache = fromAttributes.getDrawableFromCache(0);
        if (drawableFromCache != null) {
            seekBarView.setThumb(drawableFromCache);
        }
        Drawable drawableAttr = fromAttributes.getDrawableAttr(1);
        Drawable drawable = this.thumbDrawable;
        // The old drawable's callback is cleared so it no longer invalidates this view. The new
        // one gets the view as its callback, plus the view's layout direction and current state.
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.thumbDrawable = drawableAttr;
        if (drawableAttr != null) {
            drawableAttr.setCallback(seekBarView);
            drawableAttr.setLayoutDirection(seekBarView.getLayoutDirection());
            if (drawableAttr.isStateful()) {
                drawableAttr.setState(seekBarView.getDrawableState());
            }
            this.applyTint();
        }
        seekBarView.invalidate();
        // The tint attributes are read after the first applyTint, so that call uses only flags set
        // earlier; the call after recycle2 applies the values read here. The current mode is
        // passed to TintModes.parse as its fallback.
        if (typedArray.hasValue(3)) {
            this.tintMode = TintModes.parse(
                    typedArray.getInt(3, -1), this.tintMode);
            this.hasTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.tintList = fromAttributes.getColorList(2);
            this.hasTintList = true;
        }
        fromAttributes.recycle2();
        this.applyTint();
    }

    /**
     * Does nothing unless a tint list or a tint mode was set. mutate gives the drawable its own
     * state, so tinting it does not change other drawables that share the same resource. The
     * mutated drawable replaces the field.
     */
    public final void applyTint() {
        if (this.thumbDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                this.thumbDrawable = this.thumbDrawable.mutate();
                if (this.hasTintList) {
                    this.thumbDrawable.setTintList(this.tintList);
                }
                if (this.hasTintMode) {
                    this.thumbDrawable.setTintMode(this.tintMode);
                }
                if (this.thumbDrawable.isStateful()) {
                    this.thumbDrawable.setState(this.seekBar.getDrawableState());
                }
            }
        }
    }

    public final void drawTicks(Canvas canvas) {
        if (this.thumbDrawable != null) {
            SeekBarView seekBarView = this.seekBar;
            int max = seekBarView.getMax();
            // With a max of 0 or 1, no ticks are drawn.
            if (max > 1) {
                int intrinsicWidth = this.thumbDrawable.getIntrinsicWidth();
                int intrinsicHeight = this.thumbDrawable.getIntrinsicHeight();
                // Bounds are centered on the origin using half the intrinsic size. A negative
                // intrinsic size gives a half-size of 1, so the box is 2 by 2.
                int i = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int i2 = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                this.thumbDrawable.setBounds(-i, -i2, i, i2);
                // The drawable is drawn max + 1 times along the vertical center, spaced by the
                // content width divided by max. Example: width 220, paddings of 10 each and max 4
                // give spacing 50 and ticks at x 10, 60, 110, 160 and 210.
                float width = (float) ((seekBarView.getWidth() - seekBarView.getPaddingLeft()) - seekBarView.getPaddingRight()) / max;
                // save and restoreToCount undo the translations, so later drawing on the canvas is
                // unaffected.
                int save = canvas.save();
                canvas.translate(seekBarView.getPaddingLeft(), seekBarView.getHeight() / 2);
                for (int i3 = 0; i3 <= max; i3++) {
                    this.thumbDrawable.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }
}
