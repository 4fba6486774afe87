/*
 * Names an instance, one of its disks and the snapshot to apply; of the three, only the disk id
 * has a setter, so it can be filled in after the request is built.
 */
package com.bralelor.qcloudplugin.model;

public class QApplySnapshotRequest extends QCloudBaseRequest {
    private String instanceId;
    private String diskId;
    private String snapshotId;

    public String getInstanceId() {
        return instanceId;
    }

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public String getSnapshotId() {
        return snapshotId;
    }
}
