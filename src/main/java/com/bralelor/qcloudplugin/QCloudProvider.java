/*
 * Connects the plugin's cloud-provider contract to Tencent Cloud through its Java SDK. Each public
 * method parses a JSON string or request object carrying a credential and region, gets a CVM, CBS,
 * VPC, CLB or Monitor client through QCloudBaseRequest, calls the API and maps the replies onto
 * F2C model objects. Listings that span regions call getRegions first, then move one client to
 * each region in turn and page 100 items at a time until the reported total is reached.
 * State-changing operations poll a describe call every 5 seconds, for about 60 attempts, until the
 * awaited state appears; SDK failures surface as PluginException.
 */
package com.bralelor.qcloudplugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralelor.qcloudplugin.model.FlavorRequest;
import com.bralelor.qcloudplugin.model.GetInstanceRequest;
import com.bralelor.qcloudplugin.model.GetInstanceTypeRequest;
import com.bralelor.qcloudplugin.model.GetSubnetRequest;
import com.bralelor.qcloudplugin.model.InstanceTypeConfigExt;
import com.bralelor.qcloudplugin.model.LaunchInstanceRequest;
import com.bralelor.qcloudplugin.model.MigrateResourceRequest;
import com.bralelor.qcloudplugin.model.QAllocateResourceRequest;
import com.bralelor.qcloudplugin.model.QApplySnapshotRequest;
import com.bralelor.qcloudplugin.model.QAttachDisksRequest;
import com.bralelor.qcloudplugin.model.QCloudBaseRequest;
import com.bralelor.qcloudplugin.model.QCreateDiskRequest;
import com.bralelor.qcloudplugin.model.QCreateSnapshotRequest;
import com.bralelor.qcloudplugin.model.QDeleteDiskRequest;
import com.bralelor.qcloudplugin.model.QDeleteSnapshotsRequest;
import com.bralelor.qcloudplugin.model.QDescribeSnapshotsRequest;
import com.bralelor.qcloudplugin.model.QDetachDisksRequest;
import com.bralelor.qcloudplugin.model.QEnlargeVolumeRequest;
import com.bralelor.qcloudplugin.utils.QCloudProviderUtil;
import com.bralelor.sdk.AbstractCloudProvider;
import com.bralelor.sdk.F2CPlugin;
import com.bralelor.sdk.ICloudProvider;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.constants.DeleteWithInstance;
import com.bralelor.sdk.constants.F2CInstanceStatus;
import com.bralelor.sdk.constants.InitMethod;
import com.bralelor.sdk.model.CreateImageRequest;
import com.bralelor.sdk.model.DeleteImageRequest;
import com.bralelor.sdk.model.F2CDataStore;
import com.bralelor.sdk.model.F2CDisk;
import com.bralelor.sdk.model.F2CDiskMetric;
import com.bralelor.sdk.model.F2CEntityPerfMetric;
import com.bralelor.sdk.model.F2CEntityType;
import com.bralelor.sdk.model.F2CHost;
import com.bralelor.sdk.model.F2CImage;
import com.bralelor.sdk.model.F2CImageSyncSetting;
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
import com.bralelor.sdk.util.Translator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tencentcloudapi.cbs.v20170312.CbsClient;
import com.tencentcloudapi.cbs.v20170312.models.ApplySnapshotRequest;
import com.tencentcloudapi.cbs.v20170312.models.ApplySnapshotResponse;
import com.tencentcloudapi.cbs.v20170312.models.AttachDisksRequest;
import com.tencentcloudapi.cbs.v20170312.models.CreateDisksRequest;
import com.tencentcloudapi.cbs.v20170312.models.CreateDisksResponse;
import com.tencentcloudapi.cbs.v20170312.models.CreateSnapshotRequest;
import com.tencentcloudapi.cbs.v20170312.models.CreateSnapshotResponse;
import com.tencentcloudapi.cbs.v20170312.models.DeleteSnapshotsRequest;
import com.tencentcloudapi.cbs.v20170312.models.DescribeDiskConfigQuotaRequest;
import com.tencentcloudapi.cbs.v20170312.models.DescribeDiskConfigQuotaResponse;
import com.tencentcloudapi.cbs.v20170312.models.DescribeDisksRequest;
import com.tencentcloudapi.cbs.v20170312.models.DescribeDisksResponse;
import com.tencentcloudapi.cbs.v20170312.models.DescribeSnapshotsRequest;
import com.tencentcloudapi.cbs.v20170312.models.DescribeSnapshotsResponse;
import com.tencentcloudapi.cbs.v20170312.models.DetachDisksRequest;
import com.tencentcloudapi.cbs.v20170312.models.Disk;
import com.tencentcloudapi.cbs.v20170312.models.DiskChargePrepaid;
import com.tencentcloudapi.cbs.v20170312.models.DiskConfig;
import com.tencentcloudapi.cbs.v20170312.models.ResizeDiskRequest;
import com.tencentcloudapi.cbs.v20170312.models.Snapshot;
import com.tencentcloudapi.cbs.v20170312.models.TerminateDisksRequest;
import com.tencentcloudapi.clb.v20180317.ClbClient;
import com.tencentcloudapi.clb.v20180317.models.DescribeLoadBalancersRequest;
import com.tencentcloudapi.clb.v20180317.models.DescribeLoadBalancersResponse;
import com.tencentcloudapi.clb.v20180317.models.LoadBalancer;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.cvm.v20170312.CvmClient;
import com.tencentcloudapi.cvm.v20170312.models.DataDisk;
import com.tencentcloudapi.cvm.v20170312.models.DeleteImagesRequest;
import com.tencentcloudapi.cvm.v20170312.models.DescribeImagesRequest;
import com.tencentcloudapi.cvm.v20170312.models.DescribeImagesResponse;
import com.tencentcloudapi.cvm.v20170312.models.DescribeInstanceTypeConfigsRequest;
import com.tencentcloudapi.cvm.v20170312.models.DescribeInstanceTypeConfigsResponse;
import com.tencentcloudapi.cvm.v20170312.models.DescribeInstancesRequest;
import com.tencentcloudapi.cvm.v20170312.models.DescribeInstancesResponse;
import com.tencentcloudapi.cvm.v20170312.models.DescribeInternetChargeTypeConfigsRequest;
import com.tencentcloudapi.cvm.v20170312.models.DescribeInternetChargeTypeConfigsResponse;
import com.tencentcloudapi.cvm.v20170312.models.DescribeRegionsRequest;
import com.tencentcloudapi.cvm.v20170312.models.DescribeRegionsResponse;
import com.tencentcloudapi.cvm.v20170312.models.DescribeZoneInstanceConfigInfosRequest;
import com.tencentcloudapi.cvm.v20170312.models.DescribeZoneInstanceConfigInfosResponse;
import com.tencentcloudapi.cvm.v20170312.models.DescribeZonesRequest;
import com.tencentcloudapi.cvm.v20170312.models.DescribeZonesResponse;
import com.tencentcloudapi.cvm.v20170312.models.Filter;
import com.tencentcloudapi.cvm.v20170312.models.Image;
import com.tencentcloudapi.cvm.v20170312.models.Instance;
import com.tencentcloudapi.cvm.v20170312.models.InstanceChargePrepaid;
import com.tencentcloudapi.cvm.v20170312.models.InstanceTypeConfig;
import com.tencentcloudapi.cvm.v20170312.models.InstanceTypeQuotaItem;
import com.tencentcloudapi.cvm.v20170312.models.InternetAccessible;
import com.tencentcloudapi.cvm.v20170312.models.InternetChargeTypeConfig;
import com.tencentcloudapi.cvm.v20170312.models.LoginSettings;
import com.tencentcloudapi.cvm.v20170312.models.ModifyInstancesAttributeRequest;
import com.tencentcloudapi.cvm.v20170312.models.ModifyInstancesProjectRequest;
import com.tencentcloudapi.cvm.v20170312.models.ModifyInstancesProjectResponse;
import com.tencentcloudapi.cvm.v20170312.models.Placement;
import com.tencentcloudapi.cvm.v20170312.models.RebootInstancesRequest;
import com.tencentcloudapi.cvm.v20170312.models.RegionInfo;
import com.tencentcloudapi.cvm.v20170312.models.ResetInstancesTypeRequest;
import com.tencentcloudapi.cvm.v20170312.models.ResizeInstanceDisksRequest;
import com.tencentcloudapi.cvm.v20170312.models.RunInstancesRequest;
import com.tencentcloudapi.cvm.v20170312.models.RunInstancesResponse;
import com.tencentcloudapi.cvm.v20170312.models.StartInstancesRequest;
import com.tencentcloudapi.cvm.v20170312.models.StopInstancesRequest;
import com.tencentcloudapi.cvm.v20170312.models.SystemDisk;
import com.tencentcloudapi.cvm.v20170312.models.TerminateInstancesRequest;
import com.tencentcloudapi.cvm.v20170312.models.VirtualPrivateCloud;
import com.tencentcloudapi.cvm.v20170312.models.ZoneInfo;
import com.tencentcloudapi.monitor.v20180724.MonitorClient;
import com.tencentcloudapi.monitor.v20180724.models.DataPoint;
import com.tencentcloudapi.monitor.v20180724.models.Dimension;
import com.tencentcloudapi.monitor.v20180724.models.GetMonitorDataRequest;
import com.tencentcloudapi.monitor.v20180724.models.GetMonitorDataResponse;
import com.tencentcloudapi.vpc.v20170312.VpcClient;
import com.tencentcloudapi.vpc.v20170312.models.DescribeSecurityGroupsRequest;
import com.tencentcloudapi.vpc.v20170312.models.DescribeSecurityGroupsResponse;
import com.tencentcloudapi.vpc.v20170312.models.DescribeSubnetsRequest;
import com.tencentcloudapi.vpc.v20170312.models.DescribeSubnetsResponse;
import com.tencentcloudapi.vpc.v20170312.models.SecurityGroup;
import com.tencentcloudapi.vpc.v20170312.models.Subnet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tencent Cloud API access point
 *
 */
@F2CPlugin
public class QCloudProvider extends AbstractCloudProvider implements ICloudProvider {
    /**
     * Identifier returned by getName.
     */
    private static String name = "bralelor-qcloud-plugin";
    private static String DEFAULT_REGION = "ap-guangzhou";
    // The time interval of obtaining monitoring data is 1 hour, that is, obtain the average data for the last hour
    public static final int METRIC_QUERY_PERIOD = 60 * 60;
    private static Logger logger = LoggerFactory.getLogger(QCloudProvider.class);
    private Gson gson = new GsonBuilder().create();

    @Override
    public String getName() {
        return name;
    }

    /**
     * Builds a throwaway QCloudBaseRequest only to carry the credential and region, then asks it
     * for the CVM client. Methods below take one client per call and, for cross-region work, move
     * it with setRegion, so the region given here is only the starting point. validateCredential
     * sends a null region through this path.
     */
    public CvmClient getCvmClient(String credential, String region) throws PluginException {
        QCloudBaseRequest req = new QCloudBaseRequest();
        req.setCredential(credential);
        req.setRegionId(region);
        return req.getCvmClient();
    }

    /**
     * Convenience overload: only the credential and regionId of the request are read, whatever
     * subclass is passed.
     */
    public CvmClient getCvmClient(Request request) throws PluginException {
        return getCvmClient(request.getCredential(), request.getRegionId());
    }

    /**
     * Load-balancer client built from the request's credential and region, constructed the same
     * way as the CVM client.
     */
    public ClbClient getClbClient(Request request) throws PluginException {
        return getClbClient(request.getCredential(), request.getRegionId());
    }

    public ClbClient getClbClient(String credential, String region) throws PluginException {
        QCloudBaseRequest req = new QCloudBaseRequest();
        req.setCredential(credential);
        req.setRegionId(region);
        return req.getClbClient();
    }

    /**
     * Monitoring client; getF2CPerfMetricList uses the string overload to get one client per
     * region.
     */
    public MonitorClient getMonitorClient(Request request) throws PluginException {
        return getMonitorClient(request.getCredential(), request.getRegionId());
    }

    public MonitorClient getMonitorClient(String credential, String region) throws PluginException {
        QCloudBaseRequest req = new QCloudBaseRequest();
        req.setCredential(credential);
        req.setRegionId(region);
        return req.getMonitorClient();
    }

    /**
     * Block-storage client used by the disk and snapshot methods; getF2CDiskList asks for one per
     * region.
     */
    public CbsClient getCbsClient(String credential, String region) throws PluginException {
        QCloudBaseRequest req = new QCloudBaseRequest();
        req.setCredential(credential);
        req.setRegionId(region);
        return req.getCbsClient();
    }
    public CbsClient getCbsClient(Request request) throws PluginException {
        return getCbsClient(request.getCredential(), request.getRegionId());
    }

    /**
     * VPC client for subnets and security groups; launchInstance also uses it to find the VPC that
     * owns a subnet.
     */
    public VpcClient getVpcClient(String credential, String region) throws PluginException {
        QCloudBaseRequest req = new QCloudBaseRequest();
        req.setCredential(credential);
        req.setRegionId(region);
        return req.getVpcClient();
    }

    public VpcClient getVpcClient(Request request) throws PluginException {
        return getVpcClient(request.getCredential(), request.getRegionId());
    }

    /**
     * Validates by making a DescribeRegions call with no region set. Any exception, bad keys
     * included, becomes a PluginException carrying the SDK message, so the method either returns
     * true or throws; it never returns false.
     */
    @Override
    public boolean validateCredential(String credential) throws PluginException {
        DescribeRegionsRequest request = new DescribeRegionsRequest();
        CvmClient client = getCvmClient(credential, null);
        try {
            client.DescribeRegions(request);
        } catch (Exception e) {
            throw new PluginException(e.getMessage(), e);
        }
        return true;
    }

    @Override
    public List<F2CDataStore> getF2CDataStores(Request getF2CDataStoresRequest) throws PluginException {
        return null;
    }

    /**
     * Only the credential and region are read from the JSON to build the client; the
     * DescribeRegions request is sent with no parameters. Cross-region methods pass their own
     * request JSON straight in, so it needs only fields readable as a Request.
     */
    public List<RegionInfo> getRegions(String getRegionsRequest) throws PluginException {
        Request req = new Gson().fromJson(getRegionsRequest, Request.class);
        CvmClient client = getCvmClient(req);
        try {
            DescribeRegionsRequest request = new DescribeRegionsRequest();
            DescribeRegionsResponse resp = client.DescribeRegions(request);
            // Arrays.asList wraps the SDK array, so the returned list is fixed-size and adding to
            // it throws UnsupportedOperationException.
            RegionInfo[] regionInfos = resp.getRegionSet();
            return Arrays.asList(regionInfos);
        } catch (TencentCloudSDKException e) {
            e.printStackTrace();
            logger.error("Error getting area list!" + e.getMessage());
            throw new PluginException(e.getMessage());
        }

    }

    /**
     * Static catalogue of OS families. The osTypeId values are lowercase; getF2CImageWithParam
     * compares an osType with contains against the lowercased OS name of each image, so only
     * lowercase ids can match there. Each TreeMap just keeps its two keys in sorted order.
     */
    @Override
    public List<Map<String, String>> getOsTypes(String request) {
        List<Map<String, String>> osTypes = new ArrayList<>();
        Map<String, String> windows = new TreeMap<>();
        windows.put("osTypeId", "windows");
        windows.put("osTypeName", "Windows");
        osTypes.add(windows);

        Map<String, String> linux = new TreeMap<>();
        linux.put("osTypeId", "centos");
        linux.put("osTypeName", "CentOS");
        osTypes.add(linux);

        Map<String, String> ubuntu = new TreeMap<>();
        ubuntu.put("osTypeId", "ubuntu");
        ubuntu.put("osTypeName", "Ubuntu");
        osTypes.add(ubuntu);

        Map<String, String> debian = new TreeMap<>();
        debian.put("osTypeId", "debian");
        debian.put("osTypeName", "Debian");
        osTypes.add(debian);

        Map<String, String> fedora = new TreeMap<>();
        fedora.put("osTypeId", "fedora");
        fedora.put("osTypeName", "Fedora");
        osTypes.add(fedora);

        Map<String, String> suse = new TreeMap<>();
        suse.put("osTypeId", "suse");
        suse.put("osTypeName", "SUSE");
        osTypes.add(suse);

        return osTypes;
    }

    /**
     * Static catalogue of image categories with Chinese display names. getF2CImageWithParam sends
     * an image type as the "image-type" API filter, and treats an empty value or "ALL" as no
     * filter.
     */
    @Override
    public List<Map<String, String>> getImageTypes(String request) {
        List<Map<String, String>> imageTypes = new ArrayList<>();

        Map<String, String> system = new TreeMap<>();
        system.put("imageTypeId", "PUBLIC_IMAGE");
        system.put("imageTypeName", "公共镜像");
        imageTypes.add(system);

        Map<String, String> self = new TreeMap<>();
        self.put("imageTypeId", "PRIVATE_IMAGE");
        self.put("imageTypeName", "私有镜像");
        imageTypes.add(self);

        Map<String, String> others = new TreeMap<>();
        others.put("imageTypeId", "SHARED_IMAGE");
        others.put("imageTypeName", "共享镜像");
        imageTypes.add(others);

        return imageTypes;
    }

    /**
     * Lists availability zones of the region given in the JSON; the client is built for that
     * region and the request carries no filter.
     */
    public List<ZoneInfo> getZones(String getZonesRequest) throws PluginException {
        Request req = new Gson().fromJson(getZonesRequest, Request.class);
        CvmClient client = getCvmClient(req);

        try {
            DescribeZonesRequest request = new DescribeZonesRequest();
            DescribeZonesResponse resp = client.DescribeZones(request);
            ZoneInfo[] zones = resp.getZoneSet();
            return Arrays.asList(zones);
        } catch (TencentCloudSDKException e) {
            e.printStackTrace();
            logger.error("Error getting list of Availability Zones!" + e.getMessage());
            throw new PluginException(e.getMessage());
        }
    }

    /**
     * Returns each instance type once, sorted by CPU then memory, with a display string attached.
     * The request object builds the base describe call; when an instance type is given, an extra
     * instance-family filter narrows the result. Only SDK errors are converted to PluginException;
     * anything else propagates unchanged, hence the broad throws clause.
     */
    public List<InstanceTypeConfigExt> getInstanceTypes(String describeInstanceTypeRequest) throws Exception {
        GetInstanceTypeRequest req = new Gson().fromJson(describeInstanceTypeRequest, GetInstanceTypeRequest.class);
        CvmClient client = getCvmClient(req);

        Map<String, InstanceTypeConfigExt> map = new HashMap<>();

        try {
            DescribeInstanceTypeConfigsRequest describeInstanceTypeConfigsRequest = req.toDescribeInstanceTypeConfigsRequest();
            if (StringUtils.isNotBlank(req.getInstanceType())) {
                // Filters the request already built are kept, copied into a growable list because
                // the SDK array cannot be appended to.
                Filter[] filters = describeInstanceTypeConfigsRequest.getFilters();
                List<Filter> filterList = new ArrayList<>();
                if (filters != null) {
                    filterList = new ArrayList<>(Arrays.asList(filters));
                }
                Filter filter = new Filter();
                filter.setName("instance-family");
                // The family is the text before the first dot: "S5.MEDIUM4" gives "S5"; a type
                // with no dot is used whole.
                filter.setValues(new String[]{req.getInstanceType().split("\\.")[0]});
                filterList.add(filter);
                describeInstanceTypeConfigsRequest.setFilters(filterList.toArray(new Filter[filterList.size()]));
            }
            DescribeInstanceTypeConfigsResponse resp = client.DescribeInstanceTypeConfigs(describeInstanceTypeConfigsRequest);
            InstanceTypeConfig[] instanceTypeConfigSet = resp.getInstanceTypeConfigSet();
            // A null or empty config set yields an empty list rather than an error.
            if (instanceTypeConfigSet != null && instanceTypeConfigSet.length > 0) {
                for (InstanceTypeConfig instanceTypeConfig : instanceTypeConfigSet) {
                    // The response can list the same instance type in several entries; the HashMap
                    // keyed by type name keeps only the first entry seen.
                    if (!map.containsKey(instanceTypeConfig.getInstanceType())) {
                        // Display text example: type S5.MEDIUM4 with CPU 2 and memory 4 gives
                        // "S5.MEDIUM4 (2vCPU 4GB)".
                        String desc = instanceTypeConfig.getInstanceType() + " (" + instanceTypeConfig.getCPU() + "vCPU " + instanceTypeConfig.getMemory() + "GB)";
                        map.put(instanceTypeConfig.getInstanceType(), new InstanceTypeConfigExt(instanceTypeConfig, desc));
                    }

                }
            }

            List<InstanceTypeConfigExt> list = new ArrayList<>(map.values());
            // HashMap order is arbitrary, so the list is sorted by CPU count, then memory when
            // CPUs are equal. Example: 2vCPU/8GB sorts after 2vCPU/4GB and before 4vCPU/4GB. Both
            // getters are dereferenced, so a null CPU or memory throws here.
            Collections.sort(list, new Comparator<InstanceTypeConfigExt>() {
                @Override
                public int compare(InstanceTypeConfigExt o1, InstanceTypeConfigExt o2) {
                    if (o1.getCPU().equals(o2.getCPU()) == false) {
                        return o1.getCPU().compareTo(o2.getCPU());
                    } else {
                        return o1.getMemory().compareTo(o2.getMemory());
                    }
                }
            });

            return list;
        } catch (TencentCloudSDKException e) {
            e.printStackTrace();
            logger.error("Error getting list of instance types!" + e.getMessage());
            throw new PluginException(e.getMessage());
        }
    }

    /**
     * Looks up one image by id in the request's region and returns null when the id matches
     * nothing; getF2CImage relies on that null to return an empty F2CImage.
     */
    public Image getImage(String imageId, String getImageRequest) throws PluginException {
        Request request = new Gson().fromJson(getImageRequest, Request.class);
        CvmClient client = getCvmClient(request);
        DescribeImagesRequest req = new DescribeImagesRequest();
        req.setImageIds(new String[]{imageId});
        Image image = null;
        try {
            DescribeImagesResponse resp = client.DescribeImages(req);
            if (resp.getImageSet().length > 0) {
                image = resp.getImageSet()[0];
            }
            return image;
        } catch (TencentCloudSDKException e) {
            logger.error("Error getting image!" + e.getMessage());
            throw new PluginException(e.getMessage());
        }
    }

    /**
     * Collects images in NORMAL or USING state from every region, paging 100 at a time on one
     * client that is moved to each region in turn.
     */
    public List<Image> getImages(String getImagesRequest) throws PluginException {
        Request request = new Gson().fromJson(getImagesRequest, Request.class);
        CvmClient client = getCvmClient(request);
        List<Image> list = new ArrayList<>();
        // The region list is fetched once with the same JSON; only its credential and region
        // matter for that call.
        for (RegionInfo regionInfo : this.getRegions(getImagesRequest)) {
            client.setRegion(regionInfo.getRegion());
            DescribeImagesRequest req = new DescribeImagesRequest();

            // Only images in normal or in-use state
            Filter[] filters = new Filter[1];
            Filter statusFilter = new Filter();
            statusFilter.setName("image-state");
            statusFilter.setValues(new String[]{"NORMAL", "USING"});
            filters[0] = statusFilter;
            req.setFilters(filters);
            long pageSize = 100;
            req.setLimit(pageSize);
            int count = 0;
            long total = 0;
            do {
                try {
                    // Offset is pages read so far times 100. Trace with a total of 250: offsets 0,
                    // 100 and 200 are read; count becomes 3 and 300 < 250 fails, ending the loop.
                    req.setOffset(count * pageSize);
                    DescribeImagesResponse resp = client.DescribeImages(req);
                    total = resp.getTotalCount();
                    Image[] set = resp.getImageSet();
                    list.addAll(Arrays.asList(set));
                    count++;
                } catch (TencentCloudSDKException e) {
                    String msg = e.getMessage();
                    // An UnsupportedRegion error is logged and the region abandoned: when it
                    // happens on the first page, total stays 0 and the do-while condition 0 < 0
                    // ends the loop. Any other SDK error aborts the whole listing.
                    if (!StringUtils.startsWithIgnoreCase(msg, "UnsupportedRegion")) {
                        e.printStackTrace();
                        logger.error("Error getting image list!" + e.getMessage());
                        throw new PluginException(e.getMessage());
                    } else {
                        logger.warn("Exception in obtaining image list, this area is not supported : " + regionInfo.getRegion());
                    }
                }
            } while (count * pageSize < total);
        }

        return list;
    }

    /**
     * Builds one network entry per subnet for every zone of every region: regions come from
     * getRegions, zones from getZones and subnets from getSubnets, each fed a JSON copy of the
     * request. The passed request object is changed along the way and ends with regionId set to
     * the last region visited. Any failure stops the walk and is rethrown as a PluginException
     * carrying only the message.
     */
    @Override
    public List<F2CNetwork> getF2cNetworks(Request request) throws PluginException {
        logger.info("getNetworkRequest received");
        List<F2CNetwork> f2CNetworks = new ArrayList<>();
        try {

            List<RegionInfo> regions = getRegions(new Gson().toJson(request));
            for (RegionInfo region : regions) {
                // Setting regionId before serialising makes the zone and subnet lookups below
                // target this region.
                request.setRegionId(region.getRegion());
                List<ZoneInfo> zones = getZones(new Gson().toJson(request));
                for (ZoneInfo zone : zones) {
                    try {
                        // Serialising the request and reading it back as GetSubnetRequest copies
                        // the shared fields into the subnet query type, to which the zone is then
                        // added.
                        GetSubnetRequest subnetRequest = new Gson().fromJson(new Gson().toJson(request), GetSubnetRequest.class);
                        subnetRequest.setZoneId(zone.getZone());
                        List<Map<String, String>> subnets = getSubnets(new Gson().toJson(subnetRequest));
                        for (Map<String, String> subnet : subnets) {
                            F2CNetwork f2CNetwork = new F2CNetwork();
                            f2CNetwork.setVpcId("——");
                            f2CNetwork.setVpcName("——");
                            // Name joins id and subnet name, e.g. subnet id "subnet-a" named "web"
                            // gives "subnet-a(web)".
                            f2CNetwork.setName(subnet.get("id") + "(" + subnet.get("name") + ")");
                            f2CNetwork.setNetworkId(subnet.get("id"));
                            f2CNetwork.setRegionId(region.getRegion());
                            f2CNetwork.setRegionName(region.getRegionName());
                            f2CNetwork.setZoneId(zone.getZone());
                            f2CNetwork.setZoneName(zone.getZoneName());
                            f2CNetworks.add(f2CNetwork);
                        }
                    } catch (PluginException e) {
                        logger.error(e.getMessage());
                        throw e;
                    }

                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new PluginException(e.getMessage());
        }
        return f2CNetworks;
    }

    /**
     * Pages through the subnets selected by the request's own describe query and reduces each to
     * id, name and an "id (name)" description.
     */
    public List<Map<String, String>> getSubnets(String getSubnetsRequest) throws PluginException {
        GetSubnetRequest request = new Gson().fromJson(getSubnetsRequest, GetSubnetRequest.class);
        VpcClient client = getVpcClient(request);
        List<Map<String, String>> subnetList = new ArrayList<>();
        client.setRegion(request.getRegionId());
        DescribeSubnetsRequest describeSubnetsRequest = request.toDescribeSubnetsRequest();
        String offset = "0";
        String limit = "100";
        describeSubnetsRequest.setLimit(limit);
        List<Subnet> subnets = new ArrayList<>();
        while (true) {
            describeSubnetsRequest.setOffset(offset);
            try {
                DescribeSubnetsResponse describeSubnetsResponse = client.DescribeSubnets(describeSubnetsRequest);
                subnets.addAll(Arrays.asList(describeSubnetsResponse.getSubnetSet()));
                // Offset and limit are strings on the SDK request, so they are parsed back for the
                // arithmetic. Trace with 230 subnets: offsets "0", "100", "200"; at "200", 230 >
                // 300 fails and the loop stops. A total exactly equal to offset plus limit also
                // stops, since no rows remain.
                if (describeSubnetsResponse.getTotalCount() > Integer.parseInt(offset) + Integer.parseInt(limit)) {
                    offset = String.valueOf(Integer.parseInt(offset) + Integer.parseInt(limit));
                } else {
                    break;
                }
            } catch (TencentCloudSDKException e) {
                e.printStackTrace();
                logger.error("Error getting Subnet list!" + e.getMessage());
                throw new PluginException(e.getMessage());
            }
        }

        // The keys id and name are the ones getF2cNetworks reads back from each map.
        for (Subnet subnet : subnets) {
            Map<String, String> map = new HashMap<>();
            map.put("id", subnet.getSubnetId());
            map.put("name", subnet.getSubnetName());
            map.put("desc", subnet.getSubnetId() + " (" + subnet.getSubnetName() + ")");
            subnetList.add(map);
        }
        return subnetList;
    }


    @Override
    public List<Map<String, String>> getSecurityGroups(String getSecurityGroupsRequest) throws PluginException {
        // Lists all security groups in the request's region with the same string-offset paging as
        // getSubnets, then reduces each to GroupId, GroupName and an "id (name)" desc.
        Request request = new Gson().fromJson(getSecurityGroupsRequest, Request.class);
        VpcClient client = getVpcClient(request);
        List<Map<String, String>> securityGroupList = new ArrayList<>();
        client.setRegion(request.getRegionId());
        DescribeSecurityGroupsRequest describeSecurityGroupsRequest = new DescribeSecurityGroupsRequest();
        String offset = "0";
        String limit = "100";
        describeSecurityGroupsRequest.setLimit(limit);
        List<SecurityGroup> securityGroups = new ArrayList<>();
        while (true) {
            describeSecurityGroupsRequest.setOffset(offset);
            try {
                DescribeSecurityGroupsResponse describeSecurityGroupsResponse = client.DescribeSecurityGroups(describeSecurityGroupsRequest);
                securityGroups.addAll(Arrays.asList(describeSecurityGroupsResponse.getSecurityGroupSet()));
                if (describeSecurityGroupsResponse.getTotalCount() > Integer.parseInt(offset) + Integer.parseInt(limit)) {
                    offset = String.valueOf(Integer.parseInt(offset) + Integer.parseInt(limit));
                } else {
                    break;
                }
            } catch (TencentCloudSDKException e) {
                log.error("Failed to get security group information", e);
                throw new PluginException(e);
            }
        }

        for (SecurityGroup securityGroup : securityGroups) {
            Map<String, String> map = new HashMap<>();
            map.put("GroupId", securityGroup.getSecurityGroupId());
            map.put("GroupName", securityGroup.getSecurityGroupName());
            map.put("desc", securityGroup.getSecurityGroupId() + " (" + securityGroup.getSecurityGroupName() + ")");
            securityGroupList.add(map);
        }

        return securityGroupList;
    }

    @Override
    public List<Map<String, String>> getBandwidthType(String request) {
        // Fixed list of four public-network charge types; each value is an SDK internet charge
        // type constant paired with a Chinese label.
        List<Map<String, String>> bandwidthList = new ArrayList<>();
        // Traffic is charged by hour
        Map<String, String> trafficPostpaidByHour = new HashMap<>();
        trafficPostpaidByHour.put("BandwidthTypeValue", "TRAFFIC_POSTPAID_BY_HOUR");
        trafficPostpaidByHour.put("BandwidthTypeText", "流量按小时后付费");
        bandwidthList.add(trafficPostpaidByHour);

        // Postpaid by bandwidth per hour
        Map<String, String> bandwidthPostpaidByHour = new HashMap<>();
        bandwidthPostpaidByHour.put("BandwidthTypeValue", "BANDWIDTH_POSTPAID_BY_HOUR");
        bandwidthPostpaidByHour.put("BandwidthTypeText", "带宽按小时后付费");
        bandwidthList.add(bandwidthPostpaidByHour);
        // Prepaid bandwidth
        Map<String, String> bandwidthPrepaid = new HashMap<>();
        bandwidthPrepaid.put("BandwidthTypeValue", "BANDWIDTH_PREPAID");
        bandwidthPrepaid.put("BandwidthTypeText", "预付费按带宽结算");
        bandwidthList.add(bandwidthPrepaid);
        // Bandwidth package user
        Map<String, String> bandwidthPackage = new HashMap<>();
        bandwidthPackage.put("BandwidthTypeValue", "BANDWIDTH_PACKAGE");
        bandwidthPackage.put("BandwidthTypeText", "带宽包用户");
        bandwidthList.add(bandwidthPackage);
        return bandwidthList;
    }

    @Override
    public List<Map<String, String>> getSystemDiskType(String request) {
        // Fixed list of three system disk types; the same type strings are compared in
        // validateLaunchInstanceConfiguration and checkDiskSize.
        List<Map<String, String>> systemDiskTypes = new ArrayList<>();
        // Regular cloud disk
        Map<String, String> cloudBasic = new HashMap<>();
        cloudBasic.put("systemDiskType", "CLOUD_BASIC");
        cloudBasic.put("systemDiskTypeText", "普通云硬盘");
        systemDiskTypes.add(cloudBasic);

        // Efficient cloud hard drive
        Map<String, String> cloudPremium = new HashMap<>();
        cloudPremium.put("systemDiskType", "CLOUD_PREMIUM");
        cloudPremium.put("systemDiskTypeText", "高性能云硬盘");
        systemDiskTypes.add(cloudPremium);

        // SSD cloud disk
        Map<String, String> cloudSsd = new HashMap<>();
        cloudSsd.put("systemDiskType", "CLOUD_SSD");
        cloudSsd.put("systemDiskTypeText", "SSD 云硬盘");
        systemDiskTypes.add(cloudSsd);
        return systemDiskTypes;
    }

    @Override
    public List<F2CLoadBalancer> getF2CLoadBalancers(String getLoadBalancersRequest) throws PluginException {
        // Lists load balancers in every region except "ap-shanghai-fsi", which is skipped by name.
        // Pages of 100 are accumulated per region and converted only once the reported total has
        // been reached.
        Request request = new Gson().fromJson(getLoadBalancersRequest, Request.class);
        List<F2CLoadBalancer> f2CLoadBalancerList = new ArrayList<>();
        ClbClient clbClient = getClbClient(request);
        for (RegionInfo regionInfo : getRegions(getLoadBalancersRequest)) {
            if (regionInfo.getRegion().equals("ap-shanghai-fsi")) {
                continue;
            }
            DescribeLoadBalancersRequest describeLoadBalancersRequest = new DescribeLoadBalancersRequest();
            long offset = 0;
            long limit = 100;
            describeLoadBalancersRequest.setLimit(limit);
            List<LoadBalancer> loadBalancerList = new ArrayList<>();
            // The single CLB client is moved to each region; the paging request is new per region,
            // so the offset restarts at 0.
            clbClient.setRegion(regionInfo.getRegion());
            while (true) {
                describeLoadBalancersRequest.setOffset(offset);
                try {
                    DescribeLoadBalancersResponse describeLoadBalancersResponse = clbClient.DescribeLoadBalancers(describeLoadBalancersRequest);
                    loadBalancerList.addAll(Arrays.asList(describeLoadBalancersResponse.getLoadBalancerSet()));
                    // Another page is fetched only while the total exceeds offset plus limit; with
                    // 150 balancers the pages at offsets 0 and 100 are read, then conversion runs.
                    if (describeLoadBalancersResponse.getTotalCount() > offset + limit) {
                        offset += limit;
                    } else {
                        for (LoadBalancer loadBalancer : loadBalancerList) {
                            F2CLoadBalancer f2CLoadBalancer = new F2CLoadBalancer();
                            f2CLoadBalancer.setId(loadBalancer.getLoadBalancerId());
                            f2CLoadBalancer.setAddress(loadBalancer.getDomain());
                            // Creation time text is parsed as "yyyy-MM-dd HH:mm:ss" in the JVM's
                            // default time zone and stored as epoch milliseconds.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date createTime = null;
                            try {
                                createTime = formatter.parse(loadBalancer.getCreateTime());
                            } catch (ParseException e) {
                                logger.error("Load balancer creation time conversion error!" + e.getMessage());
                            }
                            f2CLoadBalancer.setCreateTime(createTime.getTime());
                            f2CLoadBalancer.setName(loadBalancer.getLoadBalancerName());
                            // Status 0 maps to PENDING and 1 to RUNNING; any other code leaves the
                            // status unset.
                            if (loadBalancer.getStatus() == 0L) {
                                f2CLoadBalancer.setStatus("PENDING");
                            } else if (loadBalancer.getStatus() == 1L) {
                                f2CLoadBalancer.setStatus("RUNNING");
                            }
                            // The address type is the SDK load balancer type string, copied as is.
                            f2CLoadBalancer.setAddressType(loadBalancer.getLoadBalancerType());
                            f2CLoadBalancer.setRegion(regionInfo.getRegion());
                            f2CLoadBalancerList.add(f2CLoadBalancer);
                        }
                        break;
                    }
                } catch (TencentCloudSDKException e) {
                    logger.error("Error getting load balancing instance list!" + e.getMessage());
                    throw new PluginException(e.getMessage());
                }
            }
        }
        return f2CLoadBalancerList;
    }

    @Override
    public F2CLoadBalancer getF2CLoadBalancer(String loadBalancerId, String getLoadBalancerRequest) throws PluginException {
        // Fetches one load balancer by id in the request's region and converts it the same way as
        // the listing does; returns null when the id is not found.
        Request request = new Gson().fromJson(getLoadBalancerRequest, Request.class);
        ClbClient clbClient = getClbClient(request);
        DescribeLoadBalancersRequest describeLoadBalancersRequest = new DescribeLoadBalancersRequest();
        describeLoadBalancersRequest.setLoadBalancerIds(new String[]{loadBalancerId});
        LoadBalancer loadBalancer = null;
        try {
            DescribeLoadBalancersResponse describeLoadBalancersResponse = clbClient.DescribeLoadBalancers(describeLoadBalancersRequest);
            if (describeLoadBalancersResponse.getLoadBalancerSet().length > 0) {
                loadBalancer = describeLoadBalancersResponse.getLoadBalancerSet()[0];
            }
        } catch (TencentCloudSDKException e) {
            logger.error("Error getting load balancing instance!" + e.getMessage());
            throw new PluginException(e.getMessage());
        }
        F2CLoadBalancer f2CLoadBalancer = null;
        if (loadBalancer != null) {
            f2CLoadBalancer = new F2CLoadBalancer();
            f2CLoadBalancer.setId(loadBalancer.getLoadBalancerId());
            f2CLoadBalancer.setAddress(loadBalancer.getDomain());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date createTime = null;
            try {
                createTime = formatter.parse(loadBalancer.getCreateTime());
            } catch (ParseException e) {
                logger.error("Load balancer creation time conversion error!" + e.getMessage());
            }
            f2CLoadBalancer.setCreateTime(createTime.getTime());
            f2CLoadBalancer.setName(loadBalancer.getLoadBalancerName());
            if (loadBalancer.getStatus() == 0L) {
                f2CLoadBalancer.setStatus("PENDING");
            } else if (loadBalancer.getStatus() == 1L) {
                f2CLoadBalancer.setStatus("RUNNING");
            }
            f2CLoadBalancer.setAddressType(loadBalancer.getLoadBalancerType());
            // Region comes from the request, not from the load balancer itself.
            f2CLoadBalancer.setRegion(request.getRegionId());
        }
        return f2CLoadBalancer;
    }

    @Override
    public F2CInstance launchInstance(String launchInstanceRequest) throws PluginException {
        // Creates one instance and waits for it to run. The VPC id is looked up from the subnet
        // first, since the run request's network settings carry both; then the run request is
        // assembled and submitted, and the instance is polled every 5 seconds until RUNNING before
        // being converted. A failed lookup, run call, poll or conversion becomes a
        // PluginException.
        String vpcId = null;

        LaunchInstanceRequest request = new Gson().fromJson(launchInstanceRequest, LaunchInstanceRequest.class);
        Request req = new Request();
        req.setRegionId(request.getRegionId());
        req.setCredential(request.getCredential());
        CvmClient client = getCvmClient(req);
        VpcClient vpcClient = getVpcClient(req);

        DescribeSubnetsRequest describeSubnetsRequest = new DescribeSubnetsRequest();
        String[] subnetIds = {request.getSubnetId()};
        describeSubnetsRequest.setSubnetIds(subnetIds);
        try {
            DescribeSubnetsResponse describeSubnetsResponse = vpcClient.DescribeSubnets(describeSubnetsRequest);
            // The first subnet of the reply is taken; with one id queried that is the requested
            // subnet.
            Subnet subnet = describeSubnetsResponse.getSubnetSet()[0];
            vpcId = subnet.getVpcId();
        } catch (TencentCloudSDKException e) {
            log.error("Failed to get vpcId", e);
            throw new PluginException(e);
        }

        RunInstancesRequest runInstancesRequest = new RunInstancesRequest();

        // Set instance parameters
        Placement placement = new Placement();
        placement.setZone(request.getZoneId());
        // A non-blank enterprise project id must be numeric, since Long.valueOf parses it into the
        // placement's project id.
        if (StringUtils.isNotBlank(request.getEnterpriseProjectId())) {
            placement.setProjectId(Long.valueOf(request.getEnterpriseProjectId()));
        }

        runInstancesRequest.setPlacement(placement);
        // Fill in the image ID
        runInstancesRequest.setImageId(request.getImageId());
        runInstancesRequest.setInstanceType(request.getInstanceType());

        // System disk type,
        SystemDisk systemDisk = new SystemDisk();
        systemDisk.setDiskType(request.getSystemDiskType());
        // The system disk size comes from diskSize, widened to long for the SDK.
        systemDisk.setDiskSize((long) request.getDiskSize());
        runInstancesRequest.setSystemDisk(systemDisk);

        // Exactly one data disk is always requested, sized by dataDiskSize and typed by diskType.
        DataDisk dataDisk = new DataDisk();
        dataDisk.setDiskSize((long) request.getDataDiskSize());
        dataDisk.setDiskType(request.getDiskType());
        DataDisk[] dataDisks = {dataDisk};
        runInstancesRequest.setDataDisks(dataDisks);

        // Public network settings external network bandwidth
        if (request.isHasFloatIp()) {
            InternetAccessible internetAccessible = new InternetAccessible();
            internetAccessible.setInternetChargeType(request.getInternetChargeType());
            internetAccessible.setInternetMaxBandwidthOut((long) request.getInternetMaxBandwidthOut());
            runInstancesRequest.setInternetAccessible(internetAccessible);
        }
        runInstancesRequest.setInstanceName(request.getVmName());

        LoginSettings loginSettings = new LoginSettings();
        loginSettings.setPassword(request.getLoginPassword());
        runInstancesRequest.setLoginSettings(loginSettings);

        VirtualPrivateCloud virtualPrivateCloud = new VirtualPrivateCloud();
        virtualPrivateCloud.setVpcId(vpcId);
        virtualPrivateCloud.setSubnetId(request.getSubnetId());
        runInstancesRequest.setVirtualPrivateCloud(virtualPrivateCloud);
        // The count is fixed to 1, which is why only the first returned instance id is followed
        // below.
        runInstancesRequest.setInstanceCount(1L);

        // The hostname is sent only when given; it is also copied onto the result afterwards,
        // because convertToF2CInstance fills hostname from the instance name.
        if (StringUtils.isNotEmpty(request.getHostname())) {
            runInstancesRequest.setHostName(request.getHostname());
        }
        String[] securityGroupIds = {request.getSecurityGroupId()};
        runInstancesRequest.setSecurityGroupIds(securityGroupIds);

        RunInstancesResponse runInstancesResponse = null;
        // Prepaid charging is applied only for the exact string "PREPAID", with the renew flag
        // defaulting to NOTIFY_AND_MANUAL_RENEW when none is given; for anything else no charge
        // type is sent.
        if (StringUtils.isNotBlank(request.getInstanceChargeType()) && StringUtils.equals("PREPAID", request.getInstanceChargeType())) {
            runInstancesRequest.setInstanceChargeType(request.getInstanceChargeType());
            InstanceChargePrepaid chargePrepaid = new InstanceChargePrepaid();
            chargePrepaid.setPeriod((long) request.getPeriodNum());
            if (chargePrepaid.getPeriod() == null) {
                chargePrepaid.setPeriod(1L);
            }
            if (StringUtils.isNotBlank(request.getRenewFlag())) {
                chargePrepaid.setRenewFlag(request.getRenewFlag());
            } else {
                chargePrepaid.setRenewFlag("NOTIFY_AND_MANUAL_RENEW");
            }
            runInstancesRequest.setInstanceChargePrepaid(chargePrepaid);
        }

        try {
            runInstancesResponse = client.RunInstances(runInstancesRequest);
        } catch (TencentCloudSDKException e) {
            // One known bandwidth-package error gets a Chinese explanation appended to the SDK
            // message; other run failures are logged and wrapped with the cause.
            if (e.getMessage().contains("Bandwidth package user does not support the value `TRAFFIC_POSTPAID_BY_HOUR`")) {
                throw new PluginException(e.getMessage()+"：带宽包用户不支持按流量计费创建弹性IP");
            }
            log.error("Failed to create instance", e);
            throw new PluginException(e);
        }

        try {
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            String[] instanceIds = {runInstancesResponse.getInstanceIdSet()[0]};
            describeInstancesRequest.setInstanceIds(instanceIds);

            DescribeInstancesResponse describeInstancesResponse = null;
            int count = 1;
            // Poll loop: count starts at 1 and each miss adds one and sleeps 5 seconds, so at most
            // 59 describes over about 295 seconds. A hit breaks with count below 60; reaching 60
            // means timeout. A match on the first describe ends the loop without sleeping.
            while (count < 60) {
                describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                if (describeInstancesResponse.getInstanceSet().length > 0 && describeInstancesResponse.getInstanceSet()[0].getInstanceState().equals("RUNNING")) {
                    break;
                }
                count++;
                Thread.sleep(5000);
            }
            if (count >= 60) {
                throw new PluginException("timeout");
            } else {
                F2CInstance instance = convertToF2CInstance(describeInstancesResponse.getInstanceSet()[0], request.getRegionId());
                if (StringUtils.isNotEmpty(request.getHostname())) {
                    instance.setHostname(request.getHostname());
                }
                return instance;
            }
        } catch (InterruptedException e) {
            log.error("Thread hibernation failed", e);
            throw new PluginException(e);
        } catch (TencentCloudSDKException e) {
            log.error("Failed to get instance", e);
            throw new PluginException(e);
        } catch (ParseException e) {
            log.error("Failed to get F2CInstance", e);
            throw new PluginException(e);
        }

    }

    /**
     * Maps an SDK instance to the F2C model: the instance id fills resource id, instance id and
     * UUID; CPU and memory become ints; the IP list holds private addresses then public ones; disk
     * is the sum of system and data disk sizes. Throws ParseException when the created time does
     * not fit the UTC pattern below.
     */
    private F2CInstance convertToF2CInstance(Instance instance, String region) throws ParseException {
        F2CInstance f2CInstance = new F2CInstance();
        f2CInstance.setResourceId(instance.getInstanceId());
        f2CInstance.setInstanceId(instance.getInstanceId());
        f2CInstance.setInstanceUUID(instance.getInstanceId());
        f2CInstance.setOs(instance.getOsName());
        f2CInstance.setInstanceType(instance.getInstanceType());
        f2CInstance.setCpu(instance.getCPU().intValue());
        f2CInstance.setMemory(instance.getMemory().intValue());

        // Example: CPU 2 and memory 4 give "2vCPU 4GB".
        f2CInstance.setInstanceTypeDescription(instance.getCPU() + "vCPU " + instance.getMemory() + "GB");
        f2CInstance.setRegion(region);
        f2CInstance.setZone(instance.getPlacement().getZone());
        List<String> ipArray = new ArrayList<>();

        // The first private address becomes the local IP; all private addresses go into the IP
        // list.
        if (instance.getPrivateIpAddresses() != null && instance.getPrivateIpAddresses().length > 0) {
            f2CInstance.setLocalIP(instance.getPrivateIpAddresses()[0]);
            ipArray.addAll(Arrays.asList(instance.getPrivateIpAddresses()));
        }
        f2CInstance.setImageId(instance.getImageId());

        // Public addresses are appended after the private ones: private P and public Q give local
        // P, remote Q and the list [P, Q].
        if (instance.getPublicIpAddresses() != null && instance.getPublicIpAddresses().length > 0) {
            f2CInstance.setRemoteIP(instance.getPublicIpAddresses()[0]);
            ipArray.addAll(Arrays.asList(instance.getPublicIpAddresses()));
        }

        f2CInstance.setHostname(instance.getInstanceName());
        String instanceName = instance.getInstanceName();
        // A blank name falls back to the instance id. Names over 64 characters are cut to 61 plus
        // "...", so a 70-character name becomes exactly 64 characters.
        if (instanceName != null && instanceName.trim().length() != 0) {
            if (instanceName.length() > 64)
                instanceName = instanceName.substring(0, 61) + "...";

            f2CInstance.setName(instanceName);
        } else {
            f2CInstance.setName(instance.getInstanceId());
        }
        // Created time must look like yyyy-MM-ddTHH:mm:ssZ and is read in UTC; a value with
        // fractional seconds fails to parse and the ParseException propagates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        TimeZone utcZone = TimeZone.getTimeZone("UTC");
        sdf.setTimeZone(utcZone);
        Date cTime = sdf.parse(instance.getCreatedTime());
        f2CInstance.setCreated(cTime);
        f2CInstance.setCreateTime(cTime.getTime());
        f2CInstance.setInstanceStatus(toF2cStatus(instance.getInstanceState()));
        f2CInstance.setIpArray(ipArray);
        f2CInstance.setVpcId(instance.getVirtualPrivateCloud().getVpcId());
        f2CInstance.setSubnetId(instance.getVirtualPrivateCloud().getSubnetId());

        // Disk total in GB: a 50 GB system disk plus data disks of 100 and 200 gives 350.
        int diskSize = 0;
        SystemDisk systemDisk = instance.getSystemDisk();
        if (systemDisk != null) {
            diskSize += systemDisk.getDiskSize();
        }
        DataDisk[] dataDisks = instance.getDataDisks();
        if (dataDisks != null && dataDisks.length > 0) {
            for (DataDisk disk : dataDisks) {
                diskSize += disk.getDiskSize();
            }
        }
        f2CInstance.setDisk(diskSize);
        // The project id is read from the placement and stored as text.
        f2CInstance.setProjectId(instance.getPlacement().getProjectId().toString());
        return f2CInstance;
    }

    @Override
    public List<Map<String, String>> getDataDiskType(String getDataStoreRequest) {
        // Fixed list of three data disk types with English labels, keyed dataDisk/dataDiskText
        // like getDiskType, which instead asks the API per zone.
        List<Map<String, String>> dataDiskTypes = new ArrayList<>();
        // Regular cloud disk
        Map<String, String> cloudBasic = new HashMap<>();
        cloudBasic.put("dataDisk", "CLOUD_BASIC");
        cloudBasic.put("dataDiskText", "Ordinary cloud disk");
        dataDiskTypes.add(cloudBasic);

        // Efficient cloud hard drive
        Map<String, String> cloudPremium = new HashMap<>();
        cloudPremium.put("dataDisk", "CLOUD_PREMIUM");
        cloudPremium.put("dataDiskText", "Efficient cloud hard drive");
        dataDiskTypes.add(cloudPremium);

        // SSD cloud disk
        Map<String, String> cloudSsd = new HashMap<>();
        cloudSsd.put("dataDisk", "CLOUD_SSD");
        cloudSsd.put("dataDiskText", "SSD cloud disk");
        dataDiskTypes.add(cloudSsd);
        return dataDiskTypes;
    }

    @Override
    public boolean terminateInstance(TerminateInstanceRequest terminateInstanceRequest) throws PluginException {
        // Checks that the instance exists before terminating: an empty describe result returns
        // false without a terminate call; otherwise true once the terminate call is accepted. It
        // does not wait for the instance to go away.
        Request req = new Request();
        req.setRegionId(terminateInstanceRequest.getRegionId());
        req.setCredential(terminateInstanceRequest.getCredential());
        CvmClient client = getCvmClient(req);

        TerminateInstancesRequest request = new TerminateInstancesRequest();
        String[] instanceIds = {terminateInstanceRequest.getInstanceId()};
        request.setInstanceIds(instanceIds);
        try {
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            describeInstancesRequest.setInstanceIds(instanceIds);
            DescribeInstancesResponse describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
            if (describeInstancesResponse.getInstanceSet().length == 0) {
                log.debug("Virtual machine [ID : " + terminateInstanceRequest.getInstanceId() + "] does not exist");
                return false;
            } else {
                client.TerminateInstances(request);
                log.debug("Delete virtual machine [ID : " + terminateInstanceRequest.getInstanceId() + "] success");
                return true;
            }

        } catch (TencentCloudSDKException e) {
            log.error("Delete virtual machine [ID : " + terminateInstanceRequest.getInstanceId() + "] failure", e);
            throw new PluginException(e);
        }
    }

    @Override
    public F2CInstance startInstance(StartInstanceRequest startInstanceRequest) throws PluginException {
        // Starts the instance, polls every 5 seconds for up to 59 describes until it reports
        // RUNNING, then returns it converted from the last describe.
        String instanceId = startInstanceRequest.getInstanceId();
        Request req = new Request();
        req.setRegionId(startInstanceRequest.getRegionId());
        req.setCredential(startInstanceRequest.getCredential());
        CvmClient client = getCvmClient(req);

        StartInstancesRequest startInstancesRequest = new StartInstancesRequest();
        startInstancesRequest.setInstanceIds(new String[]{instanceId});
        try {
            client.StartInstances(startInstancesRequest);
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            String[] instanceIds = {instanceId};
            describeInstancesRequest.setInstanceIds(instanceIds);
            DescribeInstancesResponse describeInstancesResponse = null;
            int count = 1;
            while (count < 60) {
                describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                if (describeInstancesResponse.getInstanceSet().length > 0 && "RUNNING".equals(describeInstancesResponse.getInstanceSet()[0].getInstanceState())) {
                    break;
                }
                count++;
                Thread.sleep(5000);
            }
            if (count >= 60) {
                throw new PluginException("timeout");
            } else {
                return convertToF2CInstance(describeInstancesResponse.getInstanceSet()[0], startInstanceRequest.getRegionId());
            }

        } catch (TencentCloudSDKException e) {
            log.error("Start virtual machine [ID : " + instanceId + "] failure", e);
            throw new PluginException(e);
        } catch (InterruptedException e) {
            log.error("Thread hibernation failed", e);
            throw new PluginException(e);
        } catch (ParseException e) {
            log.error("Failed to get F2CInstance", e);
            throw new PluginException(e);
        }
    }

    @Override
    public boolean stopInstance(StopInstanceRequest stopInstanceRequest) throws PluginException {
        // Stops the instance and polls until STOPPED with the same 59-attempt, 5-second loop. Any
        // exception, including the timeout PluginException thrown inside the try, is caught by the
        // broad catch and rewrapped, so the caller gets a PluginException whose cause is the
        // original.
        String instanceId = stopInstanceRequest.getInstanceId();
        Request req = new Request();
        req.setRegionId(stopInstanceRequest.getRegionId());
        req.setCredential(stopInstanceRequest.getCredential());
        CvmClient client = getCvmClient(req);

        try {
            StopInstancesRequest stopInstancesRequest = new StopInstancesRequest();
            stopInstancesRequest.setInstanceIds(new String[]{instanceId});
            client.StopInstances(stopInstancesRequest);

            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            describeInstancesRequest.setInstanceIds(new String[]{instanceId});
            DescribeInstancesResponse describeInstancesResponse = new DescribeInstancesResponse();
            int count = 1;
            while (count < 60) {
                describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                if (describeInstancesResponse.getInstanceSet().length > 0 && "STOPPED".equals(describeInstancesResponse.getInstanceSet()[0].getInstanceState())) {
                    break;
                }
                count++;
                Thread.sleep(5000);
            }
            if (count >= 60) {
                throw new PluginException("timeout");
            } else {
                return true;
            }

        } catch (Exception e) {
            log.error("Failed to shut down the virtual machine", e);
            throw new PluginException(e);
        }
    }

    @Override
    public boolean rebootInstance(RebootOSRequest rebootOSRequest) throws PluginException {
        // Reboots and waits for RUNNING. Unlike startInstance the sleep comes before each
        // describe, so the first check runs 5 seconds after the reboot call. Count grows only on a
        // miss, giving up to 59 checks; every failure is rewrapped by the broad catch.
        String instanceId = rebootOSRequest.getInstanceId();
        Request req = new Request();
        req.setRegionId(rebootOSRequest.getRegionId());
        req.setCredential(rebootOSRequest.getCredential());
        CvmClient client = getCvmClient(req);
        try {
            RebootInstancesRequest rebootInstancesRequest = new RebootInstancesRequest();
            rebootInstancesRequest.setInstanceIds(new String[]{instanceId});
            client.RebootInstances(rebootInstancesRequest);
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            String[] instanceIds = {instanceId};
            describeInstancesRequest.setInstanceIds(instanceIds);
            DescribeInstancesResponse describeInstancesResponse = null;
            int count = 1;
            while (count < 60) {
                Thread.sleep(5000);
                describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                if (describeInstancesResponse.getInstanceSet().length > 0 && describeInstancesResponse.getInstanceSet()[0].getInstanceState().equals("RUNNING")) {
                    break;
                } else {
                    count++;
                }
            }
            if (count >= 60) {
                throw new PluginException("timeout");
            } else {
                return true;
            }

        } catch (Exception e) {
            log.error("Failed to restart the virtual machine", e);
            throw new PluginException(e);
        }
    }

    @Override
    public List<F2CInstance> getF2CInstances(String getInstancesRequest) throws PluginException {
        // Lists instances of every region, 100 per page, on one CVM client moved to each region. A
        // conversion failure aborts the whole listing; an UnsupportedRegion error skips the rest
        // of that region while keeping instances already added.
        Request baseRequest = new Gson().fromJson(getInstancesRequest, Request.class);
        CvmClient client = getCvmClient(baseRequest);

        List<F2CInstance> f2CInstanceList = new ArrayList<>();
        for (RegionInfo regionInfo : getRegions(getInstancesRequest)) {
            client.setRegion(regionInfo.getRegion());
            long limit = 100;
            int pageNumber = 1;
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            describeInstancesRequest.setLimit(limit);
            try {
                while (true) {
                    // Offset is (page - 1) × 100: page 1 reads from 0, page 2 from 100.
                    describeInstancesRequest.setOffset((pageNumber - 1) * limit);
                    DescribeInstancesResponse describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                    Instance[] instanceSet = describeInstancesResponse.getInstanceSet();
                    if (instanceSet != null && instanceSet.length > 0) {
                        for (Instance instance : instanceSet) {
                            try {
                                f2CInstanceList.add(convertToF2CInstance(instance, regionInfo.getRegion()));
                            } catch (ParseException e) {
                                log.error("Conversion of f2CInstance object failed", e);
                                throw new PluginException(e);
                            }
                        }
                    }
                    long total = describeInstancesResponse.getTotalCount();
                    // Post-increment: the check uses the current page number before advancing.
                    // With total 150, page 1 tests 100 >= 150 and continues, page 2 tests 200 >=
                    // 150 and stops. With total 0 the first call is also the last.
                    if (limit * pageNumber++ >= total) {
                        break;
                    }
                }
            } catch (TencentCloudSDKException e) {
                String msg = e.getMessage();
                if (StringUtils.startsWithIgnoreCase(msg, "UnsupportedRegion")) {
                    logger.warn("Failed to get virtual machine list, this area is not supported : " + regionInfo.getRegion());
                } else {
                    log.error("Failed to get list of virtual machines", e);
                    throw new PluginException(e);
                }
            }
        }
        return f2CInstanceList;
    }

    @Override
    public F2CInstance getF2CInstance(String getInstanceRequest) throws PluginException {
        // Fetches one instance by id from the request's region; no match throws instead of
        // returning null. SDK and parse failures are rethrown with a descriptive prefix and the
        // original message.
        GetInstanceRequest getRequest = new Gson().fromJson(getInstanceRequest, GetInstanceRequest.class);
        CvmClient client = getCvmClient(getRequest.getCredential(), getRequest.getRegionId());

        DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
        describeInstancesRequest.setInstanceIds(new String[]{getRequest.getInstanceId()});
        try {
            DescribeInstancesResponse describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
            if (describeInstancesResponse.getInstanceSet().length == 0) {
                log.error("No Tencent Cloud instance information found");
                throw new PluginException("No Tencent Cloud instance information found");
            } else {
                return convertToF2CInstance(describeInstancesResponse.getInstanceSet()[0], getRequest.getRegionId());
            }
        } catch (TencentCloudSDKException e) {
            log.error("Failed to obtain Tencent Cloud instance information", e);
            throw new PluginException("Failed to obtain Tencent Cloud instance information: " + e.getMessage());
        } catch (ParseException e) {
            log.error("Failed to obtain Tencent Cloud F2CInstance instance information", e);
            throw new PluginException("Failed to obtain Tencent Cloud F2CInstance instance information: " + e.getMessage());
        }
    }

    @Override
    public F2CImage getF2CImage(String imageId, String getImageRequest) throws PluginException {
        // Builds on getImage; a missing image yields an empty F2CImage rather than null, and the
        // region comes from the request JSON.
        Image image = this.getImage(imageId, getImageRequest);
        F2CImage f2CImage = new F2CImage();
        if (image != null) {
            Request request = new Gson().fromJson(getImageRequest, Request.class);
            f2CImage.setRegion(request.getRegionId());
            f2CImage.setId(String.valueOf(image.getImageId()));
            f2CImage.setName(image.getImageName());
            f2CImage.setOs(image.getOsName());
            f2CImage.setDescription(image.getImageDescription());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Creation time has T replaced by a space and Z removed, then is parsed in the JVM's
            // default time zone and stored in seconds: "...T08:00:00Z" becomes "... 08:00:00". A
            // parse failure here aborts with a PluginException, whereas the listing methods only
            // log it.
            if (image.getCreatedTime() != null && image.getImageName() != "") {
                try {
                    f2CImage.setCreated(sdf.parse(image.getCreatedTime().replace("T", " ").replace("Z", "")).getTime() / 1000);
                } catch (ParseException e) {
                    log.error("Time conversion error", e);
                    throw new PluginException(e);
                }
            }
        }
        return f2CImage;
    }

    @Override
    public List<F2CImage> getF2CImages(Request getImagesRequest) throws PluginException {
        // Lists NORMAL and USING images of every region, 100 per page, mapping each to F2CImage
        // with region, id, name, OS, description and creation time in seconds.
        CvmClient client = getCvmClient(getImagesRequest);
        List<F2CImage> f2CImages = new ArrayList<>();
        // The Request is serialised with fastjson so the string-based getRegions can read it back
        // with Gson.
        for (RegionInfo regionInfo : getRegions(JSON.toJSONString(getImagesRequest))) {
            client.setRegion(regionInfo.getRegion());
            long limit = 100;
            int pageNumber = 1;
            DescribeImagesRequest describeImagesRequest = new DescribeImagesRequest();
            Filter[] filters = new Filter[1];
            Filter statusFilter = new Filter();
            statusFilter.setName("image-state");
            statusFilter.setValues(new String[]{"NORMAL", "USING"});
            filters[0] = statusFilter;
            describeImagesRequest.setFilters(filters);
            describeImagesRequest.setLimit(limit);
            try {
                while (true) {
                    describeImagesRequest.setOffset((pageNumber - 1) * limit);
                    DescribeImagesResponse describeImagesResponse = client.DescribeImages(describeImagesRequest);
                    Image[] images = describeImagesResponse.getImageSet();
                    if (images != null && images.length > 0) {
                        for (Image image : images) {
                            F2CImage f2CImage = new F2CImage();
                            f2CImage.setRegion(regionInfo.getRegion());
                            f2CImage.setId(String.valueOf(image.getImageId()));
                            f2CImage.setName(image.getImageName());
                            f2CImage.setOs(image.getOsName());
                            f2CImage.setDescription(image.getImageDescription());

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            if (image.getCreatedTime() != null && image.getImageName() != "") {
                                try {
                                    f2CImage.setCreated(sdf.parse(image.getCreatedTime().replace("T", " ").replace("Z", "")).getTime() / 1000);
                                } catch (ParseException e) {
                                    log.error("Time conversion error", e);
                                }
                            }
                            f2CImages.add(f2CImage);
                        }
                    }
                    long total = describeImagesResponse.getTotalCount();
                    // Same post-increment paging rule as getF2CInstances: stop once pages × 100
                    // reaches the total.
                    if (limit * pageNumber++ >= total) {
                        break;
                    }
                }
            } catch (TencentCloudSDKException e) {
                String msg = e.getMessage();
                if (StringUtils.startsWithIgnoreCase(msg, "UnsupportedRegion")) {
                    logger.warn("Exception in obtaining image list, this area is not supported : " + regionInfo.getRegion());
                } else {
                    log.error("Failed to get image list", e);
                    throw new PluginException(e);
                }
            }

        }
        return f2CImages;
    }

    @Override
    public List<F2CImage> getF2CImagesWithParam(RequestWithParam getImagesRequest) throws PluginException {
        // Reads regionId, osType and imageType arrays from the JSON param and calls
        // getF2CImageWithParam once per combination, concatenating the results. Example: two
        // regions, no OS types and two image types make 2 × 1 × 2 = 4 calls. Overlapping
        // combinations, such as ALL alongside a specific type, can return the same image more than
        // once.
        List<F2CImage> images = new ArrayList<>();

        JSONObject detailArrays = JSONObject.parseObject(getImagesRequest.getParam());
        JSONArray regionIds = detailArrays.getJSONArray("regionId");
        JSONArray osTypes = detailArrays.getJSONArray("osType");
        JSONArray imageTypes = detailArrays.getJSONArray("imageType");

        // No regions means nothing to sync: an empty list, with no API call.
        if (regionIds == null || regionIds.size() == 0) {
            return Collections.emptyList();
        }
        // An empty OS or image-type list becomes a single null entry, so the loops still run once
        // and getF2CImageWithParam sees null, which it treats as no filter.
        if (osTypes == null || osTypes.size() == 0) {
            osTypes = new JSONArray();
            osTypes.add(null);
        }
        if (imageTypes == null || imageTypes.size() == 0) {
            imageTypes = new JSONArray();
            imageTypes.add(null);
        }


        // One settings object is reused and overwritten per combination; each call reads it before
        // the next iteration changes it.
        F2CImageSyncSetting f2CImageSyncSetting = new F2CImageSyncSetting();

        for (int i = 0; i < regionIds.size(); i++) {
            for (int j = 0; j < osTypes.size(); j++) {
                for (int k = 0; k < imageTypes.size(); k++) {
                    f2CImageSyncSetting.setRegionId(regionIds.getString(i));
                    f2CImageSyncSetting.setOsType(osTypes.getString(j));
                    f2CImageSyncSetting.setImageType(imageTypes.getString(k));

                    images.addAll(this.getF2CImageWithParam(getImagesRequest, f2CImageSyncSetting));
                }
            }
        }
        return images;
    }

    public List<F2CImage> getF2CImageWithParam(RequestWithParam getImagesRequest, F2CImageSyncSetting f2CImageSyncSetting) throws PluginException {
        // Lists images for one combination of region, image type and OS type. An empty or "ALL"
        // region means every region; otherwise only the region whose name matches ignoring case.
        // Image type goes to the API as a filter; OS type is checked locally on each image.
        CvmClient client = getCvmClient(getImagesRequest);

        List<RegionInfo> allRegions = getRegions(JSON.toJSONString(getImagesRequest));
        List<RegionInfo> regions = new ArrayList<>();
        // A region id absent from the region list leaves the list, and so the result, empty.
        if (ObjectUtils.isNotEmpty(f2CImageSyncSetting.getRegionId()) && !"ALL".equalsIgnoreCase(f2CImageSyncSetting.getRegionId())) {
            List<RegionInfo> collect = allRegions.stream().filter(r -> {
                return r.getRegion().equalsIgnoreCase(f2CImageSyncSetting.getRegionId());
            }).collect(Collectors.toList());
            regions.addAll(collect);

        } else {
            regions = allRegions;
        }

        List<F2CImage> f2CImages = new ArrayList<>();
        for (RegionInfo regionInfo : regions) {
            client.setRegion(regionInfo.getRegion());
            long limit = 100;
            int pageNumber = 1;
            DescribeImagesRequest describeImagesRequest = new DescribeImagesRequest();
            List<Filter> filters = new ArrayList<>();
            Filter statusFilter = new Filter();
            statusFilter.setName("image-state");
            statusFilter.setValues(new String[]{"NORMAL", "USING"});
            filters.add(statusFilter);
            // The image-type filter is added only for a non-empty value other than ALL.
            if (ObjectUtils.isNotEmpty(f2CImageSyncSetting.getImageType()) && !"ALL".equalsIgnoreCase(f2CImageSyncSetting.getImageType())) {
                Filter imageTypeFilter = new Filter();
                imageTypeFilter.setName("image-type");
                imageTypeFilter.setValues(new String[]{f2CImageSyncSetting.getImageType()});
                filters.add(imageTypeFilter);
            }

            describeImagesRequest.setFilters(filters.toArray(new Filter[0]));
            describeImagesRequest.setLimit(limit);
            try {
                while (true) {
                    describeImagesRequest.setOffset((pageNumber - 1) * limit);
                    DescribeImagesResponse describeImagesResponse = client.DescribeImages(describeImagesRequest);
                    Image[] images = describeImagesResponse.getImageSet();
                    if (images != null && images.length > 0) {
                        for (Image image : images) {
                            // An image is kept when no OS type is set, when it is ALL, or when the
                            // lowercased OS name contains the OS type as given; the OS type is not
                            // lowercased, so "centos" matches "CentOS 7.6" while "CentOS" does
                            // not.
                            if (!ObjectUtils.isNotEmpty(f2CImageSyncSetting.getOsType()) || "ALL".equalsIgnoreCase(f2CImageSyncSetting.getOsType()) || image.getOsName().toLowerCase().contains(f2CImageSyncSetting.getOsType())) {
                                F2CImage f2CImage = new F2CImage();
                                f2CImage.setRegion(regionInfo.getRegion());
                                f2CImage.setId(String.valueOf(image.getImageId()));
                                f2CImage.setName(image.getImageName());
                                f2CImage.setOs(image.getOsName());
                                f2CImage.setDescription(image.getImageDescription());

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                if (image.getCreatedTime() != null && image.getImageName() != "") {
                                    try {
                                        f2CImage.setCreated(sdf.parse(image.getCreatedTime().replace("T", " ").replace("Z", "")).getTime() / 1000);
                                    } catch (ParseException e) {
                                        log.error("Time conversion error", e);
                                    }
                                }
                                f2CImages.add(f2CImage);
                            }
                        }
                    }
                    long total = describeImagesResponse.getTotalCount();
                    if (limit * pageNumber++ >= total) {
                        break;
                    }
                }
            } catch (TencentCloudSDKException e) {
                String msg = e.getMessage();
                if (StringUtils.startsWithIgnoreCase(msg, "UnsupportedRegion")) {
                    logger.warn("Exception in obtaining image list, this area is not supported : " + regionInfo.getRegion());
                } else {
                    log.error("Failed to get image list", e);
                    throw new PluginException(e);
                }
            }

        }
        return f2CImages;
    }

    @Override
    public void validateLaunchInstanceConfiguration(String launchInstanceConfiguration) throws PluginException {
        // Checks a launch request and throws a PluginException naming the first failed check. A
        // role of admin, in any case, skips every check. The order is disk size by type, instance
        // family, region, zone, image, password, network charge type and security group; a blank
        // region fails after the disk and family checks.
        LaunchInstanceRequest req = new Gson().fromJson(launchInstanceConfiguration, LaunchInstanceRequest.class);

        Request request = new Request();
        request.setCredential(req.getCredential());
        request.setRegionId(req.getRegionId());

        CvmClient client = getCvmClient(request);
        VpcClient vpcClient = this.getVpcClient(request);
        // Disk verification:
        Integer diskSize = req.getDiskSize();
        String dataDiskCategory = req.getDiskType();
        boolean isUser = true;
        // Administrators skip the validation
        if ("admin".equalsIgnoreCase(req.getRole())) {
            isUser = false;
        }

        if (isUser) {
            // Size ranges in GB: basic and SSD 50–500, premium 50–1024. A null or non-positive
            // size, or any other type, skips the check. Example: 600 GB SSD fails while 600 GB
            // premium passes.
            if (diskSize != null && diskSize > 0) {
                if ("CLOUD_BASIC".equals(dataDiskCategory)) {
                    if (diskSize < 50 || diskSize > 500) {
                        throw new PluginException("Ordinary cloud disk size is 50~500GB!");
                    }
                } else if ("CLOUD_SSD".equals(dataDiskCategory)) {
                    if (diskSize < 50 || diskSize > 500) {
                        throw new PluginException("SSD cloud disk size is 50~500GB!");
                    }
                } else if ("CLOUD_PREMIUM".equals(dataDiskCategory)) {
                    if (diskSize < 50 || diskSize > 1024) {
                        throw new PluginException("High-performance cloud disk size is 50~1024GB!");
                    }
                }
            }

            try {
                DescribeInstanceTypeConfigsRequest describeInstanceTypeConfigsRequest = new DescribeInstanceTypeConfigsRequest();
                Filter filter = new Filter();
                filter.setName("instance-family");
                // Only the family before the dot is checked, as in getInstanceTypes; a family with
                // no configs fails.
                filter.setValues(new String[]{req.getInstanceType().split("\\.")[0]});
                describeInstanceTypeConfigsRequest.setFilters(new Filter[]{filter});
                DescribeInstanceTypeConfigsResponse describeInstanceTypeConfigsResponse = client.DescribeInstanceTypeConfigs(describeInstanceTypeConfigsRequest);
                if (describeInstanceTypeConfigsResponse.getInstanceTypeConfigSet().length == 0) {
                    throw new PluginException("Validation of instanceType failed!");
                }
            } catch (TencentCloudSDKException e) {
                throw new PluginException("Validation of instanceType failed!" + e.getMessage());
            }

            // Region for verification:
            String regionId = req.getRegionId();
            if (regionId != null && regionId.trim().length() > 0) {
                boolean invalidRegion = true;
                // The region must equal one of getRegions' entries exactly.
                for (RegionInfo regionInfo : getRegions(JSON.toJSONString(request))) {
                    if (regionInfo.getRegion().equals(regionId)) {
                        invalidRegion = false;
                        break;
                    }
                }
                if (invalidRegion) {
                    throw new PluginException("Invalid region!");
                }
                // Validation zone:
                try {
                    // The zone is optional; when given it must exactly match a zone of the
                    // request's region. Any failure inside, lookup errors included, is reported as
                    // an invalid zone.
                    String zoneId = req.getZoneId();
                    if (zoneId != null && zoneId.trim().length() > 0) {
                        boolean invalidZone = true;
                        for (ZoneInfo zoneInfo : getZones(JSON.toJSONString(request))) {
                            if (zoneInfo.getZone().equals(zoneId)) {
                                invalidZone = false;
                                break;
                            }
                        }
                        if (invalidZone) {
                            throw new PluginException("Invalid zone!");
                        }
                    }
                } catch (Exception e) {
                    throw new PluginException("Invalid zone!" + e.getMessage());
                }

                // Verify ImageId:
                Image image = null;
                // The image must exist in the region; it is kept because the password rule depends
                // on whether its description mentions Windows.
                try {
                    String imageId = req.getImageId();
                    DescribeImagesRequest describeImagesRequest = new DescribeImagesRequest();
                    describeImagesRequest.setImageIds(new String[]{imageId});
                    DescribeImagesResponse describeImagesResponse = client.DescribeImages(describeImagesRequest);
                    if (describeImagesResponse.getImageSet().length == 0) {
                        throw new PluginException("ImageId verification failed!");
                    }
                    image = describeImagesResponse.getImageSet()[0];
                } catch (Exception e) {
                    throw new PluginException("ImageId verification failed!" + e.getMessage());
                }

                // Password verification
                String password = req.getLoginPassword();
                // The password must be non-blank and at most 16 characters after trimming. Windows
                // images (description contains "Windows", case-sensitive) need 12–16 characters,
                // others 8–16; both patterns require a digit, a lowercase letter, an uppercase
                // letter and one listed symbol. Example: "Abcdef12#" passes for Linux but is too
                // short for Windows.
                if (password != null && password.trim().length() > 0 && password.trim().length() <= 16) {
                    // Windows requires 12 to 16 characters, and contains three items in uppercase and lowercase letters, numbers () `~! @ # $ % ^ & *-+ = | {} []:; '<>,.? / special symbol
                    if (image.getImageDescription().indexOf("Windows") != -1) {
                        if (!password.matches("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[()`~!@#$%^&*-+=|\\{\\}\\[\\]:;'<>,.\\?/]).{12,16})")) {
                            throw new PluginException("Invalid password! 12-16 characters, must contain three items (upper and lower case letters, numbers and () `~! @ # $% ^ & *-+ = | {} []:; '<> ,. ? / Special symbol)");
                        }

                    } else {
                        // Linux password requirements include, A- Za-z0-9 and special symbols
                        if (!password.matches("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[()`~!@#$%^&*-+=|\\{\\}\\[\\]:;'<>,.\\?/]).{8,16})")) {
                            throw new PluginException("Invalid password! 12-16 characters, must contain three items (upper and lower case letters, numbers and () `~! @ # $% ^ & *-+ = | {} []:; '<> ,. ? / Special symbol)");
                        }
                    }
                } else {
                    throw new PluginException("Invalid password! 12-16 characters, must contain three items (upper and lower case letters, numbers and () `~! @ # $% ^ & *-+ = | {} []:; '<> ,. ? / Special symbol)");
                }

                // Network billing type validation,
                String internetChargeType = req.getInternetChargeType();
                // The charge type, when given, must equal one of the types the API reports; an
                // empty report also fails.
                if (internetChargeType != null && internetChargeType.trim().length() > 0) {
                    try {
                        DescribeInternetChargeTypeConfigsRequest describeInternetChargeTypeConfigsRequest = new DescribeInternetChargeTypeConfigsRequest();
                        DescribeInternetChargeTypeConfigsResponse describeInternetChargeTypeConfigsResponse = client.DescribeInternetChargeTypeConfigs(describeInternetChargeTypeConfigsRequest);
                        if (describeInternetChargeTypeConfigsResponse.getInternetChargeTypeConfigSet().length <= 0) {
                            throw new PluginException("Invalid network billing type!");
                        } else {
                            List<InternetChargeTypeConfig> internetChargeTypeConfigs = Arrays.asList(describeInternetChargeTypeConfigsResponse.getInternetChargeTypeConfigSet());
                            boolean checkType = false;
                            for (InternetChargeTypeConfig internetChargeTypeConfig : internetChargeTypeConfigs) {
                                if (internetChargeType.equals(internetChargeTypeConfig.getInternetChargeType())) {
                                    checkType = true;
                                }
                            }
                            if (!checkType) {
                                throw new PluginException("Invalid network billing type!");
                            }
                        }
                    } catch (TencentCloudSDKException e) {
                        throw new PluginException("Invalid network billing type!" + e.getMessage());
                    }
                }
                // Validation of security group

                try {
                    // A security group id is required and must resolve through the VPC client;
                    // every failure here, lookup errors included, surfaces as the same invalid
                    // security group message.
                    String securityGroupId = req.getSecurityGroupId();
                    if (securityGroupId != null && securityGroupId.trim().length() > 0) {
                        DescribeSecurityGroupsRequest describeSecurityGroupsRequest = new DescribeSecurityGroupsRequest();
                        describeSecurityGroupsRequest.setSecurityGroupIds(new String[]{securityGroupId});
                        DescribeSecurityGroupsResponse describeSecurityGroupsResponse = vpcClient.DescribeSecurityGroups(describeSecurityGroupsRequest);
                        if (describeSecurityGroupsResponse.getSecurityGroupSet().length == 0) {
                            throw new PluginException("Invalid security group!");
                        }
                    } else {
                        throw new PluginException("Invalid security group!");
                    }
                } catch (Exception e) {
                    throw new PluginException("Invalid security group!");
                }

            } else {
                throw new PluginException("Invalid region!");
            }
        }
    }

    public String toF2CStatus(int qcloudStatus) {
        // Maps numeric state codes to status strings as labelled below; any other code gives
        // "Unknown". Instance conversion uses the string-based toF2cStatus instead.
        switch (qcloudStatus) {
            // Starting
            case 7:
                return "STARTING";
            // Running
            case 2:
                return "RUNNING";
            // Shut down
            case 4:
                return "STOPPED";
            // Restart
            case 1:
                return "REBOOTING";
            // Stopping
            case 9:
                return "STOPPING";
            // Delivering
            case 3:
                return "PENDING";
            default:
                return "Unknown";
        }
    }

    /**
     * QCloud instance state --> F2C status
     */
    public String toF2cStatus(String qcloudStatus) {
        // Only STOPPED and RUNNING have F2C equivalents; every other state, such as PENDING or
        // STOPPING, becomes Unknown. allocateResource and revertToSnapshot rely on this: anything
        // not mapped to Stopped is stopped first. A null state throws NullPointerException, as a
        // switch on a null String does.
        switch (qcloudStatus) {
            case "STOPPED":
                return F2CInstanceStatus.Stopped.name();
            case "RUNNING":
                return F2CInstanceStatus.Running.name();
            default:
                return F2CInstanceStatus.Unknown.name();
        }
    }

    /**
     * QCloud disk state --> F2C disk status
     */
    public String toF2cDiskStatus(String diskStatus) {
        // Disk states map to lowercase F2C names; EXPANDING is reported as creating, ROLLBACKING
        // as reiniting and unlisted states as unknown. A null state throws NullPointerException
        // from the switch.
        switch (diskStatus) {
            case "UNATTACHED":
                return "available";
            case "ATTACHING":
                return "attaching";
            case "ATTACHED":
                return "in_use";
            case "DETACHING":
                return "detaching";
            case "EXPANDING":
                return "creating";
            case "ROLLBACKING":
                return "reiniting";
            default:
                return "unknown";
        }
    }


    @Override
    public F2CImage createImage(CreateImageRequest createImageRequest) throws PluginException {
        // Requests an image of an instance, waits a fixed 120 seconds, then looks for it by name
        // and description. The image id is never set on the result; only region, name, description
        // and, when found, creation time and OS are filled. Every failure, interruption included,
        // is rewrapped as PluginException.
        Request req = new Request();
        com.tencentcloudapi.cvm.v20170312.models.CreateImageRequest request = new com.tencentcloudapi.cvm.v20170312.models.CreateImageRequest();
        req.setRegionId(createImageRequest.getRegionId());
        req.setCredential(createImageRequest.getCredential());
        CvmClient client = getCvmClient(req);
        request.setInstanceId(createImageRequest.getInstanceId());
        request.setImageName(createImageRequest.getImageName());
        request.setImageDescription(createImageRequest.getImageDescription());

        try {
            client.CreateImage(request);
            // Wait 120 seconds before getting
            Thread.sleep(120000);
            F2CImage f2CImage = new F2CImage();
            f2CImage.setRegion(createImageRequest.getRegionId());
            f2CImage.setDescription(createImageRequest.getImageDescription());
            f2CImage.setName(createImageRequest.getImageName());
            DescribeImagesRequest describeImagesRequest = new DescribeImagesRequest();
            // The describe call has no filter or paging, so only what that one call returns is
            // searched. Name and description are compared ignoring case; if several images match,
            // the last wins, and if none match the result keeps only the requested fields.
            DescribeImagesResponse describeImagesResponse = client.DescribeImages(describeImagesRequest);
            List<Image> list = Arrays.asList(describeImagesResponse.getImageSet());
            for (Image image : list) {
                if (image.getImageName().equalsIgnoreCase(createImageRequest.getImageName()) && image.getImageDescription().equalsIgnoreCase(createImageRequest.getImageDescription())) {
                    // This pattern expects milliseconds, unlike the image listings; the parsed
                    // time is stored in seconds.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    if (image.getCreatedTime() != null) {
                        f2CImage.setCreated(sdf.parse(image.getCreatedTime()).getTime() / 1000);
                    }
                    f2CImage.setOs(image.getOsName());
                }
            }
            return f2CImage;
        } catch (Exception e) {
            log.error("Create image failed", e);
            throw new PluginException(e);
        }
    }

    /**
     * Delete image
     */
    public boolean deleteImage(DeleteImageRequest deleteImageRequest) throws PluginException {
        // Deletes a single image by id and returns true once the call is accepted; SDK errors
        // become PluginException.
        Request req = new Request();
        req.setRegionId(deleteImageRequest.getRegionId());
        req.setCredential(deleteImageRequest.getCredential());
        CvmClient client = getCvmClient(req);
        DeleteImagesRequest deleteImagesRequest = new DeleteImagesRequest();
        deleteImagesRequest.setImageIds(new String[]{deleteImageRequest.getImageId()});
        try {
            client.DeleteImages(deleteImagesRequest);
            return true;
        } catch (TencentCloudSDKException e) {
            log.error("Failed to delete mirror", e);
            throw new PluginException(e);
        }
    }

    @Override
    public List<F2CHost> getF2CHosts(Request getHostsRequest) throws PluginException {
        return null;
    }

    @Override
    public F2CInstanceSize getInstanceSizeInfo(String launchInstanceRequest) throws PluginException {
        // Disk size comes straight from diskSize; CPU and memory come from the config whose type
        // equals the requested one, ignoring case. No match leaves CPU and memory unset; any
        // failure is logged with its stack trace and rethrown as a PluginException with the
        // message.
        F2CInstanceSize result = new F2CInstanceSize();
        try {
            LaunchInstanceRequest req = new Gson().fromJson(launchInstanceRequest, LaunchInstanceRequest.class);
            result.setDisk(req.getDiskSize());
            String instanceType = req.getInstanceType();
            CvmClient client = getCvmClient(req);
            GetInstanceTypeRequest getInstanceTypeRequest = new GetInstanceTypeRequest(req);
            DescribeInstanceTypeConfigsResponse resp = client.DescribeInstanceTypeConfigs(getInstanceTypeRequest.toDescribeInstanceTypeConfigsRequest());
            InstanceTypeConfig[] instanceTypeConfigSet = resp.getInstanceTypeConfigSet();
            if (instanceTypeConfigSet != null && instanceTypeConfigSet.length > 0) {
                for (InstanceTypeConfig instanceTypeConfig : instanceTypeConfigSet) {
                    if (instanceTypeConfig.getInstanceType().equalsIgnoreCase(instanceType)) {
                        result.setCpu(instanceTypeConfig.getCPU().intValue());
                        result.setMem(instanceTypeConfig.getMemory());
                    }

                }
            }
        } catch (Exception e) {
            logger.error(ExceptionUtils.getStackTrace(e));
            throw new PluginException(e.getMessage());
        }
        return result;
    }

    @Override
    public List<InitMethod> getSupportedInitMethod(String request) throws PluginException {
        // Fixed list of the four init methods this provider reports as supported.
        return Arrays.asList(InitMethod.ALLOCATE_IP, InitMethod.SET_PASSWORD, InitMethod.SET_HOSTNAME, InitMethod.ADD_DOMAIN);
    }

    @Override
    public List<F2CEntityPerfMetric> getF2CPerfMetricList(GetMetricsRequest perfMetricsRequest) throws PluginException {
        // Collects one-hour averages of CPU usage, memory usage and public outbound traffic for
        // every instance in every region. Instance ids are gathered per region and queried in
        // batches of at most 10, three metric calls per batch; each batch appends one metric
        // object per instance to the results.
        int instanceLimitForMetric = 10;
        List<F2CEntityPerfMetric> results = new ArrayList<>();
        try {
            // 获取毫秒时间戳
            long timepoint = perfMetricsRequest.getTimepoint();
            // 当前时间戳 - 1小时，即获取过去1小时的数据
            long startMil = timepoint - (METRIC_QUERY_PERIOD * 1000);
            // The window ends at the given timepoint and starts METRIC_QUERY_PERIOD × 1000 =
            // 3,600,000 ms earlier.
            long endMil = timepoint;

            // This client only lists regions; each region gets its own monitor and CVM clients
            // below.
            CvmClient client = getCvmClient(perfMetricsRequest);
            try {
                DescribeRegionsRequest request = new DescribeRegionsRequest();
                DescribeRegionsResponse resp = client.DescribeRegions(request);
                RegionInfo[] regionInfos = resp.getRegionSet();
                if (regionInfos != null && regionInfos.length > 0) {
                    for (RegionInfo regionInfo : regionInfos) {
                        // 获取监控信息
                        MonitorClient monitorClient = getMonitorClient(perfMetricsRequest.getCredential(), regionInfo.getRegion());

                        // 查看所有instanceId
                        CvmClient cvmClient = getCvmClient(perfMetricsRequest.getCredential(), regionInfo.getRegion());
                        // Ids are collected across all pages; an unsupported region yields an
                        // empty or partial list instead of an error.
                        List<String> instanceIdList = getInstanceIds(regionInfo, cvmClient);

                        // The batch count rounds up: 23 instances give ceil(2.3) = 3 batches
                        // covering indexes 0–9, 10–19 and 20–22; zero instances give 0 batches and
                        // no monitor calls.
                        int count = (int) Math.ceil((double) instanceIdList.size() / instanceLimitForMetric);
                        for (int i = 0; i < count; i++) {
                            // A fresh map per batch merges the three metric calls into one object
                            // per instance id.
                            Map<String, F2CEntityPerfMetric> metricMap = new HashMap<>();

                            List<String> instanceIdSubList = null;
                            // 截取取值
                            if (i + 1 == count) {
                                // The last batch ends at the list size, so it may hold fewer than
                                // 10 ids.
                                instanceIdSubList = instanceIdList.subList(i * instanceLimitForMetric, instanceIdList.size());
                            } else {
                                instanceIdSubList = instanceIdList.subList(i * instanceLimitForMetric, i * instanceLimitForMetric + instanceLimitForMetric);
                            }

                            // CPUUsage 表示CPU 利用率
                            // MemUsage 表示内存使用率
                            // WanOuttraffic 表示公网出带宽
                            String[] metricNames = new String[]{"CPUUsage", "MemUsage", "WanOuttraffic"};
                            // Each metric name is a separate monitor call over the same batch and
                            // window.
                            for (String metricName : metricNames) {
                                fillMetricData(startMil, endMil, monitorClient, metricMap, instanceIdSubList, metricName);
                            }
                            // 所有实例的信息
                            results.addAll(metricMap.values());
                        }

                    }
                }

            } catch (TencentCloudSDKException e) {
                e.printStackTrace();
                logger.error("Error getting area list!" + e.getMessage());
                throw new PluginException(e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
            // Rethrows the same exception after logging, so a PluginException reaches the caller
            // unchanged.
            throw e;
        }
        return results;
    }

    private void fillMetricData(long startMil, long endMil, MonitorClient monitorClient, Map<String, F2CEntityPerfMetric> metricMap, List<String> instanceIdSubList, String metricName) throws TencentCloudSDKException {
        // Runs one monitor query for a batch and folds its data points into metricMap, creating a
        // VIRTUALMACHINE entry per instance id on first sight. Only the first value and timestamp
        // of each point are used.
        GetMonitorDataRequest req = new GetMonitorDataRequest();
        GetMonitorDataResponse result = getInstanceMetrics(startMil, endMil, monitorClient, req, instanceIdSubList, metricName);

        DataPoint[] dataPoints = result.getDataPoints();
        if (dataPoints != null && dataPoints.length > 0) {
            for (DataPoint dataPoint : dataPoints) {
                Dimension[] dimensions = dataPoint.getDimensions();
                // The instance id comes from the first dimension, the only one getInstanceMetrics
                // sets.
                String instanceId = dimensions[0].getValue();
                Long[] timestamps = dataPoint.getTimestamps();
                Float[] values = dataPoint.getValues();
                F2CEntityPerfMetric metric;
                if (metricMap.containsKey(instanceId)) {
                    metric = metricMap.get(instanceId);
                } else {
                    metric = new F2CEntityPerfMetric();
                    metricMap.put(instanceId, metric);
                    metric.setEntityType(F2CEntityType.VIRTUALMACHINE);
                    metric.setCloudUniqueId(instanceId);
                }

                // A point without values still creates its map entry but sets no metric. For
                // traffic, the first value is multiplied by 1024, rounded to an int, then divided
                // by 3600 with integer division: 10.0 gives 10240 / 3600 = 2.
                if (values != null && values.length > 0) {
                    // The created timestamp is overwritten by each metric call, ending as the
                    // first timestamp of the last metric that returned values.
                    metric.setCreatedTimestamp(timestamps[0]);
                    if ("CPUUsage".equals(metricName)) {
                        metric.setCpuUsage(values[0]);
                    } else if ("MemUsage".equals(metricName)) {
                        // Memory usage is rounded to an int: 45.6 becomes 46.
                        metric.setMemoryUsage(Math.round(values[0]));
                    } else if ("WanOuttraffic".equals(metricName)) {
                        // 放大流量值并按一小时周期求平均
                        metric.setBytesTransmittedPerSecond(Math.round(values[0] * 1024) / METRIC_QUERY_PERIOD);
                    }
                }
            }
        }
    }

    private List<String> getInstanceIds(RegionInfo regionInfo, CvmClient cvmClient) throws PluginException {
        // Pages instance ids of one region, 100 at a time, with the post-increment stop rule of
        // getF2CInstances. An UnsupportedRegion error is logged and the ids already collected are
        // returned; other SDK errors become PluginException.
        List<String> instanceIdList = new ArrayList<>();
        long limit = 100;
        int pageNumber = 1;
        DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
        describeInstancesRequest.setLimit(limit);
        try {
            while (true) {
                describeInstancesRequest.setOffset((pageNumber - 1) * limit);
                DescribeInstancesResponse describeInstancesResponse = cvmClient.DescribeInstances(describeInstancesRequest);
                Instance[] instanceSet = describeInstancesResponse.getInstanceSet();
                if (instanceSet != null && instanceSet.length > 0) {
                    for (Instance instance : instanceSet) {
                        instanceIdList.add(instance.getInstanceId());
                    }
                }
                long total = describeInstancesResponse.getTotalCount();
                if (limit * pageNumber++ >= total) {
                    break;
                }
            }
        } catch (TencentCloudSDKException e) {
            String msg = e.getMessage();
            if (StringUtils.startsWithIgnoreCase(msg, "UnsupportedRegion")) {
                logger.warn("Failed to get virtual machine list, this area is not supported : " + regionInfo.getRegion());
            } else {
                log.error("Failed to get list of virtual machines", e);
                throw new PluginException(e);
            }
        }
        return instanceIdList;
    }

    private GetMonitorDataResponse getInstanceMetrics(long startMil, long endMil, MonitorClient monitorClient, GetMonitorDataRequest req, List<String> instanceIdSubList, String metricName) throws TencentCloudSDKException {
        // Builds a GetMonitorData request for one metric: one monitor Instance per id, each with a
        // single InstanceId dimension, so the array length equals the batch size.
        com.tencentcloudapi.monitor.v20180724.models.Instance[] instances = new com.tencentcloudapi.monitor.v20180724.models.Instance[instanceIdSubList.size()];
        for (int j = 0; j < instanceIdSubList.size(); j++) {
            instances[j] = new com.tencentcloudapi.monitor.v20180724.models.Instance();
            Dimension[] dimensions = new Dimension[1];
            dimensions[0] = new Dimension();
            dimensions[0].setName("InstanceId");
            dimensions[0].setValue(instanceIdSubList.get(j));
            instances[j].setDimensions(dimensions);
        }

        req.setInstances(instances);
        // Start and end are formatted as ISO-8601 text with a numeric offset (pattern XXX) in the
        // JVM's default time zone, so they denote the same instants whatever that zone is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        String endTime = sdf.format(new Date(endMil));
        String startTime = sdf.format(new Date(startMil));
        req.setEndTime(endTime);
        req.setStartTime(startTime);
        // 表示一个小时 的平均值
        req.setPeriod(QCloudProvider.METRIC_QUERY_PERIOD + 0L);
        // QCE/CVM 为腾讯云 CVM 实例监控的固定 Namespace
        req.setNamespace("QCE/CVM");
        // 指标名称，如 CPUUsage 表示 CPU 利用率
        req.setMetricName(metricName);
        return monitorClient.GetMonitorData(req);
    }

    @Override
    public List<F2CDisk> getF2CDiskList(Request disksRequest) throws PluginException {
        // Lists every disk in every region: regions come from one DescribeRegions call, then a CBS
        // client per region pages 100 disks at a time and trans2F2CDisk converts each. Any
        // failure, PluginException included, is rewrapped with its message only.
        List<F2CDisk> list = new ArrayList<>();
        CvmClient client = getCvmClient(disksRequest);
        // Get area list
        try {
            DescribeRegionsRequest request = new DescribeRegionsRequest();
            DescribeRegionsResponse resp = client.DescribeRegions(request);
            RegionInfo[] regionInfos = resp.getRegionSet();
            if (regionInfos != null && regionInfos.length > 0) {
                for (RegionInfo regionInfo : regionInfos) {
                    String region = regionInfo.getRegion();
                    CbsClient cbsClient = getCbsClient(disksRequest.getCredential(), region);
                    DescribeDisksRequest describeDiskRequest = new DescribeDisksRequest();

                    long pageSize = 100;
                    describeDiskRequest.setLimit(pageSize);

                    int count = 0;
                    long total = 0;
                    do {
                        try {
                            // Offset is pages read times 100; the do-while always makes the first
                            // call, before the total is known.
                            describeDiskRequest.setOffset(count * pageSize);
                            DescribeDisksResponse diskResp = cbsClient.DescribeDisks(describeDiskRequest);

                            total = diskResp.getTotalCount();
                            Disk[] disks = diskResp.getDiskSet();
                            if (disks != null && disks.length > 0) {
                                for (Disk disk : disks) {
                                    F2CDisk f2CDisk = trans2F2CDisk(region, disk);
                                    list.add(f2CDisk);
                                }
                            }
                        } catch (TencentCloudSDKException e) {
                            String msg = e.getMessage();
                            if (StringUtils.startsWithIgnoreCase(msg, "UnsupportedRegion")) {
                                logger.warn("Obtaining disk list is abnormal, this area is not supported : " + regionInfo.getRegion());
                                // continue inside a do-while jumps to the condition; when the
                                // first page fails, count is still 0 and total is 0, so 0 < 0 ends
                                // the loop and the region is skipped.
                                continue;
                            } else {
                                e.printStackTrace();
                                logger.error("Error getting list of disks!" + e.getMessage());
                                throw new PluginException(e.getMessage());
                            }
                        }
                        count++;
                    } while (count * pageSize < total);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new PluginException(e.getMessage());
        }
        return list;
    }

    private F2CDisk trans2F2CDisk(String region, Disk disk) {
        // Maps an SDK disk to F2CDisk: size, name, id (also as resource id), attached instance,
        // type, charge type, usage as category, zone and region. Status goes through
        // toF2cDiskStatus; only SYSTEM_DISK usage sets bootable.
        F2CDisk f2CDisk = new F2CDisk();
        f2CDisk.setSize(disk.getDiskSize());
        // Create time is parsed as "yyyy-MM-dd HH:mm:ss" in the default time zone; empty or
        // unparsable text leaves it unset.
        if (StringUtils.isNotEmpty(disk.getCreateTime())) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date cTime = sdf.parse(disk.getCreateTime());
                f2CDisk.setCreateTime(cTime.getTime());
            } catch (Exception e) {
                // an unparsable create time is left unset
            }
        }
        f2CDisk.setDiskName(disk.getDiskName());
        f2CDisk.setStatus(toF2cDiskStatus(disk.getDiskState()));
        f2CDisk.setDiskId(disk.getDiskId());
        f2CDisk.setInstanceUuid(disk.getInstanceId());
        f2CDisk.setDiskType(disk.getDiskType());
        f2CDisk.setDiskChargeType(disk.getDiskChargeType());
        f2CDisk.setResourceId(disk.getDiskId());
        f2CDisk.setRegion(region);
        f2CDisk.setCategory(disk.getDiskUsage());
        // The SDK boolean becomes the YES/NO enum name, the same values getDeleteWithInstance
        // offers.
        if (disk.getDeleteWithInstance()) {
            f2CDisk.setDeleteWithInstance(DeleteWithInstance.YES.name());
        } else {
            f2CDisk.setDeleteWithInstance(DeleteWithInstance.NO.name());
        }
        if ("SYSTEM_DISK".equalsIgnoreCase(disk.getDiskUsage())) {
            f2CDisk.setBootable(true);
        }
        com.tencentcloudapi.cbs.v20170312.models.Placement placement = disk.getPlacement();
        if (placement != null) {
            f2CDisk.setZone(placement.getZone());
        }
        return f2CDisk;
    }

    @Override
    public F2CDiskMetric getF2CDiskMetric(GetDiskMetricRequest metricsRequest) throws PluginException {
        return null;
    }

    @Override
    public F2CInstance allocateResource(String allocateResourceRequest, String type) throws PluginException {
        // Changes the instance type of a VM; any other type argument returns null at once. The
        // instance must exist and have a system disk type starting with CLOUD. A non-stopped
        // instance is stopped first and started again afterwards; between these the type is reset
        // with force-stop, the last operation is awaited and a fixed 90-second pause is taken.
        if ("vm".equalsIgnoreCase(type)) {
            // Failures are collected here instead of thrown: each catch appends the message and
            // the finally block throws. StringBuffer.append of a null message adds the text
            // "null", so even a message-less exception ends in a PluginException.
            StringBuffer errorMsg = new StringBuffer();
            try {
                QAllocateResourceRequest resourceRequest = new Gson().fromJson(allocateResourceRequest, QAllocateResourceRequest.class);
                CvmClient client = getCvmClient(resourceRequest);

                DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
                describeInstancesRequest.setInstanceIds(new String[]{resourceRequest.getInstanceId()});
                DescribeInstancesResponse describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                if (describeInstancesResponse.getInstanceSet().length == 0) {
                    log.error("No Tencent Cloud instance information found");
                    throw new PluginException("No Tencent Cloud instance information found");
                } else {
                    Instance instance = describeInstancesResponse.getInstanceSet()[0];
                    // System disk types not starting with CLOUD are rejected before anything
                    // changes.
                    if (!instance.getSystemDisk().getDiskType().startsWith("CLOUD")) {
                        log.error("Only instances whose system disk type is cloud_basic, cloud_premium, and cloud_ssd are supported");
                        throw new PluginException("Only instances whose system disk type is cloud_basic, cloud_premium, and cloud_ssd are supported");
                    }
                    boolean isStartInstance = false;
                    // 如果当前实例是关机状态，则不关机,否则执行关机操作
                    if (!F2CInstanceStatus.Stopped.name().equals(toF2cStatus(instance.getInstanceState()))) {
                        StopInstancesRequest stopInstancesRequest = new StopInstancesRequest();
                        stopInstancesRequest.setInstanceIds(new String[]{resourceRequest.getInstanceId()});
                        client.StopInstances(stopInstancesRequest);
                        // Waits for latest operation state SUCCESS, up to 59 checks 5 seconds
                        // apart, rather than for the STOPPED state.
                        checkInstanceLatestOperationState(client, describeInstancesRequest, Arrays.asList("SUCCESS"), "StopInstances", describeInstancesResponse);
                        isStartInstance = true;
                    }

                    ResetInstancesTypeRequest resetInstancesTypeRequest = new ResetInstancesTypeRequest();
                    resetInstancesTypeRequest.setInstanceType(resourceRequest.getInstanceType());
                    resetInstancesTypeRequest.setInstanceIds(new String[]{instance.getInstanceId()});
                    resetInstancesTypeRequest.setForceStop(true);
                    client.ResetInstancesType(resetInstancesTypeRequest);
                    // Second wait for SUCCESS after the type reset, reported as AllocateInstances
                    // on failure.
                    checkInstanceLatestOperationState(client, describeInstancesRequest, Arrays.asList("SUCCESS"), "AllocateInstances", describeInstancesResponse);
                    // 等待 90 秒后再启动实例
                    Thread.sleep(90000);
                    if (isStartInstance) {
                        StartInstancesRequest startInstancesRequest = new StartInstancesRequest();
                        startInstancesRequest.setInstanceIds(new String[]{resourceRequest.getInstanceId()});
                        client.StartInstances(startInstancesRequest);
                        int count = 1;
                        // Restart poll with the same 59-attempt, 5-second loop; the state is
                        // tested with contains on the literal "RUNNING".
                        while (count < 60) {
                            describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                            if (describeInstancesResponse.getInstanceSet().length > 0 && "RUNNING".contains(describeInstancesResponse.getInstanceSet()[0].getInstanceState())) {
                                break;
                            }
                            count++;
                            Thread.sleep(5000);
                        }
                        if (count >= 60) {
                            throw new PluginException("timeout");
                        }
                    }
                    instance.setInstanceType(resourceRequest.getInstanceType());
                    // The wait helpers only reassign their own parameter, so
                    // describeInstancesResponse here is the restart poll's last reply when a
                    // restart happened, and otherwise the reply from the first describe.
                    return convertToF2CInstance(describeInstancesResponse.getInstanceSet()[0], resourceRequest.getRegionId());
                }
            } catch (TencentCloudSDKException e) {
                errorMsg.append(e.getMessage());
            } catch (Exception e) {
                errorMsg.append(e.getMessage());
            } finally {
                if (StringUtils.isNotBlank(errorMsg.toString())) {
                    throw new PluginException(errorMsg.toString());
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public void resetVmName(String changeVmNameRequest) throws PluginException {
        // Renames an instance. Malformed JSON and a blank instanceId are rejected before any
        // client is built; SDK errors are printed and wrapped. Only the instance name is changed.
        QAllocateResourceRequest req = null;
        try {
            req = new Gson().fromJson(changeVmNameRequest, QAllocateResourceRequest.class);
        } catch (JsonSyntaxException e) {
            throw new PluginException("Current parameter is error,please check you request parameter " + e.getMessage());
        }
        String instanceId = req.getInstanceId();
        if(StringUtils.isBlank(instanceId)){
            throw new PluginException("instanceId cannot be empty.");
        }
        CvmClient client = getCvmClient(req);
        ModifyInstancesAttributeRequest request = new ModifyInstancesAttributeRequest();
        request.setInstanceIds(new String[]{req.getInstanceId()});
        request.setInstanceName(req.getVmName());
        try {
            client.ModifyInstancesAttribute(request);
        } catch (TencentCloudSDKException e) {
            System.out.println(e.toString());
            throw new PluginException(e);
        }

    }

    private void checkInstanceState(CvmClient client, DescribeInstancesRequest describeInstancesRequest, List<String> instanceStates, String optionType, DescribeInstancesResponse describeInstancesResponse) throws PluginException {
        // Polls describe every 5 seconds, up to 59 checks, until the first instance's state is in
        // instanceStates. All failures, its own timeout included, are rethrown as "<optionType>
        // failure :<message>". Reassigning the response parameter changes only the local copy.
        try {
            int count = 1;
            while (count < 60) {
                describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                if (describeInstancesResponse.getInstanceSet().length > 0 && instanceStates.contains(describeInstancesResponse.getInstanceSet()[0].getInstanceState())) {
                    break;
                }
                count++;
                Thread.sleep(5000);
            }
            if (count >= 60) {
                throw new PluginException("timeout");
            }
        } catch (Exception e) {
            throw new PluginException(optionType + " failure :" + e.getMessage());
        }
    }

    private void checkInstanceLatestOperationState(CvmClient client, DescribeInstancesRequest describeInstancesRequest, List<String> instanceStates, String optionType, DescribeInstancesResponse describeInstancesResponse) throws PluginException {

        // Same loop as checkInstanceState but tests LatestOperationState, e.g. SUCCESS after a
        // stop, start or type reset; each round logs that state at debug level.
        try {
            int count = 1;
            while (count < 60) {
                describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                log.debug(describeInstancesResponse.getInstanceSet()[0].getLatestOperationState() + "...");
                if (describeInstancesResponse.getInstanceSet().length > 0 && instanceStates.contains(describeInstancesResponse.getInstanceSet()[0].getLatestOperationState())) {
                    break;
                }
                count++;
                Thread.sleep(5000);
            }
            if (count >= 60) {
                throw new PluginException("timeout");
            }
        } catch (Exception e) {
            throw new PluginException(optionType + " failure :" + e.getMessage());
        }
    }

    @Override
    public List<F2CDisk> createVolume(String qCreateDiskRequest) throws PluginException {
        // Creates one disk from the first entry of the JSON "disks" array and waits until it is
        // UNATTACHED or ATTACHED. The JSON is read three ways: by Gson for credential, region and
        // zone, by fastjson for the disk fields, and by getInstance for the instance id. The disk
        // is placed in the request's zone and the instance's project; no attach call is made.
        StringBuffer errorMsg = new StringBuffer();
        try {
            QCreateDiskRequest request = new Gson().fromJson(qCreateDiskRequest, QCreateDiskRequest.class);
            JSONObject requestJSONObj = JSONObject.parseObject(qCreateDiskRequest);
            JSONArray requestJSONArray = requestJSONObj.getJSONArray("disks");
            // Only element 0 of disks is used; it is re-serialised with Gson and parsed by
            // fastjson to get typed getters.
            JSONObject diskJSONObj = JSONObject.parseObject(new Gson().toJson(requestJSONArray.get(0)));
            Instance instance = this.getInstance(qCreateDiskRequest);
            CbsClient client = this.getCbsClient(request.getCredential(), request.getRegionId());
            CreateDisksRequest createDisksRequest = new CreateDisksRequest();
            createDisksRequest.setDiskType(diskJSONObj.getString("diskType"));
            createDisksRequest.setDiskName(diskJSONObj.getString("diskName"));
            createDisksRequest.setDiskSize(diskJSONObj.getInteger("diskSize").longValue());
            createDisksRequest.setDiskCount(1L);
            String diskChargeType = diskJSONObj.getString("diskChargeType");
            String periodNum = diskJSONObj.getString("periodNum");
            String renewFlag = diskJSONObj.getString("renewFlag");
            // PREPAID needs a period: periodNum "12" gives 12 and a blank value gives 1; the renew
            // flag defaults to NOTIFY_AND_MANUAL_RENEW. Any other charge type, or none, creates an
            // hourly postpaid disk.
            if (StringUtils.isNotBlank(diskChargeType) && StringUtils.equals("PREPAID", diskChargeType)) {
                createDisksRequest.setDiskChargeType(diskChargeType);
                DiskChargePrepaid chargePrepaid = new DiskChargePrepaid();
                chargePrepaid.setPeriod(StringUtils.isNotBlank(periodNum) ? Long.valueOf(periodNum) : null);
                if (chargePrepaid.getPeriod() == null) {
                    chargePrepaid.setPeriod(1L);
                }
                if (StringUtils.isNotBlank(renewFlag)) {
                    chargePrepaid.setRenewFlag(renewFlag);
                } else {
                    chargePrepaid.setRenewFlag("NOTIFY_AND_MANUAL_RENEW");
                }
                createDisksRequest.setDiskChargePrepaid(chargePrepaid);
            } else {
                createDisksRequest.setDiskChargeType("POSTPAID_BY_HOUR");
            }
            com.tencentcloudapi.cbs.v20170312.models.Placement placement = new com.tencentcloudapi.cbs.v20170312.models.Placement();
            placement.setZone(request.getZone());
            // The project id is copied from the instance so the new disk sits in the same project.
            placement.setProjectId(instance.getPlacement().getProjectId());
            createDisksRequest.setPlacement(placement);

            CreateDisksResponse createDisksResponse = client.CreateDisks(createDisksRequest);

            DescribeDisksRequest describeDisksRequest = new DescribeDisksRequest();
            // The disk count is 1, so the first id in the reply is the new disk.
            describeDisksRequest.setDiskIds(new String[]{createDisksResponse.getDiskIdSet()[0]});
            DescribeDisksResponse response = this.checkDiskState(client, describeDisksRequest, Arrays.asList("UNATTACHED", "ATTACHED"));

            List<F2CDisk> result = new ArrayList<>();
            if (response != null) {
                F2CDisk disk = this.trans2F2CDisk(request.getRegionId(), response.getDiskSet()[0]);
                // The result reports the requested instance and the request's deleteWithInstance
                // text, not values read back from the disk.
                disk.setInstanceUuid(instance.getInstanceId());
                disk.setDeleteWithInstance(diskJSONObj.getString("deleteWithInstance"));
                result.add(disk);
            }
            return result;
        } catch (TencentCloudSDKException e) {
            errorMsg.append(e.getMessage());
            return null;
        } catch (Exception e) {
            errorMsg.append(e.getMessage());
            return null;
        } finally {
            if (StringUtils.isNotBlank(errorMsg.toString())) {
                throw new PluginException(errorMsg.toString());
            }
        }
    }

    @Override
    public boolean checkDiskSize(String request) throws PluginException {
        // Validates each entry of "disks" and, when either is present, the top-level diskType and
        // size pair; returns true when nothing throws. Types other than the three known ones pass
        // unchecked.
        JSONObject requestJSONObj = JSONObject.parseObject(request);
        JSONArray requestJSONArray = requestJSONObj.getJSONArray("disks");
        if (CollectionUtils.isNotEmpty(requestJSONArray)) {
            for (Object disk : requestJSONArray) {
                JSONObject diskJSONObj = JSONObject.parseObject(disk.toString());
                checkDiskSize(diskJSONObj.getString("diskType"), diskJSONObj.getInteger("diskSize"));
            }
        }
        if (requestJSONObj.getString("diskType") != null || requestJSONObj.getInteger("size") != null) {
            checkDiskSize(requestJSONObj.getString("diskType"), requestJSONObj.getInteger("size"));
        }
        return true;
    }

    /**
     * Disk capacity check
     */
    private void checkDiskSize(String diskType, Integer diskSize) throws PluginException {
        // Rules in GB: basic and premium 10–1600, SSD 20–1600, all multiples of 10; a null size
        // fails. Example: 15 fails as not a multiple, 1600 passes, SSD at 10 fails the minimum.
        switch (diskType) {
            case "CLOUD_BASIC":
                if (diskSize == null || diskSize < 10 || diskSize > 1600 || diskSize % 10 != 0) {
                    throw new PluginException("Disk capacity range: 10 GB ～ 1600 GB; and integral multiple of 10");
                }
                break;
            case "CLOUD_PREMIUM":
                if (diskSize == null || diskSize < 10 || diskSize > 1600 || diskSize % 10 != 0) {
                    throw new PluginException("Disk capacity range: 10 GB ～ 1600 GB; and integral multiple of 10");
                }
                break;
            case "CLOUD_SSD":
                if (diskSize == null || diskSize < 20 || diskSize > 1600 || diskSize % 10 != 0) {
                    throw new PluginException("Disk capacity range: 20 GB ～ 1600 GB; and integral multiple of 10");
                }
                break;
        }
    }

    @Override
    public boolean deleteDisk(String releaseDiskRequest) throws PluginException {
        // Deletes a disk, detaching it first when it is ATTACHED and portable; the detach waits
        // for UNATTACHED, so the terminate call is sent only afterwards. Non-portable attached
        // disks go straight to terminate. The same JSON is handed to detachVolumeFromInstance, so
        // it must carry the disk id that method reads.
        try {
            QDeleteDiskRequest deleteDiskRequest = new Gson().fromJson(releaseDiskRequest, QDeleteDiskRequest.class);
            CbsClient client = this.getCbsClient(deleteDiskRequest);
            TerminateDisksRequest terminateDisksRequest = new TerminateDisksRequest();
            terminateDisksRequest.setDiskIds(new String[]{deleteDiskRequest.getDiskId()});

            DescribeDisksRequest describeDisksRequest = new DescribeDisksRequest();
            describeDisksRequest.setDiskIds(new String[]{deleteDiskRequest.getDiskId()});
            Disk[] disks = client.DescribeDisks(describeDisksRequest).getDiskSet();
            if (disks.length > 0 && "ATTACHED".equals(disks[0].getDiskState()) && disks[0].getPortable()) {
                this.detachVolumeFromInstance(releaseDiskRequest);
            }
            client.TerminateDisks(terminateDisksRequest);
            return true;
        } catch (TencentCloudSDKException e) {
            // Only SDK errors are rewrapped here; a PluginException from the detach step passes
            // through as is.
            throw new PluginException(e.getMessage());
        }
    }

    @Override
    public boolean enlargeVolume(String request) throws PluginException {
        // Resizes a portable disk to the requested size in GB; the disk must exist and be
        // portable. If it was ATTACHED or UNATTACHED before the call, the method waits until it is
        // back in one of those states with the new size; in any other state it returns right after
        // the resize call. Errors follow the error-buffer pattern of allocateResource.
        StringBuffer errorMsg = new StringBuffer();
        try {
            QEnlargeVolumeRequest qEnlargeVolumeRequest = new Gson().fromJson(request, QEnlargeVolumeRequest.class);
            CbsClient client = this.getCbsClient(qEnlargeVolumeRequest);
            DescribeDisksRequest describeDisksRequest = new DescribeDisksRequest();
            describeDisksRequest.setDiskIds(new String[]{qEnlargeVolumeRequest.getDiskId()});
            DescribeDisksResponse describeDisksResponse = client.DescribeDisks(describeDisksRequest);
            if (describeDisksResponse.getTotalCount() == 0) {
                throw new PluginException("Disk with diskId " + qEnlargeVolumeRequest.getDiskId() + " not found");
            }
            Disk disk = describeDisksResponse.getDiskSet()[0];
            String status = disk.getDiskState();
            if (!disk.getPortable()) {
                throw new PluginException("Disk " + disk.getDiskId() + " is not elastic");
            }
            ResizeDiskRequest resizeDiskRequest = new ResizeDiskRequest();
            resizeDiskRequest.setDiskId(qEnlargeVolumeRequest.getDiskId());
            resizeDiskRequest.setDiskSize(qEnlargeVolumeRequest.getSize().longValue());
            client.ResizeDisk(resizeDiskRequest);
            if (status.equalsIgnoreCase("ATTACHED") || status.equalsIgnoreCase("UNATTACHED")) {
                this.checkDiskSize(client, describeDisksRequest, Arrays.asList("UNATTACHED", "ATTACHED"), qEnlargeVolumeRequest.getSize().intValue());
            }
            return true;
        } catch (TencentCloudSDKException e) {
            errorMsg.append(e.getMessage());
            return false;
        } catch (Exception e) {
            errorMsg.append(e.getMessage());
            return false;
        } finally {
            if (StringUtils.isNotBlank(errorMsg.toString())) {
                throw new PluginException(errorMsg.toString());
            }
        }
    }

    /**
     * Polls the disk every 5 seconds and returns once its state is in checkDiskStates and its size
     * equals size. An empty describe is returned only at the 60th check; a present disk that never
     * matches throws timeout at the 60th check. Example: after resizing to 200, polling continues
     * while the size still reads 100.
     */
    private DescribeDisksResponse checkDiskSize(CbsClient client, DescribeDisksRequest describeDisksRequest, List<String> checkDiskStates, int size) throws TencentCloudSDKException, InterruptedException, PluginException {
        int count = 1;
        while (true) {
            DescribeDisksResponse describeDisksResponse = client.DescribeDisks(describeDisksRequest);

            if (describeDisksResponse.getDiskSet().length == 0 ? count >= 60 : checkDiskStates.contains(describeDisksResponse.getDiskSet()[0].getDiskState()) && size == describeDisksResponse.getDiskSet()[0].getDiskSize()) {
                return describeDisksResponse;
            }
            if (count >= 60) {
                throw new PluginException("timeout");
            }

            count++;
            Thread.sleep(5000);
        }

    }

    /**
     * Same loop without the size test: returns once the first disk's state is in checkDiskStates,
     * returns the empty response at the 60th check, and throws timeout there when a present disk
     * never reaches those states.
     */
    private DescribeDisksResponse checkDiskState(CbsClient client, DescribeDisksRequest describeDisksRequest, List<String> checkDiskStates) throws TencentCloudSDKException, InterruptedException, PluginException {
        int count = 1;
        while (true) {
            DescribeDisksResponse describeDisksResponse = client.DescribeDisks(describeDisksRequest);

            if (describeDisksResponse.getDiskSet().length == 0 ? count >= 60 : checkDiskStates.contains(describeDisksResponse.getDiskSet()[0].getDiskState())) {
                return describeDisksResponse;
            }
            if (count >= 60) {
                throw new PluginException("timeout");
            }

            count++;
            Thread.sleep(5000);
        }

    }

    private boolean enlargeVolumeWithInstance(QEnlargeVolumeRequest qEnlargeVolumeRequest, Disk disk) throws PluginException {
        // Grows a non-portable data disk through the instance resize API with force-stop, then
        // polls the disk until UNATTACHED or EXPANDING. Portable disks and system disks are
        // refused. Every exception, its own PluginExceptions included, is caught and printed, so
        // the method returns false on failure and true on success without throwing.
        try {
            if (disk.getPortable()) {
                throw new PluginException("Only inelastic data disk expansion is supported...");
            } else if ("SYSTEM_DISK".equals(disk.getDiskUsage())) {
                throw new PluginException("System disk expansion is not allowed...");
            } else {
                CvmClient client = this.getCvmClient(qEnlargeVolumeRequest);
                DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
                describeInstancesRequest.setInstanceIds(new String[]{qEnlargeVolumeRequest.getInstanceId()});
                DescribeInstancesResponse describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
                if (describeInstancesResponse.getInstanceSet().length == 0) {
                    log.error("No Tencent Cloud instance information found");
                    throw new PluginException("No Tencent Cloud instance information found");
                } else {
                    Instance instance = describeInstancesResponse.getInstanceSet()[0];
                    if (!instance.getSystemDisk().getDiskType().startsWith("CLOUD")) {
                        log.error("Only instances whose system disk type is cloud_basic, cloud_premium, and cloud_ssd are supported");
                        throw new PluginException("Only instances whose system disk type is cloud_basic, cloud_premium, and cloud_ssd are supported");
                    }

                    ResizeInstanceDisksRequest resizeInstanceDisksRequest = new ResizeInstanceDisksRequest();
                    // The resize targets the instance the disk reports, while the existence check
                    // above used the request's instance id.
                    resizeInstanceDisksRequest.setInstanceId(disk.getInstanceId());
                    resizeInstanceDisksRequest.setForceStop(true);
                    DataDisk enlargeDataDisk = new DataDisk();
                    enlargeDataDisk.setDiskSize(qEnlargeVolumeRequest.getSize().longValue());
                    enlargeDataDisk.setDiskId(qEnlargeVolumeRequest.getDiskId());
                    resizeInstanceDisksRequest.setDataDisks(new DataDisk[]{enlargeDataDisk});
                    client.ResizeInstanceDisks(resizeInstanceDisksRequest);
                    CbsClient cbsClient = this.getCbsClient(qEnlargeVolumeRequest);
                    DescribeDisksRequest describeDisksRequest = new DescribeDisksRequest();
                    describeDisksRequest.setDiskIds(new String[]{qEnlargeVolumeRequest.getDiskId()});
                    int count = 1;

                    while (true) {
                        DescribeDisksResponse describeDisksResponse = cbsClient.DescribeDisks(describeDisksRequest);
                        // An empty describe ends only at the 60th check, with timeout; otherwise
                        // UNATTACHED or EXPANDING counts as done.
                        if (describeDisksResponse.getDiskSet().length == 0 ? count >= 60 : "UNATTACHED".equals(describeDisksResponse.getDiskSet()[0].getDiskState()) || "EXPANDING".equals(describeDisksResponse.getDiskSet()[0].getDiskState())) {
                            if (count >= 60) {
                                throw new PluginException("timeout");
                            }

                            return true;
                        }
                        if (count >= 60) {
                            throw new PluginException("timeout");
                        }

                        ++count;
                        Thread.sleep(5000L);
                    }
                }
            }
        } catch (TencentCloudSDKException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean detachVolumeFromInstance(String request) throws PluginException {
        // Detaches a portable data disk and waits until it is UNATTACHED. A missing disk throws; a
        // system disk and a non-portable disk get the same refusal message. All failures are
        // rethrown as PluginException with the message only, dropping the cause.
        try {
            QDetachDisksRequest req = new Gson().fromJson(request, QDetachDisksRequest.class);
            DetachDisksRequest detachDisksRequest = new DetachDisksRequest();
            detachDisksRequest.setDiskIds(new String[]{req.getDiskId()});
            CbsClient client = this.getCbsClient(req);
            DescribeDisksRequest describeDisksRequest = new DescribeDisksRequest();
            describeDisksRequest.setDiskIds(new String[]{req.getDiskId()});
            DescribeDisksResponse describeDisksResponse = client.DescribeDisks(describeDisksRequest);
            if (describeDisksResponse.getTotalCount() == 0) {
                throw new PluginException("Disk not found！");
            } else {
                Disk disk = describeDisksResponse.getDiskSet()[0];
                if (!"SYSTEM_DISK".equals(disk.getDiskUsage()) && disk.getPortable()) {
                    client.DetachDisks(detachDisksRequest);
                    describeDisksRequest.setDiskIds(new String[]{req.getDiskId()});
                    this.checkDiskState(client, describeDisksRequest, Arrays.asList("UNATTACHED"));
                    return true;
                } else {
                    throw new PluginException("System disk cannot be uninstalled");
                }
            }
        } catch (TencentCloudSDKException e) {
            throw new PluginException(e.getMessage());
        } catch (Exception e) {
            throw new PluginException(e.getMessage());
        }
    }

    @Override
    public List<F2CSnapshot> getVmF2CSnapshots(String snapshotRequest) throws PluginException {
        // Lists snapshots of all disks of one instance: the system disk id plus every data disk id
        // go into one disk-id filter, and pages of 100 are read until the total is reached. Each
        // snapshot is converted with the instance id attached.
        List<F2CSnapshot> result = new ArrayList<>();
        try {
            QDescribeSnapshotsRequest req = new Gson().fromJson(snapshotRequest, QDescribeSnapshotsRequest.class);
            CvmClient cvmClient = this.getCvmClient(req);
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            describeInstancesRequest.setInstanceIds(new String[]{req.getInstanceId()});
            DescribeInstancesResponse describeInstancesResponse = cvmClient.DescribeInstances(describeInstancesRequest);
            if (describeInstancesResponse.getInstanceSet().length == 0) {
                log.error("No Tencent Cloud instance information found");
                throw new PluginException("No Tencent Cloud instance information found");
            } else {
                Instance instance = describeInstancesResponse.getInstanceSet()[0];
                List<String> diskIds = new ArrayList<>();
                diskIds.add(instance.getSystemDisk().getDiskId());
                if (instance.getDataDisks() != null && instance.getDataDisks().length > 0) {
                    for (DataDisk dataDisk : instance.getDataDisks()) {
                        diskIds.add(dataDisk.getDiskId());
                    }
                }

                CbsClient client = this.getCbsClient(req);
                DescribeSnapshotsRequest describeSnapshotsRequest = new DescribeSnapshotsRequest();
                com.tencentcloudapi.cbs.v20170312.models.Filter[] filters = new com.tencentcloudapi.cbs.v20170312.models.Filter[1];
                com.tencentcloudapi.cbs.v20170312.models.Filter filter = new com.tencentcloudapi.cbs.v20170312.models.Filter();
                filter.setName("disk-id");
                filter.setValues(diskIds.toArray(new String[diskIds.size()]));
                filters[0] = filter;
                describeSnapshotsRequest.setFilters(filters);
                long pageSize = 100L;
                describeSnapshotsRequest.setLimit(pageSize);
                int count = 0;
                long total = 0L;

                do {
                    try {
                        // Offset trace with 130 snapshots: pages at 0 and 100; then count 2 gives
                        // 200 < 130, which is false, so the loop ends.
                        describeSnapshotsRequest.setOffset(count * pageSize);
                        DescribeSnapshotsResponse diskResp = client.DescribeSnapshots(describeSnapshotsRequest);
                        total = diskResp.getTotalCount();
                        Snapshot[] snapshots = diskResp.getSnapshotSet();
                        if (snapshots != null && snapshots.length > 0) {
                            for (Snapshot snapshot : snapshots) {
                                result.add(QCloudProviderUtil.toF2CSnapshot(snapshot, instance.getInstanceId()));
                            }
                        }
                    } catch (Exception e) {
                        // Any error in the paging loop aborts with its message; the outer catch
                        // covers only the instance lookup, whose message is replaced by a fixed
                        // text.
                        logger.error("Error getting list of disk snapshots!" + e.getMessage());
                        e.printStackTrace();
                        throw new PluginException(e.getMessage());
                    }

                    ++count;
                } while (count * pageSize < total);

                return result;
            }
        } catch (TencentCloudSDKException e) {
            logger.error("Error getting instance snapshot list!" + e.getMessage());
            throw new PluginException("Error getting instance snapshot list...");
        }
    }

    @Override
    public boolean createSnapshot(String snapshotRequest) throws PluginException {
        // Snapshots the instance's system disk: any disk id in the request is replaced by the
        // system disk id. The disk must exist and report snapshot ability. After creation the
        // snapshot is polled by id every 5 seconds until its state is NORMAL; an empty lookup
        // times out at the 60th check.
        StringBuffer errorMsg = new StringBuffer();
        try {
            QCreateSnapshotRequest req = new Gson().fromJson(snapshotRequest, QCreateSnapshotRequest.class);
            CbsClient client = this.getCbsClient(req);
            CvmClient cvmClient = this.getCvmClient(req);
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            describeInstancesRequest.setInstanceIds(new String[]{req.getInstanceId()});
            DescribeInstancesResponse describeInstancesResponse = cvmClient.DescribeInstances(describeInstancesRequest);
            if (describeInstancesResponse.getTotalCount() == 0) {
                log.error("No Tencent Cloud instance information found");
                throw new PluginException("No Tencent Cloud instance information found");
            } else {
                Instance instance = describeInstancesResponse.getInstanceSet()[0];
                SystemDisk systemDisk = instance.getSystemDisk();
                req.setDiskId(systemDisk.getDiskId());
                DescribeDisksRequest describeDisksRequest = new DescribeDisksRequest();
                describeDisksRequest.setDiskIds(new String[]{req.getDiskId()});
                DescribeDisksResponse describeDisksResponse = client.DescribeDisks(describeDisksRequest);
                if (describeDisksResponse.getTotalCount() == 0) {
                    throw new PluginException("Disk with diskId " + req.getDiskId() + " not found");
                } else {
                    Disk disk = describeDisksResponse.getDiskSet()[0];
                    if (!disk.getSnapshotAbility()) {
                        throw new PluginException("Disk does not have snapshot capability...");
                    } else {
                        CreateSnapshotRequest createSnapshotRequest = new CreateSnapshotRequest();
                        createSnapshotRequest.setDiskId(req.getDiskId());
                        createSnapshotRequest.setSnapshotName(req.getName());
                        CreateSnapshotResponse createSnapshotResponse = client.CreateSnapshot(createSnapshotRequest);
                        DescribeSnapshotsRequest describeSnapshotsRequest = new DescribeSnapshotsRequest();
                        com.tencentcloudapi.cbs.v20170312.models.Filter[] filters = new com.tencentcloudapi.cbs.v20170312.models.Filter[1];
                        com.tencentcloudapi.cbs.v20170312.models.Filter filter = new com.tencentcloudapi.cbs.v20170312.models.Filter();
                        filter.setName("snapshot-id");
                        filter.setValues(new String[]{createSnapshotResponse.getSnapshotId()});
                        filters[0] = filter;
                        describeSnapshotsRequest.setFilters(filters);
                        DescribeSnapshotsResponse describeSnapshotsResponse = null;

                        int count = 1;
                        while (true) {
                            describeSnapshotsResponse = client.DescribeSnapshots(describeSnapshotsRequest);
                            if (describeSnapshotsResponse.getSnapshotSet().length == 0 ? count >= 60 : "NORMAL".contains(describeSnapshotsResponse.getSnapshotSet()[0].getSnapshotState())) {
                                if (count >= 60) {
                                    throw new PluginException("timeout");
                                }
                                return true;
                            }

                            ++count;
                            Thread.sleep(5000L);
                        }
                    }
                }
            }
        } catch (TencentCloudSDKException e) {
            errorMsg.append(e.getMessage());
            return false;
        } catch (Exception e) {
            errorMsg.append(e.getMessage());
            return false;
        } finally {
            if (StringUtils.isNotBlank(errorMsg.toString())) {
                throw new PluginException(errorMsg.toString());
            }

        }
    }

    @Override
    public boolean revertToSnapshot(String snapshotRequest) throws PluginException {
        // Rolls the instance's system disk back to a snapshot. A non-stopped instance is stopped
        // and its last operation awaited; then, with 5-second pauses before and after, the
        // snapshot is applied, the snapshot is polled until NORMAL, and the instance is started
        // again only if this method stopped it.
        StringBuffer errorMsg = new StringBuffer();
        try {
            QApplySnapshotRequest req = new Gson().fromJson(snapshotRequest, QApplySnapshotRequest.class);
            CbsClient client = this.getCbsClient(req);
            CvmClient cvmClient = this.getCvmClient(req);
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            describeInstancesRequest.setInstanceIds(new String[]{req.getInstanceId()});
            DescribeInstancesResponse describeInstancesResponse = cvmClient.DescribeInstances(describeInstancesRequest);
            if (describeInstancesResponse.getTotalCount() == 0) {
                log.error("No Tencent Cloud instance information found");
                throw new PluginException("No Tencent Cloud instance information found");
            } else {
                Instance instance = describeInstancesResponse.getInstanceSet()[0];
                boolean isStartInstance = false;
                if (!F2CInstanceStatus.Stopped.name().equals(toF2cStatus(instance.getInstanceState()))) {
                    StopInstancesRequest stopInstancesRequest = new StopInstancesRequest();
                    stopInstancesRequest.setInstanceIds(new String[]{req.getInstanceId()});
                    cvmClient.StopInstances(stopInstancesRequest);
                    this.checkInstanceLatestOperationState(cvmClient, describeInstancesRequest, Arrays.asList("SUCCESS"), "StopInstances", describeInstancesResponse);
                    isStartInstance = true;
                }

                SystemDisk systemDisk = instance.getSystemDisk();
                // The request's disk id is overwritten with the system disk id, so only the system
                // disk is reverted.
                req.setDiskId(systemDisk.getDiskId());
                ApplySnapshotRequest applySnapshotRequest = new ApplySnapshotRequest();
                applySnapshotRequest.setDiskId(req.getDiskId());
                applySnapshotRequest.setSnapshotId(req.getSnapshotId());
                log.debug("start applySnapshot... Wait 5 seconds");
                Thread.sleep(5000L);
                ApplySnapshotResponse applySnapshotResponse = client.ApplySnapshot(applySnapshotRequest);
                log.debug("end applySnapshot... Wait 5 seconds");
                Thread.sleep(5000L);
                log.debug(applySnapshotResponse.getRequestId());

                DescribeSnapshotsRequest describeSnapshotsRequest = new DescribeSnapshotsRequest();
                describeSnapshotsRequest.setSnapshotIds(new String[]{req.getSnapshotId()});
                // This first describe only feeds the log line; the loop below describes again
                // before each test.
                DescribeSnapshotsResponse describeSnapshotsResponse = client.DescribeSnapshots(describeSnapshotsRequest);
                int count = 1;
                log.debug("check snapshot state..." + new Gson().toJson(describeSnapshotsResponse.getSnapshotSet()[0]));

                while (true) {
                    describeSnapshotsResponse = client.DescribeSnapshots(describeSnapshotsRequest);
                    log.debug(describeSnapshotsResponse.getSnapshotSet()[0].getSnapshotState() + "...");
                    if (describeSnapshotsResponse.getSnapshotSet().length == 0 ? count >= 60 : "NORMAL".equals(describeSnapshotsResponse.getSnapshotSet()[0].getSnapshotState())) {
                        break;
                    }

                    ++count;
                    Thread.sleep(5000L);
                }

                if (isStartInstance) {
                    StartInstancesRequest startInstancesRequest = new StartInstancesRequest();
                    startInstancesRequest.setInstanceIds(new String[]{req.getInstanceId()});
                    cvmClient.StartInstances(startInstancesRequest);
                    // The start is confirmed by latest operation SUCCESS, reusing the describe
                    // request from the stop step.
                    this.checkInstanceLatestOperationState(cvmClient, describeInstancesRequest, Arrays.asList("SUCCESS"), "StartInstances", describeInstancesResponse);
                }

                return true;
            }
        } catch (TencentCloudSDKException e) {
            errorMsg.append(e.getMessage());
            return false;
        } catch (Exception e) {
            errorMsg.append(e.getMessage());
            return false;
        } finally {
            if (StringUtils.isNotBlank(errorMsg.toString())) {
                throw new PluginException(errorMsg.toString());
            }

        }
    }

    @Override
    public boolean deleteSnapshot(String snapshotRequest) throws PluginException {
        // Deletes one snapshot by id; returns true once the call is accepted and does not wait for
        // removal.
        try {
            QDeleteSnapshotsRequest req = new Gson().fromJson(snapshotRequest, QDeleteSnapshotsRequest.class);
            CbsClient client = this.getCbsClient(req);
            DeleteSnapshotsRequest deleteSnapshotsRequest = new DeleteSnapshotsRequest();
            deleteSnapshotsRequest.setSnapshotIds(new String[]{req.getSnapshotId()});
            client.DeleteSnapshots(deleteSnapshotsRequest);
            return true;
        } catch (TencentCloudSDKException e) {
            throw new PluginException(e.getMessage());
        }
    }

    @Override
    public boolean isSupportIndependentDiskManagement() {
        return true;
    }

    /**
     * Get Disk type
     * * */
    @Override
    public List<Map<String,String>> getDiskType(String request) throws PluginException {
        // Asks the block-storage quota API which disk types the zone offers for hourly postpaid
        // disks, and returns them keyed like getDataDiskType with labels from i18n keys. zoneId
        // wins over zone when both are present, being read second; neither present throws.
        List<Map<String,String>> result = new ArrayList<>();
        QDeleteDiskRequest disksRequest = new Gson().fromJson(request, QDeleteDiskRequest.class);
        String zone = null;

        if (StringUtils.isNotEmpty(JSONObject.parseObject(request).getString("zone"))) {
            zone = JSONObject.parseObject(request).getString("zone");
        }
        if (StringUtils.isNotEmpty(JSONObject.parseObject(request).getString("zoneId"))) {
            zone = JSONObject.parseObject(request).getString("zoneId");
        }
        if(StringUtils.isEmpty(zone)) throw new PluginException("Zone cannot be null !");

        CbsClient client = getCbsClient(disksRequest);
        DescribeDiskConfigQuotaRequest describeDiskConfigQuotaRequest = new DescribeDiskConfigQuotaRequest();
        if (StringUtils.isNotEmpty(zone)) {
            describeDiskConfigQuotaRequest.setZones(new String[]{zone});
        }
        // POSTPAID_BY_HOUR：按量计费云硬盘；PREPAID：包年包月云硬盘；
        describeDiskConfigQuotaRequest.setInquiryType("INQUIRY_CBS_CONFIG");
        describeDiskConfigQuotaRequest.setDiskChargeType("POSTPAID_BY_HOUR");
        try {
            DescribeDiskConfigQuotaResponse describeDiskConfigQuotaResponse = client.DescribeDiskConfigQuota(describeDiskConfigQuotaRequest);
            for (DiskConfig diskConfig : describeDiskConfigQuotaResponse.getDiskConfigSet()) {
                if (StringUtils.isNotEmpty(zone)) {
                    Map<String, String> map = new HashMap<>();
                    // Only entries whose zone matches the requested zone, ignoring case, are kept.
                    if (diskConfig.getZone().equalsIgnoreCase(zone)) {
                        map.put("dataDiskText",toDiskText(diskConfig.getDiskType()));
                        map.put("dataDisk",diskConfig.getDiskType());
                        result.add(map);
                    }
                }
            }
            return result;
        }catch (Exception e){
            throw new PluginException("Get Disk type failed: " + e);
        }
    }

    private String toDiskText(String diskType) {
        // Returns the i18n key for the three known types; empty or unknown types give null, which
        // becomes the label.
        if(StringUtils.isEmpty(diskType)){
            return null;
        }
        switch (diskType){
            case "CLOUD_SSD":
                return Translator.toI18nKey("i18n_qcloud_disk_type_ssd");
            case "CLOUD_BASIC":
                return Translator.toI18nKey("i18n_qcloud_disk_type_basic");
            case "CLOUD_PREMIUM":
                return Translator.toI18nKey("i18n_qcloud_disk_type_premium");
            default:
                return null;
        }
    }

    private Instance getInstance(String getInstanceRequest) throws PluginException {
        // Reads the instance id and credentials from the JSON and returns the raw SDK instance; a
        // missing instance throws, and SDK errors keep only the message. createVolume uses it to
        // learn the project id.
        try {
            GetInstanceRequest request = new Gson().fromJson(getInstanceRequest, GetInstanceRequest.class);
            CvmClient client = this.getCvmClient(request);
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            describeInstancesRequest.setInstanceIds(new String[]{request.getInstanceId()});
            DescribeInstancesResponse describeInstancesResponse = client.DescribeInstances(describeInstancesRequest);
            if (describeInstancesResponse.getInstanceSet().length == 0) {
                log.error("No Tencent Cloud instance information found");
                throw new PluginException("No Tencent Cloud instance information found");
            } else {
                return describeInstancesResponse.getInstanceSet()[0];
            }
        } catch (TencentCloudSDKException e) {
            throw new PluginException(e.getMessage());
        }
    }

    @Override
    public F2CDisk attachVolumeToInstance(String request) throws PluginException {
        // Attaches one disk to the instance given as instanceUuid, passing the deleteWithInstance
        // flag, then waits until the disk is ATTACHED and returns it converted, with instanceUuid
        // taken from the request. Errors follow the error-buffer pattern of allocateResource.
        StringBuffer errorMsg = new StringBuffer();

        try {
            QAttachDisksRequest qattachDisksRequest = new Gson().fromJson(request, QAttachDisksRequest.class);
            CbsClient client = this.getCbsClient(qattachDisksRequest);
            AttachDisksRequest attachDisksRequest = new AttachDisksRequest();
            attachDisksRequest.setInstanceId(qattachDisksRequest.getInstanceUuid());
            attachDisksRequest.setDiskIds(new String[]{qattachDisksRequest.getDiskId()});
            attachDisksRequest.setDeleteWithInstance(qattachDisksRequest.isDeleteWithInstance());
            client.AttachDisks(attachDisksRequest);
            DescribeDisksRequest describeDisksRequest = new DescribeDisksRequest();
            describeDisksRequest.setDiskIds(new String[]{qattachDisksRequest.getDiskId()});
            DescribeDisksResponse describeDisksResponse = this.checkDiskState(client, describeDisksRequest, Arrays.asList("ATTACHED"));
            F2CDisk disk = this.trans2F2CDisk(qattachDisksRequest.getRegionId(), describeDisksResponse.getDiskSet()[0]);
            disk.setInstanceUuid(qattachDisksRequest.getInstanceUuid());
            return disk;
        } catch (TencentCloudSDKException e) {
            errorMsg.append(e.getMessage());
        } catch (Exception e) {
            errorMsg.append(e.getMessage());
        } finally {
            if (StringUtils.isNotBlank(errorMsg)) {
                throw new PluginException(errorMsg.toString());
            }

        }
        return null;
    }

    @Override
    public List<F2CDisk> getVmF2CDisks(String vmDisksRequest) throws PluginException {
        // Lists disks filtered by instance-id with a single describe call that sets no limit or
        // offset, so only what that one call returns is included; each disk is converted with the
        // request's region.
        List<F2CDisk> list = new ArrayList<>();
        QCreateDiskRequest qCreateDiskRequest = new Gson().fromJson(vmDisksRequest, QCreateDiskRequest.class);
        CbsClient client = getCbsClient(qCreateDiskRequest);
        DescribeDisksRequest req = new DescribeDisksRequest();

        com.tencentcloudapi.cbs.v20170312.models.Filter[] filters = new com.tencentcloudapi.cbs.v20170312.models.Filter[1];
        com.tencentcloudapi.cbs.v20170312.models.Filter statusFilter = new com.tencentcloudapi.cbs.v20170312.models.Filter();
        statusFilter.setName("instance-id");//按instance-id过滤
        statusFilter.setValues(new String[]{qCreateDiskRequest.getInstanceId()});
        filters[0] = statusFilter;
        req.setFilters(filters);
        try {
            DescribeDisksResponse describeDisksResponse = client.DescribeDisks(req);
            Disk[] disks = describeDisksResponse.getDiskSet();
            if (disks != null && disks.length > 0) {
                for (Disk disk : disks) {
                    F2CDisk f2CDisk = trans2F2CDisk(qCreateDiskRequest.getRegionId(), disk);
                    list.add(f2CDisk);
                }
            }
            return list;
        } catch (Exception e) {
            throw new PluginException(e.getMessage());
        }
    }

    /**
     * Get Disk deleteType
     * * */
    @Override
    public  List<Map<String,String>> getDeleteWithInstance(String request) throws PluginException {
        // YES and NO options, matching the DeleteWithInstance names that trans2F2CDisk writes.
        List<Map<String,String>> deleteWithInstance = new ArrayList<>();
        Map<String, String> yes = new HashMap<>();
        yes.put("key","YES");
        yes.put("value","YES");
        deleteWithInstance.add(yes);
        Map<String, String> no = new HashMap<>();
        no.put("key","NO");
        no.put("value","NO");
        deleteWithInstance.add(no);
        return deleteWithInstance;
    }

    @Override
    public List<Map<String, String>> getRegionList(String getRegionsRequest) throws PluginException {
        // Same DescribeRegions call as getRegions, reduced to regionId and regionName maps.
        Request req = new Gson().fromJson(getRegionsRequest, Request.class);
        CvmClient client = getCvmClient(req);
        try {
            DescribeRegionsRequest request = new DescribeRegionsRequest();
            DescribeRegionsResponse resp = client.DescribeRegions(request);
            RegionInfo[] regionInfos = resp.getRegionSet();
            List<Map<String, String>> regionList = new ArrayList<>();
            for (RegionInfo regionInfo : regionInfos) {
                Map<String, String> map = new HashMap<>();
                map.put("regionId", regionInfo.getRegion());
                map.put("regionName", regionInfo.getRegionName());
                regionList.add(map);
            }
            return regionList;
        } catch (TencentCloudSDKException e) {
            e.printStackTrace();
            logger.error("Error getting area list!" + e.getMessage());
            throw new PluginException(e.getMessage());
        }
    }

    @Override
    public List<Map<String, String>>  getZoneList(String getZoneRequest) {
        // Zones of the request's region as zoneId/zoneName maps. Unlike getZones, every failure,
        // client creation included, is logged and an empty list returned.
        Request req= new Gson().fromJson(getZoneRequest, Request.class);
        try {
            CvmClient client = getCvmClient(req);

            DescribeZonesRequest request = new DescribeZonesRequest();
            DescribeZonesResponse resp = client.DescribeZones(request);
            ZoneInfo[] zones = resp.getZoneSet();
            List<Map<String, String>> zoneList = new ArrayList<>();
            for (int i = 0; i < zones.length; i++) {
                Map<String,String> map = new HashMap<>();
                map.put("zoneId",zones[i].getZone());
                map.put("zoneName",zones[i].getZoneName());
                zoneList.add(map);
            }
            return zoneList;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Error getting list of Availability Zones!" + e.getMessage());
            return Collections.emptyList();
        }
    }

    @Override
    public String subnetIpAvailabilityCount(String request) throws PluginException {
        // Returns, as a string, the available IP count of the first subnet matched by the
        // request's in-zone query, or "0" when none match. It waits 3 seconds up front and 3 more
        // before each attempt, with at most two attempts.
        logger.info("subnetIpAvailabilityCount request received");
        long count = 0;
        try {
            Thread.sleep(3000);
            GetSubnetRequest getSubnetsRequest = new Gson().fromJson(request, GetSubnetRequest.class);
            VpcClient client = getVpcClient(getSubnetsRequest);
            client.setRegion(getSubnetsRequest.getRegionId());
            DescribeSubnetsRequest describeSubnetsRequest = getSubnetsRequest.toDescribeSubnetInZoneRequest();
            String offset = "0";
            String limit = "100";
            describeSubnetsRequest.setLimit(limit);
            List<Subnet> subnets = new ArrayList<>();
            int i = 1;
            // Attempt trace: success on attempt 1 breaks with i = 1; two failures leave i = 3,
            // which the check below turns into an error. The offset and subnet list carry over
            // between attempts.
            for (; i < 3; i++) {
                try {
                    Thread.sleep(3000);
                    while (true) {
                        describeSubnetsRequest.setOffset(offset);
                        DescribeSubnetsResponse describeSubnetsResponse = client.DescribeSubnets(describeSubnetsRequest);
                        subnets.addAll(Arrays.asList(describeSubnetsResponse.getSubnetSet()));
                        if (describeSubnetsResponse.getTotalCount() > Integer.parseInt(offset) + Integer.parseInt(limit)) {
                            offset = String.valueOf(Integer.parseInt(offset) + Integer.parseInt(limit));
                        } else {
                            break;
                        }
                    }
                    logger.info("subnetIpAvailabilityCount: subnets size -->" + subnets.size());
                    if (CollectionUtils.isNotEmpty(subnets)) {
                        // Only the first subnet's count is used, even when several are listed.
                        count = subnets.get(0).getAvailableIpAddressCount();
                    }
                    logger.info("subnetIpAvailabilityCount: count -->" + count);
                    break;
                } catch (Exception e) {
                    logger.error("接口subnetIpAvailabilityCount调用失败：" + e.getMessage());
                }
            }
            if (i >= 3) {
                throw new PluginException("接口subnetIpAvailabilityCount调用失败，请稍后重试！");
            }
        } catch (Exception e) {
            // Every error, retry exhaustion included, is logged and rethrown with a Chinese prefix
            // and the message.
            logger.error("查询子网的ip使用情况:" + e.getMessage());
            throw new PluginException("查询子网的ip使用情况: " + e.getMessage());
        }
        return String.valueOf(count);
    }

    @Override
    public boolean migrateResource(String migrateResourceRequest) {
        // Moves an instance to another project, with up to two attempts, using a CVM client the
        // request builds itself. A reply with a request id counts as success. All failures, a
        // non-numeric project id or exhausted attempts included, are caught, logged and turned
        // into false; the method never throws.
        boolean result = false;
        try {
            Thread.sleep(3000);
            MigrateResourceRequest request = new Gson().fromJson(migrateResourceRequest, MigrateResourceRequest.class);
            CvmClient client = request.getCvmClient();
            ModifyInstancesProjectRequest req = new ModifyInstancesProjectRequest();
            req.setInstanceIds(new String[]{request.getInstanceId()});
            req.setProjectId(Long.parseLong(request.getProjectId()));
            int i = 1;
            // Each attempt follows a 3-second pause; a null reply or one without a request id
            // moves on to the next attempt.
            for (; i < 3; i++) {
                try {
                    Thread.sleep(3000);
                    ModifyInstancesProjectResponse resp = client.ModifyInstancesProject(req);
                    if (resp != null && StringUtils.isNotEmpty(resp.getRequestId())) {
                        result = true;
                        logger.info(ModifyInstancesProjectResponse.toJsonString(resp));
                        break;
                    }
                } catch (Exception e) {
                    logger.error("接口migrateResource调用失败：" + e.getMessage());
                }
            }
            if (i >= 3) {
                throw new PluginException("接口migrateResource调用失败，请稍后重试！");
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean flavorIsAvailable(String request) throws PluginException {
        // Checks whether an instance type is on sale in a zone for a charge type, filtering by
        // zone, instance-type and instance-charge-type. The first quota item's status decides:
        // SELL gives true, anything else false. A reply with an empty quota set is retried; after
        // two attempts without a usable reply a PluginException is thrown.
        boolean isAvailable = false;
        try {
            Thread.sleep(3000);
            FlavorRequest flavorRequest = new Gson().fromJson(request, FlavorRequest.class);
            CvmClient client = flavorRequest.getCvmClient();
            DescribeZoneInstanceConfigInfosRequest req = new DescribeZoneInstanceConfigInfosRequest();
            Filter[] filters = new Filter[3];
            Filter zoneFilter = new Filter();
            zoneFilter.setName("zone");
            zoneFilter.setValues(new String[]{flavorRequest.getZone()});
            filters[0] = zoneFilter;

            Filter instanceTypeFilter = new Filter();
            instanceTypeFilter.setName("instance-type");
            instanceTypeFilter.setValues(new String[]{flavorRequest.getInstanceType()});
            filters[1] = instanceTypeFilter;

            Filter instanceChargeTypeFilter = new Filter();
            instanceChargeTypeFilter.setName("instance-charge-type");
            instanceChargeTypeFilter.setValues(new String[]{flavorRequest.getInstanceChargeType()});
            filters[2] = instanceChargeTypeFilter;

            req.setFilters(filters);
            int i = 1;
            for (; i < 3; i++) {
                try {
                    Thread.sleep(3000);
                    DescribeZoneInstanceConfigInfosResponse resp = client.DescribeZoneInstanceConfigInfos(req);
                    logger.info("flavorIsAvailable --> response :" + DescribeZoneInstanceConfigInfosResponse.toJsonString(resp));
                    if (resp != null && resp.getInstanceTypeQuotaSet().length > 0) {
                        InstanceTypeQuotaItem[] instanceTypeQuotaSet = resp.getInstanceTypeQuotaSet();
                        // Only the first quota item is examined, even if the filters match
                        // several.
                        if (StringUtils.equals("SELL", instanceTypeQuotaSet[0].getStatus())) {
                            isAvailable = true;
                        }
                        break;
                    }
                } catch (Exception e) {
                    logger.error("接口flavorIsAvailable调用失败：" + e.getMessage());
                }
            }
            if (i >= 3) {
                throw new PluginException("接口flavorIsAvailable调用失败， 请稍后重试！");
            }
        } catch (Exception e) {
            logger.error("查询flavor是否售罄：" + e.getMessage());
            e.printStackTrace();
            throw new PluginException("查询flavor是否售罄：" + e.getMessage());
        }
        return isAvailable;
    }
}
