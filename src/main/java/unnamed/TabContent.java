package unnamed;

import android.view.View;

/**
 * One page of the all-apps window: its title and icon in the tab strip, tinted with its colour, and
 * the view shown under the tab.
 */
public interface TabContent {
    String getTitle();

    int getIcon();

    View getView();

    int getColor();

    void setColor(int color);
}
