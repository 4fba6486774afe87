/*
 * Carries the id of one instance, readable but not settable here.
 */
package com.bralelor.qcloudplugin.model;

public class GetInstanceRequest extends QCloudBaseRequest {
    private String instanceId;

    public String getInstanceId() {
        return instanceId;
    }
}
