package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

/**
 * The music player's queue (QueueItem: id, TrackEntry). A row shows the track name, bold for the
 * playing track; a click plays it and a long press drags it to another place.
 */
public final class PlaylistAdapter extends DragItemAdapter<QueueItem, PlaylistAdapter.Holder> {
    public final MusicPlayerWindow window;

    public PlaylistAdapter(MusicPlayerWindow window, ArrayList queue) {
        this.window = window;
        setItemList(queue);
    }

    @Override
    public final long getUniqueItemId(int position) {
        return mItemList.get(position).first;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_33_music_item, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        TrackEntry entry = (TrackEntry) mItemList.get(position).second;
        holder.name.setText(entry.name);
        holder.name.setTextColor(window.getTheme().getAppText());
        holder.name.setTypeface(null, entry.equals(window.nowPlaying) ? Typeface.BOLD : Typeface.NORMAL);
    }

    public final class Holder extends DragItemAdapter.ViewHolder {
        public final TextView name;

        public Holder(View view) {
            // The whole row is the grab view, dragged on a long press.
            super(view, R.id.app33_item, true);
            this.name = view.findViewById(R.id.app33_item_name);
        }

        @Override
        public final void onItemClicked(View view) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mItemList.size()) {
                window.playEntry((TrackEntry) mItemList.get(position).second, position, false);
            }
        }
    }
}
