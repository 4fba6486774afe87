package com.bralelor.sdk.model;

/**
 * Stand-in for the platform SDK's F2CEntityPerfMetric, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public class F2CEntityPerfMetric {
    private F2CEntityType entityType;
    private String cloudUniqueId;
    private Long createdTimestamp;
    private float cpuUsage;
    private int memoryUsage;
    private int bytesTransmittedPerSecond;

    public F2CEntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(F2CEntityType entityType) {
        this.entityType = entityType;
    }

    public String getCloudUniqueId() {
        return cloudUniqueId;
    }

    public void setCloudUniqueId(String cloudUniqueId) {
        this.cloudUniqueId = cloudUniqueId;
    }

    public Long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(Long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public float getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(float cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public int getMemoryUsage() {
        return memoryUsage;
    }

    public void setMemoryUsage(int memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public int getBytesTransmittedPerSecond() {
        return bytesTransmittedPerSecond;
    }

    public void setBytesTransmittedPerSecond(int bytesTransmittedPerSecond) {
        this.bytesTransmittedPerSecond = bytesTransmittedPerSecond;
    }
}
