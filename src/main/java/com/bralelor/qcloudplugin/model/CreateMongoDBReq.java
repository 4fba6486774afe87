/*
 * Plain holder for the inputs of a MongoDB creation call, built on the SDK Request base type. It
 * only stores values and does no checking or conversion itself; no setter rejects any input. The
 * Long fields are boxed, so any of them left unset reads back as null. autoRenew is a primitive
 * that starts as true. Callers fill it through the setters and read it back through the matching
 * getters.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;

public class CreateMongoDBReq extends Request {
    private String zoneId;
    /**
     * Stored and returned as plain text; the getter hands back the same string that was set.
     */
    private String accountPassword;
    /**
     * Kept as free text; nothing here limits it to known charge types.
     */
    private String chargeType;
    /**
     * Boxed, so null means no period was given; zero or negative values are stored as they are.
     */
    private Long period;
    private String mongoDBMachineCode;
    private String mongoDBVersion;
    private String mongoDBEngine;
    private Long mongoDBTypeId;
    private Long mongoDBNodeNum;
    private Long mongoDBShardNum;
    private String mongoDBSpecCode;
    private Long mongoDBVolume;
    /**
     * Starts as true, so a request that never calls setAutoRenew asks for renewal; only an
     * explicit setAutoRenew(false) turns it off.
     */
    private boolean autoRenew = true;
    private String subnetId;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public Long getPeriod() {
        return period;
    }

    public void setPeriod(Long period) {
        this.period = period;
    }

    public String getMongoDBMachineCode() {
        return mongoDBMachineCode;
    }

    public void setMongoDBMachineCode(String mongoDBMachineCode) {
        this.mongoDBMachineCode = mongoDBMachineCode;
    }

    public String getMongoDBVersion() {
        return mongoDBVersion;
    }

    public void setMongoDBVersion(String mongoDBVersion) {
        this.mongoDBVersion = mongoDBVersion;
    }

    public String getMongoDBEngine() {
        return mongoDBEngine;
    }

    public void setMongoDBEngine(String mongoDBEngine) {
        this.mongoDBEngine = mongoDBEngine;
    }

    public Long getMongoDBTypeId() {
        return mongoDBTypeId;
    }

    public void setMongoDBTypeId(Long mongoDBTypeId) {
        this.mongoDBTypeId = mongoDBTypeId;
    }

    public Long getMongoDBNodeNum() {
        return mongoDBNodeNum;
    }

    public void setMongoDBNodeNum(Long mongoDBNodeNum) {
        this.mongoDBNodeNum = mongoDBNodeNum;
    }

    public Long getMongoDBShardNum() {
        return mongoDBShardNum;
    }

    public void setMongoDBShardNum(Long mongoDBShardNum) {
        this.mongoDBShardNum = mongoDBShardNum;
    }

    public String getMongoDBSpecCode() {
        return mongoDBSpecCode;
    }

    public void setMongoDBSpecCode(String mongoDBSpecCode) {
        this.mongoDBSpecCode = mongoDBSpecCode;
    }

    public Long getMongoDBVolume() {
        return mongoDBVolume;
    }

    public void setMongoDBVolume(Long mongoDBVolume) {
        this.mongoDBVolume = mongoDBVolume;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(String subnetId) {
        this.subnetId = subnetId;
    }
}
