/*
 * Plain holder for a disk ID, an instance UUID and a zone, extending QCloudBaseRequest. It has
 * accessors only, with no checks, so fields that are never set stay null.
 */
package com.bralelor.qcloudplugin.model;

public class QDeleteDiskRequest extends QCloudBaseRequest {
    private String diskId;
    private String instanceUuid;
    private String zone;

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

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
