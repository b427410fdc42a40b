// Stand-in for AppCenter Crashes' device data of a native crash (the minidump paths); no crash is ever recorded.
package com.microsoft.appcenter.crashes;

public final class CrashAttachment {
    public String minidumpPath;
    public String fallbackMinidumpPath;
}
