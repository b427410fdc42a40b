package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.woxthebox.draglistview.DragItemAdapter;

public final class AppViewHolder extends DragItemAdapter.ViewHolder {

    public final TextView textView;

    public int index;

    public final PlaylistAdapter adapter;

    public AppViewHolder(PlaylistAdapter playlistAdapter, View view) {
        super(view, R.id.app33_item, false);
        this.index = 0;
        this.adapter = playlistAdapter;
        this.textView = (TextView) view.findViewById(R.id.app33_text);
    }

    @Override
    public final void onItemClicked(View view) {
        MusicPlayerWindow musicPlayerWindow = this.adapter.window;
        // Clicks are ignored while a track is still pending (a command waits in the player's
        // queue). The row's tag must be a TrackEntry, and index stays 0 until it is assigned.
        if (musicPlayerWindow.player.commandQueue.isEmpty()) {
            musicPlayerWindow.playEntry((TrackEntry) view.getTag(), this.index, false);
        }
    }
}
