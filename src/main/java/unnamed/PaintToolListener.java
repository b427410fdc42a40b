package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * The paint window's tool buttons: 0 undoes the last stroke, 1 opens the colour panel and 2 the
 * stroke panel in place of the tool panels (BrushColorListener and ToolPanelClickListener bring
 * the tool panels back).
 */
public final class PaintToolListener implements View.OnClickListener {
    public final PaintApp paintApp;
    public final byte kind;

    public PaintToolListener(PaintApp paintApp, byte kind) {
        this.paintApp = paintApp;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            paintApp.paintView.undo();
            return;
        }
        View root = paintApp.rootView;
        root.findViewById(R.id.toolPanel1).setVisibility(View.GONE);
        root.findViewById(R.id.toolPanel2).setVisibility(View.GONE);
        root.findViewById(kind == 1 ? R.id.colorPanel : R.id.strokePanel).setVisibility(View.VISIBLE);
    }
}
