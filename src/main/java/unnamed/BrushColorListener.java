package unnamed;

import android.graphics.PorterDuff;
import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * Kind 1: a colour swatch of the paint window. It sets the stroke colour, tints the colour tool
 * button with it, hides the colour panel and shows both tool panels again.
 */
public final class BrushColorListener implements View.OnClickListener {
    public final PaintApp paintApp;
    public final int color;
    public final byte kind;

    public BrushColorListener(PaintApp paintApp, int color, byte kind) {
        this.paintApp = paintApp;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        View root = paintApp.rootView;
        root.findViewById(R.id.toolPanel1).setVisibility(View.VISIBLE);
        root.findViewById(R.id.toolPanel2).setVisibility(View.VISIBLE);
        root.findViewById(R.id.colorPanel).setVisibility(View.GONE);
        paintApp.paintConfig.strokeColor = color;
        paintApp.paintView.setConfig(paintApp.paintConfig);
        paintApp.colorButton.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
