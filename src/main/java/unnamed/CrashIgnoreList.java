package unnamed;

/**
 * Crash reports whose lowercased stack trace contains one of these are not sent: the app's list of
 * skipped exceptions, as HockeySender keeps it.
 */
public final class CrashIgnoreList {
    private CrashIgnoreList() {
    }

    public static final String[] patterns = new String[]{
            ".addViewInner(",
            "android.view.WindowManager$BadTokenException",
            "token null is not for an application",
            "com.symantec.starmobile",
            "com.google.android.gms.ads.internal.report.",
            "com.google.android.gms.ads.internal.client.",
            "android.view.RenderNode.getNativeDisplayList(",
            "android.database.sqlite.SQLite",
            ".nativeReadFromParcel",
            "Bad notification posted",
            "java.lang.NoClassDefFoundError: com/google/android/gms/ads",
            "org.chromium.android_webview",
            "HTML5VideoFullscreen.enterFullscreen(",
            "android.os.MessageQueue.nativePollOnce(",
            "InputChannel is not initialized.",
            "Couldn't load iconv",
            "org.videolan.libvlc.LibVLC.loadLibraries(",
            "WindowManager$BadTokenException",
            "timed out after",
    };
}
