/*
 * Launches an app's launcher activity either in a sized freeform window or fullscreen, depending
 * on device capability and saved per-app choices. resolveWindowMode picks the WindowMode: it
 * forces NORMAL when freeform is unsupported, keeps an explicit request, and looks up DEFAULT in
 * the Freeform preferences. launchInWindow saves that mode for the component and builds
 * ActivityOptions via makeLaunchOptions, with bounds scaled from the display. It then starts the
 * activity and posts DelayedLaunchFallback if the start throws. The freeformMode setting, parsed
 * by parseAndroidVersion, decides whether the stack-id or the windowing-mode setter is used.
 */
package unnamed

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

import com.selvalix.tools.log.FaLog

import java.util.Locale

object WindowLauncher {
    val defaultLazy = lazy(DefaultSupplier(5))

    @JvmStatic
    fun makeLaunchOptions(mode: Int, androidVersion: Int, useTask: Boolean): ActivityOptions {
        val opts = ActivityOptions.makeBasic()
        try {
            val methodName = when {
                androidVersion == 7 -> "setLaunchStackId"
                androidVersion == -1 && (useTask || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) -> "setLaunchStackId"
                else -> "setLaunchWindowingMode"
            }
            ActivityOptions::class.java.getMethod(methodName, Int::class.javaPrimitiveType)
                .invoke(opts, mode)
        } catch (_: Exception) {
        }
        return opts
    }

    @JvmStatic
    fun parseAndroidVersion(): Int = when (AppSettings.getInstance().freeformMode) {
        "android7" -> 7
        "android8" -> 8
        "android9" -> 9
        else -> -1
    }

    @JvmStatic
    fun isFreeformSupported(context: Context): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if (sdk < Build.VERSION_CODES.N) return false
        // From API 31, freeform reports unsupported unless FREEFORM_ANDROID_12_FORCE is set,
        // whatever the system features say.
        if (sdk >= 31 && !Preferences.get(context, "General").getBoolean("FREEFORM_ANDROID_12_FORCE", false)) return false
        // On isSamsungDevice() devices force_resizable_activities counts at any SDK level, but
        // elsewhere only up to N_MR1. getInt defaults to -1, so an absent global setting counts as
        // off.
        return if (isSamsungDevice()) {
            val hasFreeform = context.packageManager.hasSystemFeature("android.software.freeform_window_management")
            val multiWindowForce = Settings.Global.getInt(context.contentResolver, "enable_freeform_support", -1) == 1
            val resizableForce = Settings.Global.getInt(context.contentResolver, "force_resizable_activities", -1) == 1
            hasFreeform || multiWindowForce || resizableForce
        } else {
            val hasFreeform = context.packageManager.hasSystemFeature("android.software.freeform_window_management")
            val multiWindowForce = Settings.Global.getInt(context.contentResolver, "enable_freeform_support", -1) == 1
            val resizableForce = sdk <= Build.VERSION_CODES.N_MR1 &&
                    Settings.Global.getInt(context.contentResolver, "force_resizable_activities", -1) == 1
            hasFreeform || multiWindowForce || resizableForce
        }
    }

    /**
     * The check is trimmed and case-insensitive, and a null MANUFACTURER compares as empty and
     * yields false.
     */
    @JvmStatic
    fun isSamsungDevice(): Boolean =
        (Build.MANUFACTURER?.lowercase(Locale.ROOT)?.trim() ?: "") == "samsung"

    @JvmStatic
    fun resolveWindowMode(context: Context, component: ComponentName, requestedMode: WindowMode) {
        if (isSamsungDevice()) {
            val androidVersion = parseAndroidVersion()
            val freeform = Preferences.get(context, "Freeform")
            val alwaysWindowed = Preferences.get(context, "General").getBoolean("FREEFORM_ALWAYS_WINDOWED", true)
            val mode = when {
                !isFreeformSupported(context) -> WindowMode.NORMAL
                requestedMode == WindowMode.DEFAULT -> {
                    try {
                        // A DEFAULT request reads the ordinal saved under the component's
                        // flattened name. If none is saved it uses MEDIUM_WINDOW when
                        // FREEFORM_ALWAYS_WINDOWED is true (the default), otherwise NORMAL. An
                        // out-of-range stored ordinal throws from values() indexing and lands in
                        // the same fallback.
                        WindowMode.values()[freeform.getInt(component.flattenToString(),
                            if (alwaysWindowed) WindowMode.MEDIUM_WINDOW.ordinal else WindowMode.NORMAL.ordinal)]
                    } catch (_: Exception) {
                        if (alwaysWindowed) WindowMode.MEDIUM_WINDOW else WindowMode.NORMAL
                    }
                }
                else -> requestedMode
            }

            // useTask true makes both makeLaunchOptions and launchInWindow prefer the stack-id
            // value when freeformMode is -1.
            launchInWindow(context, component, mode, androidVersion, true)
        } else {
            val androidVersion = parseAndroidVersion()
            val freeform = Preferences.get(context, "Freeform")
            val alwaysWindowed = Preferences.get(context, "General").getBoolean("FREEFORM_ALWAYS_WINDOWED", true)
            val mode = when {
                !isFreeformSupported(context) -> WindowMode.NORMAL
                requestedMode == WindowMode.DEFAULT -> {
                    // Above API 27 with freeformMode android9 or -1, DEFAULT opens fullscreen
                    // without consulting the saved per-app mode.
                    if (Build.VERSION.SDK_INT > 27 && (androidVersion == 9 || androidVersion == -1)) WindowMode.NORMAL
                    else {
                        try {
                            WindowMode.values()[freeform.getInt(component.flattenToString(),
                                if (alwaysWindowed) WindowMode.MEDIUM_WINDOW.ordinal else WindowMode.NORMAL.ordinal)]
                        } catch (_: Exception) {
                            if (alwaysWindowed) WindowMode.MEDIUM_WINDOW else WindowMode.NORMAL
                        }
                    }
                }
                else -> requestedMode
            }

            launchInWindow(context, component, mode, androidVersion, false)
        }
    }

    @JvmStatic
    fun launchComponent(context: Context, packageName: String, className: String, mode: WindowMode) {
        resolveWindowMode(context, ComponentName(packageName, className), mode)
    }

    @JvmStatic
    fun launchInWindow(context: Context, component: ComponentName, lu: WindowMode, androidVersion: Int, useTask: Boolean) {
        FaLog.info("OPENING {} IN {}", component, lu)
        // The final mode is saved under the component's flattened name before launching, so a
        // later DEFAULT lookup reads it even if this launch fails.
        val freeform = Preferences.get(context, "Freeform")
        val freeformEditor = PreferencesEditor(freeform)
        freeformEditor.putInt(lu.ordinal, component.flattenToString())
        freeformEditor.save(false)

        val sdk = Build.VERSION.SDK_INT
        // The freeform path needs API 24+, support and a mode other than NORMAL; every other case
        // takes the fullscreen launch below.
        if (sdk >= Build.VERSION_CODES.N && isFreeformSupported(context) && lu != WindowMode.NORMAL) {
            // 2 is the freeform stack id for setLaunchStackId, 5 the freeform windowing mode
            val wmode = when {
                androidVersion == 7 -> 2
                androidVersion == -1 && (useTask || sdk < Build.VERSION_CODES.O) -> 2
                else -> 5
            }

            // The same androidVersion and useTask reach makeLaunchOptions, so the reflected setter
            // matches the meaning of wmode 2 or 5.
            val options = makeLaunchOptions(wmode, androidVersion, useTask)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getMetrics(metrics)

            val width: Int
            val height: Int
            // The bounds depend on the mode's ordinal. On a 1080x2340 display, ordinal 2 gives
            // 490x490, 3 gives 720x1560, 4 gives 939x2034, and 5 gives full size; any other
            // ordinal uses the 1.5 divisor.
            when (lu.ordinal) {
                2 -> {
                    width = (metrics.widthPixels / 2.2).toInt()
                    height = width
                }
                3 -> {
                    width = (metrics.widthPixels / 1.5).toInt()
                    height = (metrics.heightPixels / 1.5).toInt()
                }
                4 -> {
                    width = (metrics.widthPixels / 1.15).toInt()
                    height = (metrics.heightPixels / 1.15).toInt()
                }
                5 -> {
                    width = metrics.widthPixels
                    height = metrics.heightPixels
                }
                else -> {
                    width = (metrics.widthPixels / 1.5).toInt()
                    height = (metrics.heightPixels / 1.5).toInt()
                }
            }

            // The window is centred, so for the 490 square left = (1080 - 490) / 2 = 295 and top =
            // (2340 - 490) / 2 = 925. Negative offsets are clamped to 0.
            val left = (metrics.widthPixels - width) / 2
            val top = (metrics.heightPixels - height) / 2
            val safeLeft = if (left < 0) 0 else left
            val safeTop = if (top < 0) 0 else top
            options.setLaunchBounds(Rect(safeLeft, safeTop, safeLeft + width, safeTop + height))

            // For these three packages the centred bounds are replaced by a 500x500 rectangle that
            // lies left of and below the visible display.
            if (component.packageName == "com.lge.mirrordrive"
                || component.packageName == "pl.k2.droidoaudioteka"
                || component.packageName == "com.sec.android.automotive.drivelink"
            ) {
                options.setLaunchBounds(
                    Rect(
                        -500,
                        metrics.heightPixels,
                        0,
                        metrics.heightPixels + 500
                    )
                )
            }

            try {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.component = component
                intent.flags = 807489536
                context.startActivity(intent, options.toBundle())
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    // Handler() binds to the calling thread's Looper and throws on a thread
                    // without one, and the inner catch absorbs that.
                    Handler().post(DelayedLaunchFallback(context, 3))
                } catch (_: Exception) {
                }
            }
        } else {
            try {
                if (sdk >= Build.VERSION_CODES.N) {
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.component = component
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    // 1 is the fullscreen stack id / windowing mode
                    val options = makeLaunchOptions(1, androidVersion, useTask)
                    val bundle = if (sdk >= Build.VERSION_CODES.N) {
                        // Null bounds ask for no window rectangle, so the activity opens
                        // fullscreen.
                        options.setLaunchBounds(null)
                        options.toBundle()
                    } else {
                        options.toBundle()
                    }
                    context.startActivity(intent, bundle)
                } else {
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.component = component
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                try {
                    // Unlike the freeform path, this failure is not printed, and the fallback is
                    // posted with 2 rather than 3.
                    Handler().post(DelayedLaunchFallback(context, 2))
                } catch (_: Exception) {
                }
            }
        }
    }
}
