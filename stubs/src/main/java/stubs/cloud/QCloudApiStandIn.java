package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A plain stand-in of the Tencent Cloud API, for this plug-in's runs and tests: the real cloud can't
 * be reached from here. It serves the CVM, CBS, VPC, CLB and Monitor actions the plug-in calls, as
 * tencentcloud-sdk-java sends them (POST of JSON to "/", TC3-HMAC-SHA256 signed), checks each
 * request's signature against the keys of its data file, and keeps instances, images, disks and
 * snapshots in memory, per region. Its world (accounts, regions, zones, instance types, images,
 * subnets, security groups, load balancers, monitor values) comes from a JSON data file, by default
 * qcloud-standin.json beside this class on the class path.
 *
 * Start: java -cp stubs/target/classes:gson.jar stubs.cloud.QCloudApiStandIn PORT [DATA_FILE]
 */
public class QCloudApiStandIn {
    /**
     * Only a header signed over exactly content-type and host, by POST to "/" with no query
     * string, passes. The Tencent Cloud API also takes other SignedHeaders lists that include
     * those two, and GET requests. So a request signed any other way fails here with
     * AuthFailure.InvalidAuthorization.
     */
    private static final Pattern AUTHORIZATION = Pattern.compile(
            "TC3-HMAC-SHA256 Credential=([^/]+)/([^/]+)/([^/]+)/tc3_request, SignedHeaders=content-type;host, Signature=([0-9a-f]+)");

    private final JsonObject data;
    private final Map<String, String> keys = new HashMap<>();
    private final Map<String, JsonObject> regions = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> instances = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> images = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> disks = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> snapshots = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;

    private QCloudApiStandIn(JsonObject data, int port) throws IOException {
        this.data = data;
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            keys.put(str(account, "secretId"), str(account, "secretKey"));
        }
        for (JsonElement element : data.getAsJsonArray("regions")) {
            JsonObject region = element.getAsJsonObject();
            String name = str(region, "region");
            regions.put(name, region);
            instances.put(name, new LinkedHashMap<>());
            disks.put(name, new LinkedHashMap<>());
            snapshots.put(name, new LinkedHashMap<>());
            Map<String, JsonObject> regionImages = new LinkedHashMap<>();
            for (JsonElement image : region.getAsJsonArray("images")) {
                JsonObject o = image.getAsJsonObject();
                regionImages.put(str(o, "id"), obj("ImageId", str(o, "id"), "ImageName", str(o, "name"), "OsName", str(o, "os"),
                        "Platform", str(o, "platform"), "ImageDescription", str(o, "description"), "CreatedTime", str(o, "created"),
                        "ImageType", "PUBLIC_IMAGE", "ImageState", "NORMAL", "Architecture", "x86_64", "ImageSize", 50));
            }
            images.put(name, regionImages);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a stand-in on 127.0.0.1 (port 0: any free one) with the world of dataFile (null: the default). */
    public static QCloudApiStandIn start(int port, String dataFile) throws IOException {
        try (Reader reader = dataFile == null
                ? new InputStreamReader(QCloudApiStandIn.class.getResourceAsStream("qcloud-standin.json"), StandardCharsets.UTF_8)
                : Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            return new QCloudApiStandIn(JsonParser.parseReader(reader).getAsJsonObject(), port);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        QCloudApiStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println("Tencent Cloud API stand-in listening on 127.0.0.1:" + standIn.getPort());
    }

    /**
     * Every action of every service comes to this one context on loopback and is told apart only
     * by X-TC-Action. The Tencent Cloud API has a separate HTTPS host for each service (cvm, cbs,
     * vpc, clb, monitor) and reads X-TC-Version. This server speaks plain HTTP and never reads the
     * version header. The service in the credential scope goes only into the signing key.
     */
    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String action = exchange.getRequestHeaders().getFirst("X-TC-Action");
        String requestId = UUID.randomUUID().toString();
        JsonObject response;
        try {
            checkSignature(exchange, body);
            JsonObject params = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                response = call(action, exchange.getRequestHeaders().getFirst("X-TC-Region"), params);
            }
        } catch (ApiError e) {
            response = obj("Error", obj("Code", e.code, "Message", e.getMessage()));
        } catch (RuntimeException e) {
            response = obj("Error", obj("Code", "InvalidParameter", "Message", String.valueOf(e)));
        }
        response.addProperty("RequestId", requestId);
        byte[] answer = new Gson().toJson(obj("Response", response)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Recomputes the TC3-HMAC-SHA256 signature of the request, as the SDK signs it, with the key of its SecretId. */
    private void checkSignature(HttpExchange exchange, byte[] body) {
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        Matcher m = AUTHORIZATION.matcher(authorization);
        if (!m.matches()) {
            throw new ApiError("AuthFailure.InvalidAuthorization", "The Authorization header is not a TC3-HMAC-SHA256 signature.");
        }
        String secretKey = keys.get(m.group(1));
        if (secretKey == null) {
            throw new ApiError("AuthFailure.SecretIdNotFound", "The SecretId is not found.");
        }
        String date = m.group(2);
        String scope = date + "/" + m.group(3) + "/tc3_request";
        String canonicalRequest = exchange.getRequestMethod() + "\n/\n\ncontent-type:" + exchange.getRequestHeaders().getFirst("Content-Type")
                + "\nhost:" + exchange.getRequestHeaders().getFirst("Host") + "\n\ncontent-type;host\n" + sha256Hex(body);
        // X-TC-Timestamp goes into the string to sign, but its age is never checked, so an old
        // signed request still passes. The Tencent Cloud API rejects a timestamp more than five
        // minutes off with AuthFailure.SignatureExpire.
        String stringToSign = "TC3-HMAC-SHA256\n" + exchange.getRequestHeaders().getFirst("X-TC-Timestamp") + "\n" + scope + "\n"
                + sha256Hex(canonicalRequest.getBytes(StandardCharsets.UTF_8));
        byte[] signingKey = hmac(hmac(hmac(("TC3" + secretKey).getBytes(StandardCharsets.UTF_8), date), m.group(3)), "tc3_request");
        if (!hex(hmac(signingKey, stringToSign)).equals(m.group(4))) {
            throw new ApiError("AuthFailure.SignatureFailure", "The provided credentials could not be validated.");
        }
    }

    private JsonObject call(String action, String region, JsonObject p) {
        if ("DescribeRegions".equals(action)) {
            JsonArray set = new JsonArray();
            for (JsonObject r : regions.values()) {
                set.add(obj("Region", str(r, "region"), "RegionName", str(r, "name"), "RegionState", "AVAILABLE"));
            }
            return obj("TotalCount", set.size(), "RegionSet", set);
        }
        JsonObject r = regions.get(region);
        if (r == null) {
            throw new ApiError("UnsupportedRegion", "UnsupportedRegion: the region " + region + " is not served.");
        }
        Map<String, JsonObject> vms = instances.get(region);
        Map<String, JsonObject> vols = disks.get(region);
        Map<String, JsonObject> snaps = snapshots.get(region);
        Map<String, JsonObject> imgs = images.get(region);
        switch (String.valueOf(action)) {
            case "DescribeZones": {
                JsonArray set = new JsonArray();
                for (JsonElement z : r.getAsJsonArray("zones")) {
                    set.add(obj("Zone", str(z, "zone"), "ZoneName", str(z, "name"), "ZoneId", str(z, "zoneId"), "ZoneState", "AVAILABLE"));
                }
                return obj("TotalCount", set.size(), "ZoneSet", set);
            }
            case "DescribeInstanceTypeConfigs": {
                JsonArray set = new JsonArray();
                for (JsonElement z : r.getAsJsonArray("zones")) {
                    for (JsonElement t : z.getAsJsonObject().getAsJsonArray("instanceTypes")) {
                        if (matches(p, "zone", str(z, "zone")) && matches(p, "instance-family", str(t, "family"))) {
                            set.add(obj("Zone", str(z, "zone"), "InstanceType", str(t, "type"), "InstanceFamily", str(t, "family"),
                                    "CPU", num(t, "cpu"), "Memory", num(t, "memory"), "GPU", 0, "FPGA", 0));
                        }
                    }
                }
                return obj("InstanceTypeConfigSet", set);
            }
            case "DescribeZoneInstanceConfigInfos": {
                JsonArray set = new JsonArray();
                for (JsonElement z : r.getAsJsonArray("zones")) {
                    for (JsonElement t : z.getAsJsonObject().getAsJsonArray("instanceTypes")) {
                        for (Map.Entry<String, JsonElement> sale : t.getAsJsonObject().getAsJsonObject("sale").entrySet()) {
                            if (matches(p, "zone", str(z, "zone")) && matches(p, "instance-type", str(t, "type"))
                                    && matches(p, "instance-charge-type", sale.getKey())) {
                                set.add(obj("Zone", str(z, "zone"), "InstanceType", str(t, "type"), "InstanceFamily", str(t, "family"),
                                        "InstanceChargeType", sale.getKey(), "Cpu", num(t, "cpu"), "Memory", num(t, "memory"),
                                        "Status", sale.getValue().getAsString()));
                            }
                        }
                    }
                }
                return obj("InstanceTypeQuotaSet", set);
            }
            case "DescribeInternetChargeTypeConfigs": {
                JsonArray set = new JsonArray();
                for (JsonElement type : data.getAsJsonArray("internetChargeTypes")) {
                    set.add(obj("InternetChargeType", type.getAsString(), "Description", type.getAsString()));
                }
                return obj("InternetChargeTypeConfigSet", set);
            }
            case "DescribeImages":
                return page(p, "ImageSet", select(imgs, p, "ImageIds", i -> matches(p, "image-state", str(i, "ImageState"))
                        && matches(p, "image-type", str(i, "ImageType"))));
            case "CreateImage": {
                JsonObject vm = find(vms, str(p, "InstanceId"), "InvalidInstanceId.NotFound");
                // The new image is NORMAL at once. In the Tencent Cloud API a custom image is
                // CREATING until it is made.
                JsonObject image = obj("ImageId", newId("img-"), "ImageName", str(p, "ImageName"), "OsName", str(vm, "OsName"),
                        "ImageDescription", p.has("ImageDescription") ? str(p, "ImageDescription") : "", "CreatedTime", now("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true),
                        "ImageType", "PRIVATE_IMAGE", "ImageState", "NORMAL", "Architecture", "x86_64", "ImageSize", 50);
                image.add("Platform", imgs.containsKey(str(vm, "ImageId")) ? imgs.get(str(vm, "ImageId")).get("Platform") : null);
                imgs.put(str(image, "ImageId"), image);
                return obj("ImageId", str(image, "ImageId"));
            }
            case "DeleteImages":
                for (JsonObject image : findAll(imgs, p, "ImageIds", "InvalidImageId.NotFound")) {
                    if (!"PRIVATE_IMAGE".equals(str(image, "ImageType"))) {
                        throw new ApiError("InvalidImageId.NotSupported", "Only private images can be deleted: " + str(image, "ImageId"));
                    }
                }
                ids(p, "ImageIds").forEach(imgs::remove);
                return new JsonObject();
            case "RunInstances":
                return runInstances(r, region, p);
            case "DescribeInstances": {
                JsonObject result = page(p, "InstanceSet", select(vms, p, "InstanceIds", i -> true));
                JsonArray set = new JsonArray();
                for (JsonElement vm : result.getAsJsonArray("InstanceSet")) {
                    set.add(withDisks(vm.getAsJsonObject(), vols));
                }
                result.add("InstanceSet", set);
                return result;
            }
            case "StartInstances":
            case "RebootInstances":
                // Start, reboot and stop set the final state at once, with SUCCESS as the latest
                // operation's state, and never look at the current state. The Tencent Cloud API
                // passes through states such as STARTING, STOPPING and REBOOTING, with OPERATING
                // meanwhile, and refuses an action the current state does not allow.
                return operate(vms, p, action, "RUNNING");
            case "StopInstances":
                return operate(vms, p, action, "STOPPED");
            case "TerminateInstances":
                for (JsonObject vm : findAll(vms, p, "InstanceIds", "InvalidInstanceId.NotFound")) {
                    String id = str(vm, "InstanceId");
                    // The instance is gone from DescribeInstances at once. In the Tencent Cloud
                    // API it shows as TERMINATING for a while first.
                    vms.remove(id);
                    for (Iterator<JsonObject> it = vols.values().iterator(); it.hasNext(); ) {
                        JsonObject disk = it.next();
                        if (id.equals(str(disk, "InstanceId"))) {
                            if (disk.get("DeleteWithInstance").getAsBoolean()) {
                                it.remove();
                            } else {
                                detach(disk);
                            }
                        }
                    }
                }
                return new JsonObject();
            case "ResetInstancesType": {
                for (JsonObject vm : findAll(vms, p, "InstanceIds", "InvalidInstanceId.NotFound")) {
                    JsonObject type = instanceType(r, str(vm.getAsJsonObject("Placement"), "Zone"), str(p, "InstanceType"));
                    vm.addProperty("InstanceType", str(type, "type"));
                    vm.addProperty("CPU", num(type, "cpu"));
                    vm.addProperty("Memory", num(type, "memory"));
                    succeeded(vm, action);
                }
                return new JsonObject();
            }
            case "ModifyInstancesAttribute":
                for (JsonObject vm : findAll(vms, p, "InstanceIds", "InvalidInstanceId.NotFound")) {
                    vm.addProperty("InstanceName", str(p, "InstanceName"));
                }
                return new JsonObject();
            case "ModifyInstancesProject":
                for (JsonObject vm : findAll(vms, p, "InstanceIds", "InvalidInstanceId.NotFound")) {
                    vm.getAsJsonObject("Placement").addProperty("ProjectId", num(p, "ProjectId"));
                }
                return new JsonObject();
            case "DescribeSubnets": {
                Map<String, JsonObject> subnets = new LinkedHashMap<>();
                for (JsonElement s : r.getAsJsonArray("subnets")) {
                    long held = vms.values().stream().filter(vm -> str(s, "id").equals(str(vm.getAsJsonObject("VirtualPrivateCloud"), "SubnetId"))).count();
                    subnets.put(str(s, "id"), obj("SubnetId", str(s, "id"), "SubnetName", str(s, "name"), "VpcId", str(s, "vpcId"),
                            "Zone", str(s, "zone"), "CidrBlock", str(s, "cidr"), "IsDefault", false,
                            "TotalIpAddressCount", usable(str(s, "cidr")), "AvailableIpAddressCount", usable(str(s, "cidr")) - held));
                }
                return page(p, "SubnetSet", select(subnets, p, "SubnetIds", s -> matches(p, "zone", str(s, "Zone"))
                        && matches(p, "subnet-id", str(s, "SubnetId"))));
            }
            case "DescribeSecurityGroups": {
                Map<String, JsonObject> groups = new LinkedHashMap<>();
                for (JsonElement g : r.getAsJsonArray("securityGroups")) {
                    groups.put(str(g, "id"), obj("SecurityGroupId", str(g, "id"), "SecurityGroupName", str(g, "name"),
                            "SecurityGroupDesc", str(g, "name"), "ProjectId", "0", "IsDefault", false));
                }
                return page(p, "SecurityGroupSet", select(groups, p, "SecurityGroupIds", g -> true));
            }
            case "DescribeLoadBalancers": {
                Map<String, JsonObject> balancers = new LinkedHashMap<>();
                for (JsonElement b : r.getAsJsonArray("loadBalancers")) {
                    balancers.put(str(b, "id"), obj("LoadBalancerId", str(b, "id"), "LoadBalancerName", str(b, "name"),
                            "LoadBalancerType", str(b, "type"), "Domain", str(b, "domain"), "Status", num(b, "status"),
                            "CreateTime", str(b, "created"), "ProjectId", 0, "Forward", 1));
                }
                return page(p, "LoadBalancerSet", select(balancers, p, "LoadBalancerIds", b -> true));
            }
            case "GetMonitorData":
                return monitorData(vms, p);
            case "DescribeDisks":
                return page(p, "DiskSet", select(vols, p, "DiskIds", d -> matches(p, "instance-id", str(d, "InstanceId"))
                        && matches(p, "disk-id", str(d, "DiskId"))));
            case "CreateDisks": {
                JsonObject placement = p.getAsJsonObject("Placement");
                String zone = str(zone(r, str(placement, "Zone")), "zone");
                if (!zone(r, zone).getAsJsonArray("diskTypes").contains(p.get("DiskType"))) {
                    throw new ApiError("InvalidParameterValue.DiskType", "The zone " + zone + " does not sell " + str(p, "DiskType"));
                }
                JsonArray idSet = new JsonArray();
                for (long n = p.has("DiskCount") ? num(p, "DiskCount") : 1; n > 0; n--) {
                    JsonObject disk = newDisk(vols, zone, placement.has("ProjectId") ? num(placement, "ProjectId") : 0, str(p, "DiskType"),
                            num(p, "DiskSize"), "DATA_DISK", null);
                    disk.addProperty("DiskName", str(p, "DiskName"));
                    disk.addProperty("DiskChargeType", p.has("DiskChargeType") ? str(p, "DiskChargeType") : "POSTPAID_BY_HOUR");
                    idSet.add(str(disk, "DiskId"));
                }
                return obj("DiskIdSet", idSet);
            }
            case "TerminateDisks":
                for (JsonObject disk : findAll(vols, p, "DiskIds", "InvalidDiskId.NotFound")) {
                    if (!"UNATTACHED".equals(str(disk, "DiskState"))) {
                        throw new ApiError("InvalidDisk.NotSupported", "The disk " + str(disk, "DiskId") + " is attached to an instance.");
                    }
                }
                ids(p, "DiskIds").forEach(vols::remove);
                return new JsonObject();
            case "ResizeDisk": {
                JsonObject disk = find(vols, str(p, "DiskId"), "InvalidDiskId.NotFound");
                if (num(p, "DiskSize") < num(disk, "DiskSize")) {
                    throw new ApiError("InvalidParameterValue", "A disk can't be made smaller than " + num(disk, "DiskSize") + " GB.");
                }
                disk.addProperty("DiskSize", num(p, "DiskSize"));
                return new JsonObject();
            }
            case "AttachDisks": {
                JsonObject vm = find(vms, str(p, "InstanceId"), "InvalidInstanceId.NotFound");
                List<JsonObject> attaching = findAll(vols, p, "DiskIds", "InvalidDiskId.NotFound");
                for (JsonObject disk : attaching) {
                    if (!"UNATTACHED".equals(str(disk, "DiskState")) || !disk.get("Portable").getAsBoolean()) {
                        throw new ApiError("InvalidDisk.NotSupported", "The disk " + str(disk, "DiskId") + " can't be attached.");
                    }
                }
                for (JsonObject disk : attaching) {
                    // The disk is ATTACHED at once, and detach makes it UNATTACHED at once. The
                    // Tencent Cloud API shows ATTACHING or DETACHING in between.
                    disk.addProperty("DiskState", "ATTACHED");
                    disk.addProperty("InstanceId", str(vm, "InstanceId"));
                    disk.addProperty("DeleteWithInstance", p.has("DeleteWithInstance") && p.get("DeleteWithInstance").getAsBoolean());
                }
                return new JsonObject();
            }
            case "DetachDisks":
                List<JsonObject> detaching = findAll(vols, p, "DiskIds", "InvalidDiskId.NotFound");
                for (JsonObject disk : detaching) {
                    if (!disk.get("Portable").getAsBoolean()) {
                        throw new ApiError("InvalidDisk.NotPortable", "The disk " + str(disk, "DiskId") + " can't be detached from its instance.");
                    }
                    if (!"ATTACHED".equals(str(disk, "DiskState"))) {
                        throw new ApiError("InvalidDisk.NotSupported", "The disk " + str(disk, "DiskId") + " is not attached.");
                    }
                }
                detaching.forEach(QCloudApiStandIn::detach);
                return new JsonObject();
            case "DescribeDiskConfigQuota": {
                JsonArray set = new JsonArray();
                for (JsonElement z : r.getAsJsonArray("zones")) {
                    if (!p.has("Zones") || p.getAsJsonArray("Zones").contains(z.getAsJsonObject().get("zone"))) {
                        for (JsonElement type : z.getAsJsonObject().getAsJsonArray("diskTypes")) {
                            set.add(obj("Zone", str(z, "zone"), "DiskType", type.getAsString(), "DiskChargeType", str(p, "DiskChargeType"),
                                    "DiskUsage", "DATA_DISK", "Available", true, "MinDiskSize", 10, "MaxDiskSize", 32000, "StepSize", 10));
                        }
                    }
                }
                return obj("DiskConfigSet", set);
            }
            case "DescribeSnapshots":
                return page(p, "SnapshotSet", select(snaps, p, "SnapshotIds", s -> matches(p, "disk-id", str(s, "DiskId"))
                        && matches(p, "snapshot-id", str(s, "SnapshotId"))));
            case "CreateSnapshot": {
                JsonObject disk = find(vols, str(p, "DiskId"), "InvalidDiskId.NotFound");
                if (!disk.get("SnapshotAbility").getAsBoolean()) {
                    throw new ApiError("InvalidDisk.NotSupported", "The disk " + str(disk, "DiskId") + " can't be snapshotted.");
                }
                // The snapshot is NORMAL with Percent 100 at once. The Tencent Cloud API shows
                // CREATING and a rising Percent until it is done.
                JsonObject snapshot = obj("SnapshotId", newId("snap-"), "SnapshotName", str(p, "SnapshotName"), "SnapshotState", "NORMAL",
                        "DiskId", str(disk, "DiskId"), "DiskSize", num(disk, "DiskSize"), "DiskUsage", str(disk, "DiskUsage"),
                        "Percent", 100, "CreateTime", now("yyyy-MM-dd HH:mm:ss", false), "Placement", disk.get("Placement").deepCopy());
                snaps.put(str(snapshot, "SnapshotId"), snapshot);
                return obj("SnapshotId", str(snapshot, "SnapshotId"));
            }
            case "ApplySnapshot": {
                JsonObject snapshot = find(snaps, str(p, "SnapshotId"), "InvalidSnapshotId.NotFound");
                JsonObject disk = find(vols, str(p, "DiskId"), "InvalidDiskId.NotFound");
                if (!str(disk, "DiskId").equals(str(snapshot, "DiskId"))) {
                    throw new ApiError("InvalidParameterValue", "The snapshot " + str(snapshot, "SnapshotId") + " is not of the disk " + str(disk, "DiskId"));
                }
                JsonObject vm = vms.get(str(disk, "InstanceId"));
                if (vm != null && !"STOPPED".equals(str(vm, "InstanceState"))) {
                    throw new ApiError("InvalidInstance.NotSupported", "The instance " + str(vm, "InstanceId") + " must be stopped first.");
                }
                // Only DiskSize is set back, since no disk content is kept here. The Tencent Cloud
                // API's rollback restores the disk's data as it was at the snapshot.
                disk.addProperty("DiskSize", num(snapshot, "DiskSize"));
                return new JsonObject();
            }
            case "DeleteSnapshots":
                findAll(snaps, p, "SnapshotIds", "InvalidSnapshotId.NotFound");
                ids(p, "SnapshotIds").forEach(snaps::remove);
                return new JsonObject();
            default:
                throw new ApiError("InvalidAction", "The action " + action + " is not served by this stand-in.");
        }
    }

    private JsonObject runInstances(JsonObject r, String region, JsonObject p) {
        Map<String, JsonObject> vms = instances.get(region);
        JsonObject placement = p.getAsJsonObject("Placement");
        String zone = str(zone(r, placement == null ? null : str(placement, "Zone")), "zone");
        JsonObject type = instanceType(r, zone, str(p, "InstanceType"));
        JsonObject image = find(images.get(region), str(p, "ImageId"), "InvalidImageId.NotFound");
        JsonObject vpc = p.getAsJsonObject("VirtualPrivateCloud");
        JsonObject subnet = null;
        for (JsonElement s : r.getAsJsonArray("subnets")) {
            if (vpc != null && str(s, "id").equals(str(vpc, "SubnetId")) && str(s, "zone").equals(zone)) {
                subnet = s.getAsJsonObject();
            }
        }
        if (subnet == null) {
            throw new ApiError("InvalidParameterValue.SubnetNotExist", "No subnet " + (vpc == null ? null : str(vpc, "SubnetId")) + " in " + zone);
        }
        for (String sg : ids(p, "SecurityGroupIds")) {
            if (r.getAsJsonArray("securityGroups").asList().stream().noneMatch(g -> sg.equals(str(g, "id")))) {
                throw new ApiError("InvalidSecurityGroupId.NotFound", "No security group " + sg);
            }
        }
        JsonObject internet = p.getAsJsonObject("InternetAccessible");
        long bandwidth = internet != null && internet.has("InternetMaxBandwidthOut") ? num(internet, "InternetMaxBandwidthOut") : 0;
        long projectId = placement.has("ProjectId") ? num(placement, "ProjectId") : 0;
        JsonArray idSet = new JsonArray();
        for (long n = p.has("InstanceCount") ? num(p, "InstanceCount") : 1; n > 0; n--) {
            String id = newId("ins-");
            JsonObject vm = obj("InstanceId", id, "InstanceName", p.has("InstanceName") ? str(p, "InstanceName") : "Unnamed",
                    "InstanceType", str(type, "type"), "CPU", num(type, "cpu"), "Memory", num(type, "memory"), "ImageId", str(image, "ImageId"),
                    "OsName", str(image, "OsName"), "InstanceState", "RUNNING", "LatestOperation", "RunInstances", "LatestOperationState", "SUCCESS",
                    "InstanceChargeType", p.has("InstanceChargeType") ? str(p, "InstanceChargeType") : "POSTPAID_BY_HOUR",
                    "CreatedTime", now("yyyy-MM-dd'T'HH:mm:ss'Z'", true), "Placement", obj("Zone", zone, "ProjectId", projectId),
                    "VirtualPrivateCloud", obj("VpcId", str(subnet, "vpcId"), "SubnetId", str(subnet, "id")),
                    "SecurityGroupIds", p.has("SecurityGroupIds") ? p.get("SecurityGroupIds") : new JsonArray());
            vm.add("PrivateIpAddresses", strings(privateAddress(vms, subnet)));
            if (bandwidth > 0) {
                vm.add("InternetAccessible", internet.deepCopy());
                vm.add("PublicIpAddresses", strings("203.0.113." + (1 + random.nextInt(254))));
            }
            JsonObject system = p.has("SystemDisk") ? p.getAsJsonObject("SystemDisk") : new JsonObject();
            newDisk(disks.get(region), zone, projectId, system.has("DiskType") ? str(system, "DiskType") : "CLOUD_PREMIUM",
                    system.has("DiskSize") ? num(system, "DiskSize") : 50, "SYSTEM_DISK", id);
            for (JsonElement d : p.has("DataDisks") ? p.getAsJsonArray("DataDisks") : new JsonArray()) {
                if (d.getAsJsonObject().has("DiskSize") && num(d, "DiskSize") > 0) {
                    newDisk(disks.get(region), zone, projectId, str(d, "DiskType") == null ? "CLOUD_PREMIUM" : str(d, "DiskType"),
                            num(d, "DiskSize"), "DATA_DISK", id);
                }
            }
            vms.put(id, vm);
            idSet.add(id);
        }
        return obj("InstanceIdSet", idSet);
    }

    private JsonObject monitorData(Map<String, JsonObject> vms, JsonObject p) {
        if (!"QCE/CVM".equals(str(p, "Namespace")) || !data.getAsJsonObject("metrics").has(str(p, "MetricName"))) {
            throw new ApiError("InvalidParameterValue", "No metric " + str(p, "MetricName") + " in namespace " + str(p, "Namespace"));
        }
        // Each requested instance gets the same value from the data file at every step, from
        // StartTime to EndTime inclusive. Tencent Cloud Monitor returns measured values that
        // change over time.
        float value = data.getAsJsonObject("metrics").get(str(p, "MetricName")).getAsFloat();
        long period = p.has("Period") ? num(p, "Period") : 300;
        long start = parseTime(str(p, "StartTime"));
        long end = parseTime(str(p, "EndTime"));
        JsonArray points = new JsonArray();
        for (JsonElement instance : p.has("Instances") ? p.getAsJsonArray("Instances") : new JsonArray()) {
            for (JsonElement dimension : instance.getAsJsonObject().getAsJsonArray("Dimensions")) {
                if ("InstanceId".equals(str(dimension, "Name")) && vms.containsKey(str(dimension, "Value"))) {
                    JsonArray timestamps = new JsonArray();
                    JsonArray values = new JsonArray();
                    for (long t = start; t <= end; t += period) {
                        timestamps.add(t);
                        values.add(value);
                    }
                    JsonArray dimensions = new JsonArray();
                    dimensions.add(obj("Name", "InstanceId", "Value", str(dimension, "Value")));
                    points.add(obj("Dimensions", dimensions, "Timestamps", timestamps, "Values", values));
                }
            }
        }
        return obj("MetricName", str(p, "MetricName"), "Period", period, "StartTime", str(p, "StartTime"), "EndTime", str(p, "EndTime"), "DataPoints", points);
    }

    private JsonObject operate(Map<String, JsonObject> vms, JsonObject p, String action, String state) {
        for (JsonObject vm : findAll(vms, p, "InstanceIds", "InvalidInstanceId.NotFound")) {
            vm.addProperty("InstanceState", state);
            succeeded(vm, action);
        }
        return new JsonObject();
    }

    private static void succeeded(JsonObject vm, String action) {
        vm.addProperty("LatestOperation", action);
        vm.addProperty("LatestOperationState", "SUCCESS");
    }

    /** The instance as DescribeInstances shows it: with its system disk and the data disks attached to it. */
    private static JsonObject withDisks(JsonObject vm, Map<String, JsonObject> vols) {
        JsonObject shown = vm.deepCopy();
        JsonArray dataDisks = new JsonArray();
        for (JsonObject disk : vols.values()) {
            if (str(vm, "InstanceId").equals(str(disk, "InstanceId"))) {
                JsonObject d = obj("DiskId", str(disk, "DiskId"), "DiskType", str(disk, "DiskType"), "DiskSize", num(disk, "DiskSize"));
                if ("SYSTEM_DISK".equals(str(disk, "DiskUsage"))) {
                    shown.add("SystemDisk", d);
                } else {
                    d.add("DeleteWithInstance", disk.get("DeleteWithInstance"));
                    dataDisks.add(d);
                }
            }
        }
        shown.add("DataDisks", dataDisks);
        return shown;
    }

    /** A disk made with the instance instanceId (attached, not portable), or alone where instanceId is null. */
    private JsonObject newDisk(Map<String, JsonObject> vols, String zone, long projectId, String type, long size, String usage, String instanceId) {
        boolean portable = instanceId == null;
        String id = newId("disk-");
        JsonObject disk = obj("DiskId", id, "DiskName", id, "DiskType", type, "DiskSize", size, "DiskUsage", usage,
                "DiskState", portable ? "UNATTACHED" : "ATTACHED", "DiskChargeType", "POSTPAID_BY_HOUR", "InstanceId", portable ? "" : instanceId,
                "Portable", portable, "DeleteWithInstance", !portable, "SnapshotAbility", true,
                "CreateTime", now("yyyy-MM-dd HH:mm:ss", false), "Placement", obj("Zone", zone, "ProjectId", projectId));
        vols.put(id, disk);
        return disk;
    }

    private static void detach(JsonObject disk) {
        disk.addProperty("DiskState", "UNATTACHED");
        disk.addProperty("InstanceId", "");
        disk.addProperty("DeleteWithInstance", false);
    }

    private static JsonObject zone(JsonObject r, String zone) {
        for (JsonElement z : r.getAsJsonArray("zones")) {
            if (str(z, "zone").equals(zone)) {
                return z.getAsJsonObject();
            }
        }
        throw new ApiError("InvalidZone.MismatchRegion", "No zone " + zone + " in region " + str(r, "region"));
    }

    private static JsonObject instanceType(JsonObject r, String zone, String type) {
        for (JsonElement t : zone(r, zone).getAsJsonArray("instanceTypes")) {
            if (str(t, "type").equals(type)) {
                return t.getAsJsonObject();
            }
        }
        throw new ApiError("InvalidInstanceType.NotSupported", "The zone " + zone + " has no instance type " + type);
    }

    /** The next address of the subnet's CIDR that no instance holds, past the network and gateway addresses. */
    private static String privateAddress(Map<String, JsonObject> vms, JsonObject subnet) {
        String[] cidr = str(subnet, "cidr").split("/");
        long base = 0;
        for (String part : cidr[0].split("\\.")) {
            base = base * 256 + Long.parseLong(part);
        }
        for (long n = 2; n < usable(str(subnet, "cidr")) + 2; n++) {
            long a = base + n;
            String address = (a >> 24 & 255) + "." + (a >> 16 & 255) + "." + (a >> 8 & 255) + "." + (a & 255);
            if (vms.values().stream().noneMatch(vm -> vm.getAsJsonArray("PrivateIpAddresses").contains(new JsonPrimitive(address)))) {
                return address;
            }
        }
        throw new ApiError("InsufficientSubnetIp", "No free address in " + str(subnet, "id"));
    }

    /** Addresses of a CIDR block less the three the cloud keeps: network, gateway and broadcast. */
    private static long usable(String cidr) {
        return (1L << (32 - Integer.parseInt(cidr.split("/")[1]))) - 3;
    }

    /** Values of the ids parameter, or all of them, that pass the filters; unknown ids are left out. */
    private static List<JsonObject> select(Map<String, JsonObject> all, JsonObject p, String idsParameter, Predicate<JsonObject> filters) {
        List<JsonObject> result = new ArrayList<>();
        if (p.has(idsParameter)) {
            ids(p, idsParameter).stream().filter(all::containsKey).map(all::get).filter(filters).forEach(result::add);
        } else {
            all.values().stream().filter(filters).forEach(result::add);
        }
        return result;
    }

    private static JsonObject page(JsonObject p, String setName, List<JsonObject> items) {
        int offset = p.has("Offset") ? Integer.parseInt(p.get("Offset").getAsString()) : 0;
        int limit = p.has("Limit") ? Integer.parseInt(p.get("Limit").getAsString()) : 20;
        JsonArray set = new JsonArray();
        items.stream().skip(offset).limit(limit).forEach(set::add);
        return obj("TotalCount", items.size(), setName, set);
    }

    /** True where the request has no filter of that name, or one of its values is the given one. */
    private static boolean matches(JsonObject p, String filterName, String value) {
        for (JsonElement filter : p.has("Filters") ? p.getAsJsonArray("Filters") : new JsonArray()) {
            if (filterName.equals(str(filter, "Name")) && (value == null || !filter.getAsJsonObject().getAsJsonArray("Values").contains(new JsonPrimitive(value)))) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject find(Map<String, JsonObject> all, String id, String code) {
        JsonObject found = all.get(id);
        if (found == null) {
            throw new ApiError(code, "No such id: " + id);
        }
        return found;
    }

    /** The objects the ids parameter names; an unknown id fails the whole action. */
    private static List<JsonObject> findAll(Map<String, JsonObject> all, JsonObject p, String idsParameter, String code) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids(p, idsParameter)) {
            found.add(find(all, id, code));
        }
        return found;
    }

    private static List<String> ids(JsonObject p, String name) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : p.has(name) ? p.getAsJsonArray(name) : new JsonArray()) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private String newId(String prefix) {
        StringBuilder id = new StringBuilder(prefix);
        for (int i = 0; i < 8; i++) {
            id.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(36)));
        }
        return id.toString();
    }

    private static String now(String pattern, boolean utc) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(new Date());
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse(text).getTime() / 1000;
        } catch (java.text.ParseException | NullPointerException e) {
            throw new ApiError("InvalidParameterValue", "Not a time: " + text);
        }
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    /** An object of the given name and value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            o.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        }
        return o;
    }

    private static String str(JsonElement o, String name) {
        JsonElement value = o.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long num(JsonElement o, String name) {
        return Long.parseLong(str(o, name));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String sha256Hex(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    /** An error the API answers with its code and message. */
    private static class ApiError extends RuntimeException {
        private final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
