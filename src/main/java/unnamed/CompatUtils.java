/*
 * Static helpers for Android framework calls that keep no shared state. Most methods are one-call
 * wrappers for notification builders, menu items, WebView, scroll factors, billing receivers and
 * foreground services. The branching code is in three places. createShortcut resolves an icon
 * through getIconForShortcutBitmap, then either broadcasts the launcher install intent below
 * Android O or asks ShortcutManager to pin a shortcut from O on. mergeConfigFlags copies changed
 * color-mode fields, and isHdrSupported inspects the default display.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.billingclient.api.ProxyBillingActivity;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

public abstract class CompatUtils {

    /**
     * Tworzy shortcut dla aplikacji.
     *
     * @param shortcutInfo parametry shortcuta.
     */
    public static void createShortcut(ShortcutInfo2 shortcutInfo) {
        // The icon is resolved once before the version split, so both paths show the same bitmap.
        Bitmap bitmap = getIconForShortcutBitmap(shortcutInfo);

        // Below API 26 the shortcut is requested by broadcast; from API 26 on, the pin request
        // goes through ShortcutManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The broadcast carries the launch intent, label and icon as extras; sendBroadcast
            // returns nothing, so this path gets no word on whether a shortcut was added.
            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutInfo.intent);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutInfo.label);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutInfo.context.sendBroadcast(shortcutIntent);
        } else {

            ShortcutManager shortcutManager = shortcutInfo.context.getSystemService(ShortcutManager.class);

            ShortcutGuard.ensureReady();
            // The pinned id is built with StringUtils.concat from the "sfa_" prefix and
            // shortcutInfo.id.
            String shortcutId = StringUtils.concat("sfa_", shortcutInfo.id);
            final Icon createWithBitmap = Icon.createWithBitmap(bitmap);

            ShortcutInfo shortcut = new ShortcutInfo.Builder(shortcutInfo.context, shortcutId)
                    .setShortLabel(shortcutInfo.label)
                    .setLongLabel(shortcutInfo.label)
                    .setIcon(createWithBitmap)
                    .setIntent(shortcutInfo.intent)
                    .build();

            // A null IntentSender means the app is sent no callback when the user confirms the
            // pin.
            shortcutManager.requestPinShortcut(shortcut, null);
        }
    }

    /**
     * Order of preference is the explicit bitmap, then the drawable (tinted when color is
     * non-zero), then the app icon resource, which is used if converting the drawable throws or
     * when both bitmap and drawable are null.
     */
    private static Bitmap getIconForShortcutBitmap(ShortcutInfo2 shortcutInfo) {

        Bitmap bitmap = shortcutInfo.bitmap;
        // A bitmap supplied by the caller is returned as it is, with no tint and no fallback.
        if (bitmap == null) {
            try {
                Drawable drawable = shortcutInfo.drawable;
                FaLog.info("BITMAP COLOR: {}", shortcutInfo.color);
                // A color of 0 means no tint; since 0 is also the value of fully transparent
                // black, that tint cannot be requested here.
                if (shortcutInfo.color == 0) {
                    if (drawable != null) {
                        // The bitmap takes the drawable's intrinsic size. A drawable reporting -1
                        // for either side, as plain color drawables do, makes bitmap creation
                        // throw, which leads to the fallback below.
                        bitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                    }
                } else {
                    if (drawable != null) {
                        // mutate() comes first so the tint changes only this drawable and not
                        // others that share its constant state.
                        Drawable tinted = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
                        androidx.core.graphics.drawable.DrawableCompat.setTint(tinted, shortcutInfo.color);
                        bitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(tinted, tinted.getIntrinsicWidth(), tinted.getIntrinsicHeight(), null);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and leaves bitmap null, so the resource fallback runs.
                FaLog.warn("Cannot get bitmap from drawable.", e);
            }
            if (bitmap == null) {
                // Also reached when the drawable is null; decodeResource gives null if the
                // resource cannot be decoded as a bitmap, so the method can still return null.
                bitmap = BitmapFactory.decodeResource(shortcutInfo.context.getResources(), R.drawable.ai_main);
            }
        }
        return bitmap;
    }

    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static android.graphics.drawable.Icon createAdaptiveIcon(Bitmap icon) {
        final android.graphics.drawable.Icon ret = Icon.createWithAdaptiveBitmap(icon);
        return ret;
    }

    /**
     * Handles the wide-gamut and HDR fields of colorMode separately. When src and curr differ in a
     * field, curr's bits for it are ORed into dest, and dest's old bits are not cleared. Example:
     * src says no wide gamut, curr says yes, and dest already says no; dest ends with both the yes
     * and no bits set in that field.
     */
    public static void mergeConfigFlags(Configuration src, Configuration curr, Configuration dest) {
        if ((src.colorMode & Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK)
                != (curr.colorMode & Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK)) {
            dest.colorMode =
                    dest.colorMode | (curr.colorMode & Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK);
        }
        if ((src.colorMode & Configuration.COLOR_MODE_HDR_MASK)
                != (curr.colorMode & Configuration.COLOR_MODE_HDR_MASK)) {
            dest.colorMode =
                    dest.colorMode | (curr.colorMode & Configuration.COLOR_MODE_HDR_MASK);
        }
    }

    public static PackageInfo getWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    public static float getHorizontalScrollFactor(ViewConfiguration conf) {
        return conf.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration conf) {
        return conf.getScaledVerticalScrollFactor();
    }

    public static WebViewClient getWebViewClient(WebView webView) {
        return webView.getWebViewClient();
    }

    public static Intent registerBillingReceiver(
            ProxyBillingActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // Only senders holding the Play billing library broadcast permission can deliver to this
        // receiver. The null scheduler runs onReceive on the main thread, and flags 0 adds no
        // export flag.
        return activity.registerReceiver(
                receiver,
                filter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                null,
                0);
    }

    public static Intent registerBillingReceiverExported(
            ProxyBillingActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // Same registration, but RECEIVER_EXPORTED lets broadcasts from other apps reach the
        // receiver, still gated by the same permission.
        return activity.registerReceiver(
                receiver,
                filter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                null,
                Context.RECEIVER_EXPORTED);
    }

    public static void setMenuAlphabeticShortcut(MenuItem item, char c, int modifiers) {
        item.setAlphabeticShortcut(c, modifiers);
    }

    public static void setBadgeIconNone(Notification.Builder builder) {
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static void setMenuContentDescription(MenuItem item, CharSequence description) {
        item.setContentDescription(description);
    }

    public static void setGroupAlertDefault(Notification.Builder builder) {
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void setMenuIconTintList(MenuItem item, ColorStateList tint) {
        item.setIconTintList(tint);
    }

    public static void setMenuIconTintMode(MenuItem item, PorterDuff.Mode tintMode) {
        item.setIconTintMode(tintMode);
    }

    public static void setMenuNumericShortcut(MenuItem item, char c, int modifiers) {
        item.setNumericShortcut(c, modifiers);
    }

    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    public static void clearTimeout(Notification.Builder builder) {
        builder.setTimeoutAfter(0L);
    }

    public static void setMenuTooltipText(MenuItem item, CharSequence tooltipText) {
        item.setTooltipText(tooltipText);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /**
     * True only when the default display reports HDR and lists Dolby Vision among its HDR types; a
     * display offering only other HDR types, such as HDR10, gives false.
     */
    public static boolean isHdrSupported(Context context) {
        DisplayManager displayManager = (DisplayManager)
                context.getSystemService(Context.DISPLAY_SERVICE);
        // A missing display service or default display gives false rather than an exception.
        Display display = displayManager != null ? displayManager.getDisplay(Display.DEFAULT_DISPLAY) : null;
        if (display == null || !display.isHdr()) {
            return false;
        }

        Display.HdrCapabilities capabilities = display.getHdrCapabilities();
        // No capability data also counts as unsupported.
        if (capabilities == null) {
            return false;
        }
        for (int type : capabilities.getSupportedHdrTypes()) {
            if (type == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                return true;
            }
        }
        return false;
    }
}
