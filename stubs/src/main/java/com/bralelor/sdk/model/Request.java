package com.bralelor.sdk.model;

/**
 * Stand-in for the platform SDK's Request, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public class Request {
    private String credential;
    private String regionId;

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
