// Stand-in for AppCenter's crash report model: the stand-in Crashes never makes a report, so none exists.
package com.microsoft.appcenter.crashes.model;

public class ErrorReport {
}
