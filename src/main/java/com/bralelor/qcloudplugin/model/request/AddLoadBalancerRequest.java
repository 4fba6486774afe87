/*
 * Describes a new load balancer: its billing type, network type, subnet, zone, name and protocol
 * flag, plus listeners to create with it. The listeners reuse
 * AddLoadBalancerListenerRequest.Listener, so they are built the same way as listeners added
 * later. The class holds data only, with no checks between fields.
 */
package com.bralelor.qcloudplugin.model.request;

import com.bralelor.qcloudplugin.model.QCloudBaseRequest;

import java.util.ArrayList;
import java.util.List;

public class AddLoadBalancerRequest extends QCloudBaseRequest {
    /**
     * 负载均衡id
     */
    private String loadBalancerId;
    /**
     * 计费类型
     */
    private String payType;
    /**
     * 类型公网、内网
     */
    private String LoadBalancerType;
    /**
     * 子网ID
     */
    private String subnetId;
    /**
     * 可用区ID
     */
    private String zoneId;

    /**
     * 负载均衡名称
     */
    private String LoadBalancerName;


    /**
     * Returns a primitive long, so an unset value reads as 0, not null.
     */
    public long getForward() {
        return Forward;
    }

    public void setForward(long forward) {
        Forward = forward;
    }

    /**
     * 协议 1
     */
    private long Forward;

    /**
     * Starts as an empty list, so a load balancer with no listeners sends an empty list.
     */
    private List<AddLoadBalancerListenerRequest.Listener> listeners = new ArrayList<>();

    public List<AddLoadBalancerListenerRequest.Listener> getListeners() {
        return listeners;
    }

    public void setListeners(List<AddLoadBalancerListenerRequest.Listener> listeners) {
        this.listeners = listeners;
    }

    public String getLoadBalancerId() {
        return loadBalancerId;
    }

    public void setLoadBalancerId(String loadBalancerId) {
        this.loadBalancerId = loadBalancerId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getLoadBalancerType() {
        return LoadBalancerType;
    }

    /**
     * Writes the capitalized field LoadBalancerType, which getLoadBalancerType reads back.
     */
    public void setLoadBalancerType(String loadBalancerType) {
        LoadBalancerType = loadBalancerType;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(String subnetId) {
        this.subnetId = subnetId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getLoadBalancerName() {
        return LoadBalancerName;
    }

    public void setLoadBalancerName(String loadBalancerName) {
        LoadBalancerName = loadBalancerName;
    }
}
