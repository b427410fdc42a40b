package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvalix.android.flapps.activities.ActivityAppDetail;

/**
 * A click picked by kind on the owner it was made with: 8 leaves a to-do window's editor for its
 * list; 16 opens the detail screen of a built-in app row (the row's tag is the app id) and 18 that
 * of a custom app row (the row's tag is the app's key) of an ItemListAdapter.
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
            case 16: {
                ItemListAdapter adapter = (ItemListAdapter) this.owner;
                Intent intent = new Intent(adapter.getContext(), ActivityAppDetail.class);
                intent.putExtra("app", (String) view.getTag());
                adapter.getContext().startActivity(intent);
                return;
            }
            case 18: {
                ItemListAdapter adapter = (ItemListAdapter) this.owner;
                for (int i = 0; i < adapter.getCount(); i++) {
                    AppDescriptor app = (AppDescriptor) adapter.getItem(i);
                    if (app.getWidgetKey().equals(view.getTag())) {
                        Intent intent = new Intent(adapter.getContext(), ActivityAppDetail.class);
                        intent.putExtra("myapp", app.file.getAbsolutePath());
                        adapter.getContext().startActivity(intent);
                        return;
                    }
                }
                return;
            }
        }
    }
}
