/*
 * Turns a plugin request's credential and region into Tencent Cloud SDK clients. Each client
 * getter calls toCredential, which parses the credential JSON, and toClientProfile, which reads
 * the endpoint property, then builds a new client. Nothing is cached, so every call parses the
 * credential again and sees the property's current value. The request classes shown here only add
 * fields to this one, so they all build clients the same way.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.qcloudplugin.utils.QCloudCredential;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.model.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencentcloudapi.cbs.v20170312.CbsClient;
import com.tencentcloudapi.clb.v20180317.ClbClient;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.cvm.v20170312.CvmClient;
import com.tencentcloudapi.monitor.v20180724.MonitorClient;
import com.tencentcloudapi.vpc.v20170312.VpcClient;

import org.apache.commons.lang3.StringUtils;

/**
 * A request that carries a credential (the JSON of a QCloudCredential) and a region, and builds the
 * SDK clients for them. The system property qcloud.endpoint (host:port), when set, sends every
 * client to http://host:port instead of the SDK's own endpoints.
 */
public class QCloudBaseRequest extends Request {

    public QCloudBaseRequest() {
    }

    /**
     * Copies only the credential and region, the two values the client getters read.
     */
    public QCloudBaseRequest(Request request) {
        setCredential(request.getCredential());
        setRegionId(request.getRegionId());
    }

    /**
     * Each call returns a new client; a bad credential surfaces here as a PluginException, before
     * any client exists.
     */
    public CvmClient getCvmClient() throws PluginException {
        return new CvmClient(toCredential(), getRegionId(), toClientProfile());
    }

    public CbsClient getCbsClient() throws PluginException {
        return new CbsClient(toCredential(), getRegionId(), toClientProfile());
    }

    public ClbClient getClbClient() throws PluginException {
        return new ClbClient(toCredential(), getRegionId(), toClientProfile());
    }

    public VpcClient getVpcClient() throws PluginException {
        return new VpcClient(toCredential(), getRegionId(), toClientProfile());
    }

    public MonitorClient getMonitorClient() throws PluginException {
        return new MonitorClient(toCredential(), getRegionId(), toClientProfile());
    }

    private Credential toCredential() throws PluginException {
        QCloudCredential credential;
        try {
            // Gson reports malformed JSON as JsonSyntaxException; it is rethrown as
            // PluginException so callers handle one exception type.
            credential = new Gson().fromJson(getCredential(), QCloudCredential.class);
        } catch (JsonSyntaxException e) {
            throw new PluginException("Invalid credential: " + e.getMessage(), e);
        }
        // Gson returns null rather than throwing when the credential string is null, so that case
        // needs its own check.
        if (credential == null) {
            throw new PluginException("Invalid credential: none given");
        }
        return new Credential(credential.getSecretId(), credential.getSecretKey());
    }

    private ClientProfile toClientProfile() {
        ClientProfile clientProfile = new ClientProfile();
        String endpoint = System.getProperty("qcloud.endpoint");
        // isNotBlank treats null, empty and whitespace-only values alike, so all of them keep the
        // SDK's default endpoint and protocol.
        if (StringUtils.isNotBlank(endpoint)) {
            HttpProfile httpProfile = new HttpProfile();
            httpProfile.setEndpoint(endpoint);
            // Plain HTTP is set only together with an overridden endpoint; without the property
            // the default profile's protocol stays as it is.
            httpProfile.setProtocol(HttpProfile.REQ_HTTP);
            clientProfile.setHttpProfile(httpProfile);
        }
        return clientProfile;
    }
}
