package unnamed;

import com.woxthebox.draglistview.DragListView;

/**
 * A track dragged to another place in the music player's queue: the adapter has already moved it
 * in the queue, so the playlist is saved (and the playing index follows the playing track).
 */
public final class PlaylistDragListener implements DragListView.DragListListener {
    public final MusicPlayerWindow window;

    public PlaylistDragListener(MusicPlayerWindow window) {
        this.window = window;
    }

    @Override
    public final void onItemDragStarted(int position) {
    }

    @Override
    public final void onItemDragging(int itemPosition, float x, float y) {
    }

    @Override
    public final void onItemDragEnded(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        if (window.currentIndex == fromPosition) {
            window.currentIndex = toPosition;
        } else if (fromPosition < window.currentIndex && toPosition >= window.currentIndex) {
            window.currentIndex--;
        } else if (fromPosition > window.currentIndex && toPosition <= window.currentIndex) {
            window.currentIndex++;
        }
        window.savePlaylist();
    }
}
