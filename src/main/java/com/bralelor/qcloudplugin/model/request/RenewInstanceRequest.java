/*
 * Holds the options for renewing one instance: its id, the period and period unit, and whether to
 * renew automatically and also renew portable data disks. It extends Request directly rather than
 * QCloudBaseRequest. The boolean autoRenew is read two ways: isAutoRenew gives the raw flag, and
 * getAutoRenew turns it into a renew-mode string.
 */
package com.bralelor.qcloudplugin.model.request;

import com.bralelor.sdk.model.Request;

/**
 * 续费实例参数
 */
public class RenewInstanceRequest extends Request {

    private String instanceId;

    private String periodUnit;

    /**
     * Boxed Integer, so null means no period was given.
     */
    private Integer period;

    /**
     * A primitive boolean that starts as false, so the renew mode is manual unless this is set.
     */
    private boolean autoRenew;

    private boolean renewPortableDataDisk;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    /**
     * Maps the flag to a mode string. true gives "NOTIFY_AND_AUTO_RENEW", and false, the default,
     * gives "NOTIFY_AND_MANUAL_RENEW".
     */
    public String getAutoRenew() {
        if (autoRenew) {
            return "NOTIFY_AND_AUTO_RENEW";
        }
        return "NOTIFY_AND_MANUAL_RENEW";
    }

    public boolean isRenewPortableDataDisk() {
        return renewPortableDataDisk;
    }

    public void setRenewPortableDataDisk(boolean renewPortableDataDisk) {
        this.renewPortableDataDisk = renewPortableDataDisk;
    }
}
