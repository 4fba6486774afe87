/*
 * Collects optional lookup keys for load balancers: VPC, subnet, load balancer id, listener id and
 * a user-side load balancer id. Every field is a String that stays null until set, so a caller
 * fills only the keys it needs. The class holds data only, and the shown code does not check which
 * keys are combined.
 */
package com.bralelor.qcloudplugin.model.request;

import com.bralelor.qcloudplugin.model.QCloudBaseRequest;

public class GetLoadBalancersRequest extends QCloudBaseRequest {

    private String vpcId;


    private String loadBalancerId;

    private String listenerId;

    /**
     * Kept apart from loadBalancerId, so the two ids can be set independently.
     */
    private String userLoadBalancerId;

    private String subnetId;

    public String getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(String subnetId) {
        this.subnetId = subnetId;
    }

    public void setLoadBalancerId(String loadBalancerId) {
        this.loadBalancerId = loadBalancerId;
    }

    public void setListenerId(String listenerId) {
        this.listenerId = listenerId;
    }

    public String getLoadBalancerId() {
        return loadBalancerId;
    }

    public String getListenerId() {
        return listenerId;
    }

    public String getVpcId() {
        return vpcId;
    }

    public void setVpcId(String vpcId) {
        this.vpcId = vpcId;
    }

    public String getUserLoadBalancerId() {
        return userLoadBalancerId;
    }

    public void setUserLoadBalancerId(String userLoadBalancerId) {
        this.userLoadBalancerId = userLoadBalancerId;
    }
}
