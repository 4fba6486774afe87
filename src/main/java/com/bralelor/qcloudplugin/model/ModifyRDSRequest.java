/*
 * Names a database instance together with the class, storage and engine to apply. All four are
 * plain strings with no parsing or checks, so unset fields read back as null.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.Request;

public class ModifyRDSRequest extends Request {
    private String dBInstanceId;
    private String dBInstanceClass;
    /**
     * Kept as text; nothing in this class checks that it holds a number.
     */
    private String dBInstanceStorage;
    /**
     * Free text; no enum restricts which engines may be named.
     */
    private String dBInstanceEngine;

    public String getdBInstanceId() {
        return dBInstanceId;
    }

    public void setdBInstanceId(String dBInstanceId) {
        this.dBInstanceId = dBInstanceId;
    }

    public String getdBInstanceClass() {
        return dBInstanceClass;
    }

    public void setdBInstanceClass(String dBInstanceClass) {
        this.dBInstanceClass = dBInstanceClass;
    }

    public String getdBInstanceStorage() {
        return dBInstanceStorage;
    }

    public void setdBInstanceStorage(String dBInstanceStorage) {
        this.dBInstanceStorage = dBInstanceStorage;
    }

    public String getdBInstanceEngine() {
        return dBInstanceEngine;
    }

    public void setdBInstanceEngine(String dBInstanceEngine) {
        this.dBInstanceEngine = dBInstanceEngine;
    }

}
