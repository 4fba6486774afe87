/*
 * Calls QCloudProvider directly, with no inherited setup, for answers built from fixed tables and
 * rules: launch form choices, disk size limits, state name mappings and a missing-zone check. The
 * choice methods take a JSON string, here empty JSON, and return lists of maps. The values helper
 * pulls one key from each map in order, so every choice list is compared whole, order included.
 */
package com.bralelor.qcloudplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.constants.InitMethod;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The jobs that answer from the code alone, without the cloud.
 */
public class OfflineJobsTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own provider.
     */
    private final QCloudProvider provider = new QCloudProvider();

    private static List<String> values(List<Map<String, String>> choices, String key) {
        return choices.stream().map(choice -> choice.get(key)).collect(Collectors.toList());
    }

    @Test
    public void launchFormChoices() throws Exception {
        assertEquals(Arrays.asList("windows", "centos", "ubuntu", "debian", "fedora", "suse"), values(provider.getOsTypes("{}"), "osTypeId"));
        assertEquals(Arrays.asList("PUBLIC_IMAGE", "PRIVATE_IMAGE", "SHARED_IMAGE"), values(provider.getImageTypes("{}"), "imageTypeId"));
        assertEquals(Arrays.asList("TRAFFIC_POSTPAID_BY_HOUR", "BANDWIDTH_POSTPAID_BY_HOUR", "BANDWIDTH_PREPAID", "BANDWIDTH_PACKAGE"),
                values(provider.getBandwidthType("{}"), "BandwidthTypeValue"));
        // The labels sit in the same order as the values above, pair by pair.
        assertEquals(Arrays.asList("流量按小时后付费", "带宽按小时后付费", "预付费按带宽结算", "带宽包用户"),
                values(provider.getBandwidthType("{}"), "BandwidthTypeText"));
        assertEquals(Arrays.asList("CLOUD_BASIC", "CLOUD_PREMIUM", "CLOUD_SSD"), values(provider.getSystemDiskType("{}"), "systemDiskType"));
        // All three data disk types appear here, though DiskJobsTest finds only two in
        // ap-guangzhou-4.
        assertEquals(Arrays.asList("CLOUD_BASIC", "CLOUD_PREMIUM", "CLOUD_SSD"), values(provider.getDataDiskType("{}"), "dataDisk"));
        assertEquals(Arrays.asList("YES", "NO"), values(provider.getDeleteWithInstance("{}"), "key"));
        // Init methods come back as a plain list of constants, not as maps.
        assertEquals(Arrays.asList(InitMethod.ALLOCATE_IP, InitMethod.SET_PASSWORD, InitMethod.SET_HOSTNAME, InitMethod.ADD_DOMAIN),
                provider.getSupportedInitMethod("{}"));
        assertTrue(provider.isSupportIndependentDiskManagement());
    }

    /**
     * Passes only if checkDiskSize throws with exactly this message; a true or false return fails.
     */
    private void assertDiskSizeRefused(String request, String message) {
        try {
            provider.checkDiskSize(request);
            fail("accepted " + request);
        } catch (PluginException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void diskSizeRules() throws Exception {
        // Both bounds pass: 10 GB basic is the lowest allowed, 1600 GB SSD the highest, and each
        // disk in the array is checked.
        assertTrue(provider.checkDiskSize("{\"disks\":[{\"diskType\":\"CLOUD_BASIC\",\"diskSize\":10},{\"diskType\":\"CLOUD_SSD\",\"diskSize\":1600}]}"));
        // A single disk may be given with diskType and size at the top level instead of a disks
        // array.
        assertTrue(provider.checkDiskSize("{\"diskType\":\"CLOUD_PREMIUM\",\"size\":500}"));
        String basic = "Disk capacity range: 10 GB ～ 1600 GB; and integral multiple of 10";
        String ssd = "Disk capacity range: 20 GB ～ 1600 GB; and integral multiple of 10";
        // 10 GB is below the SSD minimum of 20 GB.
        assertDiskSizeRefused("{\"disks\":[{\"diskType\":\"CLOUD_SSD\",\"diskSize\":10}]}", ssd);
        // 25 is in range but 25 mod 10 is 5, not a multiple of 10.
        assertDiskSizeRefused("{\"disks\":[{\"diskType\":\"CLOUD_BASIC\",\"diskSize\":25}]}", basic);
        // 1610 is a multiple of 10 but above 1600; premium disks are refused with the basic
        // message.
        assertDiskSizeRefused("{\"diskType\":\"CLOUD_PREMIUM\",\"size\":1610}", basic);
        // A disk with no size at all is refused too.
        assertDiskSizeRefused("{\"disks\":[{\"diskType\":\"CLOUD_PREMIUM\"}]}", basic);
    }

    @Test
    public void stateMappings() {
        // Each numeric code maps to one state name; 5 is not mapped and gives Unknown.
        assertEquals(Arrays.asList("STARTING", "RUNNING", "STOPPED", "REBOOTING", "STOPPING", "PENDING", "Unknown"),
                Arrays.stream(new int[]{7, 2, 4, 1, 9, 3, 5}).mapToObj(provider::toF2CStatus).collect(Collectors.toList()));
        // toF2cStatus, with a lower-case c, takes state names rather than codes; PENDING gives
        // Unknown.
        assertEquals(Arrays.asList("Running", "Stopped", "Unknown"),
                Arrays.asList("RUNNING", "STOPPED", "PENDING").stream().map(provider::toF2cStatus).collect(Collectors.toList()));
        // Disk states map pairwise; TORECYCLE is not mapped and gives unknown.
        assertEquals(Arrays.asList("available", "attaching", "in_use", "detaching", "creating", "reiniting", "unknown"),
                Arrays.asList("UNATTACHED", "ATTACHING", "ATTACHED", "DETACHING", "EXPANDING", "ROLLBACKING", "TORECYCLE").stream()
                        .map(provider::toF2cDiskStatus).collect(Collectors.toList()));
    }

    @Test
    public void diskTypeNeedsAZone() {
        try {
            // A regionId alone is not enough: getDiskType requires a zone.
            provider.getDiskType("{\"regionId\":\"ap-guangzhou\"}");
            fail("no zone accepted");
        } catch (PluginException e) {
            assertEquals("Zone cannot be null !", e.getMessage());
        }
    }
}
