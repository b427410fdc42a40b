package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;

/**
 * A click picked by kind on the owner it was made with: 8 leaves a to-do window's editor for its
 * list; 16 and 18 open the app of a row of an ItemListAdapter (a built-in app, a custom app).
 */
public final class CancelClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object owner;

    public CancelClickListener(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 8: {
                TodoWindow window = (TodoWindow) this.owner;
                window.listPanel.setVisibility(View.VISIBLE);
                window.editPanel.setVisibility(View.GONE);
                window.getWindow().hideKeyboard();
                ActivesPanel.forEachWindow(new WindowAction((byte) 12));
                ActivesPanel.notifyChanged(true);
                return;
            }
            case 16:
            case 18: {
                // The row's tag is the id the service opens it by: the app id, or the custom app's key.
                ItemListAdapter adapter = (ItemListAdapter) this.owner;
                Intent intent = new Intent(adapter.getContext(), FloatingService.class);
                intent.putExtra("APPID", (String) view.getTag());
                ServiceLauncher.startService(adapter.getContext(), intent);
                return;
            }
        }
    }
}
