/*
 * Panel view that lists video stream bookmarks behind a filter box. The constructor inflates the
 * layout, wires the add, play and clear buttons and a filter watcher, and starts loading
 * bookmarks. refreshList rebuilds the list adapter from the bookmarks field and reapplies the
 * current filter text, and does nothing while that field is null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.selvalix.android.flapps.R;

import fa.FaListView;
import fa.FaPanelEditText;

import java.util.Objects;

public final class StreamsView extends RelativeLayout {

    public static final int DEFAULT_ID = 0;
    public final FaPanelEditText filterInput;
    public final MediaChooserPanel panel;
    public final FilterPopupCallback callback;
    public final FaListView listView;
    public final View filterClearButton;
    public final View addButton;
    public final View playButton;
    public Bookmarks bookmarks;
    public final View contentView;

    public StreamsView(MediaChooserPanel mediaChooserPanel, FilterPopupCallback filterPopupCallback) {
        super(mediaChooserPanel.getContext());
        this.panel = mediaChooserPanel;
        this.callback = filterPopupCallback;
        Object systemService = getContext().getSystemService("layout_inflater");
        systemService.getClass();
        // The layout is inflated without a parent, then attached below with parameters that fill
        // this view in both directions.
        View inflate = ((LayoutInflater) systemService).inflate(R.layout.app_18_streams, null);
        this.contentView = inflate;
        this.filterInput = (FaPanelEditText) inflate.findViewById(R.id.app18_filter);
        this.listView = (FaListView) inflate.findViewById(R.id.app18_list);
        this.filterClearButton = inflate.findViewById(R.id.app18_filter_clear);
        this.addButton = inflate.findViewById(R.id.app18_add);
        this.playButton = inflate.findViewById(R.id.app18_play);
        addView(inflate, new LinearLayout.LayoutParams(-1, -1));
        // Each StreamsClickListener gets a distinct byte: 0 for add, 1 for play and 2 for clear.
        this.addButton.setOnClickListener(new StreamsClickListener(this, (byte) 0));
        this.playButton.setOnClickListener(new StreamsClickListener(this, (byte) 1));
        // Loading starts while the view is still being built, with two OperationCallbacks bound to
        // this view, bytes 0 and 1.
        BookmarkPersistence.load(getContext(), new OperationCallback(this, (byte) 0), new OperationCallback(this, (byte) 1));
        this.filterInput.addTextChangedListener(new FilterTextWatcher((byte) 29, this));
        this.filterClearButton.setOnClickListener(new StreamsClickListener(this, (byte) 2));
    }

    public final NoteFile getStreamsFile() {
        // Names the file video_streams.html in a bookmarks folder for this context.
        return FileUtils.createFile(getContext(), "bookmarks", "video_streams.html");
    }

    public final void refreshList() {
        Bookmarks bookmarks = this.bookmarks;
        if (bookmarks != null) {
            // A new adapter is built on every refresh, so the previous filtering is lost, and the
            // filter text is reapplied right after.
            StreamsAdapter streamsAdapter = new StreamsAdapter(this, Objects.requireNonNull(getContext()), bookmarks);
            FaListView faListView = this.listView;
            faListView.setAdapter((ListAdapter) streamsAdapter);
            ListAdapter adapter = faListView.getAdapter();
            adapter.getClass();
            ((StreamsAdapter) adapter).filter.filter(this.filterInput.getText());
        }
    }
}
