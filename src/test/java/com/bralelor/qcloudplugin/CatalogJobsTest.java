/*
 * Drives the provider inherited from StandInTest through its catalogue calls and checks the exact
 * values, names and orders it returns. Inputs come from the inherited request helpers, which take
 * alternating keys and values and, when given a class first, yield a request of that type. Lists
 * are compared whole, so any change in how the provider sorts results or merges regions fails
 * here. Only createAndDeleteImage changes state; it launches an instance first because the image
 * is made from it.
 */
package com.bralelor.qcloudplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralelor.qcloudplugin.model.InstanceTypeConfigExt;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.model.CreateImageRequest;
import com.bralelor.sdk.model.DeleteImageRequest;
import com.bralelor.sdk.model.F2CImage;
import com.bralelor.sdk.model.F2CImageSyncSetting;
import com.bralelor.sdk.model.F2CInstanceSize;
import com.bralelor.sdk.model.F2CLoadBalancer;
import com.bralelor.sdk.model.Request;
import com.bralelor.sdk.model.RequestWithParam;
import com.tencentcloudapi.cvm.v20170312.models.Image;
import com.tencentcloudapi.cvm.v20170312.models.RegionInfo;
import com.tencentcloudapi.cvm.v20170312.models.ZoneInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Jobs 1, 2, 5 to 8 and 10: the account, regions, instance types, images and load balancers,
 * through the cloud stand-in.
 */
public class CatalogJobsTest extends StandInTest {

    @Test
    public void nameAndCredential() throws Exception {
        assertEquals("bralelor-qcloud-plugin", provider.getName());
        // A good key yields true.
        assertTrue(provider.validateCredential(CREDENTIAL));
        try {
            // A wrong key does not yield false: the test requires a PluginException with exactly
            // this message, so returning false would fail it.
            provider.validateCredential(WRONG_CREDENTIAL);
            fail("a wrong key was accepted");
        } catch (PluginException e) {
            assertEquals("The provided credentials could not be validated.", e.getMessage());
        }
    }

    @Test
    public void regionsAndZones() throws Exception {
        // The default request lists both regions, Guangzhou first, so listing regions is not
        // limited to the request's own region.
        assertEquals(Arrays.asList("ap-guangzhou", "ap-shanghai"),
                provider.getRegions(request()).stream().map(RegionInfo::getRegion).collect(Collectors.toList()));
        List<Map<String, String>> regions = provider.getRegionList(request());
        // getRegionList keeps the order of getRegions, so index 1 is Shanghai.
        assertEquals("East China (Shanghai)", regions.get(1).get("regionName"));
        // getZones follows the default request's region, which gives the two Guangzhou zones.
        assertEquals(Arrays.asList("ap-guangzhou-3", "ap-guangzhou-4"),
                provider.getZones(request()).stream().map(ZoneInfo::getZone).collect(Collectors.toList()));
        // Overriding regionId switches the zone list to Shanghai, which has a single zone.
        List<Map<String, String>> zones = provider.getZoneList(request("regionId", "ap-shanghai"));
        assertEquals(1, zones.size());
        assertEquals("ap-shanghai-2", zones.get(0).get("zoneId"));
        assertEquals("Shanghai Zone 2", zones.get(0).get("zoneName"));
    }

    @Test
    public void instanceTypesSortedAndSized() throws Exception {
        List<InstanceTypeConfigExt> types = provider.getInstanceTypes(request("zoneId", "ap-guangzhou-3"));
        // The expected order is not alphabetical, since M5.MEDIUM16 falls between S5 types, so any
        // change to how the provider sorts instance types breaks this assertion.
        assertEquals(Arrays.asList("S5.SMALL2", "S5.MEDIUM4", "M5.MEDIUM16", "S5.LARGE8"),
                types.stream().map(InstanceTypeConfigExt::getInstanceType).collect(Collectors.toList()));
        // The description joins the type name with its CPU count and memory in parentheses.
        assertEquals("M5.MEDIUM16 (2vCPU 16GB)", types.get(2).getDesc());
        // In ap-guangzhou-4 the list is only the first two of the types above; the extra
        // instanceType key does not narrow it to S5.X.
        assertEquals(Arrays.asList("S5.SMALL2", "S5.MEDIUM4"), provider.getInstanceTypes(request("zoneId", "ap-guangzhou-4", "instanceType", "S5.X"))
                .stream().map(InstanceTypeConfigExt::getInstanceType).collect(Collectors.toList()));

        // CPU and memory come from the type, disk comes from the diskSize given: M5.MEDIUM16 gives
        // 2 CPUs and 16 GB, and diskSize 80 gives disk 80.
        F2CInstanceSize size = provider.getInstanceSizeInfo(launchRequest("instanceType", "M5.MEDIUM16", "diskSize", 80));
        assertEquals(2, size.getCpu());
        assertEquals(Long.valueOf(16), size.getMem());
        assertEquals(80, size.getDisk());
    }

    @Test
    public void flavorOnSale() throws Exception {
        assertTrue(provider.flavorIsAvailable(request("zone", "ap-guangzhou-3", "instanceType", "S5.LARGE8", "instanceChargeType", "PREPAID")));
        // Same zone and type as above; only the charge type differs, so the charge type alone
        // decides availability.
        assertFalse(provider.flavorIsAvailable(request("zone", "ap-guangzhou-3", "instanceType", "S5.LARGE8", "instanceChargeType", "POSTPAID_BY_HOUR")));
    }

    @Test
    public void images() throws Exception {
        Image image = provider.getImage("img-gz000002", request());
        assertEquals("Ubuntu Server 22.04 LTS 64bit", image.getOsName());
        // An unknown id yields null, not an exception.
        assertNull(provider.getImage("img-missing", request()));
        // Four images, the same count that getF2CImages lists across both regions below.
        assertEquals(4, provider.getImages(request()).size());

        F2CImage f2CImage = provider.getF2CImage("img-gz000003", request());
        assertEquals("Windows Server 2019 DataCenter 64bit", f2CImage.getName());
        assertEquals("ap-guangzhou", f2CImage.getRegion());
        // A positive created time shows the image's creation date was parsed into a timestamp.
        assertTrue(f2CImage.getCreated() > 0);
        List<F2CImage> all = provider.getF2CImages(request(Request.class));
        // Guangzhou images come before the Shanghai one, sorted by id.
        assertEquals(Arrays.asList("img-gz000001", "img-gz000002", "img-gz000003", "img-sh000001"),
                all.stream().map(F2CImage::getId).collect(Collectors.toList()));

        // The param value is JSON of lists; all three filters must hold, so only the Ubuntu or
        // Debian public images in either region remain, one per region.
        RequestWithParam withParam = request(RequestWithParam.class,
                "param", "{\"regionId\":[\"ap-guangzhou\",\"ap-shanghai\"],\"osType\":[\"ubuntu\",\"debian\"],\"imageType\":[\"PUBLIC_IMAGE\"]}");
        assertEquals(Arrays.asList("img-gz000002", "img-sh000001"),
                provider.getF2CImagesWithParam(withParam).stream().map(F2CImage::getId).collect(Collectors.toList()));
        F2CImageSyncSetting privateOnly = new F2CImageSyncSetting();
        privateOnly.setRegionId("ALL");
        privateOnly.setImageType("PRIVATE_IMAGE");
        // A sync setting asking for private images in ALL regions finds none, because no private
        // image exists before createAndDeleteImage makes one.
        assertTrue(provider.getF2CImageWithParam(withParam, privateOnly).isEmpty());
    }

    @Test
    public void createAndDeleteImage() throws Exception {
        String instanceId = launch().getInstanceId();
        CreateImageRequest create = request(CreateImageRequest.class, "instanceId", instanceId, "imageName", "web-golden", "imageDescription", "web tier");
        F2CImage created = provider.createImage(create);
        // The image takes its OS from the launched instance.
        assertEquals("CentOS 7.9 64bit", created.getOs());
        assertTrue(created.getCreated() > 0);
        List<Image> privateImages = provider.getImages(request()).stream().filter(i -> "PRIVATE_IMAGE".equals(i.getImageType())).collect(Collectors.toList());
        // Takes the first private image as the new one, since the setup has no other private
        // image.
        assertEquals("web-golden", privateImages.get(0).getImageName());

        // Deleting returns true, and the image then reads as missing (null).
        assertTrue(provider.deleteImage(request(DeleteImageRequest.class, "imageId", privateImages.get(0).getImageId())));
        assertNull(provider.getImage(privateImages.get(0).getImageId(), request()));
    }

    @Test
    public void loadBalancers() throws Exception {
        List<F2CLoadBalancer> balancers = provider.getF2CLoadBalancers(request());
        // Load balancers are listed across regions, Guangzhou first, by id.
        assertEquals(Arrays.asList("lb-gz000001", "lb-gz000002", "lb-sh000001"),
                balancers.stream().map(F2CLoadBalancer::getId).collect(Collectors.toList()));
        assertEquals("PENDING", balancers.get(1).getStatus());
        assertEquals("ap-shanghai", balancers.get(2).getRegion());
        F2CLoadBalancer one = provider.getF2CLoadBalancer("lb-gz000001", request());
        assertEquals("web-front", one.getName());
        assertEquals("RUNNING", one.getStatus());
        assertEquals("OPEN", one.getAddressType());
        assertEquals("lb-gz000001.clb.example.com", one.getAddress());
        // As with images, an unknown id yields null rather than an exception.
        assertNull(provider.getF2CLoadBalancer("lb-missing", request()));
    }
}
