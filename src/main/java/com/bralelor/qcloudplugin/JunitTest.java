/*
 * Integration tests that drive QCloudProvider with the credentials held in the two fields. Each
 * test copies those fields into a QCloudCredential, serializes it with Gson and stores the
 * resulting JSON as the request's credential string. It then calls one provider method and prints
 * what comes back. getF2cNetworks receives a Request object, while subnetIpAvailabilityCount,
 * launchInstance and flavorIsAvailable receive the whole request as a JSON string, so there the
 * credential ends up as escaped JSON nested inside JSON. Nothing is asserted, so a test fails only
 * when a call throws.
 */
package com.bralelor.qcloudplugin;

import com.bralelor.qcloudplugin.model.FlavorRequest;
import com.bralelor.qcloudplugin.model.GetSubnetRequest;
import com.bralelor.qcloudplugin.utils.QCloudCredential;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.model.F2CNetwork;
import com.bralelor.sdk.model.Request;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;

public class JunitTest {
    /**
     * Copied into a new QCloudCredential at the start of each test, so all four tests share this
     * one pair.
     */
    private String secretId = "****";
    private  String secretKey = "****";
    @Test
    public void testGetF2cNetworks() throws PluginException {


       QCloudCredential credential = new QCloudCredential();
       credential.setSecretId(secretId);
       credential.setSecretKey(secretKey);

        Request request = new Request();
        // The credential travels as a JSON string inside the request rather than as a
        // QCloudCredential object.
        request.setCredential(new Gson().toJson(credential));
        QCloudProvider qCloudProvider = new QCloudProvider();
        // Only the size is printed, so an empty list passes as well as a full one.
        List<F2CNetwork> networks = qCloudProvider.getF2cNetworks(request);

        System.out.println(networks.size());
    }


    @Test
    public void testSubnetIpAvailabilityCount() throws PluginException {

        QCloudCredential credential = new QCloudCredential();
        credential.setSecretId(secretId);
        credential.setSecretKey(secretKey);

        GetSubnetRequest request = new GetSubnetRequest();
        request.setCredential(new Gson().toJson(credential));
        // Both zone and subnet are set, which is what toDescribeSubnetInZoneRequest needs to add any
        // filter at all.
        request.setSubnetId("subnet-g7l4llq3");
        request.setZoneId("ap-shanghai-1");
        request.setRegionId("ap-shanghai");

        QCloudProvider qCloudProvider = new QCloudProvider();

        // Serializing the whole GetSubnetRequest turns the credential, already a JSON string, into
        // an escaped string field of the outer JSON; the count comes back as a String.
        String count = qCloudProvider.subnetIpAvailabilityCount(new Gson().toJson(request));
        System.out.println(count);
    }


    @Test
    public void testLaunchInstance() throws PluginException {

        QCloudCredential credential = new QCloudCredential();
        credential.setSecretId(secretId);
        credential.setSecretKey(secretKey);

        // Hand-written launch payload whose credential value has the same nested-string shape that
        // Gson produces in the other tests.
        String req="{\"dataDiskSize\":0,\"subnetId\":\"subnet-g7l4llq3\",\"vm_os_version\":\"7\",\"instanceName\":\"i-7bdd7fc4\",\"internetMaxBandwidthOut\":1,\"deploy_policy\":\"RANDOM\",\"loginPort\":22,\"network\":\"subnet-g7l4llq3\",\"securityGroupId\":\"sg-ee4totr8\",\"resource_pool_tag_c3538794-ec3a-485c-b78e-d30b918447c9\":\"54956f85-041f-4abc-b819-a08ab09aa45c\",\"diskSize\":50,\"loginUser\":\"root\",\"credential\":\"{\\\"secretId\\\":\\\"YOUR_SECRET_ID\\\",\\\"secretKey\\\":\\\"YOUR_SECRET_KEY\\\"}\",\"loginPassword\":\"YOUR_PASSWORD\",\"zoneId\":\"ap-shanghai-1\",\"diskType\":\"CLOUD_SSD\",\"vm_os\":\"centos\",\"instanceTypeOptions\":[\"S2.SMALL1\"],\"deployPolicy\":\"RANDOM\",\"expiredTimeType\":\"month\",\"imageId\":\"img-3la7wgnt\",\"systemDiskType\":\"CLOUD_SSD\",\"instanceType\":\"S2.SMALL1\",\"index\":0,\"networkTagConfig\":[{\"networkTag\":\"17179464-3bc3-4361-ab79-839f9e5df625=48f67817-3703-4ec3-9b03-69fb116325e5\",\"ip\":\"dhcp\"}],\"resourcePoolName\":\"QCloud资源池\",\"expiredTime\":1618675199998,\"accountId\":\"b0187332-ac0b-4ee3-9d1b-7b5e05efbab7\",\"networkTag\":[\"17179464-3bc3-4361-ab79-839f9e5df625=48f67817-3703-4ec3-9b03-69fb116325e5\"],\"selectMiddlewareList\":[],\"internetChargeType\":\"TRAFFIC_POSTPAID_BY_HOUR\",\"regionId\":\"ap-shanghai\",\"templateName\":\"img-3la7wgnt\",\"resourcePoolId\":\"7a819279-7375-4486-ab0a-a988ae99ee55\",\"ipType\":\"ipv4\",\"resourceType\":\"vm\"}";


        QCloudProvider qCloudProvider = new QCloudProvider();

        // The return value is discarded; success means only that no exception escaped the call.
        qCloudProvider.launchInstance(req);
    }


    @Test
    public void testFlavorIsAvailable() throws PluginException {

        QCloudCredential credential = new QCloudCredential();
        credential.setSecretId(secretId);
        credential.setSecretKey(secretKey);

        FlavorRequest request = new FlavorRequest();
        request.setCredential(new Gson().toJson(credential));
        request.setRegionId("ap-shanghai");
        request.setZone("ap-shanghai-3");
        request.setInstanceType("S5.LARGE16");
        request.setInstanceChargeType("POSTPAID_BY_HOUR");

        QCloudProvider qCloudProvider = new QCloudProvider();

        // Prints true or false, and either outcome passes.
        boolean isAvailable = qCloudProvider.flavorIsAvailable(new Gson().toJson(request));
        System.out.println(isAvailable);
    }
}
