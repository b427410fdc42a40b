// Stand-in for AppCenter Crashes' unprocessed crash entry (its report and error log); the stand-in Crashes never makes one.
package com.microsoft.appcenter.crashes;

public final class CrashEntry {
    public ErrorReportHolder report;
    public CrashReport errorLog;
}
