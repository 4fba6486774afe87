package com.bralelor.sdk.model;

/**
 * Stand-in for the platform SDK's GetMetricsRequest, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public class GetMetricsRequest extends Request {
    private long timepoint;

    public long getTimepoint() {
        return timepoint;
    }

    public void setTimepoint(long timepoint) {
        this.timepoint = timepoint;
    }
}
