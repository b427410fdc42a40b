/*
 * Applies one stroke size from the paint app's stroke panel: on click it shows both tool panels
 * and hides the stroke panel, then sets the stroke width and pushes the config to the paint view.
 * Last, it copies this button's icon onto the stroke button.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

import com.selvalix.android.flapps.R;

public final class ToolPanelClickListener implements View.OnClickListener {

    public final PaintApp paintApp;
    public final byte size;
    public final ImageButton button;

    public ToolPanelClickListener(PaintApp paintApp, int size, ImageButton btn) {
        this.paintApp = paintApp;
        // The size is kept as a byte, so values above 127 wrap to negative.
        this.size = (byte) size;
        this.button = btn;
    }

    @Override
    public final void onClick(View v) {
        this.paintApp.rootView.findViewById(R.id.toolPanel1).setVisibility(View.VISIBLE);
        this.paintApp.rootView.findViewById(R.id.toolPanel2).setVisibility(View.VISIBLE);
        this.paintApp.rootView.findViewById(R.id.strokePanel).setVisibility(View.GONE);
        // The width in pixels is size times density, so size 8 at density 2.0 gives 16.0.
        this.paintApp.paintConfig.strokeWidth = ((float) this.size) * this.paintApp.displayMetrics.density;
        this.paintApp.paintView.setConfig(this.paintApp.paintConfig);
        Drawable drawable = button.getDrawable();
        this.paintApp.strokeButton.setImageDrawable(drawable);
    }
}
