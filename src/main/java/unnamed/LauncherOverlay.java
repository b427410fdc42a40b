/*
 * Keeps two floating system windows, a badge that shows a window count and a launcher, and adds,
 * removes and re-lays them out through WindowManager. Positions are kept in the General
 * preferences as percentages of screen width and height; updatePositions reads them and turns them
 * into pixel offsets, and the save methods write dragged positions back. The static instance
 * points at the overlay built last, so refreshIfActive and removeMinicons can reach it from other
 * code. Window add and remove calls swallow their exceptions, so adding a view already shown or
 * removing one not shown does nothing. Listeners get this object plus a mode byte, 0 for the badge
 * and 1 for the launcher.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

public final class LauncherOverlay
{
    /**
     * Window layout for the badge. Width and height start at 0 until applySettings sets them, and
     * x and y come from updatePositions. The flags are summed with +, which equals OR here because
     * each is a distinct single bit.
     */
    public final WindowManager.LayoutParams notifyParams   = new WindowManager.LayoutParams(
            0, 0, 0, 0,
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE +
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL +
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN + WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            PixelFormat.TRANSLUCENT);
    /**
     * Window layout for the launcher, built the same way as the badge's and sized by applySettings
     * from the launcher settings.
     */
    public final WindowManager.LayoutParams launcherParams = new WindowManager.LayoutParams(
            0, 0, 0, 0,
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE +
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL +
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN + WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            PixelFormat.TRANSLUCENT);

    /**
     * Set in the constructor; every show, hide and update call goes through it.
     */
    public WindowManager windowManager     = null;
    public View notifyView                 = null;
    public View launcherView               = null;
    public Context context                 = null;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Launcher position in percent of the screen, not pixels: updatePositions multiplies each
     * value by one hundredth of the display width or height.
     */
    public int launcherX    = 0;
    public int launcherY    = 0;
    /**
     * Badge position, also in percent. The default 100 puts the badge's x at the full display
     * width, e.g. 1080 on a 1080-pixel-wide screen.
     */
    public int pointX    = 0;
    public int pointY    = 0;
    /**
     * While true, showNotify removes the badge instead of showing it; onTouchReleased clears it.
     */
    public boolean dragging  = false;
    // Set when FloatingService replaces this overlay, and while the all-apps window is open.
    public boolean destroyed = false;
    /**
     * While true, showNotify removes the badge and showLauncher adds nothing; onTouchReleased
     * clears it.
     */
    public boolean hiddenForAllApps = false;
    /**
     * Blocks only the addView calls; removal and layout updates still run while locked.
     */
    public boolean locked                  = false;
    public boolean notifyShown             = false;
    public boolean launcherShown           = false;
    public int startX = 0;
    public int startY = 0;
    public float touchX = 0;
    public float touchY = 0;
    public float offsetX = 0;
    public float offsetY = 0;
    // Drag state of FloatWindowTouchListener: the badge (notify view), then the launcher (B).
    public float downX, downY, downXB, downYB;
    public boolean moved, movedB;
    public int moveCount, moveCountB;
    
    /**
     * Each constructor overwrites this, so it names the overlay built most recently.
     */
    public static LauncherOverlay instance;
    
    //**** STATIC ****
    public static void refreshIfActive()
    {
        // Skipped for an overlay marked destroyed, so a replaced overlay does not put its badge
        // back.
        if(instance != null && !instance.destroyed)
            instance.showNotify();
    }

    /**
     * Takes the open-windows badge off the screen (bubbles were switched on or off);
     * refreshIfActive puts it back where it still belongs.
     */
    public static void removeMinicons()
    {
        // Unlike refreshIfActive, this runs even when the instance is marked destroyed.
        if (instance != null)
            instance.hideNotify();
    }

    /**
     * Created together in showViews on first need and reused afterwards.
     */
    public ScreenshotOverlay launcherAnimator = null;
    public ScreenshotOverlay notifyAnimator = null;
    
    /**
     * Sets the window types before any view is added, loads saved positions and wires the
     * listeners; the views stay off screen until a show method runs.
     */
    public LauncherOverlay(FloatingService iContext)
    {
        this.context = iContext;

        LauncherOverlay.instance = this;

        // From API 26 the system-error window type is replaced, and FLAG_LAYOUT_IN_SCREEN is left
        // out of both flag sets.
        if (Build.VERSION.SDK_INT >= 26)
        {
            // TYPE_APPLICATION_OVERLAY
            notifyParams.type = 2038;
            launcherParams.type = 2038;

            notifyParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE +
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL + WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            launcherParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE +
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL + WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the size comes from the window params set in applySettings
        // rather than from the layout root.
        notifyView = inflater.inflate(R.layout.app_21_actives_notify, null);
        launcherView = inflater.inflate(R.layout.app_21_actives_launcher, null);

        final Preferences prefs = Preferences.get(context, "General");

        launcherX = prefs.getInt("POS_LAUNCHER_X", 0);
        launcherY = prefs.getInt("POS_LAUNCHER_Y", 0);
        pointX = prefs.getInt("POS_POINT_X", 100);
        pointY = prefs.getInt("POS_POINT_Y", 0);

        // Byte 1 marks the launcher and byte 0 the badge for both listener types.
        launcherView.setOnClickListener(new ActiveAppsClickListener(this, (byte)1));
        launcherView.setOnTouchListener(new FloatWindowTouchListener(this, (byte)1));
        notifyView.setOnClickListener(new ActiveAppsClickListener(this, (byte)0));
        notifyView.setOnTouchListener(new FloatWindowTouchListener(this, (byte)0));
    }
    
    /**
     * Decides whether the badge should be visible and shows or hides it. Bubble mode, an active
     * drag or the all-apps state remove it; otherwise a counter is filled by visiting the windows
     * of ActivesPanel, and a zero count removes it too. Calling it again while the badge is shown
     * only refreshes the count and position, since the repeated addView throws and is ignored.
     */
    public void showNotify()
    {
        try
        {
            if (AppSettings.getInstance().minimizeToBubble)
            {
                hideNotify();
                return;
            }

            if (dragging || hiddenForAllApps)
            {
                hideNotify();
                return;
            }

            Counter2 counter = new Counter2();
            ActivesPanel.forEachWindow(new PageEventHandler(counter, (byte) 1));

            if (counter.getCount() != 0)
            {
                // Posting onto the count text view runs the update on its UI thread after the
                // current work finishes.
                notifyView.findViewById(R.id.notify_count).post(new PlayerWrapper((byte)19, this, counter, false));
                if (!locked)
                    try
                    {
                        windowManager.addView(notifyView, notifyParams);
                    } catch (Exception e1)
                    {
                    }

                // Runs even when the lock blocked the add, so a badge already on screen still
                // moves to the stored position.
                updatePositions();

            } else
                hideNotify();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows the windows through the animators rather than adding them directly. Both animators are
     * rebuilt if either is missing, each with OverlayCallback codes for its hidden and shown
     * events. Unlike showNotify, it does not check the window count, the lock or the all-apps
     * state.
     */
    public void showViews()
    {
        if(launcherAnimator == null || notifyAnimator == null)
        {
            launcherAnimator = new ScreenshotOverlay(windowManager, 300);
            launcherAnimator.onHidden = new OverlayCallback(this, (byte)2);
            launcherAnimator.onShown = new OverlayCallback(this, (byte)3);
            notifyAnimator = new ScreenshotOverlay(windowManager, 350);
            notifyAnimator.onHidden = new OverlayCallback(this, (byte)0);
            notifyAnimator.onShown = new OverlayCallback(this, (byte)1);
        }

        if (AppSettings.getInstance().quickLaunchEnabled)
            launcherAnimator.showOverlay(launcherView, launcherParams);

        if (!AppSettings.getInstance().minimizeToBubble)
            notifyAnimator.showOverlay(notifyView, notifyParams);
    }

    /**
     * Adds the launcher unless locked or hidden for all apps; an add while it is already shown
     * throws and is ignored.
     */
    public void showLauncher()
    {
        if (!locked && !hiddenForAllApps)
            try
            {
                windowManager.addView(launcherView, launcherParams);
            } catch (Exception e1)
            {
            }
    }

    /**
     * Removing a view that is not attached throws; the catch turns that into a no-op, so this can
     * be called at any time.
     */
    public void hideLauncher()
    {
        try
        {
            windowManager.removeView(launcherView);
        } catch (Exception e)
        {
        }
    }

    public void hideNotify()
    {
        try
        {
            windowManager.removeView(notifyView);
        } catch (Exception e)
        {
        }
    }
    
    /**
     * Reloads the stored percentages, so positions written by the save methods take effect, then
     * converts them to pixels. Example on a 1080 by 1920 display with the launcher at 50 and 25:
     * one percent is 10.8 and 19.2 pixels, giving x 540 and y 480; the int cast truncates
     * fractions.
     */
    public void updatePositions()
    {
        final Preferences prefs = Preferences.get(context, "General");
        launcherX = prefs.getInt("POS_LAUNCHER_X", 0);
        launcherY = prefs.getInt("POS_LAUNCHER_Y", 0);
        pointX = prefs.getInt("POS_POINT_X", 100);
        pointY = prefs.getInt("POS_POINT_Y", 0);

        // Metrics are read on each call, so a rotation or display change is picked up.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        final float dpX = displayMetrics.widthPixels / 100f;
        final float dpY = displayMetrics.heightPixels / 100f;

        launcherParams.x = (int) (launcherX * dpX);
        launcherParams.y = (int) (launcherY * dpY);
        notifyParams.x = (int) (pointX * dpX);
        notifyParams.y = (int) (pointY * dpY);

        // Each update has its own guard, so a launcher that is not attached does not stop the
        // badge update.
        try
        {
            windowManager.updateViewLayout(launcherView, launcherParams);
        } catch (Exception e)
        {
        }
        try
        {
            windowManager.updateViewLayout(notifyView, notifyParams);
        } catch (Exception e)
        {
        }
    }
    
    /**
     * Applies size and opacity settings to both windows, optionally adds the badge, then re-lays
     * both out. Each window is square, with its side taken from the settings.
     */
    public void applySettings(final boolean iShowView)
    {
        {
            notifyParams.width = AppSettings.getInstance().getNotifySize();
            notifyParams.height = AppSettings.getInstance().getNotifySize();

            // Opacity is a percentage. It is turned into 0 to 1 and clamped, so 150 gives 1 and -5
            // gives 0, before ArrayUtils.toWindowAlpha maps it to the window alpha.
            notifyParams.alpha = AppSettings.getInstance().notifyOpacity / 100f;
            if (notifyParams.alpha < 0f)
                notifyParams.alpha = 0f;
            else if (notifyParams.alpha > 1f)
                notifyParams.alpha = 1f;

            notifyParams.alpha = ArrayUtils.toWindowAlpha(notifyParams.alpha);
            if (notifyView != null)
            {
                // The clamped value is rebuilt because the params field now holds the converted
                // alpha. The view alpha is the target divided by the window alpha, so the product
                // of the two equals the clamped target.
                float oldAlpha = AppSettings.getInstance().notifyOpacity / 100f;
                if (oldAlpha < 0f)
                    oldAlpha = 0f;
                else if (oldAlpha > 1f)
                    oldAlpha = 1f;
                notifyView.setAlpha(oldAlpha / ArrayUtils.toWindowAlpha(oldAlpha));
            }
        }

        {
            launcherParams.width = AppSettings.getInstance().getLauncherSize();
            launcherParams.height = AppSettings.getInstance().getLauncherSize();

            launcherParams.alpha = AppSettings.getInstance().launcherOpacity / 100f;
            if (launcherParams.alpha < 0f)
                launcherParams.alpha = 0f;
            else if (launcherParams.alpha > 1f)
                launcherParams.alpha = 1f;

            launcherParams.alpha = ArrayUtils.toWindowAlpha(launcherParams.alpha);
            if (launcherView != null)
            {
                // Same alpha split as for the badge, using the launcher opacity.
                float oldAlpha = AppSettings.getInstance().launcherOpacity / 100f;
                if (oldAlpha < 0f)
                    oldAlpha = 0f;
                else if (oldAlpha > 1f)
                    oldAlpha = 1f;
                launcherView.setAlpha(oldAlpha / ArrayUtils.toWindowAlpha(oldAlpha));
            }
        }

        // Adds the badge directly, without the count and bubble checks of showNotify; only the
        // lock stops it.
        if (iShowView && !locked)
            try
            {
                windowManager.addView(notifyView, notifyParams);
            } catch (Exception e)
            {
            }

        // Runs after the optional add so the new size and position reach windows already on
        // screen.
        updatePositions();
    }
    
    /**
     * Ends a drag. Both hide flags are cleared, the launcher stays only when quick launch and
     * always-visible are both on, and the badge is re-evaluated.
     */
    public void onTouchReleased()
    {
        dragging = false;
        hiddenForAllApps = false;
        
        if(AppSettings.getInstance().quickLaunchEnabled && AppSettings.getInstance().launcherAlwaysVisible)
            showLauncher();
        else
            hideLauncher();
        
        // Goes through the static instance, which is this overlay unless a newer one has been
        // built.
        LauncherOverlay.refreshIfActive();
    }

    /**
     * Writes the current percentage fields, which updatePositions reads back. putInt takes the
     * value first and the key second.
     */
    public void saveLauncherPosition()
    {
        final Preferences prefs = Preferences.get(context, "General");
        final PreferencesEditor editor = new PreferencesEditor(prefs);
        editor.putInt(launcherX, "POS_LAUNCHER_X");
        editor.putInt(launcherY, "POS_LAUNCHER_Y");
        editor.commit();
    }

    public void savePointPosition()
    {
        final Preferences prefs = Preferences.get(context, "General");
        final PreferencesEditor editor = new PreferencesEditor(prefs);
        editor.putInt(pointX, "POS_POINT_X");
        editor.putInt(pointY, "POS_POINT_Y");
        editor.commit();
    }
}
