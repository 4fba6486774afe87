/*
 * Names a disk, the instance it belongs to and the target size.
 */
package com.bralelor.qcloudplugin.model;

/**
 * A disk's new size in GB.
 */
public class QEnlargeVolumeRequest extends QCloudBaseRequest {
    private String diskId;
    /**
     * A boxed Integer, so it stays null when the size is absent instead of reading as 0.
     */
    private Integer size;
    private String instanceId;

    public String getDiskId() {
        return diskId;
    }

    public Integer getSize() {
        return size;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
