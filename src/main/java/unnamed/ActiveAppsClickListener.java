/*
 * Handles a click in one of two ways, chosen by the action byte fixed at construction. Action 0
 * visits the open windows through ActivesPanel.forEachWindow with a Counter2 wrapped in a
 * MultiKindHolder. When getCount() is 0 it hides the host's notification; otherwise it runs either
 * a LanguageAndHashUtils visitor or a TaggedHolder pass, and the TaggedHolder pass may start
 * FloatingService with APPID "actives". Any other action runs a PageEventHandler pass and may
 * start FloatingService with APPID "allapps".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;

public final class ActiveAppsClickListener implements View.OnClickListener {

    /**
     * 0 selects the actives path; every other value falls to the default all-apps path.
     */
    public final byte action;
    public final LauncherOverlay host;

    public ActiveAppsClickListener(LauncherOverlay host, byte action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                final Context context = host.context;
                try {
                    final Counter2 activeWindowsCounter = new Counter2();
                    ActivesPanel.forEachWindow(new MultiKindHolder((byte) 14, activeWindowsCounter));
                    final int activeWindowsCount = activeWindowsCounter.getCount();

                    if (activeWindowsCount == 0) {
                        host.hideNotify();
                    } else {
                        if (AppSettings.getInstance().preferActives) {
                            // The flag starts true, and FloatingService is started only if the
                            // TaggedHolder pass leaves it true.
                            final Counter2 counter2 = new Counter2(true);
                            ActivesPanel.forEachWindow(new TaggedHolder((byte) 15, counter2));
                            if (counter2.get()) {
                                Intent intent = new Intent(context, FloatingService.class);
                                intent.putExtra("APPID", "actives");
                                ServiceLauncher.startService(context, intent);
                            }
                        } else {
                            // Exactly one window without preferActives takes the
                            // LanguageAndHashUtils pass and starts no service; two or more windows
                            // use the same TaggedHolder pass as the preferActives branch.
                            if (activeWindowsCounter.getCount() == 1) {
                                ActivesPanel.forEachWindow(new LanguageAndHashUtils());
                            } else {
                                final Counter2 counter2 = new Counter2(true);
                                ActivesPanel.forEachWindow(new TaggedHolder((byte) 15, counter2));
                                if (counter2.get()) {
                                    Intent intent = new Intent(context, FloatingService.class);
                                    intent.putExtra("APPID", "actives");
                                    ServiceLauncher.startService(context, intent);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                Context context1 = host.context;
                // Here the flag starts false, and the all-apps service starts only when the
                // PageEventHandler pass leaves it false.
                Counter2 activeWindowsContainer = new Counter2(false);

                ActivesPanel.forEachWindow(new PageEventHandler(activeWindowsContainer, (byte) 2));
                if (!activeWindowsContainer.get()) {
                    Intent intentStart = new Intent(context1, FloatingService.class);
                    intentStart.putExtra("APPID", "allapps");
                    ServiceLauncher.startService(context1, intentStart);
                }
                return;
        }
    }

}
