package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import java.util.Comparator;

public final class AppLauncherItem implements AppsSource {
    public final byte type;

    public final AllAppsView overlay;

    public final Context context;


    public AppLauncherItem(AllAppsView pageView, Context hostContext, byte appType) {
        this.type = appType;
        // Throws NullPointerException for a null context before the overlay and context fields are
        // set.
        hostContext.getClass();
        this.overlay = pageView;
        this.context = hostContext;
    }

    private void onRemove(AllAppsPage item) {
    }

    private void onUpdate(AllAppsPage item) {
    }

    private void onSelect(AllAppsPage item) {
    }


    /**
     * Each branch starts FloatingService with its own APPID extra through ServiceLauncher and then
     * closes the overlay window. The window therefore closes only after the start request has been
     * issued.
     */
    @Override
    public final void launch() {
        Context appContext;
        Intent openIntent;
        switch (this.type) {
            case 0:
                appContext = this.context;
                openIntent = new Intent(appContext, FloatingService.class);
                openIntent.putExtra("APPID", "pickone-set");
                ServiceLauncher.startService(appContext, openIntent);
                this.overlay.closeWindow();
                break;
            case 1:
                appContext = this.context;
                openIntent = new Intent(appContext, FloatingService.class);
                openIntent.putExtra("APPID", "tally-counter");
                ServiceLauncher.startService(appContext, openIntent);
                this.overlay.closeWindow();
                break;
            default:
                appContext = this.context;
                openIntent = new Intent(appContext, FloatingService.class);
                openIntent.putExtra("APPID", "todo");
                ServiceLauncher.startService(appContext, openIntent);
                this.overlay.closeWindow();
        }
    }

    /**
     * Task codes 6, 7 and 8 follow the same type order as launch: 0, 1, then any other value.
     */
    @Override
    public final AsyncTask createTask() {

        switch (this.type) {
            case 0:
                return new BackgroundTask((byte) 6);
            case 1:
                return new BackgroundTask((byte) 7);
            default:
                return new BackgroundTask((byte) 8);
        }

    }

    @Override
    public final void bindItem(AllAppsPage item) {
    }

    @Override
    public final Comparator getComparator() {

        // Comparator bytes 6, 5 and 7 are tied to types 0, 1 and other, in the same order as the
        // switches above.
        switch (this.type) {
            case 0:
                return new ItemComparator((byte) 6);
            case 1:
                return new ItemComparator((byte) 5);
            default:
                return new ItemComparator((byte) 7);
        }

    }

    @Override
    public final int getIcon() {
        switch (this.type) {
            case 0:
                return R.drawable.ico_pickone;
            case 1:
                return R.drawable.ico_tallycounter;
            default:
                return R.drawable.ico_todos;
        }

    }

    /**
     * Each branch reads a string resource through the stored context, and getClass() throws
     * NullPointerException if the lookup returns null.
     */
    @Override
    public final String getTitle() {
        Context appContext;
        String appName;
        switch (this.type) {
            case 0:
                appContext = this.context;
                appName = appContext.getString(R.string.app_dice_pick);
                appName.getClass();
                break;
            case 1:
                appContext = this.context;
                appName = appContext.getString(R.string.app_tallycounter);
                appName.getClass();
                break;
            default:
                appContext = this.context;
                appName = appContext.getString(R.string.app_lists);
                appName.getClass();
        }
        return appName;
    }

}
