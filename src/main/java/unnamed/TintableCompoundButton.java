package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Button whose drawable can be tinted with a <code>ColorStateList</code> and a
 * <code>PorterDuff.Mode</code>.
 */
public interface TintableCompoundButton {
    /**
     * Sets the tint applied to the button drawable.
     *
     * @param tint the tint to apply
     */
    void setSupportButtonTintList(ColorStateList tint);

    /**
     * Returns the tint applied to the button drawable.
     *
     * @return the tint applied to the button drawable
     * @see #setSupportButtonTintList(ColorStateList)
     */
    ColorStateList getSupportButtonTintList();

    /**
     * Sets the blending mode used to apply the tint to the button drawable.
     *
     * @param tintMode the blending mode used to apply the tint
     */
    void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
