/*
 * Plain data holder for the settings of one instance launch: network, image and type, disks,
 * bandwidth billing, login secrets and subscription terms. Every field has a getter and a setter
 * with no checks. Most setters return this so calls can be chained, but setHasFloatIp,
 * setHostname, setVmName, setInstanceChargeType, setPeriodNum, setRenewFlag and
 * setEnterpriseProjectId return void and end a chain. Numeric and boolean fields are primitives,
 * so unset values read as 0 or false rather than null.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;

/**
 * Extends Request directly, not QCloudBaseRequest. Field names match the keys of the launch JSON
 * in JunitTest.testLaunchInstance, such as subnetId, imageId, zoneId and diskSize.
 */
public class LaunchInstanceRequest extends Request{
    /**
     * Primitive boolean, so an absent value reads as false; the testLaunchInstance payload has no
     * such key.
     */
    private boolean hasFloatIp;
    public boolean isHasFloatIp() {
        return hasFloatIp;
    }

    public void setHasFloatIp(boolean hasFloatIp) {
        this.hasFloatIp = hasFloatIp;
    }

    /**
     * hostname and vmName are separate fields; the testLaunchInstance payload sends instanceName,
     * which matches neither, so both stay null there.
     */
    private String hostname;
    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * Kept apart from loginPassword. The testLaunchInstance payload only supplies loginPassword, so
     * this one stays null there.
     */
    private String password;
    public String getPassword() {
        return password;
    }

    public LaunchInstanceRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * A plain ID string, such as subnet-g7l4llq3 in the test payload, where the same value also
     * appears under the network key.
     */
    private String subnetId;
    public String getSubnetId() {
        return subnetId;
    }

    public LaunchInstanceRequest setSubnetId(String subnetId) {
        this.subnetId = subnetId;
        return this;
    }

    private String imageId;
    public String getImageId() {
        return imageId;
    }

    public LaunchInstanceRequest setImageId(String imageId) {
        this.imageId = imageId;
        return this;
    }

    private String zoneId;

    public String getZoneId() {
        return zoneId;
    }

    public LaunchInstanceRequest setZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    private String instanceType;

    public String getInstanceType() {
        return instanceType;
    }

    public LaunchInstanceRequest setInstanceType(String instanceType) {
        this.instanceType = instanceType;
        return this;
    }

    private String systemDiskType;
    public String getSystemDiskType() {
        return systemDiskType;
    }

    public LaunchInstanceRequest setSystemDiskType(String systemDiskType) {
        this.systemDiskType = systemDiskType;
        return this;
    }


    /**
     * Primitive int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     * The testLaunchInstance payload sends 50.
     */
    private int diskSize;
    public int getDiskSize() {
        return diskSize;
    }

    public LaunchInstanceRequest setDiskSize(int diskSize) {
        this.diskSize = diskSize;
        return this;
    }


    /**
     * The test payload sends TRAFFIC_POSTPAID_BY_HOUR here, alongside an internetMaxBandwidthOut
     * of 1.
     */
    private String internetChargeType;
    public String getInternetChargeType() {
        return internetChargeType;
    }

    public LaunchInstanceRequest setInternetChargeType(String internetChargeType) {
        this.internetChargeType = internetChargeType;
        return this;
    }


    /**
     * Also defaults to 0 when absent; the testLaunchInstance payload sends 1.
     */
    private int internetMaxBandwidthOut;
    public int getInternetMaxBandwidthOut() {
        return internetMaxBandwidthOut;
    }

    public LaunchInstanceRequest setInternetMaxBandwidthOut(int internetMaxBandwidthOut) {
        this.internetMaxBandwidthOut = internetMaxBandwidthOut;
        return this;
    }

    private String vmName;

    public String getVmName() {
        return vmName;
    }

    public void setVmName(String vmName) {
        this.vmName = vmName;
    }

    /**
     * The login secret that the test payload actually sends; the loginUser and loginPort keys sent
     * with it have no fields in this class.
     */
    private String loginPassword;

    public String getLoginPassword() {
        return loginPassword;
    }

    public LaunchInstanceRequest setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
        return this;
    }

    /**
     * Independent of systemDiskType; the test payload happens to send CLOUD_SSD for both.
     */
    private String diskType;

    public String getDiskType() {
        return diskType;
    }

    public LaunchInstanceRequest setDiskType(String diskType) {
        this.diskType = diskType;
        return this;
    }

    /**
     * The testLaunchInstance payload sends 0 here, which is indistinguishable from unset.
     */
    private int dataDiskSize;

    public int getDataDiskSize() {
        return dataDiskSize;
    }

    public LaunchInstanceRequest setDataDiskSize(int dataDiskSize) {
        this.dataDiskSize = dataDiskSize;
        return this;
    }

    private String securityGroupId;
    public String getSecurityGroupId() {
        return securityGroupId;
    }

    public LaunchInstanceRequest setSecurityGroupId(String securityGroupId) {
        this.securityGroupId = securityGroupId;
        return this;
    }


    /**
     * Free-form string with no default; the test payload has no role key.
     */
    private String role;

    public String getRole() {
        return role;
    }

    public LaunchInstanceRequest setRole(String role) {
        this.role = role;
        return this;
    }

    /**
     * instanceChargeType, periodNum and renewFlag hold subscription terms. No keys with these
     * names appear in the testLaunchInstance payload, which sends expiredTimeType and expiredTime
     * instead, so they stay null and 0 there.
     */
    private String instanceChargeType;

    public String getInstanceChargeType() {
        return instanceChargeType;
    }

    public void setInstanceChargeType(String instanceChargeType) {
        this.instanceChargeType = instanceChargeType;
    }

    /**
     * Primitive int, so an absent value reads as 0, like the disk sizes.
     */
    private int periodNum;

    public int getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(int periodNum) {
        this.periodNum = periodNum;
    }

    private String renewFlag;

    public String getRenewFlag() {
        return renewFlag;
    }

    public void setRenewFlag(String renewFlag) {
        this.renewFlag = renewFlag;
    }

    private String enterpriseProjectId;

    public String getEnterpriseProjectId() {
        return enterpriseProjectId;
    }

    public void setEnterpriseProjectId(String enterpriseProjectId) {
        this.enterpriseProjectId = enterpriseProjectId;
    }
}
