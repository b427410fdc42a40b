/*
 * Holds one app's measurement record as public fields and tracks in dirty whether any setter has
 * changed a value. Every setter and getter first reads the context's A object, passes it to zzgi.i
 * and calls i() on it before touching a field. Setters compare the old and new value and OR the
 * result into dirty: numbers are compared with !=, and strings through zzlp.Y. Once dirty is true
 * it stays true, because no method here resets it. Writing a public field directly skips that
 * comparison and leaves dirty as it was.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzey;
import com.google.android.gms.measurement.internal.zzgf;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzlp;

import java.util.ArrayList;
import java.util.List;

/**
 * Some fields, such as enabled, extraValue and consentFlag, have no setter here. They can only
 * change by direct assignment, which never touches dirty.
 */
public final class AppMetadata {

    /**
     * Supplies the A object that each accessor calls i() on, and the z logger used when the bundle
     * index wraps.
     */
    public final zzgi measurementContext;

    /**
     * Final and set once by the constructor. getAppId reads it, and no setter exists.
     */
    public final String appId;

    public String appInstanceId;

    public String packageName;

    public String installerPackage;

    public String gmpAppId;

    /**
     * setBundleIndex passes bundleIndex >= 0 to Preconditions.b. incrementBundleIndex wraps it to
     * 0 once the next value would pass 2147483647.
     */
    public long bundleIndex;

    public long lastAccessTime;

    public long sessionStart;

    public String firebaseId;

    public long sequenceNumber;

    public String versionName;

    public long eventCount;

    public long lastSendTimestamp;

    public boolean debugMode;

    public long creationTime;

    public boolean enabled;

    public String appName;

    public Boolean consentFlag;

    public long retryCount;

    /**
     * Raw ArrayList. setEventList stores its own copy, so later changes to the caller's list do
     * not reach this field.
     */
    public ArrayList eventList;

    public String extraValue;

    public long lastBatchTime;

    public long lastEventTime;

    public long lastPingTime;

    public long lastLogTime;

    public long firstOpenTime;

    public long installTime;

    /**
     * consumeSessionToken hands this value out once and then clears it to null.
     */
    public String sessionToken;

    // Marks that at least one value has changed.
    public boolean dirty;

    public long measurementStart;

    public long lastUploadTime;

    /**
     * Both arguments go through Preconditions checks before being stored. The constructor then
     * makes the same A/i() call as every accessor, although it sets no tracked field.
     */
    public AppMetadata(zzgi systemContext, String packageId) {
        Preconditions.h(systemContext);
        Preconditions.e(packageId);
        this.measurementContext = systemContext;
        this.appId = packageId;
        zzgf appThread = systemContext.A;
        zzgi.i(appThread);
        appThread.i();
    }

    public void setSessionToken(String sessionToken) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        // dirty is set only when zzlp.Y returns false for the old and new token. The assignment
        // happens either way.
        this.dirty |= !zzlp.Y(this.sessionToken, sessionToken);
        this.sessionToken = sessionToken;
    }

    public void setCreationTime(long creationTime) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.creationTime != creationTime;
        this.creationTime = creationTime;
    }

    public void setLastLogTime(long lastLogTime) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.lastLogTime != lastLogTime;
        this.lastLogTime = lastLogTime;
    }

    public void setLastPingTime(long lastPingTime) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.lastPingTime != lastPingTime;
        this.lastPingTime = lastPingTime;
    }

    public void setDebugMode(boolean debugMode) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.debugMode != debugMode;
        this.debugMode = debugMode;
    }

    /**
     * Writes the versionName field, marking dirty when zzlp.Y returns false for the old and new
     * value.
     */
    public void setInstallationStatus(String versionName) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= !zzlp.Y(this.versionName, versionName);
        this.versionName = versionName;
    }

    public void setFirebaseId(String firebaseId) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= !zzlp.Y(this.firebaseId, firebaseId);
        this.firebaseId = firebaseId;
    }

    public void setMeasurementStart(long measurementEnabled) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= measurementStart != measurementEnabled;
        measurementStart = measurementEnabled;
    }

    public void setGmpAppId(String gmpAppId) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= !zzlp.Y(this.gmpAppId, gmpAppId);
        this.gmpAppId = gmpAppId;
    }

    public void setFirstOpenTime(long timestamp) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= firstOpenTime != timestamp;
        firstOpenTime = timestamp;
    }

    public void setInstallTime(long timestamp) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= installTime != timestamp;
        installTime = timestamp;
    }

    public void setLastUploadTime(long timestamp) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= lastUploadTime != timestamp;
        lastUploadTime = timestamp;
    }

    public void setLastEventTime(long timestamp) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.lastEventTime != timestamp;
        this.lastEventTime = timestamp;
    }

    public void setAppInstanceId(String appInstanceId) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= !zzlp.Y(this.appInstanceId, appInstanceId);
        this.appInstanceId = appInstanceId;
    }

    public void setLastBatchTime(long lastBatchTime) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.lastBatchTime != lastBatchTime;
        this.lastBatchTime = lastBatchTime;
    }

    public void setLastSendTimestamp(long lastMeasurementTime) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.lastSendTimestamp != lastMeasurementTime;
        this.lastSendTimestamp = lastMeasurementTime;
    }

    public void setEventCount(long eventCount) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.eventCount != eventCount;
        this.eventCount = eventCount;
    }

    public void setSessionStart(long sessionStart) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.sessionStart != sessionStart;
        this.sessionStart = sessionStart;
    }

    public void setEventList(List events) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        List current = this.eventList;
        // Returns early with nothing changed when both lists are null or the current list equals
        // the new one. equals with a null argument is false, so going from a list to null marks
        // dirty. Example: current [a] and events [a] returns early, while current [a] and events
        // null sets dirty and stores null.
        if (current == null && events == null || current != null && current.equals(events)) {
            return;
        }
        this.dirty = true;
        // Copying into a fresh ArrayList keeps the stored list independent of the caller's list.
        eventList = events != null ? new ArrayList<>(events) : null;
    }

    public void setPackageName(String packageName) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        // Empty strings become null before the comparison, so "" and null are stored as the same
        // value. Passing "" while the field is already null compares null with null.
        if (TextUtils.isEmpty(packageName)) {
            packageName = null;
        }
        this.dirty |= !zzlp.Y(this.packageName, packageName);
        this.packageName = packageName;
    }

    public void setInstallerPackage(String installerPackage) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= !zzlp.Y(this.installerPackage, installerPackage);
        this.installerPackage = installerPackage;
    }

    public void setAppName(String appName) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        // Applies the same empty-to-null rule as setPackageName, here to appName.
        if (TextUtils.isEmpty(appName)) {
            appName = null;
        }
        this.dirty |= !zzlp.Y(this.appName, appName);
        this.appName = appName;
    }

    public void setRetryCount(long retryCount) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.retryCount != retryCount;
        this.retryCount = retryCount;
    }

    public void setLastAccessTime(long lastAccessTime) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.lastAccessTime != lastAccessTime;
        this.lastAccessTime = lastAccessTime;
    }

    public void setBundleIndex(long bundleIndex) {
        // The non-negative condition goes to Preconditions.b before the A/i() call, so the range
        // check comes first.
        Preconditions.b(bundleIndex >= 0);
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.bundleIndex != bundleIndex;
        this.bundleIndex = bundleIndex;
    }

    public void incrementBundleIndex() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        // Computed as a long so the step past 2147483647 can be detected rather than wrapping as
        // an int would. Example: 2147483647 + 1 = 2147483648 exceeds the limit, so it is logged
        // with the appId and becomes 0.
        long bundleIndex = this.bundleIndex + 1;
        if (bundleIndex > 2147483647L) {
            zzey logger = measurementContext.z;
            zzgi.i(logger);
            logger.z.b(zzey.m(appId), "Bundle index overflow. appId");
            bundleIndex = 0;
        }
        // Set unconditionally because the index always changes, whether it was incremented or
        // wrapped to 0.
        this.dirty = true;
        this.bundleIndex = bundleIndex;
    }

    public void setSequenceNumber(long sequenceNumber) {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        this.dirty |= this.sequenceNumber != sequenceNumber;
        this.sequenceNumber = sequenceNumber;
    }

    public String consumeSessionToken() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        // The token is read before setSessionToken(null) clears it, so the caller gets the old
        // value and a second call returns null. Clearing goes through the setter, so dirty follows
        // its usual comparison.
        String token = sessionToken;
        setSessionToken(null);
        return token;
    }

    public boolean isEnabled() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        return enabled;
    }

    /**
     * Getters return the raw field after the same A/i() call as the setters. Only some fields have
     * one.
     */
    public long getSequenceNumber() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        return sequenceNumber;
    }

    public long getRetryCount() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        return retryCount;
    }

    public String getAppName() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        return appName;
    }

    public String getAppId() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        return appId;
    }

    public String getAppInstanceId() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        return appInstanceId;
    }

    public String getFirebaseId() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        return firebaseId;
    }

    public String getGmpAppId() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        return gmpAppId;
    }

    public String getPackageName() {
        zzgf appThread = measurementContext.A;
        zzgi.i(appThread);
        appThread.i();
        return packageName;
    }
}
