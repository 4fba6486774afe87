/*
 * Names a database instance and its engine on the SDK Request base. The fields are
 * package-private, so code in the same package can read them without the getters.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;

public class RestartRDSRequest extends Request {
    String dBInstanceId;
    String engine;

    public String getdBInstanceId() {
        return dBInstanceId;
    }

    public void setdBInstanceId(String dBInstanceId) {
        this.dBInstanceId = dBInstanceId;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }
}
