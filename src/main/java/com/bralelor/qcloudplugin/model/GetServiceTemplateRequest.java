/*
 * Builds the SDK's service template listing request, narrowed to one zone when a zone is given.
 * toDescribeServiceTemplateRequest adds a single zone filter when zoneId is not blank, and
 * otherwise sends no filters.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;
import com.tencentcloudapi.vpc.v20170312.models.DescribeServiceTemplatesRequest;
import com.tencentcloudapi.vpc.v20170312.models.Filter;

import org.apache.commons.lang3.StringUtils;

public class GetServiceTemplateRequest extends QCloudBaseRequest {
    private String zoneId;

    /**
     * Hands the incoming request to the QCloudBaseRequest constructor.
     */
    public GetServiceTemplateRequest(Request request){super(request);}
    public GetServiceTemplateRequest(){}

    public String getZoneId() {
        return zoneId;
    }

    public GetServiceTemplateRequest setZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    /**
     * A null, empty or whitespace-only zoneId leaves the filters unset, so the listing is not
     * narrowed. For example, "z1" yields one filter named zone with the values {"z1"}.
     */
    public DescribeServiceTemplatesRequest toDescribeServiceTemplateRequest(){
        DescribeServiceTemplatesRequest req = new DescribeServiceTemplatesRequest();
        if(StringUtils.isNotBlank(zoneId)) {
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
