/*
 * Pairs a zone ID with a Redis instance ID on the SDK Request base; both are plain strings with no
 * checks and stay null until set.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;

public class RedisReq extends Request {
    private String zoneId;
    private String instanceId;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
