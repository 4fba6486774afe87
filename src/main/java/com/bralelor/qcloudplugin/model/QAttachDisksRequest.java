/*
 * Identifies a disk and the instance it is attached to, plus a deleteWithInstance setting that is
 * kept as text and read as a boolean by isDeleteWithInstance.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.constants.DeleteWithInstance;

import org.apache.commons.lang.StringUtils;

public class QAttachDisksRequest extends QCloudBaseRequest {
    private String instanceUuid;
    private String diskId;
    private String deleteWithInstance;

    /**
     * True only for a non-empty value equal to the enum name YES ignoring case, so yes and Yes
     * both count; null, empty or any other text gives false. The isNotEmpty check also keeps
     * equalsIgnoreCase from being called on null.
     */
    public boolean isDeleteWithInstance() {
        if (StringUtils.isNotEmpty(getDeleteWithInstance()) && getDeleteWithInstance().equalsIgnoreCase(DeleteWithInstance.YES.name())) {
            return true;
        }

        return false;
    }

    public String getDeleteWithInstance() {
        return deleteWithInstance;
    }

    public void setDeleteWithInstance(String deleteWithInstance) {
        this.deleteWithInstance = deleteWithInstance;
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }
}
