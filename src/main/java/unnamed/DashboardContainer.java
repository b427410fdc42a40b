package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A paged dashboard: refreshViews redraws its pages (pager) and the view around them (contentView). */
public class DashboardContainer {
    public ViewPager pager;
    public View contentView;
}
