/*
 * Builds a grid gallery for one media type and switches it between a bucket listing and an item
 * listing. The constructor inflates the header layout, hooks its filters, tabs and sort button to
 * listeners, restores sort choices from the General preferences and stacks the header above a grid
 * with a centred progress bar. Attaching registers the view on the default EventBus and starts a
 * load. reloadItems and loadMediaFiltered copy the query, group, sort and bucket fields into
 * LoadGalleryParams for a LoadMediaTask. The two onMessageEvent handlers take the results on the
 * main thread, ignore other media types, flip folderMode, adjust the header and install a new
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvalix.android.flapps.R;

import fa.FaImageButtonPanel;
import fa.FaPanelEditText;
import fa.FaProgressBar;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public final class GalleryView extends RelativeLayout {

    public final AppWindow host;
    public final BucketType mediaType;
    public final Function2 onSelect;

    public final Bitmap placeholderIcon;
    public final LayoutInflater inflater;
    public final android.content.ContentResolver client;
    /**
     * With the default size of one per entry, the cache holds at most 64 bitmaps keyed by Long and
     * evicts the least recently used.
     */
    public final android.util.LruCache<Long, Bitmap> cache = new android.util.LruCache<>(64);

    public final View root;
    public final FaImageButtonPanel backButton;
    public final FaPanelEditText itemFilter;
    public final FaPanelEditText bucketFilter;
    public final View clearFilterButton;

    public final View allTab;
    public final View albumTab;
    public final View artistTab;

    public final ImageView sortButton;
    public final FaProgressBar progressBar;
    public final GridView gridView;

    /**
     * True after ItemsLoaded shows items and false after BucketsLoaded shows buckets;
     * updateSortIcon reads it to choose which sort direction to show.
     */
    public boolean folderMode;
    public String itemQuery;
    public String bucketQuery;

    public GroupMode groupMode;

    public SortField sortType;
    public SortDirection sortDirection;

    public final String sortKeyPrefix;
    public final Preferences prefs;

    public BucketFolder selectedBucket;
    /**
     * Filled only for AUDIOS, from the latest ItemsLoaded event.
     */
    public List audios;

    public SortField folderSortType;
    public SortDirection folderSortDirection;
    public final String folderSortKeyPrefix;

    public static final ByteSize MEMORY_LIMIT = new ByteSize(4194304, (byte) 1);

    public GalleryView(final AppWindow host, BucketType mediaType, Function2 onSelect) {
        super(host.getContext());

        this.host = host;
        this.mediaType = mediaType;
        this.onSelect = onSelect;
        // Grouping starts at ARTIST before any tab is pressed.
        this.groupMode = GroupMode.ARTIST;

        Bitmap icon;
        // The placeholder depends on the enum ordinal: 0 image, 1 video, 2 music. Any other
        // ordinal reports through ErrorLogger, and then throw null raises NullPointerException, so
        // construction fails.
        switch (mediaType.ordinal()) {
            case 1:
                icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_video);
                break;
            case 0:
                icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_image);
                break;
            case 2:
                icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_music);
                break;
            default:
                ErrorLogger.report();
                throw null;
        }

        this.placeholderIcon = icon;
        Object systemService = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = (LayoutInflater) systemService;
        this.client = getContext().getContentResolver();
        // Inflated without a parent; it is attached later as the header of the content column.
        this.root = inflater.inflate(R.layout.app_18_gallery, null);

        this.backButton = root.findViewById(R.id.gv_back);

        this.itemFilter = root.findViewById(R.id.gv_filter_items);
        this.itemFilter.addTextChangedListener(new FilterTextWatcher2(this, (byte) 1));

        this.bucketFilter = root.findViewById(R.id.gv_filter_buckets);
        this.bucketFilter.addTextChangedListener(new FilterTextWatcher2(this, (byte) 0));

        this.clearFilterButton = root.findViewById(R.id.gv_filter_clear);
        this.clearFilterButton.setOnClickListener(new GalleryClickListener(this, (byte) 0));

        View temp;
        temp = root.findViewById(R.id.gv_album);
        temp.setOnClickListener(new GalleryClickListener(this, (byte) 4));
        this.albumTab = temp;

        temp = root.findViewById(R.id.gv_artist);
        temp.setOnClickListener(new GalleryClickListener(this, (byte) 5));
        this.artistTab = temp;

        temp = root.findViewById(R.id.gv_all);
        temp.setOnClickListener(new GalleryClickListener(this, (byte) 1));
        this.allTab = temp;

        this.prefs = Preferences.get(getContext(), "General");

        // Item sort and folder sort use separate prefixes, each completed with _TYPE and
        // _DIRECTION, so the two listings keep their own settings.
        this.sortKeyPrefix = UtilsKt.concat3("GALLERY_", mediaType.name(), "_SORT");

        EnumEntries entries = SortField.getEntries();
        String key = sortKeyPrefix.concat("_TYPE");
        SortField def = SortField.NAME;
        // Falls back to NAME when nothing valid is stored.
        this.sortType = (SortField) loadEnumPref(entries, key, def);

        EnumEntries entries2 = SortDirection.getEntries();
        String key2 = sortKeyPrefix.concat("_DIRECTION");
        SortDirection def2 = SortDirection.ASC;
        this.sortDirection = (SortDirection) loadEnumPref(entries2, key2, def2);

        this.folderSortKeyPrefix = UtilsKt.concat3("GALLERY_", mediaType.name(), "_FOLDER_SORT");

        // Reuses entries and def from the item sort, so folder sort also defaults to NAME and ASC.
        this.folderSortType = (SortField) loadEnumPref(entries, folderSortKeyPrefix.concat("_TYPE"), def);
        this.folderSortDirection = (SortDirection) loadEnumPref(entries2, folderSortKeyPrefix.concat("_DIRECTION"), def2);

        ImageView sortButton = root.findViewById(R.id.gv_sort);
        sortButton.setOnClickListener(new GalleryClickListener(this, (byte) 2));
        this.sortButton = sortButton;

        float density = getContext().getResources().getDisplayMetrics().density;

        this.progressBar = new FaProgressBar(Objects.requireNonNull(getContext()));
        this.gridView = new GridView(getContext());

        this.itemQuery = "";
        this.bucketQuery = "";

        this.gridView.setVisibility(GONE);
        // Sizes scale by display density: at density 2.0 a column is 144 px, and the 12 dp spacing
        // below becomes 24 px.
        this.gridView.setColumnWidth((int) (72f * density));
        // -1 is GridView.AUTO_FIT, so the column count follows the available width; stretch mode 2
        // then widens columns to fill leftover space, and gravity 1 centres content horizontally.
        this.gridView.setNumColumns(-1);

        int spacing = (int) (12f * density);
        this.gridView.setVerticalSpacing(spacing);
        this.gridView.setHorizontalSpacing(spacing);
        this.gridView.setStretchMode(2);
        this.gridView.setGravity(1);
        this.gridView.setVerticalScrollBarEnabled(false);
        this.gridView.setHorizontalScrollBarEnabled(false);

        int padding = (int) (8f * density);
        this.gridView.setPadding(padding, padding, padding, padding);


        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setWeightSum(1.0f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header takes the full width and its
        // own height.
        content.addView(root, new LinearLayout.LayoutParams(-1, -2));

        RelativeLayout list = new RelativeLayout(content.getContext());
        list.addView(gridView, new LinearLayout.LayoutParams(-1, -1));

        int progressSize = (int) (64f * density);

        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(progressSize, progressSize);
        // Rule 13 is CENTER_IN_PARENT, with -1 meaning true, so the progress bar sits centred over
        // the grid area.
        progressParams.addRule(13, -1);

        list.addView(progressBar, progressParams);

        // Height 0 with weight 1.0 out of a weight sum of 1.0 gives the grid area all the height
        // left below the header.
        content.addView(list, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        this.addView(content, new LinearLayout.LayoutParams(-1, -1));
        // Runs last because it needs sortButton and both sort directions set; with folderMode
        // still false it shows folderSortDirection.
        updateSortIcon();
    }

    /**
     * Reads the stored ordinal, using def's ordinal as the default. An exception while reading
     * returns def. An index outside the entries, such as -1 or one past the last, makes getOrNull
     * return null, so def is returned then too.
     */
    public final Enum loadEnumPref(List<? extends Enum> entries, String key, Enum def) {
        int index;
        try {
            index = this.prefs.getInt(key, def.ordinal());
        } catch (Exception e) {
            return def;
        }

        Object value = CollectionsKt.getOrNull(entries, index);
        return value != null ? (Enum) value : def;
    }

    /**
     * Loads with no selected bucket; the progress bar shows and the grid hides until a loaded
     * event arrives. Fields are copied into the params now, so later edits affect only the next
     * load.
     */
    public final void reloadItems() {
        progressBar.setVisibility(VISIBLE);
        gridView.setVisibility(GONE);

        LoadMediaTask task = new LoadMediaTask();
        ExecutorService executor = ThreadPools.singleThreadExecutor;

        Context context = getContext();

        GroupMode grp = groupMode;

        String bq = bucketQuery;
        String iq = itemQuery;
        SortField st = sortType;
        SortDirection sd = sortDirection;
        SortField fst = folderSortType;
        SortDirection fsd = folderSortDirection;
        BucketType mt = mediaType;

        LoadGalleryParams params = new LoadGalleryParams(context, mt, grp, iq, bq, null, st, sd, fst, fsd);
        task.executeOnExecutor(executor, params);
    }

    /**
     * Same as reloadItems, except that selectedBucket is passed instead of null.
     */
    public final void loadMediaFiltered() {
        progressBar.setVisibility(VISIBLE);
        gridView.setVisibility(GONE);

        LoadMediaTask task = new LoadMediaTask();
        ExecutorService executor = ThreadPools.singleThreadExecutor;
        Context context = getContext();

        GroupMode grp = groupMode;

        String bq = bucketQuery;
        String iq = itemQuery;
        BucketFolder sb = selectedBucket;

        SortField st = sortType;
        SortDirection sd = sortDirection;

        SortField fst = folderSortType;
        SortDirection fsd = folderSortDirection;

        BucketType mt = mediaType;

        LoadGalleryParams params = new LoadGalleryParams(context, mt, grp, iq, bq, sb, st, sd, fst, fsd);
        task.executeOnExecutor(executor, params);
    }


    /**
     * Uses the item sort state when isTopLevel is true and the folder state otherwise. The icon is
     * 24 only when that state's field equals field and its direction is ASC, else 23; for example,
     * sortType NAME with DESC gives 23 for NAME.
     */
    public final MenuItem4 createSortMenuItem(boolean isTopLevel, SortField field, int labelResId, int id) {
        int iconRes = (isTopLevel ? sortType : folderSortType) == field
                && (isTopLevel ? sortDirection : folderSortDirection) == SortDirection.ASC
                ? 24 : 23;

        MenuItem4 item = new MenuItem4(iconRes, getContext().getString(labelResId));
        item.id = id;
        return item;
    }

    public final void updateSortIcon() {
        // Items, with folderMode true, show sortDirection; buckets show folderSortDirection.
        boolean asc = folderMode ? sortDirection == SortDirection.ASC : folderSortDirection == SortDirection.ASC;

        int resId = asc ? R.drawable.icon_sort_asc : R.drawable.icon_sort_desc;
        sortButton.setImageResource(resId);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The bus finds the @Subscribe methods below (once per class) and subscribes them.
        EventBus.getDefault().register(this);

        // Each attach starts a fresh load with no selected bucket, whatever was shown before
        // detach.
        reloadItems();
    }

    /**
     * Unregisters from the bus, which drops every subscription of this view.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops every subscription of this view; a detach without registration is only logged.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so view updates here are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ItemsLoaded event) {
        BucketType eventType = event.getType();
        BucketType currentMode = mediaType;
        // Every registered subscriber gets each ItemsLoaded, so events for another media type are
        // dropped here.
        if (eventType != currentMode) return;

        backButton.setVisibility(VISIBLE);

        if (currentMode == BucketType.AUDIOS) {
            audios = event.getItems();
        }

        albumTab.setVisibility(GONE);
        artistTab.setVisibility(GONE);
        itemFilter.setVisibility(VISIBLE);
        bucketFilter.setVisibility(GONE);
        folderMode = true;
        sortButton.setVisibility(VISIBLE);
        updateSortIcon();
        if (currentMode == BucketType.AUDIOS) {
            allTab.setVisibility(VISIBLE);
        }

        // Installed on every items event; the back button is hidden in the bucket listing and
        // visible only in the items listing.
        backButton.setOnClickListener(new GalleryClickListener(this, (byte) 3));

        // A new adapter per event replaces the previous listing entirely.
        MultiTypeAdapter adapter = new MultiTypeAdapter(this, event, (byte) 6);
        gridView.setAdapter(adapter);

        // The grid becomes visible only after its adapter is set.
        progressBar.setVisibility(GONE);
        gridView.setVisibility(VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(BucketsLoaded event) {
        BucketType eventType = event.getType();

        BucketType currentMode = mediaType;
        // Same media type filter as the items handler.
        if (eventType != currentMode) return;

        backButton.setVisibility(GONE);
        allTab.setVisibility(GONE);
        itemFilter.setVisibility(GONE);
        bucketFilter.setVisibility(VISIBLE);

        folderMode = false;

        sortButton.setVisibility(VISIBLE);
        updateSortIcon();

        // Album and artist tabs appear only for audio buckets, and allTab is hidden in this
        // listing.
        if (currentMode == BucketType.AUDIOS) {
            albumTab.setVisibility(VISIBLE);
            artistTab.setVisibility(VISIBLE);
        }

        MultiTypeAdapter adapter = new MultiTypeAdapter(this, event, (byte) 7);
        gridView.setAdapter(adapter);

        progressBar.setVisibility(GONE);
        gridView.setVisibility(VISIBLE);
    }

}
