package com.bralelor.sdk.model;

/**
 * Stand-in for the platform SDK's F2CImageSyncSetting, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public class F2CImageSyncSetting {
    private String regionId;
    private String osType;
    private String imageType;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
