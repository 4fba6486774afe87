/*
 * Carries the parameters for an instance-type query and turns them into a Tencent Cloud CVM
 * DescribeInstanceTypeConfigsRequest. The Request constructor hands the platform request to
 * QCloudBaseRequest. toDescribeInstanceTypeConfigsRequest reads zoneId and none of the other
 * fields.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;
import com.tencentcloudapi.cvm.v20170312.models.DescribeInstanceTypeConfigsRequest;
import com.tencentcloudapi.cvm.v20170312.models.Filter;

import org.apache.commons.lang3.StringUtils;

public class GetInstanceTypeRequest extends QCloudBaseRequest {
    /**
     * 实例类型
     */
    private String instanceType;
    /**
     * 可用区ID
     */
    private String zoneId;
    /**
     * 可用区
     */
    private String zone;
    /**
     * 实例 ID
     */
    private String instanceId;

    public GetInstanceTypeRequest() {
    }

    public GetInstanceTypeRequest(Request req) {
        super(req);
    }


    public String getZoneId() {
        return zoneId;
    }

    /**
     * Writes zoneId, the value the zone filter is built from, and returns this for chaining.
     */
    public GetInstanceTypeRequest setZone(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    public String getInstanceType() {
        return instanceType;
    }

    public void setInstanceType(String instanceType) {
        this.instanceType = instanceType;
    }

    public String getZone() {
        return zone;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Sends at most one filter, named zone. When zoneId is null, empty or whitespace, no filter is
     * set and the query is not narrowed by zone; instanceType and instanceId are not applied here.
     */
    public DescribeInstanceTypeConfigsRequest toDescribeInstanceTypeConfigsRequest() {
        DescribeInstanceTypeConfigsRequest req = new DescribeInstanceTypeConfigsRequest();
        if (StringUtils.isNotBlank(zoneId)) {
            Filter[] filters = new Filter[1];
            Filter zoneFilter = new Filter();
            zoneFilter.setName("zone");
            zoneFilter.setValues(new String[]{zoneId});
            filters[0] = zoneFilter;
            req.setFilters(filters);
        }
        return req;
    }
}
