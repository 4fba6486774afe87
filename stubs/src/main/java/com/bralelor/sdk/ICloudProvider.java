package com.bralelor.sdk;

import com.bralelor.sdk.constants.InitMethod;
import com.bralelor.sdk.model.CreateImageRequest;
import com.bralelor.sdk.model.F2CDataStore;
import com.bralelor.sdk.model.F2CDisk;
import com.bralelor.sdk.model.F2CDiskMetric;
import com.bralelor.sdk.model.F2CEntityPerfMetric;
import com.bralelor.sdk.model.F2CHost;
import com.bralelor.sdk.model.F2CImage;
import com.bralelor.sdk.model.F2CInstance;
import com.bralelor.sdk.model.F2CInstanceSize;
import com.bralelor.sdk.model.F2CLoadBalancer;
import com.bralelor.sdk.model.F2CNetwork;
import com.bralelor.sdk.model.F2CSnapshot;
import com.bralelor.sdk.model.GetDiskMetricRequest;
import com.bralelor.sdk.model.GetMetricsRequest;
import com.bralelor.sdk.model.RebootOSRequest;
import com.bralelor.sdk.model.Request;
import com.bralelor.sdk.model.RequestWithParam;
import com.bralelor.sdk.model.StartInstanceRequest;
import com.bralelor.sdk.model.StopInstanceRequest;
import com.bralelor.sdk.model.TerminateInstanceRequest;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform SDK's ICloudProvider, written for this plug-in's build and tests: the
 * methods the plug-in overrides, with their signatures.
 */
public interface ICloudProvider {
    String getName();

    boolean validateCredential(String credential) throws PluginException;

    List<F2CDataStore> getF2CDataStores(Request getF2CDataStoresRequest) throws PluginException;

    List<Map<String, String>> getOsTypes(String request);

    List<Map<String, String>> getImageTypes(String request);

    List<F2CNetwork> getF2cNetworks(Request request) throws PluginException;

    List<Map<String, String>> getSecurityGroups(String getSecurityGroupsRequest) throws PluginException;

    List<Map<String, String>> getBandwidthType(String request);

    List<Map<String, String>> getSystemDiskType(String request);

    List<F2CLoadBalancer> getF2CLoadBalancers(String getLoadBalancersRequest) throws PluginException;

    F2CLoadBalancer getF2CLoadBalancer(String loadBalancerId, String getLoadBalancerRequest) throws PluginException;

    F2CInstance launchInstance(String launchInstanceRequest) throws PluginException;

    List<Map<String, String>> getDataDiskType(String getDataStoreRequest);

    boolean terminateInstance(TerminateInstanceRequest terminateInstanceRequest) throws PluginException;

    F2CInstance startInstance(StartInstanceRequest startInstanceRequest) throws PluginException;

    boolean stopInstance(StopInstanceRequest stopInstanceRequest) throws PluginException;

    boolean rebootInstance(RebootOSRequest rebootOSRequest) throws PluginException;

    List<F2CInstance> getF2CInstances(String getInstancesRequest) throws PluginException;

    F2CInstance getF2CInstance(String getInstanceRequest) throws PluginException;

    F2CImage getF2CImage(String imageId, String getImageRequest) throws PluginException;

    List<F2CImage> getF2CImages(Request getImagesRequest) throws PluginException;

    List<F2CImage> getF2CImagesWithParam(RequestWithParam getImagesRequest) throws PluginException;

    void validateLaunchInstanceConfiguration(String launchInstanceConfiguration) throws PluginException;

    F2CImage createImage(CreateImageRequest createImageRequest) throws PluginException;

    List<F2CHost> getF2CHosts(Request getHostsRequest) throws PluginException;

    F2CInstanceSize getInstanceSizeInfo(String launchInstanceRequest) throws PluginException;

    List<InitMethod> getSupportedInitMethod(String request) throws PluginException;

    List<F2CEntityPerfMetric> getF2CPerfMetricList(GetMetricsRequest perfMetricsRequest) throws PluginException;

    List<F2CDisk> getF2CDiskList(Request disksRequest) throws PluginException;

    F2CDiskMetric getF2CDiskMetric(GetDiskMetricRequest metricsRequest) throws PluginException;

    F2CInstance allocateResource(String allocateResourceRequest, String type) throws PluginException;

    void resetVmName(String changeVmNameRequest) throws PluginException;

    List<F2CDisk> createVolume(String createDiskRequest) throws PluginException;

    boolean checkDiskSize(String request) throws PluginException;

    boolean deleteDisk(String releaseDiskRequest) throws PluginException;

    boolean enlargeVolume(String request) throws PluginException;

    boolean detachVolumeFromInstance(String request) throws PluginException;

    List<F2CSnapshot> getVmF2CSnapshots(String snapshotRequest) throws PluginException;

    boolean createSnapshot(String snapshotRequest) throws PluginException;

    boolean revertToSnapshot(String snapshotRequest) throws PluginException;

    boolean deleteSnapshot(String snapshotRequest) throws PluginException;

    boolean isSupportIndependentDiskManagement();

    List<Map<String, String>> getDiskType(String request) throws PluginException;

    F2CDisk attachVolumeToInstance(String request) throws PluginException;

    List<F2CDisk> getVmF2CDisks(String vmDisksRequest) throws PluginException;

    List<Map<String, String>> getDeleteWithInstance(String request) throws PluginException;

    List<Map<String, String>> getRegionList(String getRegionsRequest) throws PluginException;

    List<Map<String, String>> getZoneList(String getZoneRequest);

    String subnetIpAvailabilityCount(String request) throws PluginException;

    boolean migrateResource(String migrateResourceRequest);

    boolean flavorIsAvailable(String request) throws PluginException;
}
