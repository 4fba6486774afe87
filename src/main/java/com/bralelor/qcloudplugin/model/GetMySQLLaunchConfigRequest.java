/*
 * Carries the values used to look up MySQL launch options: zone, engine version, device type and
 * the two rds_ fields. It only stores strings, with no defaults or checks, so any field never set
 * reads back as null.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;

public class GetMySQLLaunchConfigRequest extends Request {
    private String engineVersion;
    private String deviceType;
    private String rds_dbversion;
    private String rds_nodetype;
    private String zoneId;

    public String getZoneId() {
        return zoneId;
    }

    /**
     * The zone and rds_ setters return this for chaining; setEngineVersion and setDeviceType
     * return void and cannot be chained.
     */
    public GetMySQLLaunchConfigRequest setZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    public String getRds_dbversion() {
        return rds_dbversion;
    }

    public GetMySQLLaunchConfigRequest setRds_dbversion(String rds_dbversion) {
        this.rds_dbversion = rds_dbversion;
        return this;
    }

    public String getRds_nodetype() {
        return rds_nodetype;
    }

    public GetMySQLLaunchConfigRequest setRds_nodetype(String rds_nodetype) {
        this.rds_nodetype = rds_nodetype;
        return this;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
