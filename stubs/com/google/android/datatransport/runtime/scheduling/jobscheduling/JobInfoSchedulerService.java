// Stand-in for the datatransport runtime's upload job service, which TaskDispatcher stops through jobFinished; the library is not served here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

// No upload job is ever scheduled; a started job has nothing to upload and ends at once.
public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
