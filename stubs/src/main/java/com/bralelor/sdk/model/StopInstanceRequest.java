package com.bralelor.sdk.model;

/**
 * Stand-in for the platform SDK's StopInstanceRequest, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public class StopInstanceRequest extends Request {
    private String instanceId;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
