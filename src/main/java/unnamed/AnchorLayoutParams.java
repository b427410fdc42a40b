/*
 * Layout parameters that add an anchorInfo slot to BaseLayoutParams; every constructor only
 * forwards its arguments to the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class AnchorLayoutParams
        extends BaseLayoutParams {

    public AnchorLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public AnchorLayoutParams(int width, int height) {
        super(width, height);
    }

    public AnchorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public AnchorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    /**
     * No constructor assigns this, so it stays null until a caller sets it.
     */
    public AnchorInfo anchorInfo;
}
