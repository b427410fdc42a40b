// Stand-in for the AppCenter Crashes callback run with a report (the app's MultiAdapter serves it); no report is ever made, so it is never called.
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.model.ErrorReport;

public interface ErrorHandlerTarget {
    void setErrorHandler(ErrorReport report);
}
