package com.bralelor.sdk.model;

/**
 * Stand-in for the platform SDK's RequestWithParam, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public class RequestWithParam extends Request {
    private String param;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
