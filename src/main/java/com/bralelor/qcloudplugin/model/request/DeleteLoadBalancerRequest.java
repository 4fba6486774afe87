/*
 * Names by loadBalancerId the single load balancer to delete.
 */
package com.bralelor.qcloudplugin.model.request;

import com.bralelor.qcloudplugin.model.QCloudBaseRequest;

public class DeleteLoadBalancerRequest extends QCloudBaseRequest {

    /**
     * Null until set.
     */
    private String loadBalancerId;

    public String getLoadBalancerId() {
        return loadBalancerId;
    }

    public void setLoadBalancerId(String loadBalancerId) {
        this.loadBalancerId = loadBalancerId;
    }
}
