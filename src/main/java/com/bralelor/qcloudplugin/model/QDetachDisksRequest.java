/*
 * Plain holder pairing a disk ID with an instance UUID on top of QCloudBaseRequest; it is shaped
 * like the attach request but has no deleteWithInstance setting, and no value is checked.
 */
package com.bralelor.qcloudplugin.model;

public class QDetachDisksRequest extends QCloudBaseRequest {
    private String diskId;
    private String instanceUuid;

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }
}
