/*
 * Carries a zone, an F2CSecurityGroup, both an instanceIds list and a single instanceId, and
 * before and after lists of security group IDs, on top of QCloudBaseRequest. The three lists start
 * empty rather than null. Callers can add to them through the getters, which return the live
 * lists. A setter replaces a list outright.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.F2CSecurityGroup;
import com.bralelor.sdk.model.Request;

import java.util.ArrayList;
import java.util.List;

public class SecurityGroupAssociateRequest extends QCloudBaseRequest {
    private String zoneId;
    private F2CSecurityGroup f2cSecurityGroup;
    private List<String> instanceIds = new ArrayList<>();
    private String instanceId;
    private List<String> beforeSecurityGroupIds = new ArrayList<>();
    private List<String> afterSecurityGroupIds = new ArrayList<>();

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public List<String> getBeforeSecurityGroupIds() {
        return beforeSecurityGroupIds;
    }

    /**
     * Passing null here undoes the empty default, and later getter calls then return null; the
     * same holds for the other two list setters.
     */
    public void setBeforeSecurityGroupIds(List<String> beforeSecurityGroupIds) {
        this.beforeSecurityGroupIds = beforeSecurityGroupIds;
    }

    public List<String> getAfterSecurityGroupIds() {
        return afterSecurityGroupIds;
    }

    public void setAfterSecurityGroupIds(List<String> afterSecurityGroupIds) {
        this.afterSecurityGroupIds = afterSecurityGroupIds;
    }

    /**
     * Hands the incoming request to the QCloudBaseRequest constructor.
     */
    public SecurityGroupAssociateRequest(Request request){super(request);}
    public SecurityGroupAssociateRequest(){}

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Only setZoneId returns this for chaining; the other setters return void.
     */
    public SecurityGroupAssociateRequest setZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    public F2CSecurityGroup getF2cSecurityGroup() {
        return f2cSecurityGroup;
    }

    public void setF2cSecurityGroup(F2CSecurityGroup f2cSecurityGroup) {
        this.f2cSecurityGroup = f2cSecurityGroup;
    }

    public List<String> getInstanceIds() {
        return instanceIds;
    }

    public void setInstanceIds(List<String> instanceIds) {
        this.instanceIds = instanceIds;
    }
}
