/*
 * Drives one floating overlay window for an app: it inflates the window view, puts it on the
 * WindowManager and keeps its geometry in posX, posY, width and height, mirrored into two
 * LayoutParams objects that methods update together. Touch handlers feed onTouchMove and
 * onTouchEnd to drag, resize or double-tap the window, while maximize, restore, snapToHalf and the
 * header methods change its layout and apply it through updateLayout or updateView. Hiding goes
 * through tuckAside (spring or offscreen parking, plus a bubble) and back through show, and close
 * tears everything down. The expected order is create, then applyLayoutParams, which registers the
 * window and adds its view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.common.WindowContentLayout;
import com.selvalix.android.flapps.common.WindowGlobalLayout;
import com.selvalix.android.flapps.design.Theme;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;
import java.util.Vector;

/**
 * All state lives in public fields, so the listener, runnable and holder objects constructed with
 * this window read and change it directly. Work queued through handler or rootView.post runs on
 * the main thread, where Android requires view and WindowManager calls.
 */
public final class FloatingWindow {
    public WindowManager windowManager;
    /**
     * Both parameter sets describe the same root view, and most methods write identical x, y,
     * width and height into both. applyLayoutParams gives primary the unfocused alpha and
     * secondary the focused one; addToWindowManager, which marks the window focused, lays out with
     * secondary, while refreshLayout, which clears focus, lays out with primary. In full-screen
     * mode primaryLayoutParams is reassigned to the secondary object, so both fields then share
     * one instance.
     */
    public WindowManager.LayoutParams primaryLayoutParams;
    public WindowManager.LayoutParams secondaryLayoutParams;
    /**
     * Positions the borderless button strip: updateBorderlessButtons overwrites its x, y, width
     * and height each time the strip is shown or moved, so the 24 by 24 set in applyLayoutParams
     * only holds until then.
     */
    public WindowManager.LayoutParams iconParams;
    /**
     * Sizes hintView while a resize drag is in progress; onTouchMove writes the pending width and
     * height here, not into the window's own params.
     */
    public WindowManager.LayoutParams resizeParams;
    public View rootView;
    public SpringAnimator animator;
    public TextView hintView;
    public FloatingBubble bubble;
    /**
     * Set by tuckAside and cleared by show; each returns early when the flag already has the value
     * it would set, so repeated calls do nothing.
     */
    public boolean hidden;
    /**
     * Set once the root view has been handed to addView; refreshLayout clears it for animated
     * windows so the next addToWindowManager goes through the animated add or rebuild path again.
     */
    public boolean addedToManager;
    public TouchDispatcher touchListener;
    public ViewState2 config;
    public WindowMenuAdapter contextMenu;
    public LongClickListener longClickListener;
    public WindowClickListener minimizeListener;
    public WindowClickListener closeListener;
    public WindowClickListener settingsListener;
    public WindowClickListener settingsAltListener;
    public WindowExtras extras;

    /**
     * Window geometry in screen pixels, kept in step with both layout params. A posX below -7000
     * marks a window parked offscreen.
     */
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int screenWidth;
    public int screenHeight;
    /**
     * Set by the touch listeners before onTouchMove runs; onTouchEnd commits the drag or resize
     * they select and then clears both.
     */
    public boolean dragging;
    public boolean resizing;
    public boolean focused;
    public boolean animate;
    public boolean inactive;
    public boolean noLimits;
    public boolean layoutChanged;
    public boolean snappedSecondHalf;
    public boolean canMaximize;
    public boolean maximized;
    public boolean loading;
    public boolean hasMaximizeOption;
    /**
     * True when hideHeader has removed both header variants; the window then shows the detached
     * borderless button strip instead, and its height excludes headerHeightDelta.
     */
    public boolean minimized;
    /**
     * True when the compact window_header_min replaces the full header. It is independent of
     * minimized, and expandHeader restores whichever variant this selects.
     */
    public boolean headerCollapsed;
    public FloatingWindow parentWindow;
    /** The window this one opened over itself (a chooser); null when none. */
    public FloatingWindow childWindow;
    public boolean shownOnce;
    public boolean attached;
    public boolean stateFlag;
    public boolean slidHidden;
    /**
     * Percentage from 0 to 100 read per app in the constructor; computeAlpha divides it by 100,
     * and applyLayoutParams raises the in-memory value by 20 without writing it back.
     */
    public int opacityPercent;
    /**
     * Multiplier applied by updateAlpha on top of the window alpha; show resets it to 1 when not
     * animating.
     */
    public float scale;
    /**
     * Raw coordinates of the current tap candidate; -1 means the tap was cancelled by movement.
     * onTouchEnd copies them into lastTapX and lastTapY so the next tap is compared against them.
     */
    public int tapDownX;
    public int tapDownY;
    public long lastTapTime;
    public int lastTapX;
    public int lastTapY;
    public int tapCounter;
    public int tapRepeat;
    public boolean touchMoved;
    public boolean tapPending;
    public boolean destroyedOnce;
    /**
     * Raw touch-down position plus the target position or size computed during the gesture;
     * onTouchEnd truncates dragX/dragY or resizeWidth/resizeHeight to ints and commits them.
     */
    public double touchDownX;
    public double touchDownY;
    public double dragX;
    public double dragY;
    public double resizeWidth;
    public double resizeHeight;
    /**
     * Bounds and padding of the window before maximize; restore copies them back, and header
     * changes made while maximized adjust savedHeight and savedY instead of the live params.
     */
    public int savedX;
    public int savedY;
    public int savedWidth;
    public int savedHeight;
    public int savedPaddingLeft;
    public int savedPaddingRight;
    public int savedPaddingTop;
    public int savedPaddingBottom;
    /**
     * Height of the header that hideHeader removed, so expandHeader can add exactly that amount
     * back to height and subtract it from posY.
     */
    public int headerHeightDelta;
    /**
     * State for toggleInteractive: whether its full-screen mode is on, and which maximized and
     * minimized states to bring back when it is turned off.
     */
    public boolean fullScreenToggled;
    public boolean maximizedBeforeToggle;
    public boolean minimizedBeforeToggle;
    public boolean minimizedBeforeMaximize;

    public boolean animatingIn;
    public boolean noBorderDisabled;
    public boolean hasPendingSnap;
    public Runnable contentHelper;
    public int priority;
    public boolean removed;
    /**
     * Bound to the main looper, so postRefresh and handleTap run their posted work on the UI
     * thread whichever thread calls them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // Borderless buttons when minimized
    public View borderlessButtons;
    /**
     * Whether borderlessButtons is currently added to the WindowManager; updateBorderlessButtons
     * and removeBorderless use it to choose between addView, updateViewLayout and removeView.
     */
    public boolean borderlessShown;

    /**
     * Builds the window for an app (AppWindow.createWindow): overlay params for the window, its
     * parked icon and the resize hint, the header listeners, the show/hide spring and the
     * opacity saved for the app ("General" &lt;id&gt;_alpha), then the views. applyLayoutParams
     * adds it to the screen.
     */
    public static FloatingWindow create(ViewState2 config) {
        return new FloatingWindow(config);
    }

    /**
     * Order matters: the four param sets and all listeners must exist before createView, which
     * attaches those listeners to the header buttons and may write full-screen sizes into the
     * params.
     */
    private FloatingWindow(ViewState2 config) {
        this.config = config;
        this.windowManager = (WindowManager) config.context.getSystemService(Context.WINDOW_SERVICE);
        this.primaryLayoutParams = overlayParams();
        this.secondaryLayoutParams = overlayParams();
        this.iconParams = overlayParams();
        this.resizeParams = overlayParams();
        // The WindowClickListener instances differ only by their byte code; createView wires
        // minimizeListener, closeListener and settingsListener to the header buttons, and
        // updateBorderlessButtons wires settingsAltListener to the strip's settings button.
        this.longClickListener = new LongClickListener((byte) 1, this);
        this.minimizeListener = new WindowClickListener(this, (byte) 0);
        this.closeListener = new WindowClickListener(this, (byte) 1);
        this.settingsListener = new WindowClickListener(this, (byte) 2);
        this.settingsAltListener = new WindowClickListener(this, (byte) 3);
        this.touchListener = new TouchDispatcher(this);
        this.animator = FloatingService.frameScheduler.createSpring();
        // The spring rests at 1 (shown); tuckAside runs it to 0 and show() back to 1, and
        // ViewAnimationAction applies each step to the window.
        this.animator.setCurrentValue(1.0);
        this.animator.addListener(new ViewAnimationAction((byte) 0, this));
        this.scale = 1.0f;
        // The header's maximize button is the "Maximise icon" window setting.
        this.canMaximize = AppSettings.getInstance().winsetMaxIcon;
        // A missing key yields 100, which computeAlpha turns into 1.0, a fully opaque window.
        this.opacityPercent = Preferences.get(config.context, "General")
                .getInt(config.app.getHeader().getAppId() + "_alpha", 100);
        createView(false);
        // createView leaves the app's content out; it goes into the new layout as on a rebuild.
        ViewGroup mainContentLayout = this.rootView.findViewById(R.id.window_content);
        // Match-parent in both directions, so the app content fills the window_content container.
        config.contentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        mainContentLayout.addView(config.contentView);
    }

    /** Closes the window on the main thread: the actives panel's auto-close and "close all". */
    public final void postRefresh() {
        this.handler.post(new WindowActionRunnable2(this, (byte) 1));
    }

    /**
     * Every window role gets the same base: wrap-content size, the overlay window type that API 26
     * (O) and later require for apps, TYPE_PHONE before that, not focusable so key focus stays
     * with the app below, and outside-touch reporting so taps elsewhere on screen are delivered as
     * outside events. The translucent pixel format lets the alpha values set later take effect.
     */
    private static WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                android.graphics.PixelFormat.TRANSLUCENT);
        return params;
    }

    // Scales a stored position to the current screen and keeps at least MARGIN of the window on screen.
    public static int[] computeInitialBounds(int storedX, int storedY, int storedWidth,
                                             int refScreenWidth, int refScreenHeight,
                                             DisplayMetrics metrics) {
        // MARGIN is 48 dp in pixels; at density 2.5 it is 120. Positions scale by the ratio of
        // current to reference screen size: x 500 stored for a 1000 px wide screen becomes 540 on
        // a 1080 px screen.
        final int MARGIN = (int) (metrics.density * 48.0F);
        int scaledX = (int) Math.round((double) storedX * metrics.widthPixels / refScreenWidth);
        int scaledY = (int) Math.round((double) storedY * metrics.heightPixels / refScreenHeight);

        int effectiveWidth = storedWidth > 0 ? storedWidth : MARGIN;
        // A wide window may hang off the left edge as long as MARGIN stays visible: width 400 with
        // MARGIN 120 gives minX -280. A width of 0 or less counts as MARGIN, so minX is 0. The
        // right and bottom edges keep MARGIN on screen and y is never negative; the stored width
        // itself is neither scaled nor returned.
        int minX = Math.min(0, MARGIN - effectiveWidth);
        if (scaledX > metrics.widthPixels - MARGIN) scaledX = metrics.widthPixels - MARGIN;
        if (scaledX < minX) scaledX = minX;
        if (scaledY > metrics.heightPixels - MARGIN) scaledY = metrics.heightPixels - MARGIN;
        if (scaledY < 0) scaledY = 0;
        return new int[]{scaledX, scaledY};
    }

    /**
     * Groups app names that share open-mode preferences, so a flag saved under any member applies
     * to all: "pdfviewer" yields {"pdf_selector", "pdfviewer", "textviewer"}. The result always
     * has three slots; unused ones are null, and a name in no group comes back alone as {name,
     * null, null}. A null name throws NullPointerException at the first equals.
     */
    public static String[] getAliases(String name) {
        String[] aliases = new String[3];
        aliases[0] = name;
        if (name.equals("video_selector") || name.equals("video_player")) {
            aliases[0] = "video_selector";
            aliases[1] = "video_player";
        }
        if (name.equals("image_selector") || name.equals("image_viewer")) {
            aliases[0] = "image_selector";
            aliases[1] = "image_viewer";
        }
        if (name.equals("pdf_selector") || name.equals("pdfviewer") || name.equals("textviewer")) {
            aliases[0] = "pdf_selector";
            aliases[1] = "pdfviewer";
            aliases[2] = "textviewer";
        }
        if (name.equals("music_selector") || name.equals("music_player")) {
            aliases[0] = "music_selector";
            aliases[1] = "music_player";
        }
        // One-way mappings: "quicknote" adds "notes" and "addcontact" adds "findcontact", but
        // "notes" or "findcontact" passed in match no group and return alone.
        if (name.equals("quicknote")) {
            aliases[0] = "notes";
            aliases[1] = "quicknote";
        }
        if (name.equals("todo") || name.equals("todos")) {
            aliases[0] = "todos";
            aliases[1] = "todo";
        }
        if (name.equals("tally-counters") || name.equals("tally-counter")) {
            aliases[0] = "tally-counters";
            aliases[1] = "tally-counter";
        }
        if (name.equals("addcontact")) {
            aliases[0] = "findcontact";
            aliases[1] = "addcontact";
        }
        if (name.equals("textedit_selector") || name.equals("textedit_viewer")) {
            aliases[0] = "textedit_selector";
            aliases[1] = "textedit_viewer";
        }
        return aliases;
    }

    /**
     * The fixed-opacity setting overrides everything with 0.93. Otherwise the result is
     * opacityPercent / 100, cut by a fifth for an unfocused inactive window: 80 percent gives 0.8
     * focused and 0.64 unfocused. The parameter shadows the focused field, so callers choose which
     * state to compute.
     */
    public final float computeAlpha(boolean focused) {
        if (this.config != null && this.config.fixedOpacity) {
            return 0.93F;
        }
        float nAlpha = (float) opacityPercent / 100F;
        if (!focused && this.inactive) {
            nAlpha *= 0.8F;
        }
        return nAlpha;
    }

    /**
     * Does nothing before createView has built rootView. The view alpha is the computed alpha
     * clamped to 0..1, divided by toWindowAlpha of the unclamped value (the conversion
     * applyLayoutParams stores in the params' alpha), then multiplied by scale.
     */
    public final void updateAlpha() {
        View view = this.rootView;
        if (view == null) return;
        float cumulativeScale = this.scale;
        float mWindowAlpha = computeAlpha(this.focused);
        float clamped = mWindowAlpha < 0f ? 0f : (mWindowAlpha > 1f ? 1f : mWindowAlpha);
        view.setAlpha(clamped / ArrayUtils.toWindowAlpha(mWindowAlpha) * cumulativeScale);
    }

    /**
     * A window that is not hidden only gets updateView, which refocuses it and relays it out; a
     * failure there is printed, not thrown.
     */
    public final void show() {
        WindowManager.LayoutParams secondaryLayoutParams = this.secondaryLayoutParams;
        if (!this.hidden) {
            try {
                updateView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Cleared before any layout work, so the calls below and any callbacks they trigger
        // already see the window as shown.
        this.hidden = false;
        try {
            LauncherOverlay.refreshIfActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int x = this.posX;
        // Hidden windows are parked 10000 px to the left (see tuckAside). Any posX below -7000 is
        // read as parked and moved back. For example, posX 120 becomes -9880 when tucked and
        // returns to 120 here.
        if (x < -7000) {
            x += 10000;
            this.posX = x;
        }
        // A maximized window always sits at x 0; the unparked posX is kept for a later restore but
        // not applied.
        if (this.maximized) {
            this.primaryLayoutParams.x = 0;
            secondaryLayoutParams.x = 0;
        } else {
            this.primaryLayoutParams.x = x;
            secondaryLayoutParams.x = x;
        }
        updateView();
        if (AppSettings.getInstance().animatedMinimize) {
            try {
                this.animatingIn = true;
                this.animator.setEndValue(1.0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without animation the spring is not used, so its end state is applied by hand: scale
            // back to 1, slid flag cleared, alpha recomputed and the borderless strip restored for
            // a minimized window.
            this.slidHidden = false;
            this.rootView.setScaleX(1.0f);
            this.rootView.setScaleY(1.0f);
            this.scale = 1.0f;
            updateAlpha();
            updateBorderlessButtons();
        }
        try {
            // With minimize-to-bubble on, a bubble not yet marked isMinimized is marked and its
            // scale springs to 0; close later destroys a bubble in that state at once instead of
            // animating it away.
            if (AppSettings.getInstance().minimizeToBubble && this.bubble != null && !this.bubble.isMinimized) {
                this.bubble.isMinimized = true;
                this.bubble.springScale.setEndValue(0.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears the window down step by step, each risky step in its own try block so one failure
     * still lets the rest run. The spring is finished and destroyed, the app gets its
     * pre-animation call, the view leaves the WindowManager, the app and its WebViews are
     * destroyed, and finally the window is dropped from ActivesPanel and its borderless strip
     * removed.
     */
    public final void close() {
        SpringAnimator animator = this.animator;
        ViewState2 config = this.config;
        WindowViews.setState(this.rootView, 0);
        FaLog.info("CLOSING THE WINDOW");
        FloatingBubble bubble = this.bubble;
        // A bubble already marked isMinimized is destroyed immediately; otherwise its scale
        // springs to 0 with isClosePending set, and that flag keeps a second close from restarting
        // the animation. Either way the window drops its reference.
        if (bubble != null) {
            if (bubble.isMinimized) {
                bubble.destroy();
            } else if (!bubble.isClosePending) {
                bubble.isClosePending = true;
                bubble.springScale.setEndValue(0.0);
            }
            this.bubble = null;
        }
        this.rootView.setVisibility(View.GONE);
        try {
            // snapToEnd jumps the spring to its target; clearing the listeners afterwards detaches
            // ViewAnimationAction, so no further step reaches the removed view.
            animator.snapToEnd();
        } catch (Exception ignored) {
        }
        try {
            animator.listeners.clear();
            animator.destroy();
        } catch (Exception ignored) {
        }
        try {
            config.app.getHeader().getAppId();
            SystemClock.uptimeMillis();
            this.focused = false;
            // destroyedOnce lets destroyBeforeAnimation run only on the first close, even if close
            // is called again.
            if (!this.destroyedOnce) {
                this.destroyedOnce = true;
                try {
                    config.app.destroyBeforeAnimation();
                } catch (Exception ignored) {
                }
            }
            try {
                this.attached = false;
                // attached is cleared before removeView; if the view was never added, the
                // exception is swallowed and teardown continues.
                this.windowManager.removeView(this.rootView);
            } catch (Exception ignored) {
            }
            try {
                AppWindow app = config.app;
                if (app != null) {
                    app.releaseRegistered();
                    app.destroy();
                    config.app.destroyHolders(this.rootView);
                }
            } catch (Exception ignored) {
            }
            try {
                ArrayList webViews = new ArrayList();
                WebViewHelper.collectWebViews(this.rootView, webViews);
                for (int i = 0; i < webViews.size(); i++) {
                    WebViewHelper.destroyWebView((WebView) webViews.get(i));
                }
            } catch (Exception ignored) {
            }
            try {
                // With config.app null, later calls to updateBorderlessButtons and refreshLayout
                // return without effect for this window.
                config.app = null;
            } catch (Exception ignored) {
            }
            this.removed = true;
            try {
                ActivesPanel.removeWindow(this);
            } catch (Exception ignored) {
            }
            removeBorderless();
        } catch (Exception ignored) {
        }
        // Runs outside the large try block, so the launcher overlay is refreshed even when
        // teardown failed part-way.
        LauncherOverlay.refreshIfActive();
    }

    /**
     * Hides the window without destroying it. Child windows (parentWindow set) and windows already
     * hidden are left as they are. Depending on the animated-minimize setting the spring runs to
     * 0, or the window is parked 10000 px to the left at once; either way a bubble is prepared for
     * it.
     */
    public final void tuckAside() {
        ViewManager viewManager = this.windowManager;
        WindowManager.LayoutParams secondaryLayoutParams = this.secondaryLayoutParams;
        if (this.parentWindow != null || this.hidden) return;
        this.hidden = true;
        // The strip is a separate overlay view, so it is taken off the screen here rather than
        // left at the window's old place.
        removeBorderless();
        try {
            ActivesPanel.notifyChanged(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LauncherOverlay.refreshIfActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Create the bubble while the window is still at its on-screen position
        try {
            createBubble();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading the setting throws, jsAnim stays false and the window falls back to offscreen
        // parking.
        boolean jsAnim = false;
        try {
            if (AppSettings.getInstance().animatedMinimize) {
                jsAnim = true;
                try {
                    this.animator.setEndValue(0.0);
                    this.animatingIn = false;
                    this.slidHidden = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            jsAnim = false;
        }
        if (!jsAnim) {
            try {
                this.focused = false;
                int x = this.posX;
                // The -7000 test stops a second park from subtracting again: posX 120 becomes
                // -9880, and a later call leaves -9880 unchanged.
                if (x > -7000) {
                    x = x - 10000;
                    this.posX = x;
                }
                this.primaryLayoutParams.x = x;
                secondaryLayoutParams.x = x;
                viewManager.updateViewLayout(this.rootView, this.primaryLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // false leaves the bubble at its created position instead of pushing it offscreen; see
            // moveToBubble.
            moveToBubble(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateView() {
        addToWindowManager(true, false);
    }

    /**
     * Adds the root view to the WindowManager or updates it there, and marks the window focused.
     * Returns false when the call was diverted: the all-apps window, a child window forwarded to
     * its parent, or the animated first show or rebuild. Otherwise it returns true, also when an
     * exception was caught and logged. notify is passed to ActivesPanel.notifyChanged;
     * ignoreParent makes a child window update itself.
     */
    public final boolean addToWindowManager(boolean notify, boolean ignoreParent) {
        WindowManager.LayoutParams secondaryLayoutParams = this.secondaryLayoutParams;
        ViewManager viewManager = this.windowManager;
        ViewState2 state = this.config;
        this.updateBorderlessButtons();
        try {
            // The all-apps window is only added, with primary params, on every call; focus,
            // notification and alpha are skipped, and a failing addView is ignored.
            if (state.app.getHeader().getAppId().equals("allapps")) {
                try {
                    this.attached = true;
                    this.windowManager.addView(this.rootView, this.primaryLayoutParams);
                } catch (Exception ignored) {
                }
                return false;
            }
            this.focused = true;
            // A child window is not laid out here; its parent is updated instead, which also
            // refocuses the parent.
            if (this.parentWindow != null && !ignoreParent) {
                this.parentWindow.updateView();
                ActivesPanel.notifyChanged(notify);
                return false;
            }
            // These four app ids never take the animated path, so their content is never swapped
            // for a snapshot during a rebuild.
            boolean animate = this.animate;
            if (state.app.getHeader().getAppId().equals("camera")) animate = false;
            if (state.app.getHeader().getAppId().equals("video_player")) animate = false;
            if (state.app.getHeader().getAppId().equals("youtube")) animate = false;
            if (state.app.getHeader().getAppId().equals("vimeo")) animate = false;
            boolean attached = this.addedToManager;
            // The animated path runs once per add: addedToManager and loading guard it, and
            // refreshLayout clears addedToManager to allow it again. Before deciding, every window
            // is visited, and counter, passed into that visit, is read afterwards to decide on a
            // rebuild.
            if (animate) {
                if (!attached && !this.loading) {
                    Counter2 counter = new Counter2(false);
                    ActivesPanel.forEachWindow(new MultiRoleHandler((byte) 8, this, counter, false));
                    ActivesPanel.forEachWindow(new HolderSource((byte) 11, this));
                    this.loading = true;
                    this.addedToManager = true;
                    // On the first show the view is added; on later passes it is rebuilt only when
                    // counter reports true, otherwise control falls through to the plain update
                    // below.
                    if (!this.shownOnce || counter.get()) {
                        ActivesPanel.forEachWindow(new MultiKindHolder((byte) 13, this));
                        this.tapRepeat = 0;
                        if (!this.shownOnce) {
                            this.shownOnce = true;
                            try {
                                this.attached = true;
                                // The view goes in with primary params and is immediately relaid
                                // out with secondary, so the focused params are in effect after
                                // the first show.
                                this.windowManager.addView(this.rootView, this.primaryLayoutParams);
                                this.windowManager.updateViewLayout(this.rootView, secondaryLayoutParams);
                                this.rootView.post(new WindowRunnable(this, (byte) 6));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ActivesPanel.notifyChanged(notify);
                            // Only on API 26 and later does a background thread run
                            // DelayedActionTask after the first show.
                            if (Build.VERSION.SDK_INT >= 26) { // Build.VERSION_CODES.O = 26
                                Thread thread = new Thread(new DelayedActionTask((byte) 3));
                                thread.start();
                            }
                        } else {
                            // Rebuild: the old root view keeps a bitmap of the current content
                            // while a fresh view tree is inflated, the live content view moves
                            // into it, and the old view is handed to the runnables posted at the
                            // end.
                            ImageView iv = null;
                            LinearLayout.LayoutParams lp = null;
                            {
                                try {
                                    // snapshot of the current content, shown while the view is rebuilt
                                    Bitmap bitmap = Bitmap.createBitmap(this.config.contentView.getWidth(), this.config.contentView.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bitmap);
                                    this.config.contentView.draw(canvas);
                                    iv = new ImageView(this.config.context);
                                    iv.setImageBitmap(bitmap);
                                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    lp = new LinearLayout.LayoutParams(-1, -1);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }

                            LinearLayout mContentLayout = this.rootView.findViewById(R.id.window_content);
                            // Removing all children also detaches config.contentView from the old
                            // layout; a view can have only one parent, so this must happen before
                            // it is added to the new one.
                            mContentLayout.removeAllViews();
                            if (iv != null) {
                                mContentLayout.addView(iv, lp);
                            }
                            // The old view is still on screen with the snapshot, and its touches
                            // now go to touchListener.
                            this.rootView.setOnTouchListener(this.touchListener);
                            this.rootView.findViewById(R.id.window_resize).setOnTouchListener(this.touchListener);
                            this.rootView.findViewById(R.id.window_header).setOnTouchListener(this.touchListener);
                            this.rootView.findViewById(R.id.window_header_min).setOnTouchListener(this.touchListener);
                            View currentView = this.rootView;
                            // Title text and custom button visibility are read from the old view
                            // before createView replaces rootView, then reapplied to the new one.
                            String title = ((TextView) currentView.findViewById(R.id.window_header_title)).getText().toString();
                            int visibility = currentView.findViewById(R.id.window_custom_1).getVisibility();
                            // createView also recomputes posX, posY, width and height from config;
                            // it leaves the window's params untouched except in full-screen mode.
                            this.createView(false);

                            ViewGroup mainContentLayout = this.rootView.findViewById(R.id.window_content);
                            LinearLayout.LayoutParams mainContentLp = new LinearLayout.LayoutParams(-1, -1);
                            this.config.contentView.setLayoutParams(mainContentLp);
                            mainContentLayout.addView(this.config.contentView);

                            // The new view tree starts in the default look, so the collapsed
                            // header, hidden header and maximized frame are reapplied from the
                            // state flags.
                            if (this.headerCollapsed) {
                                this.collapseHeader();
                            }
                            if (this.minimized) {
                                hideHeader();
                            }
                            if (this.maximized) {
                                View main = this.rootView.findViewById(R.id.window_main);
                                main.setPadding(0, 0, 0, 0);
                                main.setBackgroundResource(R.drawable.common_window_main_noshadow);
                                if (this.config.resizable) {
                                    this.rootView.findViewById(R.id.window_resize).setVisibility(View.GONE);
                                }
                            }

                            // The root background starts fully transparent; updateAlpha then sets
                            // the view alpha for the current focus and scale.
                            this.rootView.getBackground().setAlpha(0);
                            this.updateAlpha();
                            setTitle(title);

                            this.rootView.findViewById(R.id.window_custom_1).setVisibility(visibility);
                            // Both runnables receive the old view, which is no longer rootView;
                            // the second runs after 200 ms.
                            currentView.post(new TitleRunnable(this, title, visibility, currentView));
                            this.rootView.postDelayed(new MultiTaskRunnable((byte) 20, this, currentView, false), 200L);
                            ActivesPanel.notifyChanged(notify);
                        }
                        return false;
                    }
                }
            } else if (!attached) {
                this.attached = true;
                this.windowManager.addView(this.rootView, secondaryLayoutParams);
                this.addedToManager = true;
            }
            try {
                ActivesPanel.forEachWindow(new TaggedHolder((byte) 14, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every call that reaches here relays the view out with secondary params, the set
            // onTouchMove writes during a drag; errors such as an unattached view are ignored.
            try {
                this.updateAlpha();
                viewManager.updateViewLayout(this.rootView, secondaryLayoutParams);
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            FaLog.warn("Exception when adding window.", e);
        }
        try {
            // The actives panel's own window does not trigger a change notification about itself.
            if (!(this.config.app instanceof ActivesPanel)) {
                ActivesPanel.notifyChanged(notify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Inflates a fresh root view and wires it: theme colours, size and position from config,
     * header buttons, context menu and per-app open modes. Called by the constructor and by the
     * rebuild in addToWindowManager; restoring selects which WindowRunnable is posted at the end.
     * The app content is not added here.
     */
    public final void createView(boolean restoring) {
        LongClickListener lcl = this.longClickListener;
        final WindowClickListener minimizeIconListener = this.minimizeListener;
        final WindowClickListener closeIconListener = this.closeListener;
        ViewState2 state = this.config;
        LayoutInflater windowInflater = (LayoutInflater) state.context.getSystemService("layout_inflater");
        this.rootView = windowInflater.inflate(R.layout.window_view_material, null);
        // Apply theme colors to window elements automatically
        Context ctx = state.context;
        // A ThemeProvider context with no theme falls back to the global theme; only that branch
        // passes the minimized flag, other contexts always style the full header.
        if (ctx instanceof ThemeProvider) {
            Theme t = ((ThemeProvider) ctx).theme;
            if (t == null) t = ThemeStyler.theme;
            ThemeStyler.applyWindowHeaderTheme(this.rootView, t, this.minimized);
        } else {
            ThemeStyler.applyWindowHeaderTheme(this.rootView, ThemeStyler.theme, false);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Sizes convert from dp, and the default position centres the window: width 300 dp at
        // density 2.5 is 750 px, so on a 1080 px screen posX is (1080 - 750) >> 1 = 165.
        width = (int) (state.widthDp * displayMetrics.density);
        height = (int) (state.heightDp * displayMetrics.density);
        posX = (screenWidth - width) >> 1;
        posY = (screenHeight - height) >> 1;
        // xPermille -1 means no stored position; otherwise both coordinates are thousandths of the
        // screen, so xPermille 250 on 1080 px gives posX 270. yPermille is only read when
        // xPermille is set.
        if (state.xPermille != -1) {
            posX = (int) ((double) displayMetrics.widthPixels * state.xPermille / 1000.0);
            posY = (int) ((double) displayMetrics.heightPixels * state.yPermille / 1000.0);
        }
        // Oversized windows shrink to fit and move to the edge: on a 2160 px tall screen at
        // density 2.5 the height limit is 2160 - 62.5, truncated to 2097, and posY becomes 0. posY
        // is not clamped otherwise.
        if (width > screenWidth) {
            width = screenWidth;
            posX = 0;
        }
        if (height > screenHeight - 25 * displayMetrics.density) {
            height = (int) (screenHeight - 25 * displayMetrics.density);
            posY = 0;
        }
        // Only the left edge is clamped here; a large xPermille can still place the window partly
        // past the right side.
        if (posX < 0) posX = 0;

        // Full-screen windows use match-parent params and zero geometry; primaryLayoutParams is
        // reassigned to the secondary object, so updates through either field change the same
        // params.
        if (state.fullScreen) {
            posY = posX = width = height = 0;
            this.secondaryLayoutParams.height = -1;
            this.primaryLayoutParams.height = -1;
            this.secondaryLayoutParams.width = -1;
            this.primaryLayoutParams.width = -1;
            this.primaryLayoutParams = secondaryLayoutParams;
        }

        TextView windowTitle = this.rootView.findViewById(R.id.window_header_title);
        windowTitle.setText(state.title);
        windowTitle.setSelected(true);

        this.rootView.findViewById(R.id.window_close)
                .setOnClickListener(closeIconListener);
        this.rootView.findViewById(R.id.window_close_min)
                .setOnClickListener(closeIconListener);
        this.rootView.findViewById(R.id.window_minimize_min)
                .setOnClickListener(minimizeIconListener);
        this.rootView.findViewById(R.id.window_minimize)
                .setOnClickListener(minimizeIconListener);

        this.rootView.findViewById(R.id.window_minimize_min).setLongClickable(true);
        this.rootView.findViewById(R.id.window_minimize).setLongClickable(true);
        this.rootView.findViewById(R.id.window_minimize_min).setOnLongClickListener(lcl);
        this.rootView.findViewById(R.id.window_minimize).setOnLongClickListener(lcl);

        // The window registers with its app before the context menu is fetched from it.
        state.app.registerWindow(this);
        this.contextMenu = state.app.getContextMenu();
        if (this.contextMenu != null) {
            if (this.maximized) {
                this.contextMenu.switchToUnmaximize();
            }
            // Any menu item of type 2 or 8 enables maximize; nothing here sets the flag back to
            // false, so it stays true across rebuilds.
            for (MenuItem4 cItem : (Vector<MenuItem4>) this.contextMenu.items) {
                if (cItem.type != 2 && cItem.type != 8) {
                    continue;
                }
                this.hasMaximizeOption = true;
            }

            this.rootView.findViewById(R.id.window_settings)
                    .setOnClickListener(settingsListener);
            ((ImageButton) this.rootView.findViewById(R.id.window_settings)).setAlpha(255);
            this.rootView.findViewById(R.id.window_settings_min)
                    .setOnClickListener(settingsListener);
        } else {
            ((ImageButton) this.rootView.findViewById(R.id.window_settings)).setAlpha(70);
            // Without a context menu the settings buttons stay visible but dimmed and unclickable,
            // unless the app hides them just below.
            this.rootView.findViewById(R.id.window_settings)
                    .setClickable(false);
            this.rootView.findViewById(R.id.window_settings_min)
                    .setClickable(false);
            this.rootView.findViewById(R.id.window_settings_min).setAlpha(0.7F);
        }

        // Minimize buttons are hidden for the "actives" window, for full-screen windows and for
        // apps without minimize.
        if (state.app.getHeader().getAppId().equals("actives")
                || state.fullScreen
                || !state.app.getIsMinimize()) {
            this.rootView.findViewById(R.id.window_minimize).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.window_minimize_min).setVisibility(View.GONE);
        }
        if (!state.app.getIsSettingsButton()) {
            this.rootView.findViewById(R.id.window_settings).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.window_settings_min).setVisibility(View.GONE);
        }
        // The maximize button stays visible only when the window is resizable, the maximise-icon
        // setting is on and the menu offers maximize; its listener is attached in every case.
        if (!state.resizable) {
            this.rootView.findViewById(R.id.window_resize).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.window_maximize).setVisibility(View.GONE);
        }
        if (!canMaximize) {
            this.rootView.findViewById(R.id.window_maximize).setVisibility(View.GONE);
        }
        if (!this.hasMaximizeOption) {
            this.rootView.findViewById(R.id.window_maximize).setVisibility(View.GONE);
        }
        this.rootView.findViewById(R.id.window_maximize).setOnClickListener(new WindowClickListener(this, (byte) 4));
        if (!state.app.getIsClose()) {
            this.rootView.findViewById(R.id.window_close).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.window_close_min).setVisibility(View.GONE);
        }
        if (state.fullScreen) {
            this.rootView.findViewById(R.id.window_header).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.window_header_min).setVisibility(View.GONE);
            this.rootView.setBackgroundColor(Color.BLACK);
        }
        // A custom button appears in the header only when the app supplies one; without an action
        // it is shown with no click listener.
        CustomButton cb1 = state.app.getCustom1();
        if (cb1 != null) {
            ImageButton ib = this.rootView.findViewById(R.id.window_custom_1);
            ib.setVisibility(View.VISIBLE);
            ib.setImageDrawable(cb1.icon);
            if (cb1.action != null) {
                ib.setOnClickListener(new CustomClickListener(cb1, (byte) 0));
            }
        }
        // Open-mode flags are ORed across all aliases of the app id, so a minimal or no-border
        // preference saved under "image_viewer" also applies when "image_selector" opens. The
        // global open-without-border setting starts nativeBorder as true.
        String[] s2 = FloatingWindow.getAliases(state.app.getHeader().getAppId());
        boolean nativeBorder = AppSettings.getInstance().openWithoutBorder;
        Preferences prefs = Preferences.get(state.context, "General");
        boolean minimal = false;
        int b2 = 0;
        for (; b2 < 3; ++b2) {
            if (s2[b2] == null) continue;
            minimal |= prefs.getBoolean("OPEN_MINIMAL_" + s2[b2], false);
            nativeBorder |= prefs.getBoolean("OPEN_NONE_" + s2[b2], false);
        }
        // Restored windows and the all-apps view skip these delayed switches; minimal mode is
        // posted after 10 ms, no-border after 50 ms.
        if (minimal && !state.restored && !(state.app instanceof AllAppsView)) {
            FaLog.info("Switching window to minimal mode.");
            this.rootView.postDelayed(new WindowRunnable(this, (byte) 0), 10);
        }
        if (nativeBorder && !state.restored && !(state.app instanceof AllAppsView)) {
            FaLog.info("Switching window to no-border mode.");
            this.rootView.postDelayed(new WindowRunnable(this, (byte) 1), 50);
        }
        // When restoring, a restored minimal window swaps to the compact header at once, and
        // WindowPostAction then receives both modes.
        if (restoring) {
            if (state.restored) {
                if (minimal) {
                    this.rootView.findViewById(R.id.window_header).setVisibility(View.GONE);
                    this.rootView.findViewById(R.id.window_header_min).setVisibility(View.VISIBLE);
                }
                this.rootView.post(new WindowPostAction(this, minimal, nativeBorder, (byte) 0));
            }
            this.rootView.post(new WindowRunnable(this, (byte) 2));
        } else {
            this.rootView.post(new WindowRunnable(this, (byte) 3));
        }
        // An app bundle with APPMINIMIZED true posts one more switch after 100 ms.
        if (state.app.getBundle() != null && state.app.getBundle().getBoolean("APPMINIMIZED", false)) {
            this.rootView.postDelayed(new WindowRunnable(this, (byte) 4), 100);
        }
    }

    /**
     * Creates at most one bubble, and only with minimize-to-bubble on. The bubble's vertical
     * position is the window's centre, while its horizontal position only records which half of
     * the screen the window was on. Errors are printed and leave the bubble unset.
     */
    public final void createBubble() {
        ViewState2 config = this.config;
        try {
            if (AppSettings.getInstance().minimizeToBubble && this.bubble == null) {
                WindowManager.LayoutParams lp = this.primaryLayoutParams;
                int mid = lp.y + lp.height / 2;
                int midx = lp.x + lp.width / 2;
                // Maximized params hold match-parent sizes, so the centre is replaced by a quarter
                // of the screen height and the left edge.
                if (this.maximized) {
                    mid = config.context.getResources().getDisplayMetrics().heightPixels / 4;
                    midx = 0;
                }
                // Example: x 700 and width 300 on a 1080 px screen give a centre of 850, past the
                // middle at 540, so midx becomes 100000; a centre left of 540 gives -1000.
                midx = midx < config.context.getResources().getDisplayMetrics().widthPixels / 2 ? -1000 : 100000;
                this.bubble = FloatingService.miniConManager.createBubble(config.app, midx, mid);
                this.bubble.closeTarget = new TargetListener(this, (byte) 0);
                this.bubble.trashTarget = new TargetListener(this, (byte) 1);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
    }

    /**
     * Returns {width in dp, content height in dp, x permille, y permille}, the same units
     * createView reads from config. At density 2.5: width 750 px gives 300, height 1000 minus a
     * 125 px header gives 350, x 270 on 1080 px gives 250. Width comes from primary params and
     * height from the field; header heights read 0 before the first layout pass.
     */
    public final int[] getBounds() {
        DisplayMetrics m = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(m);
        int w = (int) (this.primaryLayoutParams.width / m.density);
        int headerHeight = this.headerCollapsed ? this.rootView.findViewById(R.id.window_header_min).getHeight() : this.rootView.findViewById(R.id.window_header).getHeight();
        int h = (int) ((this.height - headerHeight) / m.density);
        return new int[]{w, h, (int) ((double) this.primaryLayoutParams.x / (double) m.widthPixels * 1000.0), (int) ((double) this.primaryLayoutParams.y / (double) m.heightPixels * 1000.0)};
    }

    public final void hideCustomButton() {
        this.rootView.findViewById(R.id.window_custom_1)
                .setVisibility(View.GONE);
    }

    public final void showCustomButton() {
        this.rootView.findViewById(R.id.window_custom_1)
                .setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the full header for the compact one and shrinks the window by the full header's height
     * minus 8 dp. A minimized window is left alone, and a repeated call only re-sets visibility
     * without resizing again. contextMenu must be set, since its check states are refreshed
     * unconditionally.
     */
    public final void collapseHeader() {
        if (!this.minimized) {
            if (!this.headerCollapsed) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                // While maximized only savedHeight shrinks, so restore brings back the collapsed
                // size; the live params stay at match-parent.
                if (this.maximized) {
                    float diff = this.rootView.findViewById(R.id.window_header).getHeight() - displayMetrics.density * 8.0F;
                    this.savedHeight = (int) (this.savedHeight - diff);
                } else {
                    // Example: a 140 px header at density 2.5 gives 140 - 20 = 120, so height 1000
                    // becomes 880.
                    float diff = this.rootView.findViewById(R.id.window_header).getHeight() - displayMetrics.density * 8.0F;
                    this.height = (int) (this.height - diff);
                    WindowManager.LayoutParams mainContentLayout = this.primaryLayoutParams;
                    this.secondaryLayoutParams.height = this.height;
                    mainContentLayout.height = this.height;
                }
                this.updateLayout();
            }
            this.rootView.findViewById(R.id.window_header).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.window_header_min).setVisibility(View.VISIBLE);
            this.headerCollapsed = true;
            this.contextMenu.refreshCheckStates();
            this.scheduleLayoutUpdate();
        }
    }

    /**
     * Removes both headers and shows the borderless button strip instead. Dialog apps and windows
     * without an app are skipped. The window shrinks by the visible header height and moves down
     * by the same amount, so the content keeps its place on screen; a window already minimized
     * only re-hides the headers.
     */
    public final void hideHeader() {
        if (config == null || config.app == null || config.app.getIsDialog()) {
            return;
        }
        if (!this.minimized) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // While maximized only the saved bounds change, so restore later yields the headerless
            // size and position.
            if (this.maximized) {
                View headerView = this.headerCollapsed ? this.rootView.findViewById(R.id.window_header_min) : this.rootView.findViewById(R.id.window_header);
                int headerHeight = headerView.getHeight();
                this.headerHeightDelta = headerHeight;
                this.savedHeight -= headerHeight;
                this.savedY += headerHeight;
            } else {
                View headerView = this.headerCollapsed ? this.rootView.findViewById(R.id.window_header_min) : this.rootView.findViewById(R.id.window_header);
                int headerHeight = headerView.getHeight();
                this.headerHeightDelta = headerHeight;
                // Example: header 140 px, posY 200 and height 1000 become posY 340 and height 860,
                // with 140 kept in headerHeightDelta.
                this.height -= headerHeight;
                this.posY += headerHeight;
                WindowManager.LayoutParams layoutParams = this.primaryLayoutParams;
                WindowManager.LayoutParams secondaryParams = this.secondaryLayoutParams;
                secondaryParams.y = this.posY;
                layoutParams.y = this.posY;
                secondaryParams.height = this.height;
                layoutParams.height = this.height;
            }
            this.updateLayout();
        }
        this.rootView.findViewById(R.id.window_header).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.window_header_min).setVisibility(View.GONE);
        this.minimized = true;
        this.contextMenu.refreshCheckStates();
        this.scheduleLayoutUpdate();
        updateBorderlessButtons();
    }

    /**
     * Undoes hideHeader when minimized, otherwise undoes collapseHeader; a window in neither state
     * is unchanged. One step is taken per call, so a window both collapsed and minimized returns
     * to its compact header first.
     */
    public final void expandHeader() {
        WindowManager.LayoutParams secondaryLayoutParams = this.secondaryLayoutParams;
        // Adds back exactly headerHeightDelta and moves posY up by it, then shows the header
        // variant that headerCollapsed selects.
        if (this.minimized) {
            if (this.maximized) {
                this.savedHeight += this.headerHeightDelta;
                this.savedY -= this.headerHeightDelta;
            } else {
                this.height += this.headerHeightDelta;
                this.posY -= this.headerHeightDelta;
                WindowManager.LayoutParams p = this.primaryLayoutParams;
                secondaryLayoutParams.height = this.height;
                p.height = this.height;
                secondaryLayoutParams.y = this.posY;
                p.y = this.posY;
            }
            this.updateLayout();
            this.rootView.findViewById(R.id.window_header).setVisibility(
                    this.headerCollapsed ? View.GONE : View.VISIBLE);
            this.rootView.findViewById(R.id.window_header_min).setVisibility(
                    this.headerCollapsed ? View.VISIBLE : View.GONE);
            this.minimized = false;
            this.contextMenu.refreshCheckStates();
            this.scheduleLayoutUpdate();
            updateBorderlessButtons();
            return;
        }
        // Grows the window by the full header height minus the compact header height, both read
        // from the current views.
        if (this.headerCollapsed) {
            if (this.maximized) {
                this.savedHeight += this.rootView.findViewById(R.id.window_header).getHeight() - this.rootView.findViewById(R.id.window_header_min).getHeight();
            } else {
                this.height += this.rootView.findViewById(R.id.window_header).getHeight() - this.rootView.findViewById(R.id.window_header_min).getHeight();
                WindowManager.LayoutParams p = this.primaryLayoutParams;
                secondaryLayoutParams.height = this.height;
                p.height = this.height;
            }
            this.updateLayout();
            this.rootView.findViewById(R.id.window_header).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.window_header_min).setVisibility(View.GONE);
            this.headerCollapsed = false;
            this.contextMenu.refreshCheckStates();
            this.scheduleLayoutUpdate();
        }
    }

    /**
     * If the app is gone or the call fails, the previous menu is kept.
     */
    public final void refreshContextMenu() {
        try {
            this.contextMenu = this.config.app.getContextMenu();
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles one move event of a gesture. Moving more than 10 dp from the touch-down point
     * cancels a pending tap. Dragging recomputes the target position from the raw finger offset
     * and moves the window live; resizing only resizes hintView and leaves the window's size to
     * onTouchEnd.
     */
    public final void onTouchMove(MotionEvent event) {
        WindowManager.LayoutParams mainContentLayout;
        WindowManager viewManager = windowManager;
        // Distance is the larger of the x and y offsets; at density 2.5 a move of 26 px on either
        // axis cancels the tap.
        if (this.tapPending) {
            DisplayMetrics p = new DisplayMetrics();
            viewManager.getDefaultDisplay().getMetrics(p);
            int dragDistance = (int) Math.max(Math.abs(event.getRawX() - this.tapDownX), Math.abs(event.getRawY() - this.tapDownY));
            if (dragDistance > p.density * 10.0F) {
                this.tapDownX = this.tapDownY = -1;
                this.tapCounter = 0;
            }
        }
        this.touchMoved = true;
        if (this.dragging) {
            // posX stays at its gesture-start value until onTouchEnd, so the offset is always
            // measured from the original position: touch down at raw x 300 with posX 100 and
            // finger at 450 give dragX 250.
            this.dragX = event.getRawX() - this.touchDownX + this.posX;
            this.dragY = event.getRawY() - this.touchDownY + this.posY;
            DisplayMetrics metrics = new DisplayMetrics();
            viewManager.getDefaultDisplay().getMetrics(metrics);
            // Up to two thirds of the width may leave the left edge and half the height the
            // bottom, while a third of the width stays on the right; width 900 gives a left limit
            // of -600. Minimized windows stay 26 dp below the top, the offset at which
            // updateBorderlessButtons puts the strip above the window.
            double overlap = -(this.width * 2 / 3);
            if (this.dragX < overlap) {
                this.dragX = overlap;
            }
            if (this.minimized) {
                overlap = metrics.density * 26.0F;
                if (this.dragY < overlap) {
                    this.dragY = overlap;
                }
            } else if (this.dragY < 0) {
                this.dragY = 0;
            }
            if (this.dragX > metrics.widthPixels - this.width / 3) {
                this.dragX = metrics.widthPixels - this.width / 3;
            }
            if (this.dragY > metrics.heightPixels - this.height / 2) {
                this.dragY = metrics.heightPixels - this.height / 2;
            }
            mainContentLayout = this.primaryLayoutParams;
            mainContentLayout.x = (int) this.dragX;
            mainContentLayout.y = (int) this.dragY;
            mainContentLayout = this.secondaryLayoutParams;
            mainContentLayout.x = this.primaryLayoutParams.x;
            mainContentLayout.y = this.primaryLayoutParams.y;
            mainContentLayout.dimAmount = 0.5F;
            // Passes notify false, so each move event reaches ActivesPanel.notifyChanged with
            // false; the strip then follows the new position.
            this.addToWindowManager(false, false);
            updateBorderlessButtons();
            this.removeHint();
        }
        // New size is the start size plus the finger's travel: width 600 with the finger moved 100
        // px left gives 500. Limits are 150 by 70 raw pixels, not dp.
        if (this.resizing) {
            this.resizeWidth = (double) this.width - (this.touchDownX - event.getRawX());
            this.resizeHeight = (double) this.height - (this.touchDownY - event.getRawY());
            double min_width = 150;
            double min_height = 70;
            if (this.resizeWidth < min_width) this.resizeWidth = min_width;
            if (this.resizeHeight < min_height) this.resizeHeight = min_height;

            this.resizeParams.width = (int) this.resizeWidth;
            this.resizeParams.height = (int) this.resizeHeight;
            try {
                viewManager.updateViewLayout(this.hintView, this.resizeParams);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Ends a gesture: commits a drag or resize, then evaluates double-tap maximize, which only a
     * true tap argument can trigger. Always removes the resize hint and clears dragging, resizing,
     * touchMoved and tapPending.
     */
    public final void onTouchEnd(boolean tap) {
        WindowManager.LayoutParams mainContentLayout;
        // Nothing is committed unless onTouchMove ran during the gesture.
        if (this.touchMoved) {
            if (this.dragging) {
                this.layoutChanged = true;
                this.posX = (int) this.dragX;
                this.posY = (int) this.dragY;
            }
            if (this.resizing) {
                this.layoutChanged = true;
                this.width = (int) this.resizeWidth;
                this.height = (int) this.resizeHeight;
                // Resizing writes the new size into both params and applies it through updateView,
                // which also refocuses the window.
                mainContentLayout = this.primaryLayoutParams;
                mainContentLayout.width = this.width;
                mainContentLayout.height = this.height;
                mainContentLayout = this.secondaryLayoutParams;
                mainContentLayout.width = this.width;
                mainContentLayout.height = this.height;
                this.updateView();
                this.scheduleLayoutUpdate();
                this.updateBorderlessButtons();
            }
        }
        if (this.tapPending) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            long currentTime = System.currentTimeMillis();
            // A tap counts as a repeat when within 11 dp of the previous one on the larger axis,
            // 27.5 px at density 2.5. A far tap resets tapCounter; a near one with tapCounter at 0
            // cancels itself by setting tapDownX to -1.
            if (Math.max((double) Math.abs(this.lastTapX - this.tapDownX), (double) Math.abs(this.lastTapY - this.tapDownY)) < displayMetrics.density * 11.0F) {
                if (this.tapCounter > 0) {
                    // A double tap toggles maximize only for resizable windows that offer maximize
                    // and show the full header; currentTime then becomes -1 and is stored as
                    // lastTapTime.
                    if (tap && this.hasMaximizeOption && this.config.resizable && !this.headerCollapsed) {
                        if (this.maximized) {
                            this.restore();
                        } else {
                            this.maximize();
                        }
                        currentTime = -1L;
                    }
                } else {
                    this.tapDownX = -1;
                }
            } else {
                this.tapCounter = 0;
            }
            this.lastTapX = this.tapDownX;
            this.lastTapY = this.tapDownY;
            this.lastTapTime = currentTime;
        }
        this.removeHint();
        this.dragging = this.resizing = this.touchMoved = this.tapPending = false;
    }

    /**
     * Child windows ignore taps. A focused window passes the tap straight to its context menu; an
     * unfocused one is shown first and the same tap is posted to the main looper as a PendingTap,
     * so it runs after show has finished.
     */
    public final void handleTap(int x, int y, int action) {
        if (this.parentWindow != null) {
            return;
        }
        if (this.focused) {
            this.contextMenu.dispatchTap(x, y, action);
        } else {
            this.show();
            new Handler(Looper.getMainLooper()).post(new PendingTap(this, x, y, action));
        }
    }

    /**
     * Marks the window unfocused and relays it out with primary params, which carry the unfocused
     * alpha. Does nothing once config.app is null.
     */
    public final void refreshLayout() {
        this.focused = false;
        boolean animate = this.animate;
        ViewState2 mConfig = this.config;
        if (mConfig.app != null) {
            if (mConfig.app.getHeader().getAppId().equals("camera")) animate = false;
            if (mConfig.app.getHeader().getAppId().equals("video_player")) animate = false;
            if (mConfig.app.getHeader().getAppId().equals("vimeo")) animate = false;
            if (mConfig.app.getHeader().getAppId().equals("youtube")) animate = false;
            // Animated windows lose addedToManager here, so the next addToWindowManager call takes
            // the animated path again; with shownOnce set that can rebuild the view from a
            // snapshot.
            if (animate) this.addedToManager = false;
            this.removeBorderless();
            try {
                this.updateAlpha();
                this.windowManager.updateViewLayout(this.rootView, this.primaryLayoutParams);
            } catch (Exception ignored) {
            }
        }
    }

    // Snaps the window to one half of the screen; secondHalf selects the bottom/right half.
    public final void snapToHalf(boolean secondHalf) {
        WindowManager.LayoutParams secondaryParams = this.secondaryLayoutParams;
        // restore does nothing unless maximized, so this only undoes maximize for windows that
        // offer it.
        if (this.hasMaximizeOption) {
            restore();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        this.screenWidth = widthPixels;
        int heightPixels = metrics.heightPixels;
        this.screenHeight = heightPixels;
        WindowManager.LayoutParams primaryParams = this.primaryLayoutParams;
        int x;
        // Portrait (width less than height) stacks the halves vertically; landscape or square
        // places them side by side. In both, 25 dp is kept free of the height and the second half
        // gets 1 dp extra.
        if (widthPixels < heightPixels) {
            secondaryParams.width = widthPixels;
            primaryParams.width = widthPixels;
            float density = metrics.density;
            // Example, 1080 by 2160 at density 2.5: 25 dp truncates to 62 and half is (2160 - 62)
            // >> 1 = 1049. The first half is y 0, height 1049; the second is y 1049, height 1049 +
            // 2 = 1051.
            int half = (heightPixels - (int) (25.0F * density)) >> 1;
            primaryParams.height = secondaryParams.height = (secondHalf ? (int) (density * 1.0F) : 0) + half;
            secondaryParams.x = 0;
            primaryParams.x = 0;
            if (secondHalf) {
                secondaryParams.y = half;
                primaryParams.y = half;
            } else {
                secondaryParams.y = 0;
                primaryParams.y = 0;
                // A minimized top half starts below the borderless strip, whose current height is
                // also taken off the window height; borderlessButtons exists because hideHeader
                // showed it.
                if (this.minimized) {
                    primaryParams.y = secondaryParams.y = this.borderlessButtons.getHeight();
                    primaryParams.height -= primaryParams.y;
                    secondaryParams.height -= secondaryParams.y;
                }
            }
        } else {
            secondaryParams.y = 0;
            primaryParams.y = 0;
            if (secondHalf) {
                primaryParams.x = secondaryParams.x = widthPixels >> 1;
            } else {
                secondaryParams.x = 0;
                primaryParams.x = 0;
            }
            // Example, 2160 by 1080 at density 2.5: the second half starts at x 1080 and is 1082
            // wide, and both halves are 1080 - 62 = 1018 tall.
            primaryParams.width = secondaryParams.width = (widthPixels >> 1) + (secondHalf ? (int) (metrics.density * 1.0F) : 0);
            primaryParams.height = secondaryParams.height = heightPixels - (int) (metrics.density * 25.0F);
        }
        x = secondaryParams.x;
        this.posX = x;
        this.posY = secondaryParams.y;
        this.height = secondaryParams.height;
        this.width = secondaryParams.width;
        // A hidden window stays parked: the snapped x moves 10000 px left, and show later adds it
        // back.
        if (this.hidden) {
            x -= 10000;
            this.posX = x;
            secondaryParams.x = x;
            primaryParams.x = x;
        }
        // Snapping leaves the window unmaximized with the menu offering maximize again;
        // snappedSecondHalf records which half was used.
        this.maximized = false;
        this.layoutChanged = false;
        this.snappedSecondHalf = secondHalf;
        this.contextMenu.switchToMaximize();
        this.updateLayout();
        this.updateBorderlessButtons();
        this.scheduleLayoutUpdate();
    }

    /**
     * The content and main layouts get a reference to this window, then three WindowTouchListener
     * codes cover the root view, both header variants sharing one instance, and the resize handle.
     * The rebuild in addToWindowManager points the old view's handlers at touchListener instead.
     */
    public final void setupTouchListeners() {
        ((WindowContentLayout) this.rootView.findViewById(R.id.window_content)).setWindow(this);
        ((WindowGlobalLayout) this.rootView.findViewById(R.id.window_main)).setWindow(this);
        this.rootView.setOnTouchListener(new WindowTouchListener(this, (byte) 1));
        WindowTouchListener headerListener = new WindowTouchListener(this, (byte) 2);
        this.rootView.findViewById(R.id.window_header).setOnTouchListener(headerListener);
        this.rootView.findViewById(R.id.window_header_min).setOnTouchListener(headerListener);
        this.rootView.findViewById(R.id.window_resize).setOnTouchListener(new WindowTouchListener(this, (byte) 3));
    }

    /**
     * A null or whitespace-only title falls back to config.title, which is then used as it is.
     */
    public final void setTitle(String newTitle) {
        if (newTitle == null) {
            ViewState2 mConfig = this.config;
            newTitle = mConfig.title;
        }
        if (newTitle.trim().length() == 0) {
            ViewState2 mConfig = this.config;
            newTitle = mConfig.title;
        }
        TextView windowTitle = this.rootView.findViewById(R.id.window_header_title);
        windowTitle.setText(newTitle);
        windowTitle.setSelected(true);
    }

    /**
     * Copies the geometry from createView into the params, sets alpha, registers the window with
     * ActivesPanel and finally adds it through updateView. Call it after create; until then the
     * view is not on screen.
     */
    public final void applyLayoutParams() {
        this.primaryLayoutParams.gravity = 51;
        this.secondaryLayoutParams.gravity = 51;
        this.iconParams.gravity = 51;
        this.primaryLayoutParams.width = this.width;
        this.primaryLayoutParams.height = this.height;
        this.secondaryLayoutParams.width = this.width;
        this.secondaryLayoutParams.height = this.height;
        // A placeholder size; updateBorderlessButtons sets the strip's real bounds.
        this.iconParams.width = 24;
        this.iconParams.height = 24;
        this.primaryLayoutParams.x = this.posX;
        this.primaryLayoutParams.y = this.posY;
        this.secondaryLayoutParams.x = this.posX;
        this.secondaryLayoutParams.y = this.posY;
        // noLimits requests hardware acceleration for all four overlay windows.
        if (this.noLimits) {
            this.primaryLayoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            this.secondaryLayoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            this.iconParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            this.resizeParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        }
        ViewState2 mConfig = this.config;
        if (mConfig.fullScreen) {
            this.posX = 0;
            this.posY = 0;
            this.width = 0;
            this.height = 0;
            this.secondaryLayoutParams.height = -1;
            this.primaryLayoutParams.height = -1;
            this.secondaryLayoutParams.width = -1;
            this.primaryLayoutParams.width = -1;
            this.primaryLayoutParams = secondaryLayoutParams;
        }
        // Primary gets the unfocused alpha and secondary the focused one. Without fixed opacity
        // the percentage is first raised by 20, capped at 100: 70 becomes 90 and 90 becomes 100,
        // kept only in memory.
        if (this.config.fixedOpacity) {
            this.primaryLayoutParams.alpha = ArrayUtils.toWindowAlpha(computeAlpha(false));
            this.secondaryLayoutParams.alpha = ArrayUtils.toWindowAlpha(computeAlpha(true));
            this.updateAlpha();
        } else {
            this.opacityPercent += 20;
            if (this.opacityPercent > 100) this.opacityPercent = 100;
            this.primaryLayoutParams.alpha = ArrayUtils.toWindowAlpha(computeAlpha(false));
            this.secondaryLayoutParams.alpha = ArrayUtils.toWindowAlpha(computeAlpha(true));
            this.updateAlpha();
            this.updateLayout();
        }
        this.updateBorderlessButtons();
        // attached is set here, before updateView at the end actually adds the view.
        this.attached = true;
        boolean isDialog = false;
        // Registration runs under ActivesPanel.LOCK; any exception inside is swallowed and leaves
        // registration incomplete.
        synchronized (ActivesPanel.LOCK) {
            try {
                ActivesPanel.removeUnreadyWindows();
                try {
                    // A window whose app has a dialog parent goes only to hiddenWindows, skipping
                    // both the windows list and the launcher refresh.
                    if (this.config.app.getDialogParent() != null) {
                        ActivesPanel.notifyChanged(true);
                        ActivesPanel.hiddenWindows.add(this);
                        isDialog = true;
                    }
                } catch (Exception ignored) {
                }
                if (!isDialog) {
                    ArrayList windows = ActivesPanel.windows;
                    windows.add(this);
                    // Every window except "actives" and ids starting with "allapps" is queued in
                    // pendingWindows, and the queue is handed to each open actives panel, posted
                    // on its page view, and to each all-apps view.
                    if (!this.config.app.getHeader().getAppId().equals("actives")
                            && !this.config.app.getHeader().getAppId().startsWith("allapps")) {
                        ActivesPanel.pendingWindows.add(this);
                        for (FloatingWindow win : (ArrayList<FloatingWindow>) windows) {
                            if (win.config.app instanceof ActivesPanel) {
                                ActivesPanel panel = (ActivesPanel) win.config.app;
                                ArrayList pendingWindows = ActivesPanel.pendingWindows;
                                View pview = panel.pageView;
                                if (pview != null) {
                                    pview.post(new PlayerWrapper((byte) 7, panel, pendingWindows, false));
                                }
                            }
                            if (win.config.app instanceof AllAppsView) {
                                AllAppsView aaa = (AllAppsView) win.config.app;
                                aaa.addWindows(ActivesPanel.pendingWindows);
                            }
                        }
                    }
                    ActivesPanel.notifyChanged(true);
                }
            } catch (Exception ignored2) {
            }
        }
        if (!isDialog) {
            try {
                LauncherOverlay.refreshIfActive();
            } catch (Exception e2) {
                // do nothing
            }
        }
        this.updateView();
    }

    /**
     * Sets height from width so the content area has the given width-to-height ratio, then adds
     * the visible header back; maximized windows are ignored. Example: width 800 and ratio 16/9
     * give 450, plus a 120 px header gives 570. ratio must be positive.
     */
    public final void setAspectRatio(double ratio) {
        int height;
        if (this.maximized) {
            return;
        }
        this.height = (int) ((double) this.width / ratio);
        if (this.headerCollapsed) {
            height = this.rootView.findViewById(R.id.window_header_min).getHeight();
        } else {
            View view = this.rootView.findViewById(R.id.window_header);
            height = view.getHeight();
        }
        this.height += height;
        WindowManager.LayoutParams mainContentLayout = this.primaryLayoutParams;
        this.secondaryLayoutParams.height = this.height;
        mainContentLayout.height = this.height;
        this.updateLayout();
        this.scheduleLayoutUpdate();
    }

    /**
     * Sets the height to the app's extra content height plus the visible header and 6 dp, and
     * places the window vertically; width is unchanged. At density 2.5, 400 plus a 120 px header
     * plus 15 gives 535, and with yPermille -1 on a 2160 px screen posY is (2160 - 535) / 2 = 812.
     * The params change but are not applied here.
     */
    public final void applyAdditionalResizing() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(metrics);
        ViewState2 config = this.config;
        int additionalResizing = config.app.additionalResizing();
        int headerHeight = this.rootView.findViewById(this.headerCollapsed ? R.id.window_header_min
                : R.id.window_header).getHeight();
        FaLog.info("ADDITIONAL RESIZING HEADER: {} ({})", headerHeight, config.yPermille);
        WindowManager.LayoutParams primaryParams = this.primaryLayoutParams;
        WindowManager.LayoutParams secondaryParams = this.secondaryLayoutParams;
        int newHeight = (int) (metrics.density * 6.0F + (additionalResizing + headerHeight));
        this.height = newHeight;
        secondaryParams.height = newHeight;
        primaryParams.height = newHeight;
        int yPermille = config.yPermille;
        int heightPixels = metrics.heightPixels;
        if (yPermille == -1) {
            int y = (heightPixels - newHeight) / 2;
            this.posY = y;
            secondaryParams.y = y;
            primaryParams.y = y;
            return;
        }
        int y = (int) ((double) heightPixels * yPermille / 1000.0);
        this.posY = y;
        secondaryParams.y = y;
        primaryParams.y = y;
    }

    /**
     * Switches a full-screen mode on or off. On: remembers the maximized and minimized states,
     * maximizes with the header hidden, and hides bubbles, the launcher icon and the borderless
     * strip. Off: brings the remembered states back and shows those views again.
     */
    public final void toggleInteractive() {
        WindowManager.LayoutParams layoutParams = this.secondaryLayoutParams;
        if (!this.fullScreenToggled) {
            // maximize expands a hidden header, so for a maximized window minimizedBeforeMaximize
            // holds the header state from before maximizing.
            this.maximizedBeforeToggle = this.maximized;
            if (this.maximizedBeforeToggle) {
                this.minimizedBeforeToggle = this.minimizedBeforeMaximize;
            } else {
                this.minimizedBeforeToggle = this.minimized;
            }
            this.primaryLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            this.maximize();
            hideHeader();
            this.rootView.findViewById(R.id.window_resize).setVisibility(View.GONE);
            this.fullScreenToggled = true;
            try {
                DeleterView mm = FloatingService.miniConManager;
                if (mm != null) {
                    mm.hideBubbles();
                }
            } catch (Exception ignored) {
            }
            try {
                LauncherOverlay floatingIcon = FloatingService.floatingIcon;
                if (floatingIcon != null) {
                    floatingIcon.dragging = true;
                    floatingIcon.hideLauncher();
                    floatingIcon.hideNotify();
                }
            } catch (Exception ignored) {
            }
            if (this.borderlessButtons != null) {
                this.borderlessButtons.setVisibility(View.GONE);
                this.borderlessButtons.setAlpha(0.0f);
            }
        } else {
            WindowManager.LayoutParams mainLp = this.primaryLayoutParams;
            mainLp.flags ^= 256;
            mainLp = layoutParams;
            mainLp.flags ^= 256;
            // If the window is still maximized, maximize only expands the header hidden on entry
            // and returns early, and minimizedBeforeMaximize is then reset to the saved state.
            // Otherwise restore runs and the header returns to the state saved on entry:
            // hideHeader when it had been hidden, else expandHeader, which undoes the hide done on
            // entry.
            if (this.maximizedBeforeToggle) {
                this.maximize();
                this.minimizedBeforeMaximize = this.minimizedBeforeToggle;
            } else {
                this.restore();
                if (this.minimizedBeforeToggle) {
                    hideHeader();
                } else {
                    this.expandHeader();
                }
            }
            if (!this.config.resizable) {
                this.rootView.findViewById(R.id.window_resize).setVisibility(View.GONE);
            } else {
                this.rootView.findViewById(R.id.window_resize).setVisibility(View.VISIBLE);
            }
            this.updateLayout();
            this.fullScreenToggled = false;
            try {
                DeleterView mm = FloatingService.miniConManager;
                if (mm != null) {
                    mm.showBubbles();
                }
            } catch (Exception ignored) {
            }
            try {
                LauncherOverlay floatingIcon = FloatingService.floatingIcon;
                if (floatingIcon != null) {
                    floatingIcon.onTouchReleased();
                }
            } catch (Exception ignored) {
            }
            if (this.borderlessButtons != null) {
                this.borderlessButtons.setVisibility(View.VISIBLE);
                this.borderlessButtons.setAlpha(1.0f);
            }
        }
    }

    /**
     * Fills the screen: saves padding and bounds, removes frame padding and shadow, hides the
     * resize handle and sets both params to 0, 0 and match-parent. A hidden header is expanded
     * first and remembered in minimizedBeforeMaximize. Child windows are ignored, and an already
     * maximized window only gets that header step.
     */
    public final void maximize() {
        ViewState2 config = this.config;
        if (this.parentWindow != null) {
            return;
        }
        this.minimizedBeforeMaximize = this.minimized;
        if (minimizedBeforeMaximize) expandHeader();
        if (this.maximized) {
            return;
        }

        ImageView toggleIcon = this.rootView.findViewById(R.id.window_maximize);
        Context ctx = config.context;
        int cmenuColor = ThemeStyler.theme.getCmenuIconColor();
        BitmapDrawable restoreIcon = (BitmapDrawable) ctx.getResources().getDrawable(R.drawable.ai_maximize_n);
        restoreIcon.setColorFilter(cmenuColor, PorterDuff.Mode.SRC_IN);
        toggleIcon.setImageDrawable(restoreIcon);

        View mainContentLayout = this.rootView.findViewById(R.id.window_main);
        this.savedPaddingLeft = mainContentLayout.getPaddingLeft();
        this.savedPaddingRight = mainContentLayout.getPaddingRight();
        this.savedPaddingTop = mainContentLayout.getPaddingTop();
        this.savedPaddingBottom = mainContentLayout.getPaddingBottom();
        mainContentLayout.setPadding(0, 0, 0, 0);
        mainContentLayout.setBackgroundResource(R.drawable.common_window_main_noshadow);
        if (config.resizable) {
            this.rootView.findViewById(R.id.window_resize).setVisibility(View.GONE);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        WindowMenuAdapter contextMenu = this.contextMenu;
        if (contextMenu != null) {
            contextMenu.switchToUnmaximize();
        }
        // Bounds are saved from secondary params rather than from posX and width, so restore
        // returns exactly what was last applied.
        WindowManager.LayoutParams p = this.secondaryLayoutParams;
        this.savedX = p.x;
        this.savedY = p.y;
        this.savedWidth = p.width;
        this.savedHeight = p.height;
        p.x = this.primaryLayoutParams.x = 0;
        p.y = this.primaryLayoutParams.y = 0;
        p.width = this.primaryLayoutParams.width = -1;
        p.height = this.primaryLayoutParams.height = -1;
        this.maximized = true;
        this.updateView();
        if (contextMenu != null) {
            contextMenu.refreshCheckStates();
        }
        this.scheduleLayoutUpdate();
    }

    /**
     * Undoes maximize: puts back the icon, shadowed background and padding, copies the saved
     * bounds into both params and the geometry fields, and applies them. Does nothing for child
     * windows or when not maximized.
     */
    public final void restore() {
        if (this.parentWindow != null) {
            return;
        }

        ViewState2 config = this.config;
        if (!this.maximized) {
            return;
        }

        ImageView toggleIcon = this.rootView.findViewById(R.id.window_maximize);
        Context ctx = config.context;
        int cmenuColor = ThemeStyler.theme.getCmenuIconColor();
        BitmapDrawable maximizeIcon = (BitmapDrawable) ctx.getResources().getDrawable(R.drawable.ai_maximize);
        maximizeIcon.setColorFilter(cmenuColor, PorterDuff.Mode.SRC_IN);
        toggleIcon.setImageDrawable(maximizeIcon);

        View mainContentLayout = this.rootView.findViewById(R.id.window_main);
        mainContentLayout.setBackgroundResource(R.drawable.common_window_main);
        mainContentLayout.setPadding(this.savedPaddingLeft, this.savedPaddingTop, this.savedPaddingRight, this.savedPaddingBottom);
        // The resize handle stays hidden while the header is collapsed.
        if (config.resizable && !this.headerCollapsed) {
            this.rootView.findViewById(R.id.window_resize).setVisibility(View.VISIBLE);
        }

        WindowMenuAdapter contextMenu = this.contextMenu;
        if (contextMenu != null) {
            contextMenu.switchToMaximize();
        }
        this.primaryLayoutParams.x = this.secondaryLayoutParams.x = this.savedX;
        this.primaryLayoutParams.y = this.secondaryLayoutParams.y = this.savedY;
        this.primaryLayoutParams.width = this.secondaryLayoutParams.width = this.savedWidth;
        this.primaryLayoutParams.height = this.secondaryLayoutParams.height = this.savedHeight;
        this.maximized = false;
        this.posX = this.secondaryLayoutParams.x;
        this.posY = this.secondaryLayoutParams.y;
        this.height = this.secondaryLayoutParams.height;
        this.width = this.secondaryLayoutParams.width;
        this.layoutChanged = true;
        this.updateView();
        if (contextMenu != null) {
            contextMenu.refreshCheckStates();
        }
        this.scheduleLayoutUpdate();
        // maximize expanded a hidden header before saving bounds, so the saved bounds include it;
        // with maximized now false, hideHeader shrinks the restored window by the header again.
        if (this.minimizedBeforeMaximize) {
            hideHeader();
        }
    }

    /**
     * Applies secondary params to the view and schedules a follow-up; if the view is not attached
     * the error is swallowed and nothing is scheduled. attached is set either way.
     */
    public final void updateLayout() {
        try {
            this.attached = true;
            this.windowManager.updateViewLayout(this.rootView, this.secondaryLayoutParams);
            this.scheduleLayoutUpdate();
        } catch (Exception ignored) {
        }
    }

    /**
     * With addHeader, height is the content height and the result adds the visible header plus 6
     * dp: content 400 with a 120 px header at density 2.5 gives 535. Without it, height is the
     * full window height. Width is used as given.
     */
    public final void setSize(int width, int height, boolean addHeader) {
        int height2;
        if (addHeader) {
            if (this.headerCollapsed) {
                height2 = this.rootView.findViewById(R.id.window_header_min).getHeight();
            } else {
                View v = this.rootView.findViewById(R.id.window_header);
                height2 = v.getHeight();
            }
            height2 += height;
            height2 += (int) (ThemeStyler.getDensity(this.config.context) * 6.0f);
            this.height = height2;
        } else {
            this.height = height;
        }
        this.width = width;
        WindowManager.LayoutParams mainContentLayout = this.primaryLayoutParams;
        WindowManager.LayoutParams p = this.secondaryLayoutParams;
        p.width = this.width;
        mainContentLayout.width = this.width;
        p.height = this.height;
        mainContentLayout.height = this.height;
        this.updateLayout();
        this.scheduleLayoutUpdate();
    }

    public final void refreshLayoutPostDelayed() {
        rootView.postDelayed(new WindowRunnable(this, (byte) 7), 50);
    }

    /**
     * hintView is cleared only after a successful removal; if removeView throws, the field keeps
     * the view.
     */
    public final void removeHint() {
        try {
            TextView tv = this.hintView;
            if (tv != null) {
                this.windowManager.removeView(tv);
                this.hintView = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps the borderless strip in step with the window: removed when not minimized, otherwise
     * sized, placed above the window's right edge and added or moved. Returns early once the
     * window has no app.
     */
    public final void updateBorderlessButtons() {
        WindowManager.LayoutParams btnParams = this.iconParams;
        WindowManager wm = this.windowManager;
        ViewState2 config = this.config;
        if (config.app == null) {
            return;
        }

        if (!this.minimized) {
            if (this.borderlessShown) {
                try {
                    wm.removeView(this.borderlessButtons);
                } catch (Exception ignored) {
                }
                this.borderlessShown = false;
            }
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        AppWindow ep = config.app;
        CustomButton customButton = ep == null ? null : ep.getCustom1();
        // Width in dp is 26 per button plus 14 plus the theme's margin between buttons, for four
        // buttons or five with a custom one: 5 × 26 + 14 + 4 × 4 = 160 dp with margin 4, which is
        // 400 px at density 2.5.
        int buttonCount = customButton != null ? 5 : 4;
        int w = buttonCount * 26 + 14;
        w += (buttonCount - 1) * config.app.getTheme().getHeaderIconMargin();

        WindowManager.LayoutParams mainLp = this.primaryLayoutParams;
        // The strip's right edge lines up with the window's, starting 26 dp above it and 29 dp
        // tall: a window at x 100, y 500, width 900 at density 2.5 puts a 400 px strip at x 600, y
        // 435.
        btnParams.x = (int) (mainLp.x + mainLp.width - w * displayMetrics.density);
        btnParams.y = (int) (mainLp.y - 26 * displayMetrics.density);
        btnParams.width = (int) (w * displayMetrics.density);
        btnParams.height = (int) (29 * displayMetrics.density);

        // Inflated and wired only once; later calls only move it, so the custom button reflects
        // the app as it was when the strip was first built.
        if (this.borderlessButtons == null) {
            WindowTouchListener btnDragListener = new WindowTouchListener(this, (byte) 0);
            LayoutInflater inflater = LayoutInflater.from(config.context);
            this.borderlessButtons = inflater.inflate(R.layout.window_noborder_buttons, null);

            if (customButton != null) {
                ImageButton customBtn = this.borderlessButtons.findViewById(R.id.window_custom_1);
                customBtn.setVisibility(View.VISIBLE);
                customBtn.setImageDrawable(customButton.icon);
                if (customButton.action != null) {
                    customBtn.setOnClickListener(new CustomClickListener(customButton, (byte) 1));
                }
            }

            this.borderlessButtons.findViewById(R.id.window_minimize)
                    .setOnClickListener(this.minimizeListener);
            this.borderlessButtons.findViewById(R.id.window_minimize).setLongClickable(true);
            this.borderlessButtons.findViewById(R.id.window_minimize)
                    .setOnLongClickListener(this.longClickListener);
            this.borderlessButtons.findViewById(R.id.window_close)
                    .setOnClickListener(this.closeListener);
            this.borderlessButtons.findViewById(R.id.window_settings)
                    .setOnClickListener(this.settingsAltListener);
            this.borderlessButtons.findViewById(R.id.window_move)
                    .setOnTouchListener(btnDragListener);

            ThemeStyler.applyWindowHeaderTheme(this.borderlessButtons,
                    config.app.getTheme(), this.minimized);
        }

        // The first show also reveals the resize handle of a resizable window; borderlessShown is
        // set even if addView failed.
        if (!this.borderlessShown) {
            if (config.resizable) {
                this.rootView.findViewById(R.id.window_resize).setVisibility(View.VISIBLE);
            }
            try {
                wm.addView(this.borderlessButtons, btnParams);
            } catch (Exception ignored) {
            }
            this.borderlessShown = true;
        } else {
            try {
                wm.updateViewLayout(this.borderlessButtons, btnParams);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Acts only when minimized with the strip shown: removes the strip and hides the resize
     * handle. borderlessShown is cleared even if removeView failed.
     */
    public final void removeBorderless() {
        if (!this.minimized || !this.borderlessShown) return;
        if (this.minimized) {
            try {
                this.windowManager.removeView(this.borderlessButtons);
                this.rootView.findViewById(R.id.window_resize).setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
        this.borderlessShown = false;
    }

    /**
     * Only with minimize-to-bubble on: makes sure a bubble exists and initialises its view. With
     * atTop, a bubble not yet offscreen is moved 10000 px left, and the offscreen flag stops the
     * shift from repeating. Errors are printed.
     */
    public final void moveToBubble(boolean atTop) {
        if (AppSettings.getInstance().minimizeToBubble) {
            try {
                if (this.bubble == null) this.createBubble();
                this.bubble.initView();
                if (atTop && !this.bubble.offscreen) {
                    this.bubble.offscreen = true;
                    this.bubble.posX -= 10000.0F;
                    this.bubble.updateLayout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call posts a new WindowRunnable with code 8 after 10 ms; calls are not merged, so
     * methods that call both updateLayout and this post it twice.
     */
    public final void scheduleLayoutUpdate() {
        this.rootView.postDelayed(new WindowRunnable(this, (byte) 8), 10);
    }
}
