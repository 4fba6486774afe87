/*
 * Carries the instance id whose snapshots are listed.
 */
package com.bralelor.qcloudplugin.model;

public class QDescribeSnapshotsRequest extends QCloudBaseRequest {
    private String instanceId;

    public String getInstanceId() {
        return instanceId;
    }
}
