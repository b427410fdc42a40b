package unnamed;

import android.os.AsyncTask;

import java.util.Comparator;

/**
 * What a list tab of the all-apps window shows (AllAppsPage): its title and icon, the task that
 * loads its items, their order, and launch, which opens a new item of that kind.
 */
public interface AppsSource {
    void launch();

    AsyncTask createTask();

    void bindItem(AllAppsPage item);

    Comparator getComparator();

    int getIcon();

    String getTitle();
}
