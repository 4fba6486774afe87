/*
 * Holds the zone, instance type and charge type that together pick one instance type offer, with a
 * getter and setter for each.
 */
package com.bralelor.qcloudplugin.model;

/**
 * An instance type on sale in a zone, for one charge type.
 */
public class FlavorRequest extends QCloudBaseRequest {
    private String zone;
    private String instanceType;
    /**
     * The tests pass PREPAID and POSTPAID_BY_HOUR under this key.
     */
    private String instanceChargeType;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getInstanceType() {
        return instanceType;
    }

    public void setInstanceType(String instanceType) {
        this.instanceType = instanceType;
    }

    public String getInstanceChargeType() {
        return instanceChargeType;
    }

    public void setInstanceChargeType(String instanceChargeType) {
        this.instanceChargeType = instanceChargeType;
    }
}
