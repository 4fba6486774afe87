package com.bralelor.qcloudplugin.model;

import com.tencentcloudapi.cvm.v20170312.models.InstanceTypeConfig;

import org.apache.commons.beanutils.BeanUtils;

/**
 * @description: The type Instance type config
 */
public class InstanceTypeConfigExt extends InstanceTypeConfig {

    private String desc;

    /**
     * Instantiates a new Instance type config.
     */
    public InstanceTypeConfigExt() {
    }

    /**
     * Instantiates a new Instance type config.
     *
     * @param instanceTypeConfig the instance type config
     * @param desc               the desc
     */
    public InstanceTypeConfigExt(InstanceTypeConfig instanceTypeConfig, String desc) {
        try {
            // Copies each readable property of the source through this object's setters; any
            // reflection failure is rethrown unchecked.
            BeanUtils.copyProperties(this, instanceTypeConfig);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        this.desc = desc;
    }

    /**
     * Instantiates a new Instance type config.
     *
     * @param instanceTypeConfig the instance type config
     */
    public InstanceTypeConfigExt(InstanceTypeConfig instanceTypeConfig) {
        // Leaves desc null.
        this(instanceTypeConfig, null);
    }

    /**
     * Gets desc.
     *
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets desc.
     *
     * @param desc the desc
     * @return the desc
     */
    public InstanceTypeConfigExt setDesc(String desc) {
        this.desc = desc;
        return this;
    }

}
