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

    public DescribeSubnetsRequest toDescribeSubnetsRequest(){
        DescribeSubnetsRequest request = new DescribeSubnetsRequest();
        // A blank zoneId leaves the request with no filters rather than an empty filter array.
        if (StringUtils.isNotBlank(zoneId)) {
            Filter[] filterArry = new Filter[1];
            Filter filter = new Filter();
            filter.setName("zone");
            filter.setValues(new String[]{zoneId});
            filterArry[0] = filter;
            request.setFilters(filterArry);
        }
        return request;
    }



    private String subnetId;

    public DescribeSubnetsRequest toDescribeSubnetsRequest2(){
        DescribeSubnetsRequest request = new DescribeSubnetsRequest();
        // Both values must be non-blank. If either is missing, neither filter is set, not even the
        // zone one.
        if (StringUtils.isNotBlank(zoneId) && StringUtils.isNotBlank(subnetId)) {
            // The array is sized 2 and both slots are always filled before it is set.
            Filter[] filterArry = new Filter[2];
            Filter filter = new Filter();
            filter.setName("zone");
            filter.setValues(new String[]{zoneId});
            filterArry[0] = filter;

            Filter filter1 = new Filter();
            filter1.setName("subnet-id");
            filter1.setValues(new String[]{subnetId});
            filterArry[1] = filter1;
            request.setFilters(filterArry);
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
