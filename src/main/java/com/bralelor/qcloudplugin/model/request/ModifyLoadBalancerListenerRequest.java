/*
 * Describes a change to one listener of one load balancer, named by loadBalancerId and listenerId.
 * beforeText and afterText hold the listener settings before and after the change as JSON objects.
 * backendServers uses AddBackendServerRequest.ListenerBackendServer, the same type that
 * AddLoadBalancerListenerRequest.Listener uses. The shown code reads neither JSON object.
 */
package com.bralelor.qcloudplugin.model.request;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.qcloudplugin.model.QCloudBaseRequest;

import java.util.ArrayList;
import java.util.List;

public class ModifyLoadBalancerListenerRequest extends QCloudBaseRequest {

    private String loadBalancerId;
    private String listenerId;
    /**
     * Null until set.
     */
    private JSONObject beforeText;
    private JSONObject afterText;

    /**
     * Starts as an empty list, so a change without backend servers yields an empty list, not null.
     */
    private List<AddBackendServerRequest.ListenerBackendServer> backendServers = new ArrayList<>();


    public String getListenerId() {
        return listenerId;
    }

    public void setListenerId(String listenerId) {
        this.listenerId = listenerId;
    }

    public String getLoadBalancerId() {
        return loadBalancerId;
    }

    public void setLoadBalancerId(String loadBalancerId) {
        this.loadBalancerId = loadBalancerId;
    }

    public List<AddBackendServerRequest.ListenerBackendServer> getBackendServers() {
        return backendServers;
    }

    public void setBackendServers(List<AddBackendServerRequest.ListenerBackendServer> backendServers) {
        this.backendServers = backendServers;
    }

    public JSONObject getBeforeText() {
        return beforeText;
    }

    public void setBeforeText(JSONObject beforeText) {
        this.beforeText = beforeText;
    }

    public JSONObject getAfterText() {
        return afterText;
    }

    public void setAfterText(JSONObject afterText) {
        this.afterText = afterText;
    }
}
