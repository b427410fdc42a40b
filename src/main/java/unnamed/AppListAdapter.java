/*
 * Adapter for a list that mixes section header rows and game rows. Headers and games use separate
 * view types, so recycled views are only reused for rows of the same kind. Only game rows are
 * enabled. A game row shows its name, an icon decoded from a file keyed by the game code, falling
 * back to a tinted default drawable, and a star checkbox. Both the checkbox and the whole row get
 * click listeners bound to the game and the host fragment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.design.Theme;
import com.selvalix.tools.log.FaLog;

import java.io.File;

import kotlin.Lazy;
import kotlin.io.FilesKt;

public final class AppListAdapter extends ArrayAdapter {
    /**
     * Supplies the lazily computed density used for icon sizes, and is passed to the click
     * listeners.
     */
    public final AppListFragment host;
    public final LayoutInflater inflater;
    public final Theme theme;

    public final boolean areAllItemsEnabled() {
        return false;
    }

    public AppListAdapter(AppListFragment fragment) {
        super(fragment.getContext(), 0);
        host = fragment;
        Object systemService = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = (LayoutInflater) systemService;
        Context context = getContext();
        ThemeProvider themedContext;
        if (context instanceof ThemeProvider) {
            themedContext = (ThemeProvider) context;
        } else {
            themedContext = null;
        }
        // Use the context's theme when it has one, else the default theme.
        Theme resolvedTheme;
        // The default theme covers both cases: a context that is not a ThemeProvider, and one
        // whose theme is null.
        if (themedContext == null || (resolvedTheme = themedContext.theme) == null) {
            resolvedTheme = ThemeStyler.theme;
        }
        this.theme = resolvedTheme;
    }

    public final boolean isEnabled(int i) {
        // Only AppItem rows respond to clicks; headers stay disabled, consistent with
        // areAllItemsEnabled returning false.
        return getItem(i) instanceof AppItem;
    }

    public final int getViewTypeCount() {
        return 2;
    }

    public final int getItemViewType(int i) {
        // Both type numbers must stay below getViewTypeCount's 2, or the list would mix recycled
        // header and game views.
        return (getItem(i) instanceof SectionHeaderItem) ? 0 : 1;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        ListItem2 listItem = (ListItem2) getItem(i);
        if (listItem instanceof SectionHeaderItem) {
            // A recycled view of type 0 is already a header view, so only a null view needs
            // inflating.
            if (view == null) {
                view = this.inflater.inflate(R.layout.app_67_gamezop_section, viewGroup, false);
            }
            ((TextView) view).setText(((SectionHeaderItem) listItem).title);
            return view;
        }
        if (view == null) {
            view = this.inflater.inflate(R.layout.app_10_launcher_oneapp, viewGroup, false);
        }
        final Game game = ((AppItem) listItem).game;
        final Lazy lazyFloat = host.density;
        final ImageView imageView = (ImageView) view.findViewById(R.id.app10_iconView);
        TextView textView = (TextView) view.findViewById(R.id.app10_nameView);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.app10_favouriteCheckBox);
        textView.setText(game.getName());
        boolean iconLoaded = false;
        try {
            Context context = getContext();
            File iconFile = FileUtils.getFile(context, "gamezop", game.getCode());
            byte[] readBytes = FilesKt.readBytes(iconFile);
            // Files shorter than 50 bytes count as no icon and lead to the default drawable.
            if (readBytes.length >= 50) {
                // Target size is 28 times the density, e.g. 56 at density 2.0.
                Bitmap decoded = BitmapUtils.decodeScaled((int) (((float) 28) * ((Number) lazyFloat.getValue()).floatValue()), readBytes);
                if (decoded != null) {
                    Bitmap bitmap = decoded;
                    imageView.setImageBitmap(bitmap);
                    // Clearing the filter and padding undoes fallback styling that a recycled row
                    // may still carry.
                    imageView.clearColorFilter();
                    imageView.setPadding(0, 0, 0, 0);
                    iconLoaded = true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing icon file, is logged, and iconLoaded stays false so
            // the default icon is used.
            FaLog.warn("Cannot load image.", e);
        }
        // Fall back to the tinted default icon.
        if (!iconLoaded) {
            imageView.setImageResource(R.drawable.ico_gamezop);
            imageView.setColorFilter(theme.getAppAccent(), PorterDuff.Mode.SRC_IN);
            // Padding is 4 times the density, truncated, e.g. 8 at density 2.0.
            int floatValue = (int) (((Number) lazyFloat.getValue()).floatValue() * ((float) 4));
            imageView.setPadding(floatValue, floatValue, floatValue, floatValue);
        }
        // Checkbox state and listeners are reset on every bind, so a recycled row acts on the game
        // it now shows.
        checkBox.setChecked(game.getStarred());
        checkBox.setOnClickListener(new GameClickListener(game, this.host, this));
        view.setOnClickListener(new GameClickListener(this, game, this.host));
        return view;
    }
}
