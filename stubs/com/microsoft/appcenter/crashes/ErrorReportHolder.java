// Stand-in for AppCenter Crashes' error report with the throwable it was made from; no report is ever made.
package com.microsoft.appcenter.crashes;

public final class ErrorReportHolder {
    public Object throwable;
}
