// Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher.FirebaseJobDispatcher).
package com.firebase.jobdispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedules jobs: keeps every job it is given, in order. It does not run them.
 */
public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;
    private final List<Job> scheduledJobs = new ArrayList<>();

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Keeps the job. */
    public void schedule(Job job) {
        scheduledJobs.add(job);
    }
}
