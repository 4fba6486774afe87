/*
 * Exercises disks and snapshots on instances made by the inherited launch helper. After each
 * change the test reads the state back through the full disk list instead of trusting the changing
 * call's reply. The disk helper scans getF2CDiskList for one id and returns null when none
 * matches, which is how deletion is confirmed. diskLife takes one disk through create, attach,
 * enlarge, detach and delete in that order, because each step's assertion depends on the state the
 * step before left.
 */
package com.bralelor.qcloudplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.model.F2CDisk;
import com.bralelor.sdk.model.F2CSnapshot;
import com.bralelor.sdk.model.Request;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Jobs 4, 20 and 22 to 26: disks and snapshots, through the cloud stand-in.
 */
public class DiskJobsTest extends StandInTest {

    /**
     * Fetches a fresh list on every call, so each lookup sees the state after the latest change.
     */
    private F2CDisk disk(String diskId) throws PluginException {
        return provider.getF2CDiskList(request(Request.class)).stream().filter(d -> d.getDiskId().equals(diskId)).findFirst().orElse(null);
    }

    @Test
    public void diskTypesOfAZone() throws Exception {
        List<Map<String, String>> types = provider.getDiskType(request("zone", "ap-guangzhou-4"));
        // The dataDisk codes and dataDiskText labels are parallel lists in the same order; this
        // zone offers no CLOUD_BASIC, although the offline getDataDiskType lists it.
        assertEquals(Arrays.asList("CLOUD_PREMIUM", "CLOUD_SSD"), types.stream().map(t -> t.get("dataDisk")).collect(Collectors.toList()));
        assertEquals(Arrays.asList("Premium cloud disk", "SSD cloud disk"), types.stream().map(t -> t.get("dataDiskText")).collect(Collectors.toList()));
    }

    @Test
    public void disksOfALaunch() throws Exception {
        String id = launch().getInstanceId();
        List<F2CDisk> disks = provider.getVmF2CDisks(request("instanceId", id));
        // The system disk comes first, then the data disk from the launch defaults.
        assertEquals(Arrays.asList("SYSTEM_DISK", "DATA_DISK"), disks.stream().map(F2CDisk::getCategory).collect(Collectors.toList()));
        assertEquals(Long.valueOf(100), disks.get(1).getSize());
        assertEquals("CLOUD_SSD", disks.get(1).getDiskType());
        assertEquals("in_use", disks.get(1).getStatus());
        assertEquals("YES", disks.get(1).getDeleteWithInstance());
        assertTrue(disks.get(0).isBootable());
        // Every disk of the instance must also appear in the account-wide list.
        assertTrue(provider.getF2CDiskList(request(Request.class)).stream().map(F2CDisk::getDiskId).collect(Collectors.toList())
                .containsAll(disks.stream().map(F2CDisk::getDiskId).collect(Collectors.toList())));
        try {
            // Overriding the credential with a wrong key makes the list fail with the same message
            // validateCredential gives.
            provider.getF2CDiskList(request(Request.class, "credential", WRONG_CREDENTIAL));
            fail("a disk list was given for a wrong key");
        } catch (PluginException e) {
            assertEquals("The provided credentials could not be validated.", e.getMessage());
        }
    }

    @Test
    public void diskLife() throws Exception {
        String id = launch().getInstanceId();
        // The disks value is a list of maps parsed from JSON, as the request carries it; the disk
        // is created with deleteWithInstance NO.
        List<F2CDisk> created = provider.createVolume(request("zone", "ap-guangzhou-3", "instanceId", id, "disks", Collections.singletonList(
                new Gson().fromJson("{\"diskType\":\"CLOUD_PREMIUM\",\"diskName\":\"logs\",\"diskSize\":100,"
                        + "\"diskChargeType\":\"POSTPAID_BY_HOUR\",\"deleteWithInstance\":\"NO\"}", Map.class))));
        String diskId = created.get(0).getDiskId();
        // Although an instanceId was given, the new disk stays available: creating it does not
        // attach it.
        assertEquals("available", disk(diskId).getStatus());
        assertEquals("logs", disk(diskId).getDiskName());

        // Attach takes the instance under instanceUuid, and its deleteWithInstance YES replaces
        // the NO set at creation.
        F2CDisk attached = provider.attachVolumeToInstance(request("instanceUuid", id, "diskId", diskId, "deleteWithInstance", "YES"));
        assertEquals("in_use", attached.getStatus());
        assertEquals(id, disk(diskId).getInstanceUuid());
        assertEquals("YES", disk(diskId).getDeleteWithInstance());

        // The size is read back as 200 GB, up from the 100 GB it was created with.
        assertTrue(provider.enlargeVolume(request("diskId", diskId, "size", 200, "instanceId", id)));
        assertEquals(Long.valueOf(200), disk(diskId).getSize());

        // Detaching first returns the disk to available before it is deleted.
        assertTrue(provider.detachVolumeFromInstance(request("diskId", diskId, "instanceUuid", id)));
        assertEquals("available", disk(diskId).getStatus());

        assertTrue(provider.deleteDisk(request("diskId", diskId)));
        // After deletion the disk helper finds nothing and returns null.
        assertEquals(null, disk(diskId));
    }

    @Test
    public void systemDiskStays() throws Exception {
        String id = launch().getInstanceId();
        F2CDisk system = provider.getVmF2CDisks(request("instanceId", id)).get(0);
        try {
            // Detaching the system disk must be refused with this exact message.
            provider.detachVolumeFromInstance(request("diskId", system.getDiskId(), "instanceUuid", id));
            fail("a system disk was detached");
        } catch (PluginException e) {
            assertEquals("System disk cannot be uninstalled", e.getMessage());
        }
        // The disk is still in_use, so the refusal happens before any state change.
        assertEquals("in_use", disk(system.getDiskId()).getStatus());
    }

    @Test
    public void snapshots() throws Exception {
        String id = launch().getInstanceId();
        // No diskId is given, yet exactly one snapshot appears for the instance afterwards.
        assertTrue(provider.createSnapshot(request("instanceId", id, "name", "before-upgrade")));
        List<F2CSnapshot> snapshots = provider.getVmF2CSnapshots(request("instanceId", id));
        assertEquals(1, snapshots.size());
        assertEquals("before-upgrade", snapshots.get(0).getName());
        assertEquals("NORMAL", snapshots.get(0).getState());
        assertEquals(id, snapshots.get(0).getInstanceUuid());
        assertTrue(snapshots.get(0).getCreateTime() > 0);

        // After a revert, the instance must read as Running again.
        assertTrue(provider.revertToSnapshot(request("instanceId", id, "snapshotId", snapshots.get(0).getSnapshotId())));
        assertEquals("Running", provider.getF2CInstance(request("instanceId", id)).getInstanceStatus());

        assertTrue(provider.deleteSnapshot(request("snapshotId", snapshots.get(0).getSnapshotId())));
        // After the delete, the instance has no snapshots left.
        assertTrue(provider.getVmF2CSnapshots(request("instanceId", id)).isEmpty());
    }
}
