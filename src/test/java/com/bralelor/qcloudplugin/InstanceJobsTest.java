/*
 * Checks networks and an instance's whole life against the provider inherited from StandInTest:
 * launch, stop and start, listing, type change, rename, moving to a project, metrics and
 * termination. Most tests launch a fresh instance, act on it, then read it back through the
 * instance helper, so the assertion sees the stored state and not just the call's reply.
 * launchRequest takes key and value overrides, which listInstances and launchChecks use to send a
 * launch to another region or to inject one bad field.
 */
package com.bralelor.qcloudplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.model.F2CEntityPerfMetric;
import com.bralelor.sdk.model.F2CEntityType;
import com.bralelor.sdk.model.F2CInstance;
import com.bralelor.sdk.model.F2CNetwork;
import com.bralelor.sdk.model.GetMetricsRequest;
import com.bralelor.sdk.model.RebootOSRequest;
import com.bralelor.sdk.model.Request;
import com.bralelor.sdk.model.StartInstanceRequest;
import com.bralelor.sdk.model.StopInstanceRequest;
import com.bralelor.sdk.model.TerminateInstanceRequest;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Jobs 9 and 11 to 19: networks, and an instance's life, through the cloud stand-in.
 */
public class InstanceJobsTest extends StandInTest {

    /**
     * Throws PluginException when the instance is gone, as terminate relies on.
     */
    private F2CInstance instance(String instanceId) throws PluginException {
        return provider.getF2CInstance(request("instanceId", instanceId));
    }

    @Test
    public void networks() throws Exception {
        List<F2CNetwork> networks = provider.getF2cNetworks(request(Request.class));
        // Subnets of both regions, Guangzhou first, by id.
        assertEquals(Arrays.asList("subnet-gz000001", "subnet-gz000002", "subnet-gz000003", "subnet-sh000001"),
                networks.stream().map(F2CNetwork::getNetworkId).collect(Collectors.toList()));
        // A subnet's name is its id followed directly by the label in parentheses.
        assertEquals("subnet-gz000003(backup)", networks.get(2).getName());
        assertEquals("ap-guangzhou-4", networks.get(2).getZoneId());
        assertEquals("East China (Shanghai)", networks.get(3).getRegionName());
        try {
            provider.getF2cNetworks(request(Request.class, "credential", WRONG_CREDENTIAL));
            fail("a network list was given for a wrong key");
        } catch (PluginException e) {
            assertEquals("The provided credentials could not be validated.", e.getMessage());
        }
        // Filtering by zoneId leaves only the one subnet in ap-guangzhou-4.
        assertEquals(Arrays.asList("subnet-gz000003"), provider.getSubnets(request("zoneId", "ap-guangzhou-4")).stream()
                .map(subnet -> subnet.get("id")).collect(Collectors.toList()));
        List<Map<String, String>> groups = provider.getSecurityGroups(request());
        // Security group labels put a space before the parenthesised name, unlike subnet names.
        assertEquals("sg-gz000002 (web-open)", groups.get(1).get("desc"));
    }

    @Test
    public void freeAddressesDropAfterALaunch() throws Exception {
        // Here the request helper's result is held as a String, the form the provider methods
        // take.
        String subnet = request("zoneId", "ap-guangzhou-3", "subnetId", "subnet-gz000002");
        // The count comes back as a string and drops from 13 to 12 after one launch into this
        // subnet.
        assertEquals("13", provider.subnetIpAvailabilityCount(subnet));
        provider.launchInstance(launchRequest("subnetId", "subnet-gz000002"));
        assertEquals("12", provider.subnetIpAvailabilityCount(subnet));
    }

    @Test
    public void launchChecks() throws Exception {
        provider.validateLaunchInstanceConfiguration(launchRequest());
        // Passw0rd!2024abc is 16 characters, the upper bound, and has upper and lower case
        // letters, digits and a symbol.
        provider.validateLaunchInstanceConfiguration(launchRequest("loginPassword", "Passw0rd!2024abc"));
        // Each row holds a launch field, a bad value for it and the exact message expected.
        Object[][] faults = {
                {"zoneId", "ap-guangzhou-9", "Invalid zone!Invalid zone!"},
                {"imageId", "img-missing", "ImageId verification failed!ImageId verification failed!"},
                {"loginPassword", "password", "Invalid password! 12-16 characters, must contain three items (upper and lower case letters, numbers and () `~! @ # $% ^ & *-+ = | {} []:; '<> ,. ? / Special symbol)"},
                {"securityGroupId", "sg-missing", "Invalid security group!"}};
        for (Object[] fault : faults) {
            try {
                provider.validateLaunchInstanceConfiguration(launchRequest(fault[0], fault[1]));
                fail("accepted " + fault[0] + " " + fault[1]);
            } catch (PluginException e) {
                // Messages must match exactly, character for character.
                assertEquals(fault[2], e.getMessage());
            }
        }
    }

    @Test
    public void launchAnInstance() throws Exception {
        F2CInstance launched = launch();
        assertEquals("web-1", launched.getName());
        assertEquals("Running", launched.getInstanceStatus());
        assertEquals("S5.SMALL2", launched.getInstanceType());
        assertEquals(2, launched.getMemory());
        assertEquals("CentOS 7.9 64bit", launched.getOs());
        assertEquals("ap-guangzhou-3", launched.getZone());
        assertEquals("vpc-gz000001", launched.getVpcId());
        assertTrue(launched.getLocalIP().startsWith("10.0.1."));
        assertEquals(2, launched.getIpArray().size());
        // The instance's disk total is 150.
        assertEquals(150, launched.getDisk());
        // The project id is a string, and 0 when none is chosen.
        assertEquals("0", launched.getProjectId());
    }

    @Test
    public void stopStartAndReboot() throws Exception {
        String id = launch().getInstanceId();
        // Stop returns a boolean, so the resulting status is read back separately.
        assertTrue(provider.stopInstance(request(StopInstanceRequest.class, "instanceId", id)));
        assertEquals("Stopped", instance(id).getInstanceStatus());
        // Start returns the instance itself, whose status must already be Running.
        assertEquals("Running", provider.startInstance(request(StartInstanceRequest.class, "instanceId", id)).getInstanceStatus());
        assertTrue(provider.rebootInstance(request(RebootOSRequest.class, "instanceId", id)));
        assertEquals("Running", instance(id).getInstanceStatus());
    }

    @Test
    public void terminate() throws Exception {
        String id = launch().getInstanceId();
        assertTrue(provider.terminateInstance(request(TerminateInstanceRequest.class, "instanceId", id)));
        assertTrue(provider.getF2CInstances(request()).stream().noneMatch(i -> i.getInstanceId().equals(id)));
        // A second termination returns false instead of throwing.
        assertEquals(false, provider.terminateInstance(request(TerminateInstanceRequest.class, "instanceId", id)));
        try {
            // Looking up a terminated instance throws rather than returning null.
            instance(id);
            fail("a terminated instance was found");
        } catch (PluginException e) {
            assertEquals("No Tencent Cloud instance information found", e.getMessage());
        }
    }

    @Test
    public void listInstances() throws Exception {
        String id = launch().getInstanceId();
        // Overriding region, zone, image, subnet and group together launches in Shanghai, since
        // each of these must belong to that region.
        provider.launchInstance(launchRequest("regionId", "ap-shanghai", "zoneId", "ap-shanghai-2", "imageId", "img-sh000001",
                "subnetId", "subnet-sh000001", "securityGroupId", "sg-sh000001", "vmName", "shop-1"));
        List<F2CInstance> all = provider.getF2CInstances(request());
        // A single listing covers both regions.
        assertTrue(all.stream().anyMatch(i -> i.getInstanceId().equals(id) && "ap-guangzhou".equals(i.getRegion())));
        assertTrue(all.stream().anyMatch(i -> "shop-1".equals(i.getName()) && "ap-shanghai".equals(i.getRegion())));
        assertEquals("web-1", instance(id).getName());
    }

    @Test
    public void changeType() throws Exception {
        String id = launch().getInstanceId();
        // The second argument "vm" goes with the resource request; S5.MEDIUM4 has 2 CPUs and 4 GB,
        // read back below.
        F2CInstance changed = provider.allocateResource(request("instanceId", id, "instanceType", "S5.MEDIUM4"), "vm");
        assertEquals("S5.MEDIUM4", changed.getInstanceType());
        assertEquals(2, changed.getCpu());
        assertEquals("Running", changed.getInstanceStatus());
        assertEquals(4, instance(id).getMemory());
    }

    @Test
    public void rename() throws Exception {
        String id = launch().getInstanceId();
        provider.resetVmName(request("instanceId", id, "vmName", "web-renamed"));
        assertEquals("web-renamed", instance(id).getName());
    }

    @Test
    public void moveToAProject() throws Exception {
        String id = launch().getInstanceId();
        // The project id is given and read back as the string 1002.
        assertTrue(provider.migrateResource(request("instanceId", id, "projectId", "1002")));
        assertEquals("1002", instance(id).getProjectId());
    }

    @Test
    public void metrics() throws Exception {
        String id = launch().getInstanceId();
        // The timepoint is in milliseconds.
        GetMetricsRequest metricsRequest = request(GetMetricsRequest.class, "timepoint", System.currentTimeMillis());
        List<F2CEntityPerfMetric> metrics = provider.getF2CPerfMetricList(metricsRequest);
        // Metrics cover many entities; the launched instance's entry is found by its cloud unique
        // id.
        F2CEntityPerfMetric metric = metrics.stream().filter(m -> m.getCloudUniqueId().equals(id)).findFirst().get();
        assertEquals(F2CEntityType.VIRTUALMACHINE, metric.getEntityType());
        // The CPU usage is a float, so it is compared within 0.001.
        assertEquals(23.5f, metric.getCpuUsage(), 0.001);
        assertEquals(42, metric.getMemoryUsage());
        assertEquals(3, metric.getBytesTransmittedPerSecond());
        // The created timestamp is in seconds, so multiplying it by 1000 gives milliseconds that
        // must not lie in the future.
        assertTrue(metric.getCreatedTimestamp() * 1000 <= System.currentTimeMillis());
    }
}
