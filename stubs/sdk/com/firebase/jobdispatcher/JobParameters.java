// Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher.JobParameters).
package com.firebase.jobdispatcher;

/**
 * What a {@link JobService} is told about the job it runs.
 */
public interface JobParameters {
}
