/*
 * Extracts the alpha component, 0x99 or 153 of 255, of translucent black.
 */
package unnamed;

import android.graphics.Color;

public abstract class ScrimColors {
    public static final int SCRIM_ALPHA = Color.alpha(0x99000000);
}
