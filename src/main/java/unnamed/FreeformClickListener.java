package unnamed;

import android.content.Context;
import android.view.View;

import com.selvalix.android.flapps.activities.ActivityMain;

/**
 * A button leading to freeform windows, picked by kind: 2, on My apps while freeform is off, opens
 * the main screen's freeform page that explains how to turn it on.
 */
public final class FreeformClickListener implements View.OnClickListener {
    public final byte kind;

    public FreeformClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                Context context = view.getContext();
                if (context instanceof ActivityMain) {
                    ((ActivityMain) context).showFragment(FreeformFragment.class);
                }
                return;
            }
        }
    }
}
