package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvalix.android.flapps.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

/**
 * The music player's queue (QueueItem: id, TrackEntry). A row shows the track name, bold for the
 * playing track; a click plays it and its handle drags it to another place.
 */
public final class PlaylistAdapter extends DragItemAdapter<QueueItem, AppViewHolder> {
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
    public final AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_33_music_item, parent, false);
        return new AppViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TrackEntry entry = (TrackEntry) mItemList.get(position).second;
        // The holder's click plays the row's tag at its index.
        holder.itemView.setTag(entry);
        holder.index = position;
        holder.textView.setText(entry.name);
        holder.textView.setTextColor(window.getTheme().getAppText());
        holder.textView.setTypeface(null, entry.equals(window.nowPlaying) ? Typeface.BOLD : Typeface.NORMAL);
    }
}
