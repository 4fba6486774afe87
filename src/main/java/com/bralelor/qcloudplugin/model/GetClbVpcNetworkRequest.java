/*
 * Paging values for a VPC network listing on QCloudBaseRequest; both are primitive longs, so an
 * unset value is 0, not null.
 */
package com.bralelor.qcloudplugin.model;

public class GetClbVpcNetworkRequest extends QCloudBaseRequest {
    private long Offset;
    private long limit;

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
