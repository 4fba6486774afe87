package com.bralelor.qcloudplugin.model;

/**
 * The zone and instance of a new disk; the disk itself comes as the "disks" array of the request JSON.
 */
public class QCreateDiskRequest extends QCloudBaseRequest {
    private String zone;
    private String instanceId;

    public String getZone() {
        return zone;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
