/*
 * Carries the id of the one snapshot to delete.
 */
package com.bralelor.qcloudplugin.model;

public class QDeleteSnapshotsRequest extends QCloudBaseRequest {
    private String snapshotId;

    public String getSnapshotId() {
        return snapshotId;
    }
}
