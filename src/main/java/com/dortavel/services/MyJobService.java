/*
 * Dispatcher job that only logs; scheduleJob in the messaging service names it as its target.
 */
package com.dortavel.services;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
   private static final String TAG = "MyJobService";

   @Override
   public boolean onStartJob(JobParameters jobParameters) {
      Log.d(TAG, "Performing long running task in scheduled job");
      // Returning false reports that the job finished on this thread.
      return false;
   }

   @Override
   public boolean onStopJob(JobParameters jobParameters) {
      return false;
   }
}
