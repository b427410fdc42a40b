package unnamed;

import android.view.View;

/** The flashlight's buttons: kind 0 switches the torch on, kind 1 off. */
public final class TorchClickListener implements View.OnClickListener {
    public final FlashlightApp app;
    public final byte kind;

    public TorchClickListener(FlashlightApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.app.switchTorch(this.kind == 0);
    }
}
