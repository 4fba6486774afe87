package com.bralelor.qcloudplugin.utils;

/**
 * A Tencent Cloud API key pair, as the request's credential JSON carries it.
 */
public class QCloudCredential {
    private String secretId;
    private String secretKey;

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
