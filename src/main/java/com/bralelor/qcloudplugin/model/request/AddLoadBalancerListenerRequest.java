/*
 * Describes adding listeners to one existing load balancer: loadBalancerId names the target and
 * listeners holds one Listener per listener to create. Each Listener carries its name, protocol,
 * port, distribution policy, health-check and session-keep settings, and its backend servers,
 * typed as AddBackendServerRequest.ListenerBackendServer. The Listener type is also used by
 * AddLoadBalancerRequest, so listeners sent at creation and those added later share one shape. The
 * class holds data only, and the shown code enforces no rules between fields.
 */
package com.bralelor.qcloudplugin.model.request;

import com.bralelor.qcloudplugin.model.QCloudBaseRequest;

import java.util.ArrayList;
import java.util.List;

public class AddLoadBalancerListenerRequest extends QCloudBaseRequest {

    private String loadBalancerId;

    /**
     * Starts as an empty list, so callers can add listeners without setting one first.
     */
    private List<Listener> listeners = new ArrayList<>();

    public List<Listener> getListeners() {
        return listeners;
    }

    public void setListeners(List<Listener> listeners) {
        this.listeners = listeners;
    }

    public String getLoadBalancerId() {
        return loadBalancerId;
    }

    public void setLoadBalancerId(String loadBalancerId) {
        this.loadBalancerId = loadBalancerId;
    }

    /**
     * An inner (non-static) class, so each Listener is created through an enclosing request
     * instance, as in request.new Listener().
     */
    public class Listener {
        /**
         * Null until set. The shown code never fills it.
         */
        private String listenerId;
        /**
         * 监听器名称
         */
        private String listenerName;
        /**
         * 分发策略
         */
        private String algorithms;
        /**
         * 协议
         */
        private String protocol;

        /**
         * 端口
         */
        private Long port;

        /**
         * 是否健康检查
         */
        private Boolean healthCheck = false;
        /**
         * 是否会话保持
         */
        private Boolean sessionKeep = false;

        /**
         * 健康检查时间间隔
         */
        private Long healthCheckInterval;
        /**
         * 健康检查超时时间
         */
        private Long healthCheckTimeout;
        /**
         * 会话保持时间
         */
        private Long sessionKeepTimeout;
        /**
         * 非健康阈值
         */
        private Long unhealthyThreshold;
        /**
         * 健康阈值
         */
        private Long healthyThreshold;

        /**
         * 后端服务
         */
        private List<AddBackendServerRequest.ListenerBackendServer> backendServers = new ArrayList<>();


        public String getListenerId() {
            return listenerId;
        }

        public void setListenerId(String listenerId) {
            this.listenerId = listenerId;
        }

        public String getListenerName() {
            return listenerName;
        }

        public void setListenerName(String listenerName) {
            this.listenerName = listenerName;
        }

        public String getAlgorithms() {
            return algorithms;
        }

        public void setAlgorithms(String algorithms) {
            this.algorithms = algorithms;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public Long getPort() {
            return port;
        }

        public void setPort(Long port) {
            this.port = port;
        }

        /**
         * Returns false until set, because the field starts as false rather than null.
         */
        public Boolean getHealthCheck() {
            return healthCheck;
        }

        public void setHealthCheck(Boolean healthCheck) {
            this.healthCheck = healthCheck;
        }

        /**
         * Also starts as false, so session keeping is off unless turned on.
         */
        public Boolean getSessionKeep() {
            return sessionKeep;
        }

        public void setSessionKeep(Boolean sessionKeep) {
            this.sessionKeep = sessionKeep;
        }

        /**
         * Health-check interval, timeout, session-keep time and both thresholds are boxed Longs
         * that stay null until set, so null means no value was given.
         */
        public Long getHealthCheckInterval() {
            return healthCheckInterval;
        }

        public void setHealthCheckInterval(Long healthCheckInterval) {
            this.healthCheckInterval = healthCheckInterval;
        }

        public Long getHealthCheckTimeout() {
            return healthCheckTimeout;
        }

        public void setHealthCheckTimeout(Long healthCheckTimeout) {
            this.healthCheckTimeout = healthCheckTimeout;
        }

        public Long getSessionKeepTimeout() {
            return sessionKeepTimeout;
        }

        public void setSessionKeepTimeout(Long sessionKeepTimeout) {
            this.sessionKeepTimeout = sessionKeepTimeout;
        }

        public Long getUnhealthyThreshold() {
            return unhealthyThreshold;
        }

        public void setUnhealthyThreshold(Long unhealthyThreshold) {
            this.unhealthyThreshold = unhealthyThreshold;
        }

        public Long getHealthyThreshold() {
            return healthyThreshold;
        }

        public void setHealthyThreshold(Long healthyThreshold) {
            this.healthyThreshold = healthyThreshold;
        }

        /**
         * Starts as an empty list, so a listener without backend servers yields an empty list, not
         * null.
         */
        public List<AddBackendServerRequest.ListenerBackendServer> getBackendServers() {
            return backendServers;
        }

        public void setBackendServers(List<AddBackendServerRequest.ListenerBackendServer> backendServers) {
            this.backendServers = backendServers;
        }
    }
}
