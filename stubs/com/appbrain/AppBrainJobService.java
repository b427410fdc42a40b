// Stand-in for the AppBrain ad SDK's job service (com.appbrain.AppBrainJobService), which AppHelper schedules and cancels by class; the SDK is not served here, so a started job does no work.
package com.appbrain;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class AppBrainJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
