// Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher.JobService).
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A plain Service that runs jobs: the app's service overrides what starting and stopping a job
 * does. Nothing here runs the jobs scheduled with {@link FirebaseJobDispatcher}.
 */
public abstract class JobService extends Service {

    /** Starts the job; true if work goes on in the background. */
    public abstract boolean onStartJob(JobParameters job);

    /** Stops the job early; true if it should run again later. */
    public abstract boolean onStopJob(JobParameters job);

    /** The service is only started, never bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
