/*
 * RecyclerView holder for a preference row that caches child views by id in a SparseArray, filled
 * up front with the title, summary, icon and both icon_frame ids. It also keeps the item's
 * original background and the title's text colors.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvalix.android.flapps.R;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray views;

    public boolean dividerAllowed;

    public boolean selectable;

    public final Drawable background;

    public ColorStateList textColors;

    public PreferenceViewHolder(final View itemView) {
        super(itemView);

        this.views = new SparseArray(4);

        final TextView textView = (TextView)itemView.findViewById(android.R.id.title);
        // Views not found are stored as null too, so findCachedView treats them as misses.
        this.views.put(android.R.id.title, textView);
        this.views.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        this.views.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        this.views.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        this.views.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
        this.background = itemView.getBackground();
        // textColors stays null when the layout has no title view.
        if (textView != null) {
            this.textColors = textView.getTextColors();
        }
    }

    /**
     * On a miss, whether the id is absent or cached as null, searches the item view and caches
     * only a non-null result, so an id that is not found is searched again on each call.
     */
    public final View findCachedView(final int n) {
        final View view = (View)this.views.get(n);
        if (view != null) {
            return view;
        }
        final View viewById = this.itemView.findViewById(n);
        if (viewById != null) {
            this.views.put(n, (Object)viewById);
        }
        return viewById;
    }

}
