/*
 * Pairs a zone ID with a database instance ID on the SDK Request base; both are plain strings,
 * null until set, with no checks.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;

public class MongoDBReq extends Request {
    private String zoneId;
    private String dBInstanceId;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getdBInstanceId() {
        return dBInstanceId;
    }

    public void setdBInstanceId(String dBInstanceId) {
        this.dBInstanceId = dBInstanceId;
    }
}
