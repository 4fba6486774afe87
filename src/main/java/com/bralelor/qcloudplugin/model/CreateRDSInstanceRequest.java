/*
 * Collects the settings for a new relational database instance and turns them into the cloud SDK's
 * MySQL create requests. toCreateMysqlRequest builds the request that can be prepaid, and
 * toCreateMysqlHourRequest builds the hourly one. Both parse the class and storage strings as
 * numbers, copy zone, subnet, engine version, name and security groups, and ask for a single
 * instance. Both take their security groups from toSecurityGroups, which accepts either one ID or
 * a JSON array of IDs. Any failure during conversion surfaces as a PluginException whose message
 * starts with the same conversion-error prefix.
 */
package com.bralelor.qcloudplugin.model;

import com.alibaba.fastjson.JSONArray;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.model.Request;
import com.tencentcloudapi.cdb.v20170320.models.CreateDBInstanceHourRequest;
import com.tencentcloudapi.cdb.v20170320.models.CreateDBInstanceRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CreateRDSInstanceRequest extends Request {
    private String zoneId;
    // 子网信息
    private String subnetId;
    // 安全组
    private String securityGroupId;
    /**
     * Passed through unchanged as the engine version of both SDK requests.
     */
    private String engineVersion;
    // 使用引擎类型
    private String category;
    // 实例大小
    private String dBInstanceClass;
    // 实例描述
    private String dBInstanceDescription;
    // 用户名
    private String masterUsername;
    // 密码
    private String masterUserPassword;
    // 磁盘大小
    private String dBInstanceStorage;
    /**
     * Compared case-insensitively with Prepaid, and only by toCreateMysqlRequest; any other value,
     * including null, leaves period and renewal unset.
     */
    private String payType;
    //是否自动续费
    private boolean autoRenew = true;

    public String getMasterUsername() {
        return masterUsername;
    }

    /**
     * Unlike most setters here, this one and setMasterUserPassword return the request, so their
     * calls can be chained.
     */
    public CreateRDSInstanceRequest setMasterUsername(String masterUsername) {
        this.masterUsername = masterUsername;
        return this;
    }

    public String getMasterUserPassword() {
        return masterUserPassword;
    }

    public CreateRDSInstanceRequest setMasterUserPassword(String masterUserPassword) {
        this.masterUserPassword = masterUserPassword;
        return this;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(String subnetId) {
        this.subnetId = subnetId;
    }

    public String getSecurityGroupId() {
        return securityGroupId;
    }

    public void setSecurityGroupId(String securityGroupId) {
        this.securityGroupId = securityGroupId;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getdBInstanceClass() {
        return dBInstanceClass;
    }

    public void setdBInstanceClass(String dBInstanceClass) {
        this.dBInstanceClass = dBInstanceClass;
    }

    public String getdBInstanceDescription() {
        return dBInstanceDescription;
    }

    public void setdBInstanceDescription(String dBInstanceDescription) {
        this.dBInstanceDescription = dBInstanceDescription;
    }

    public String getdBInstanceStorage() {
        return dBInstanceStorage;
    }

    public void setdBInstanceStorage(String dBInstanceStorage) {
        this.dBInstanceStorage = dBInstanceStorage;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    /**
     * Validates the class and storage strings, converts them to numbers and fills a
     * prepaid-capable SDK request with one instance.
     */
    public CreateDBInstanceRequest toCreateMysqlRequest() throws Exception {
        CreateDBInstanceRequest request = new CreateDBInstanceRequest();
        try {
            // These checks throw inside the try, so the catch below re-wraps them; the caller sees
            // the conversion-error prefix followed by this message.
            if (StringUtils.isBlank(dBInstanceClass)) {
                throw new PluginException("实例类型为空");
            }
            if (StringUtils.isBlank(dBInstanceStorage)) {
                throw new PluginException("存储空间为空");
            }
            // Both strings must be whole decimal numbers: "1000" becomes 1000L, while "1.5" or
            // "1G" throws NumberFormatException, which the catch turns into a PluginException.
            request.setMemory(Long.valueOf(dBInstanceClass));
            request.setVolume(Long.valueOf(dBInstanceStorage));
            // Only a prepaid pay type gets a period of 1. autoRenew then sets the renew flag to 1;
            // when autoRenew is false the flag is left unset rather than set to 0.
            if ("Prepaid".equalsIgnoreCase(payType)) {
                request.setPeriod(1L);
                if (autoRenew) {
                    request.setAutoRenewFlag(1L);
                }
            }
            request.setZone(zoneId);
            request.setUniqSubnetId(subnetId);
            request.setEngineVersion(engineVersion);
            request.setInstanceName(dBInstanceDescription);
            request.setSecurityGroup(toSecurityGroups());
            request.setGoodsNum(1L);
            return request;
        } catch (Exception e) {
            throw new PluginException("请求参数转换错误：" + e.getMessage(), e);
        }
    }

    /**
     * Hourly counterpart of toCreateMysqlRequest, with no blank checks and no pay type handling. A
     * null class or storage fails in Long.valueOf and reaches the catch. The wrapped exception
     * carries only the message, not the original exception as its cause.
     */
    public CreateDBInstanceHourRequest toCreateMysqlHourRequest() throws Exception {
        CreateDBInstanceHourRequest request = new CreateDBInstanceHourRequest();
        try {
            request.setMemory(Long.valueOf(dBInstanceClass));
            request.setVolume(Long.valueOf(dBInstanceStorage));
            request.setZone(zoneId);
            request.setUniqSubnetId(subnetId);
            request.setEngineVersion(engineVersion);
            request.setInstanceName(dBInstanceDescription);
            request.setSecurityGroup(toSecurityGroups());
            request.setGoodsNum(1L);
            return request;
        } catch (Exception e) {
            throw new PluginException("请求参数转换错误：" + e.getMessage());
        }
    }

    /**
     * Turns securityGroupId into the array the SDK expects. A value starting with "[" is parsed as
     * a JSON array, so ["sg-a","sg-b"] yields two entries. Any other non-null value becomes a
     * one-element array. Null yields an empty array, never null. A leading space before the
     * bracket sends the value down the single-ID path.
     */
    private String[] toSecurityGroups() {
        List<String> result = new ArrayList<>();
        if (securityGroupId != null && securityGroupId.startsWith("[")) {
            JSONArray jsonArray = JSONArray.parseArray(securityGroupId);
            for (int i = 0; i < jsonArray.size(); i++) {
                result.add(jsonArray.getString(i));
            }
        } else if (securityGroupId != null) {
            result.add(securityGroupId);
        }

        return result.toArray(new String[result.size()]);
    }
}
