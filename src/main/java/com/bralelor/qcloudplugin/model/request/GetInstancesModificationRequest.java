/*
 * Holds an instance id and the upper limits for CPU cores and memory in GB that the instance can
 * be changed to. Both limits are boxed Integers and stay null until set. The Request-taking
 * constructor hands its argument to QCloudBaseRequest, while the no-argument one leaves the base
 * state at its defaults.
 */
package com.bralelor.qcloudplugin.model.request;

import com.bralelor.qcloudplugin.model.QCloudBaseRequest;
import com.bralelor.sdk.model.Request;

public class GetInstancesModificationRequest extends QCloudBaseRequest {

    /**
     * 实例ID
     */
    private String instanceId;

    /**
     * 最大可以扩容到CPU核数
     */
    private Integer maxCpuCore;

    /**
     * 最大可以扩容到内存大小（GB）
     */
    private Integer maxMemory;

    public GetInstancesModificationRequest() {
    }

    /**
     * Passes the incoming request to the superclass constructor.
     */
    public GetInstancesModificationRequest(Request req) {
        super(req);
    }

    public Integer getMaxCpuCore() {
        return maxCpuCore;
    }

    public void setMaxCpuCore(Integer maxCpuCore) {
        this.maxCpuCore = maxCpuCore;
    }

    public Integer getMaxMemory() {
        return maxMemory;
    }

    public void setMaxMemory(Integer maxMemory) {
        this.maxMemory = maxMemory;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
