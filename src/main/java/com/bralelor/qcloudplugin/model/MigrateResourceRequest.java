package com.bralelor.qcloudplugin.model;

/**
 * Moves an instance to the project whose numeric id projectId holds.
 */
public class MigrateResourceRequest extends QCloudBaseRequest {
    private String instanceId;
    private String projectId;

    public String getInstanceId() {
        return instanceId;
    }

    public String getProjectId() {
        return projectId;
    }
}
