package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * The click on a hidable panel's title (Bookmarks.createPanelView): shows the panel's content when
 * hidden and hides it when shown.
 */
public final class PanelToggleListener implements View.OnClickListener {
    public final Bookmarks panel;
    public final View view;

    public PanelToggleListener(Bookmarks panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View content = this.view.findViewById(R.id.content_view);
        content.setVisibility(content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
