// Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher.Job).
package com.firebase.jobdispatcher;

import android.app.Service;

/**
 * A job: which {@link JobService} runs it, under which tag.
 */
public final class Job {

    private final Class<? extends Service> service;
    private final String tag;

    private Job(Class<? extends Service> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    /** Collects a job's service and tag. */
    public static final class Builder {

        private Class<? extends Service> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            return new Job(service, tag);
        }
    }
}
