/*
 * One list adapter serves eight different lists, chosen by the kind byte set at construction, and
 * each kind reads host and data as different types. getCount and getItem read the same backing
 * list for each kind. getView builds a row or reuses one for that list. Only kind 3 changes
 * getItemViewType and getViewTypeCount, because its menu items carry their own view type. Row ids
 * are always the position. host and data must be of the types the kind expects, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import fa.FaClickableTextView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;

public final class MultiTypeAdapter extends BaseAdapter {
    /**
     * Selects the list and row style: 0 text entries, 1 contacts, 2 clickable text items, 3 typed
     * menu items, 4 ThemedContext.exceptions, 5 themes, 6 bucket items, and any other value bucket
     * folders.
     */
    public final byte kind;
    /**
     * The meaning depends on kind. For kind 0 host is a Float scale, and for kind 3 it is the
     * DisplayMetrics.
     */
    public Object host;
    /**
     * For kind 0 data is the AdapterSource; for kind 3 it is the Vector of menu items; for kinds 6
     * and up it is the GalleryView.
     */
    public Object data;

    public MultiTypeAdapter(byte kind, Object host, Object data, boolean marker) {
        this.kind = kind;
        this.host = host;
        this.data = data;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // Each count must match the list that getItem reads for the same kind, or positions passed
        // to getItem and getView could run past the end.
        switch (kind) {
            case 0:
                return ((AdapterSource) data).entries.size();
            case 1:
                return ((ArrayList) data).size();
            case 2:
                return ((ActivesPanel) host).listeners.size();
            case 3:
                return ((Vector) data).size();
            case 4:
                return ((ThemedContext) host).exceptions.size();
            case 5:
                return ((ThemeListFragment) data).getThemes().size();
            case 6:
                return ((ItemsLoaded) host).getItems().size();
            default:
                return ((BucketsLoaded) host).getBuckets().size();
        }
    }

    @Override // android.widget.Adapter
    public final Object getItem(int index) {
        switch (kind) {
            case 0:
                return ((AdapterSource) data).entries.get(index);
            case 1:
                return ((ArrayList) data).get(index);
            case 2:
                return ((ActivesPanel) host).listeners.get(index);
            case 3:
                // The element is cast to MenuItem3, so any other element type fails here.
                return (MenuItem3) ((Vector) data).get(index);
            case 4:
                return ((ThemedContext) host).exceptions.get(index);
            case 5:
                return ((ThemeListFragment) data).getThemes().get(index);
            case 6:
                return ((ItemsLoaded) host).getItems().get(index);
            default:
                return ((BucketsLoaded) host).getBuckets().get(index);
        }
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Every kind uses the position as the id, so ids shift when items are inserted or removed.
        switch (kind) {
            case 0:
                return position;
            case 1:
                return position;
            case 2:
                return position;
            case 3:
                return position;
            case 4:
                return position;
            case 5:
                return position;
            case 6:
                return position;
            default:
                return position;
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int position) {
        switch (this.kind) {
            case 3:
                // The type stored in each MenuItem3 must lie in 0 to 2 to fit the count of 3 from
                // getViewTypeCount.
                return ((MenuItem3) ((Vector) this.data).get(position)).viewType;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        switch (kind) {
            // Kind 0 always builds a fresh TextView and ignores the recycled view.
            case 0:
                AdapterSource ds = (AdapterSource) this.data;
                TextEntry me = (TextEntry) ds.entries.get(i);
                TextView tv = new TextView(ds.context);
                tv.setTextColor(ThemeUtils.resolveColor(tv, R.attr.colorOnSurface));
                // host holds the scale factor, so the 8 padding becomes 24 px at a scale of 3.0.
                float multiplier = ((Float) this.host).floatValue();
                tv.setPadding((int) (8.0f * multiplier), (int) (8.0f * multiplier), (int) (8.0f * multiplier), (int) (8.0f * multiplier));
                tv.setText(me.text);
                if (tv.getLayoutParams() == null) {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, set only when the
                    // view has no params yet.
                    tv.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                }
                // Any exception from addView is ignored so the row is still returned; AdapterView
                // parents throw UnsupportedOperationException from addView.
                if (viewGroup != null) {
                    try {
                        viewGroup.addView(tv);
                    } catch (Throwable th) {
                    }
                }
                return tv;
            case 1:
                // Kind 1 reuses the recycled row when one is given and otherwise inflates the
                // contact detail layout without a parent.
                if (view == null) {
                    view2 = ((ContactsHost) this.host).container.inflater.inflate(R.layout.app_05_contacts_detail_item, (ViewGroup) null);
                } else {
                    view2 = view;
                }
                ContactInfo contactInfo = (ContactInfo) ((ArrayList) this.data).get(i);
                TextView lbl = (TextView) view2.findViewById(R.id.text1);
                TextView lbl2 = (TextView) view2.findViewById(R.id.text2);
                lbl.setText(contactInfo.title);
                lbl2.setText(contactInfo.getDetail());
                // A new listener is attached on each bind, so a recycled row acts on the contact
                // now bound to it.
                view2.setOnClickListener(new ActionClickListener3(this, contactInfo, (byte) 2));
                return view2;
            case 2:
                // Kind 2 assumes any recycled view is a FaClickableTextView. The DisplayMetrics in
                // data scales the padding of 8, 6, 4 and 8 dp, giving 16, 12, 8 and 16 px at
                // density 2.
                FaClickableTextView clb = (FaClickableTextView) view;
                if (view == null) {
                    clb = new FaClickableTextView(((ActivesPanel) this.host).getContext());
                }
                clb.setText(((TextItem) getItem(i)).text);
                float multiplier2 = ((DisplayMetrics) this.data).density;
                clb.setPadding((int) (8.0f * multiplier2), (int) (6.0f * multiplier2), (int) (4.0f * multiplier2), (int) (8.0f * multiplier2));
                return clb;
            case 3:
                // A recycled view is reused only when its tagged MenuItem3 has the same view type.
                // Otherwise view2 becomes null and a new row is built below.
                int typ = getItemViewType(i);
                MenuItem3 mi = (MenuItem3) ((Vector) this.data).get(i);
                if (view != null) {
                    // The tag must hold a MenuItem3, which is the case for rows built by this
                    // branch because each one is tagged.
                    MenuItem3 convertMi = (MenuItem3) view.getTag();
                    if (convertMi.viewType != typ) {
                        view2 = null;
                    } else {
                        view2 = view;
                        TextView tv2 = (TextView) view2;
                        tv2.setText(mi.text);
                        // Type 0 rows are drawn bold.
                        if (typ == 0) {
                            // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
                            tv2.setTypeface(null, 1);
                        } else {
                            tv2.setTypeface(null, 0);
                        }
                        if (mi.disabled) {
                            // Disabled items are dimmed to 60% opacity and disabled. Both states
                            // are set explicitly because the view may come from an item in the
                            // other state.
                            view2.setAlpha(0.6f);
                        } else {
                            view2.setAlpha(1.0f);
                        }
                        view2.setEnabled(!mi.disabled);
                        // The tag is replaced with the current item so the next reuse check
                        // compares against the right type.
                        view2.setTag(mi);
                    }
                } else {
                    view2 = view;
                }
                if (view2 == null) {
                    // The base padding is 5 dp converted with the density in host, so density 2
                    // gives 10 px.
                    int p = (int) (5.0f * ((DisplayMetrics) this.host).density);
                    // Type 0 is bold with even padding, type 1 is plain and indented, and type 2
                    // is plain with even padding. A type outside 0 to 2 builds no view here.
                    switch (typ) {
                        case 0:
                            view2 = new FaClickableTextView(viewGroup.getContext());
                            boolean secondMode = mi.disabled;
                            ((FaClickableTextView) view2).setText(mi.text);
                            ((FaClickableTextView) view2).setTypeface(null, 1);
                            view2.setPadding(p, p, p, p);
                            if (secondMode) {
                                view2.setAlpha(0.6f);
                            } else {
                                view2.setAlpha(1.0f);
                            }
                            view2.setEnabled(!secondMode);
                            view2.setTag(mi);
                            break;
                        case 1:
                            view2 = new FaClickableTextView(viewGroup.getContext());
                            boolean secondMode2 = mi.disabled;
                            ((FaClickableTextView) view2).setText(mi.text);
                            ((FaClickableTextView) view2).setTypeface(null, 0);
                            // The left inset is four times the base, so p of 10 px gives 40 px on
                            // the left and 10 px on the other sides.
                            view2.setPadding(p * 4, p, p, p);
                            if (secondMode2) {
                                view2.setAlpha(0.6f);
                            } else {
                                view2.setAlpha(1.0f);
                            }
                            view2.setEnabled(!secondMode2);
                            view2.setTag(mi);
                            break;
                        case 2:
                            view2 = new FaClickableTextView(viewGroup.getContext());
                            boolean secondMode3 = mi.disabled;
                            ((FaClickableTextView) view2).setText(mi.text);
                            ((FaClickableTextView) view2).setTypeface(null, 0);
                            view2.setPadding(p, p, p, p);
                            if (secondMode3) {
                                view2.setAlpha(0.6f);
                            } else {
                                view2.setAlpha(1.0f);
                            }
                            view2.setEnabled(!secondMode3);
                            view2.setTag(mi);
                            break;
                    }
                }
                return view2;
            case 4:
                // Kind 4 inflates the single-app row from the LayoutInflater in data when there is
                // no recycled view to reuse.
                View v = view == null ? ((LayoutInflater) this.data).inflate(R.layout.app_21_actives_oneapp, (ViewGroup) null) : view;
                // The row shows the item's string on one ellipsized line beside the browser icon,
                // tinted with the theme's app accent.
                String item = getItem(i).toString();
                TextView t = (TextView) v.findViewById(R.id.app1_name1);
                t.setText(item);
                t.setSingleLine();
                t.setMaxLines(1);
                t.setEllipsize(TextUtils.TruncateAt.END);
                ImageView appIcon = (ImageView) v.findViewById(R.id.app1_icon);
                appIcon.setImageResource(R.drawable.ico_browser);
                int appColor = ((ThemedContext) this.host).getTheme().getAppAccent();
                appIcon.setColorFilter(appColor, PorterDuff.Mode.SRC_IN);
                // The second name view is hidden and the first shown, so each row looks the same
                // whatever view it was recycled from.
                v.findViewById(R.id.app1_name2view).setVisibility(View.GONE);
                v.findViewById(R.id.app1_name1).setVisibility(View.VISIBLE);
                View btn = v.findViewById(R.id.app1_delete);
                // The listener is created on each bind, so the delete button always carries the
                // string currently shown.
                btn.setOnClickListener(new ClickAction(this, item, (byte) 15));
                return v;
            case 5:
                // For kind 5, host is the LayoutInflater and data is the ThemeListFragment whose
                // getThemes list backs the rows.
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                ThemeListFragment exclude = (ThemeListFragment) this.data;
                ThemeRecord themeRecord = (ThemeRecord) exclude.getThemes().get(i);
                View view3 = view == null ? ((LayoutInflater) this.host).inflate(R.layout.main_theme_item, (ViewGroup) null) : view;
                ImageView icon = (ImageView) view3.findViewById(R.id.app_icon);
                TextView label = (TextView) view3.findViewById(R.id.app_name);
                ImageButton buttonEdit = (ImageButton) view3.findViewById(R.id.app_edit);
                ImageButton buttonDuplicate = (ImageButton) view3.findViewById(R.id.app_duplicate);
                ImageButton buttonDelete = (ImageButton) view3.findViewById(R.id.app_delete);
                icon.setImageResource(R.drawable.icon_theme);
                label.setText(themeRecord.getName());
                // The selected theme's icon takes the primary color at full opacity; the other
                // themes use the surface-variant color at 70%.
                if (themeRecord.getSelected()) {
                    icon.setColorFilter(ThemeUtils.resolveColor(icon, R.attr.colorPrimary), mode);
                    icon.setAlpha(1.0f);
                } else {
                    icon.setColorFilter(ThemeUtils.resolveColor(icon, R.attr.colorOnSurfaceVariant), mode);
                    icon.setAlpha(0.7f);
                }
                buttonEdit.setColorFilter(ThemeUtils.resolveColor(buttonEdit, R.attr.colorOnSurfaceVariant), mode);
                buttonDuplicate.setColorFilter(ThemeUtils.resolveColor(buttonDuplicate, R.attr.colorOnSurfaceVariant), mode);
                buttonDelete.setColorFilter(ThemeUtils.resolveColor(buttonDelete, R.attr.colorOnSurfaceVariant), mode);
                // System themes hide the edit button, and only deletable themes show delete. Both
                // branches set visibility because rows are recycled.
                if (themeRecord.getSystem()) {
                    buttonEdit.setVisibility(View.GONE);
                } else {
                    buttonEdit.setVisibility(View.VISIBLE);
                }
                if (themeRecord.getDeletable()) {
                    buttonDelete.setVisibility(View.VISIBLE);
                } else {
                    buttonDelete.setVisibility(View.GONE);
                }
                // Duplicate and delete share one listener class, told apart by the byte; edit uses
                // a separate constructor.
                buttonDuplicate.setOnClickListener(new ThemeItemClickListener(exclude, themeRecord, (byte) 0));
                buttonDelete.setOnClickListener(new ThemeItemClickListener(exclude, themeRecord, (byte) 1));
                buttonEdit.setOnClickListener(new ThemeItemClickListener(themeRecord, exclude));
                // A click on the whole row goes to a ClickHandler that gets the fragment, the
                // theme and this adapter.
                view3.setOnClickListener(new ClickHandler(exclude, themeRecord, this, (byte) 11));
                return view3;
            case 6:
                // Kind 6 takes the inflater, client, cache and placeholder icon from the
                // GalleryView held in data.
                GalleryView gv = (GalleryView) this.data;
                BucketItem item2 = (BucketItem) getItem(i);
                if (view == null) {
                    view = gv.inflater.inflate(R.layout.app_18_item, viewGroup, false);
                }
                // The tag of a recycled view holds the image task started for its previous item,
                // because executeOnExecutor returns the task itself. Cancelling it stops that
                // earlier load from continuing for a row that now shows another item.
                Object tag = view.getTag();
                AsyncTask loadTask = tag instanceof ImageLoadTask ? (ImageLoadTask) tag : null;
                if (loadTask != null) {
                    loadTask.cancel(true);
                }
                // The new task is stored as the tag so the next bind can cancel it. requireNonNull
                // throws if the gallery has no placeholder icon.
                view.setTag(new ImageLoadTask().executeOnExecutor(ThreadPools.fixedThreadPool, new ImageLoadParams(gv.getContext(), gv.client, gv.cache, item2.getUrl(), item2.getId(), item2.getOrientation(), view, Objects.requireNonNull(gv.placeholderIcon), null)));
                // Each bind shows the progress view and hides the image, so a reused row does not
                // keep showing the previous item's image view.
                view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.text)).setText(item2.getName());
                view.setOnClickListener(new ClickAction(gv, item2, (byte) 20));
                return view;
            default:
                // Every other kind binds a BucketFolder in the same way but loads the folder's
                // first image. requireNonNull throws when that image has no URL.
                GalleryView gv2 = (GalleryView) this.data;
                BucketFolder item3 = (BucketFolder) getItem(i);
                if (view == null) {
                    view = gv2.inflater.inflate(R.layout.app_18_item, viewGroup, false);
                }
                Object tag2 = view.getTag();
                AsyncTask loadTask2 = tag2 instanceof ImageLoadTask ? (ImageLoadTask) tag2 : null;
                if (loadTask2 != null) {
                    loadTask2.cancel(true);
                }
                view.setTag(new ImageLoadTask().executeOnExecutor(ThreadPools.fixedThreadPool, new ImageLoadParams(gv2.getContext(), gv2.client, gv2.cache, Objects.requireNonNull(item3.getFirstImageUrl()), item3.getFirstImageId(), item3.getFirstImageOrientation(), view, Objects.requireNonNull(gv2.placeholderIcon), null)));
                view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.text)).setText(item3.getName());
                // Byte 21 separates the folder click from the item click, which uses 20.
                view.setOnClickListener(new ClickAction(gv2, item3, (byte) 21));
                return view;
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        // Only kind 3 declares three view types, matching the types 0 to 2 built in getView. Every
        // other kind keeps the BaseAdapter default of one.
        switch (this.kind) {
            case 3:
                return 3;
            default:
                return super.getViewTypeCount();
        }
    }

    /**
     * This form fixes kind 3 and leaves host and data null, so both must be assigned before the
     * adapter is used.
     */
    public MultiTypeAdapter() {
        this.kind = 3;
    }

    /**
     * This form takes data before host, unlike the four-argument constructor.
     */
    public MultiTypeAdapter(Object data, Object host, byte kind) {
        this.kind = kind;
        this.data = data;
        this.host = host;
    }
}
