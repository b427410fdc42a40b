/*
 * Shows a full-screen translucent tint as an overlay window, keeping one overlay view and its
 * window manager in static fields shared by all calls. applyFilter saves the settings, then
 * recolors the existing overlay or adds a new one. removeFilter detaches the overlay and marks the
 * filter disabled. restoreFilter re-applies the saved settings when no overlay is showing. The
 * three public methods are synchronized on the instance, so calls made through INSTANCE do not
 * interleave their changes to the static fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.tools.log.FaLog;

public final class BlueLightFilter {

    public static View overlayView;

    public static WindowManager overlayManager;

    public static final BlueLightFilter INSTANCE = new BlueLightFilter();

    public static WindowManager.LayoutParams createLayoutParams() {
        // The window type is chosen by SDK level, with 26 as the dividing line; size, flags and
        // pixel format come from the fixed constants in the constructor call.
        int i = Build.VERSION.SDK_INT >= 26 ? 2038 : 2003;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, 0, 0, i, 792, -3);
        layoutParams.gravity = 51;
        // SDK 30 and up and SDK 28–29 get different cutout modes; older SDKs skip the field
        // because it exists only from 28.
        if (Build.VERSION.SDK_INT >= 30) {
            layoutParams.layoutInDisplayCutoutMode = 3;
        } else if (Build.VERSION.SDK_INT >= 28) {
            layoutParams.layoutInDisplayCutoutMode = 1;
        }
        return layoutParams;
    }

    /**
     * Any colorMode other than 1 or 2 is treated as 0. Strength is clamped to 0..100 and mapped
     * linearly to an alpha factor between 0.05 and 0.80. Strength 40 gives 0.4*0.75+0.05 = 0.35,
     * so alpha is (int)(0.35*255) = 89; strength 0 gives 12 and strength 100 gives 204. Blue is
     * always 0, and mode 2 also zeroes red and green.
     */
    public static int computeTintColor(int colorMode, int strength) {
        int mode;
        if (colorMode != 1) {
            mode = colorMode != 2 ? 0 : 2;
        } else {
            mode = 1;
        }
        int rgb = mode != 1 ? mode != 2 ? 16752640 : 0 : 16719872;
        if (strength < 0) {
            strength = 0;
        } else if (strength > 100) {
            strength = 100;
        }
        float f = ((strength / 100.0f) * 0.75f) + 0.05f;
        return Color.argb((int) (f * 255.0f), (rgb >> 16) & 255, (rgb >> 8) & 255, 0);
    }

    public final synchronized void applyFilter(Context context, int strength, int colorMode) {
        int mode;
        if (strength < 0) {
            strength = 0;
        } else if (strength > 100) {
            strength = 100;
        }
        if (colorMode != 1) {
            mode = colorMode != 2 ? 0 : 2;
        } else {
            mode = 1;
        }
        // Mode and strength are already normalized here, so computeTintColor's own clamping
        // changes nothing.
        int tintColor = computeTintColor(mode, strength);
        // Settings are written before the overlay is touched, so the stored enabled flag is true
        // even if showing fails, until the catch below turns it off again.
        try {
            Preferences prefsStore = Preferences.get(context, "General");
            PreferencesEditor editor = new PreferencesEditor(prefsStore);
            editor.putBoolean("NIGHTFILTER_ENABLED", true);
            editor.putInt(strength, "NIGHTFILTER_STRENGTH");
            editor.putInt(mode, "NIGHTFILTER_COLOR");
            editor.save(false);
        } catch (Exception e) {
            FaLog.warn("Cannot keep the blue light filter setting.", e);
        }
        // An existing overlay is only recolored; if that throws, control falls through and a
        // second view is added.
        View view = overlayView;
        if (view != null) {
            try {
                view.setBackgroundColor(tintColor);
                return;
            } catch (Exception e2) {
                FaLog.warn("Cannot change the blue light filter tint.", e2);
            }
        }
        try {
            Object systemService = context.getSystemService("window");
            WindowManager windowManager = (WindowManager) systemService;
            View newView = new View(context);
            newView.setBackgroundColor(tintColor);
            // The statics are set only after addView succeeds, so a failed add never leaves a
            // half-registered overlay.
            windowManager.addView(newView, createLayoutParams());
            overlayManager = windowManager;
            overlayView = newView;
        } catch (Exception e3) {
            FaLog.warn("Cannot show the blue light filter.", e3);
            // On failure the stored flag is reset to false, so restoreFilter will not retry on the
            // next start; errors from that write are ignored.
            overlayView = null;
            overlayManager = null;
            try {
                Preferences prefsStore = Preferences.get(context, "General");
                PreferencesEditor editor = new PreferencesEditor(prefsStore);
                editor.putBoolean("NIGHTFILTER_ENABLED", false);
                editor.save(false);
            } catch (Exception ignored) {
            }
        }
    }

    public final synchronized void removeFilter(Context context) {
        // Both statics are cleared before removeView, so the filter counts as off even if removal
        // throws.
        View view = overlayView;
        overlayView = null;
        WindowManager windowManager = overlayManager;
        overlayManager = null;
        if (view != null && windowManager != null) {
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                FaLog.warn("Cannot remove the blue light filter.", e);
            }
        }
        // A null context skips only the preference write; the overlay is still removed.
        if (context != null) {
            try {
                Preferences prefsStore = Preferences.get(context, "General");
                PreferencesEditor editor = new PreferencesEditor(prefsStore);
                editor.putBoolean("NIGHTFILTER_ENABLED", false);
                editor.save(false);
            } catch (Exception e2) {
                FaLog.warn("Cannot keep the blue light filter setting.", e2);
            }
        }
    }

    public final synchronized void restoreFilter(FloatingService floatingService) {
        // An overlay that is already showing means there is nothing to restore, which also
        // prevents adding a duplicate view.
        if (overlayView != null) {
            return;
        }
        int mode = 1;
        boolean enabled;
        try {
            enabled = Preferences.get(floatingService, "General").getBoolean("NIGHTFILTER_ENABLED", false);
        } catch (Exception e) {
            FaLog.warn("Cannot read the blue light filter setting.", e);
            return;
        }
        if (!enabled) {
            return;
        }
        // When nothing is stored, strength defaults to 40 and colour mode to 0; out-of-range
        // values are clamped here and again in applyFilter.
        int strength = Preferences.get(floatingService, "General").getInt("NIGHTFILTER_STRENGTH", 40);
        if (strength < 0) {
            strength = 0;
        } else if (strength > 100) {
            strength = 100;
        }
        int colorMode = Preferences.get(floatingService, "General").getInt("NIGHTFILTER_COLOR", 0);
        if (colorMode != 1) {
            mode = 2;
            if (colorMode != 2) {
                mode = 0;
            }
        }
        // applyFilter is synchronized on the same monitor, and Java monitors are reentrant, so
        // this nested call does not block.
        applyFilter(floatingService, strength, mode);
    }
}
