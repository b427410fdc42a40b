/*
 * Click listener that switches a MeasureTool to the mode fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    public final byte mode;
    public final MeasureTool tool;

    public final void onClick(View view) {
        int newMode;
        // Mode bytes 0 and 1 map to themselves; every other value maps to 2.
        if (this.mode == 0) {
            newMode = 0;
        } else {
            newMode = 1 == this.mode ? 1 : 2;
        }
        this.tool.setMode(newMode);
    }

    public ModeClickListener(MeasureTool measureTool, byte b) {
        this.mode = b;
        this.tool = measureTool;
    }
}
