/*
 * Extends the Tencent Cloud SDK Credential with an APPID string kept alongside the secret id, key
 * and token. Only the four-argument constructor sets APPID, so the other two leave it null until
 * setAPPID is called.
 */
package com.bralelor.qcloudplugin.model.request;

import com.tencentcloudapi.common.Credential;

public class BucketCredential extends Credential {

    private String APPID;

    public BucketCredential(String secretId, String secretKey) {
        super(secretId, secretKey);
    }


    public BucketCredential(String secretId, String secretKey, String token) {
        super(secretId, secretKey, token);
    }


    public BucketCredential(String secretId, String secretKey, String token, String APPID) {
        super(secretId, secretKey, token);
        this.APPID = APPID;
    }


    public String getAPPID() {
        return APPID;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }
}
