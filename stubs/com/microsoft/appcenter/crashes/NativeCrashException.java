// Stand-in for AppCenter Crashes' exception that marks a native crash; no crash is ever recorded.
package com.microsoft.appcenter.crashes;

public final class NativeCrashException extends Exception {
}
