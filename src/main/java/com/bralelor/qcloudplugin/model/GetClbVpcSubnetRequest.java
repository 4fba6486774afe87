/*
 * Paging values plus a VPC ID for a subnet listing. Offset and limit are primitive longs that
 * default to 0, while vpcId stays null until set.
 */
package com.bralelor.qcloudplugin.model;

public class GetClbVpcSubnetRequest extends QCloudBaseRequest {
    private String vpcId;
    private long Offset;
    private long limit;

    public String getVpcId() {
        return vpcId;
    }

    public void setVpcId(String vpcId) {
        this.vpcId = vpcId;
    }

    public long getOffset() {
        return Offset;
    }

    public void setOffset(long offset) {
        Offset = offset;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }
}
