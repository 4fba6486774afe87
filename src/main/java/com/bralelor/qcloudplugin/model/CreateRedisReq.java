/*
 * Holds the inputs for creating a Redis instance on the SDK Request base, and performs no
 * validation or conversion. Numeric settings are boxed Longs and read back as null when never set.
 * The two boolean flags start differently: autoRenew is true, and the read-only replica flag is
 * false until a setter changes it. securityGroupNames starts as null, not as an empty list, so
 * readers must check it before iterating.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;

import java.util.List;

public class CreateRedisReq extends Request {
    private String instanceName;
    /**
     * Held as given and returned unchanged by the getter.
     */
    private String password;
    private String zoneId;
    private String chargeType;
    private String redisVersion;
    private Long redisTypeId;
    private Long redisStorage;
    /**
     * A boxed Long, so an unset port is null; the value is not range-checked against valid port
     * numbers.
     */
    private Long  vPort;
    private String redisPattern;
    private Long redisReplicaNum;
    private Long redisShardNum;
    /**
     * Primitive, so it is false when never set.
     */
    private boolean redisEnableRepicaReadOnly;
    private String subnetId;
    /**
     * Defaults to true, unlike the read-only flag above.
     */
    private boolean autoRenew = true;
    private List<String> securityGroupNames;

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getRedisVersion() {
        return redisVersion;
    }

    public void setRedisVersion(String redisVersion) {
        this.redisVersion = redisVersion;
    }

    public Long getRedisTypeId() {
        return redisTypeId;
    }

    public void setRedisTypeId(Long redisTypeId) {
        this.redisTypeId = redisTypeId;
    }

    public Long getRedisStorage() {
        return redisStorage;
    }

    public void setRedisStorage(Long redisStorage) {
        this.redisStorage = redisStorage;
    }

    public Long getvPort() {
        return vPort;
    }

    public void setvPort(Long vPort) {
        this.vPort = vPort;
    }

    public String getRedisPattern() {
        return redisPattern;
    }

    public void setRedisPattern(String redisPattern) {
        this.redisPattern = redisPattern;
    }

    public Long getRedisReplicaNum() {
        return redisReplicaNum;
    }

    public void setRedisReplicaNum(Long redisReplicaNum) {
        this.redisReplicaNum = redisReplicaNum;
    }

    public Long getRedisShardNum() {
        return redisShardNum;
    }

    public void setRedisShardNum(Long redisShardNum) {
        this.redisShardNum = redisShardNum;
    }

    public boolean isRedisEnableRepicaReadOnly() {
        return redisEnableRepicaReadOnly;
    }

    public void setRedisEnableRepicaReadOnly(boolean redisEnableRepicaReadOnly) {
        this.redisEnableRepicaReadOnly = redisEnableRepicaReadOnly;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(String subnetId) {
        this.subnetId = subnetId;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public List<String> getSecurityGroupNames() {
        return securityGroupNames;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getSecurityGroupNames.
     */
    public void setSecurityGroupNames(List<String> securityGroupNames) {
        this.securityGroupNames = securityGroupNames;
    }
}
