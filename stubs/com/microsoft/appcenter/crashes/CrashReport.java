// Stand-in for AppCenter Crashes' managed error log (its id and device data); no log is ever made.
package com.microsoft.appcenter.crashes;

import java.util.UUID;

public final class CrashReport {
    public UUID id;
    public CrashAttachment device;
}
