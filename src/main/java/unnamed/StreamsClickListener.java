package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * The buttons of the video chooser's streams tab, picked by kind: 0 asks a name and address and
 * stores them as a stream, 1 asks an address and plays it without storing, 2 clears the filter.
 */
public final class StreamsClickListener implements View.OnClickListener {
    public final StreamsView owner;
    public final byte kind;

    public StreamsClickListener(StreamsView owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                EditDialog dialog = new EditDialog(owner.getContext(), owner.panel);
                dialog.setTitle(owner.getContext().getString(R.string.app_musicplayer_menu_addstream));
                dialog.titleHint = owner.getContext().getString(R.string.common_name);
                dialog.urlHint = owner.getContext().getString(R.string.common_url);
                dialog.listener = new OperationCallback(owner, (byte) 2);
                dialog.show();
                return;
            }
            case 1: {
                PromptDialog dialog = new PromptDialog(owner.getContext(), owner.panel);
                dialog.setTitle(owner.getContext().getString(R.string.common_url));
                dialog.listener = new OperationCallback(owner, (byte) 1);
                dialog.show();
                return;
            }
            default:
                owner.filterInput.setText("");
                return;
        }
    }
}
