package com.bralelor.qcloudplugin;

import com.bralelor.sdk.model.F2CInstance;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.cloud.QCloudApiStandIn;

/**
 * Runs each test class against its own cloud stand-in, with qcloud.endpoint pointing at it, and
 * builds requests as the host sends them: JSON with the credential as a JSON string.
 */
public abstract class StandInTest {
    protected static final String CREDENTIAL = "{\"secretId\":\"AKIDstandin0000000000000000000001\",\"secretKey\":\"standinSecretKey00000000000000001\"}";
    protected static final String WRONG_CREDENTIAL = CREDENTIAL.replace("standinSecretKey", "wrongSecretKey00");
    private static QCloudApiStandIn standIn;
    protected final QCloudProvider provider = new QCloudProvider();

    @BeforeClass
    public static void startStandIn() throws IOException {
        standIn = QCloudApiStandIn.start(0, null);
        System.setProperty("qcloud.endpoint", "127.0.0.1:" + standIn.getPort());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
        System.clearProperty("qcloud.endpoint");
    }

    /** A request in ap-guangzhou with the credential and the given name and value pairs. */
    protected static String request(Object... pairs) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("credential", CREDENTIAL);
        request.put("regionId", "ap-guangzhou");
        for (int i = 0; i < pairs.length; i += 2) {
            request.put((String) pairs[i], pairs[i + 1]);
        }
        return new Gson().toJson(request);
    }

    /** The same request read into a model type, as the host hands it to a method that takes one. */
    protected static <T> T request(Class<T> type, Object... pairs) {
        return new Gson().fromJson(request(pairs), type);
    }

    /** A launch of an S5.SMALL2 in ap-guangzhou-3, subnet web, with a 100 GB data disk and a public address. */
    protected static String launchRequest(Object... pairs) {
        Object[] launch = {"zoneId", "ap-guangzhou-3", "imageId", "img-gz000001", "instanceType", "S5.SMALL2",
                "subnetId", "subnet-gz000001", "securityGroupId", "sg-gz000001", "systemDiskType", "CLOUD_PREMIUM", "diskSize", 50,
                "diskType", "CLOUD_SSD", "dataDiskSize", 100, "hasFloatIp", true, "internetChargeType", "TRAFFIC_POSTPAID_BY_HOUR",
                "internetMaxBandwidthOut", 5, "vmName", "web-1", "loginPassword", "Passw0rd!2024"};
        Object[] all = new Object[launch.length + pairs.length];
        System.arraycopy(launch, 0, all, 0, launch.length);
        System.arraycopy(pairs, 0, all, launch.length, pairs.length);
        return request(all);
    }

    protected F2CInstance launch() throws Exception {
        return provider.launchInstance(launchRequest());
    }
}
