/*
 * Names an instance, one of its disks and a snapshot name; only the disk id has a setter, so it
 * can be supplied later.
 */
package com.bralelor.qcloudplugin.model;

public class QCreateSnapshotRequest extends QCloudBaseRequest {
    private String instanceId;
    private String diskId;
    private String name;

    public String getInstanceId() {
        return instanceId;
    }

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public String getName() {
        return name;
    }
}
