/*
 * Holds zone and subnet criteria and builds Tencent Cloud VPC DescribeSubnetsRequest objects from
 * them, either by zone alone or by zone and subnet together. JunitTest fills one, serializes it
 * with Gson and passes the JSON to QCloudProvider.subnetIpAvailabilityCount.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;
import com.tencentcloudapi.vpc.v20170312.models.DescribeSubnetsRequest;
import com.tencentcloudapi.vpc.v20170312.models.Filter;

import org.apache.commons.lang3.StringUtils;

public class GetSubnetRequest extends QCloudBaseRequest {
    /**
      * 可用区ID
     */
    private String zoneId;


    public GetSubnetRequest(Request request) {
        super(request);
    }

    public GetSubnetRequest(){

    }

    public String getZoneId() {
        return zoneId;
    }

    public GetSubnetRequest setZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    /**
     * Adds one zone filter when zoneId is not blank and otherwise sends no filters at all;
     * subnetId is ignored here.
     */
    public DescribeSubnetsRequest toDescribeSubnetsRequest(){
        DescribeSubnetsRequest request = new DescribeSubnetsRequest();
        if (StringUtils.isNotBlank(zoneId)) {
            Filter[] filters = new Filter[1];
            Filter zoneFilter = new Filter();
            zoneFilter.setName("zone");
            zoneFilter.setValues(new String[]{zoneId});
            filters[0] = zoneFilter;
            request.setFilters(filters);
        }
        return request;
    }



    private String subnetId;

    /**
     * All or nothing: both values must be non-blank to add the zone and subnet-id filters. If
     * either one is blank, neither filter is sent. Example: zoneId ap-shanghai-1 with a null
     * subnetId yields an unfiltered request.
     */
    public DescribeSubnetsRequest toDescribeSubnetInZoneRequest(){
        DescribeSubnetsRequest request = new DescribeSubnetsRequest();
        if (StringUtils.isNotBlank(zoneId) && StringUtils.isNotBlank(subnetId)) {
            Filter[] filters = new Filter[2];
            Filter zoneFilter = new Filter();
            zoneFilter.setName("zone");
            zoneFilter.setValues(new String[]{zoneId});
            filters[0] = zoneFilter;

            Filter subnetFilter = new Filter();
            subnetFilter.setName("subnet-id");
            subnetFilter.setValues(new String[]{subnetId});
            filters[1] = subnetFilter;
            request.setFilters(filters);
        }
        return request;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(String subnetId) {
        this.subnetId = subnetId;
    }
}
