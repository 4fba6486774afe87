/*
 * Carries an instance id with a new instance type or a new name; no setters are declared, so these
 * fields cannot be changed through this class.
 */
package com.bralelor.qcloudplugin.model;

/**
 * An instance's new type, or its new name.
 */
public class QAllocateResourceRequest extends QCloudBaseRequest {
    private String instanceId;
    private String instanceType;
    private String vmName;

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceType() {
        return instanceType;
    }

    public String getVmName() {
        return vmName;
    }
}
