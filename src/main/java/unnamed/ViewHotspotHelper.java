/*
 * Passes a touch point to the view's drawableHotspotChanged so its drawables can track it.
 */
package unnamed;

import android.view.View;

//**** VIEW UTILITIES HOLDER ****
public abstract class ViewHotspotHelper
{
    public static void setHotspot(View iView, float iX, float iY)
    {
        iView.drawableHotspotChanged(iX, iY);
    }
}
