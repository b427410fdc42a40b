/*
 * Gathers app and device properties in one constructor pass. These are the package name, manifest
 * metadata and target SDK, language, android_id, installer package, carrier country and operator,
 * a hash of the package name, total memory in megabytes and GL ES version. Lookups that fail fall
 * back to null metadata, -1, 0 or empty strings rather than throwing. Its last step schedules a
 * background task on BackgroundExecutor with this object. getInstance only reads the static
 * instance, so callers need it to be set first.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

public final class AppProperties {
    public static volatile AppProperties instance;
    public volatile String packageName;
    public final Bundle metaData;
    public final String language;
    public final String androidId;
    public final String installer;
    public final CarrierInfo carrier;
    public final int signatureHash;
    public final int memoryMb;
    public final int glEsVersion;
    public final LazySupplier dataStore;
    /**
     * Stays -1 when the application info lookup fails.
     */
    public int targetSdk = -1;

    public AppProperties() {
        Bundle bundle;
        Context appContext = AppHelpers.getAppContext();
        String packageName2 = appContext.getPackageName();
        this.packageName = packageName2;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not be
            // filled.
            ApplicationInfo applicationInfo = PackageManagerHolder.getPackageManager().getApplicationInfo(this.packageName, 128);
            this.targetSdk = applicationInfo.targetSdkVersion;
            bundle = applicationInfo.metaData;
        } catch (Exception e) {
            // On failure the metadata is null and targetSdk keeps -1.
            Logger2.error("initManifestData", e);
            bundle = null;
        }
        this.metaData = bundle;
        InstantAppPrefs prefs = InstantAppPrefs.getInstance();
        if (InstantAppPrefs.instantAppSupported == null) {
            // Computed once and cached in a static field for later callers.
            InstantAppPrefs.instantAppSupported = prefs.checkInstantApp(appContext);
        }
        InstantAppPrefs.instantAppSupported.booleanValue();
        String str = this.packageName;
        for (String str2 : (List<String>) PackageUtils.prefixes) {
            if (str.startsWith(str2)) {
                str.substring(str2.length());
                break;
            }
        }
        String language2 = appContext.getResources().getConfiguration().locale.getLanguage();
        this.language = language2;
        String androidId2 = Settings.Secure.getString(AppHelpers.getAppContext().getContentResolver(), "android_id");
        // A missing id becomes an empty string, so androidId is never null.
        if (androidId2 == null) {
            androidId2 = "";
        }
        this.androidId = androidId2;
        String str3;
        try {
            str3 = PackageManagerHolder.getPackageManager().getInstallerPackageName(this.packageName);
            if (str3 == null) {
                str3 = "";
            }
        } catch (Exception unused) {
            // A null result or any failure leaves the installer as an empty string.
            str3 = "";
        }
        this.installer = str3;
        if (this.metaData != null) {
            this.metaData.getString("flavor");
        }
        String str4 = "";
        String str5 = str4;
        String str6 = str5;
        // A failure part-way keeps the values already read and leaves the rest empty.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppHelpers.getAppContext().getSystemService("phone");
            str4 = telephonyManager.getNetworkCountryIso();
            if (str4 == null) {
                str4 = "";
            }
            str5 = telephonyManager.getSimCountryIso();
            if (str5 == null) {
                str5 = "";
            }
            str6 = telephonyManager.getSimOperator();
            if (str6 == null) {
                str6 = "";
            }
        } catch (Exception unused2) {
        }
        this.carrier = new CarrierInfo(str4, str5, str6, (byte) 7);
        this.signatureHash = PackageUtils.computeHash(this.packageName);
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
        int i = 0;
        if (activityManager != null) {
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // totalMem is in bytes, so two divisions by 1024 give whole megabytes, e.g.
                // 4,294,967,296 bytes gives 4096.
                i = (int) ((memoryInfo.totalMem / 1024) / 1024);
            } catch (Throwable unused3) {
            }
        }
        this.memoryMb = i;
        // reqGlEsVersion packs the major version in the high 16 bits and the minor in the low,
        // e.g. 0x30002 for 3.2; 0 when there is no ActivityManager.
        this.glEsVersion = activityManager != null ? activityManager.getDeviceConfigurationInfo().reqGlEsVersion : 0;
        this.dataStore = new LazySupplier(new DataStoreFactory());
        // Scheduled last, after every field above is assigned.
        BackgroundExecutor.instance.execute(new TaskRunner((byte) 2, this));
    }

    public static AppProperties getInstance() {
        if (instance != null) {
            return instance;
        }
        // Without an instance the failure goes through Log2.fail, and null is returned if that
        // call returns.
        Log2.fail("AppProperties.get() called before init()");
        return null;
    }
}
