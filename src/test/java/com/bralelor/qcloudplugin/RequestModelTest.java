/*
 * Checks how FlavorUtil maps instance-type codes to family texts and how three request models turn
 * their fields into Tencent Cloud SDK requests: MySQL creation requests (monthly and hourly),
 * security-group policy arrays built from table rows and from port templates, and subnet queries
 * with zone and subnet filters. The helpers rds and rule build the inputs, and each test builds
 * its own model, so the tests share no state and can run in any order.
 */
package com.bralelor.qcloudplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.qcloudplugin.model.CreateRDSInstanceRequest;
import com.bralelor.qcloudplugin.model.GetSubnetRequest;
import com.bralelor.qcloudplugin.model.SecurityGroupRuleUpdateRequest;
import com.bralelor.qcloudplugin.utils.FlavorUtil;
import com.bralelor.sdk.PluginException;
import com.tencentcloudapi.cdb.v20170320.models.CreateDBInstanceHourRequest;
import com.tencentcloudapi.cdb.v20170320.models.CreateDBInstanceRequest;
import com.tencentcloudapi.vpc.v20170312.models.DescribeSubnetsRequest;
import com.tencentcloudapi.vpc.v20170312.models.SecurityGroupPolicy;

import java.util.Arrays;

import org.junit.Test;

/**
 * The library parts the jobs and the platform call: family texts, and the request models'
 * conversions to SDK requests.
 */
public class RequestModelTest {

    @Test
    public void flavorFamilyTexts() {
        assertEquals("Standard S5", FlavorUtil.get("S5.LARGE8"));
        assertEquals("GPU compute GN10Xp", FlavorUtil.get("GN10Xp.2XLARGE40.x"));
        // These cases expect the family to be read from the code before its first dot: an unknown
        // family ("X9") gives an empty string rather than null, and so does a bare family with no
        // dot ("S5"), even though S5 is known.
        assertEquals("", FlavorUtil.get("X9.SMALL1"));
        assertEquals("", FlavorUtil.get("S5"));
    }

    /**
     * Builds a model with a memory class of 2000 and storage of 50, both as strings, in zone
     * ap-guangzhou-3; only the pay type and the security-group text vary between callers.
     */
    private static CreateRDSInstanceRequest rds(String payType, String securityGroupId) {
        CreateRDSInstanceRequest request = new CreateRDSInstanceRequest();
        request.setdBInstanceClass("2000");
        request.setdBInstanceStorage("50");
        request.setPayType(payType);
        request.setZoneId("ap-guangzhou-3");
        request.setSecurityGroupId(securityGroupId);
        return request;
    }

    @Test
    public void rdsRequestConversions() throws Exception {
        // The group text here is a JSON array and comes back as two ids, while memory and volume
        // are parsed from strings into Long; a prepaid request also gets a period of 1 and
        // auto-renew flag 1 that the model never set.
        CreateDBInstanceRequest prepaid = rds("prepaid", "[\"sg-1\",\"sg-2\"]").toCreateMysqlRequest();
        assertEquals(Long.valueOf(2000), prepaid.getMemory());
        assertEquals(Long.valueOf(50), prepaid.getVolume());
        assertEquals(Long.valueOf(1), prepaid.getPeriod());
        assertEquals(Long.valueOf(1), prepaid.getAutoRenewFlag());
        assertArrayEquals(new String[]{"sg-1", "sg-2"}, prepaid.getSecurityGroup());
        // A single id that is not a JSON array still becomes a one-element array, and a postpaid
        // request leaves the period null.
        CreateDBInstanceRequest postpaid = rds("Postpaid", "sg-1").toCreateMysqlRequest();
        assertNull(postpaid.getPeriod());
        assertArrayEquals(new String[]{"sg-1"}, postpaid.getSecurityGroup());

        // With a null pay type and a null group, the hourly request maps the zone id to Zone and
        // gives an empty group array rather than null.
        CreateDBInstanceHourRequest hourly = rds(null, null).toCreateMysqlHourRequest();
        assertEquals(Long.valueOf(2000), hourly.getMemory());
        assertEquals("ap-guangzhou-3", hourly.getZone());
        assertEquals(0, hourly.getSecurityGroup().length);

        // The class holds only a space, so a blank check (not just a null check) must reject it;
        // the message is compared word for word, so any change to its text breaks this test.
        CreateRDSInstanceRequest noClass = rds("Prepaid", "sg-1");
        noClass.setdBInstanceClass(" ");
        try {
            noClass.toCreateMysqlRequest();
            fail("blank class accepted");
        } catch (PluginException e) {
            assertEquals("请求参数转换错误：实例类型为空", e.getMessage());
        }
    }

    /**
     * Builds {"option":..., "tr":[{"name":..., "value":...}, ...]} from alternating name and value
     * cells, so cells must come in pairs (an odd count throws on cells[i + 1]) and must hold no
     * quotes, since they are spliced into the JSON unescaped.
     */
    private static JSONObject rule(String option, String... cells) {
        StringBuilder tr = new StringBuilder();
        for (int i = 0; i < cells.length; i += 2) {
            // A comma goes before every pair except the first; for example, rule("add",
            // "direction", "ingress") gives
            // {"option":"add","tr":[{"name":"direction","value":"ingress"}]}.
            tr.append(i == 0 ? "" : ",").append("{\"name\":\"").append(cells[i]).append("\",\"value\":\"").append(cells[i + 1]).append("\"}");
        }
        return JSONObject.parseObject("{\"option\":\"" + option + "\",\"tr\":[" + tr + "]}");
    }

    @Test
    public void securityGroupPoliciesByDirection() {
        SecurityGroupRuleUpdateRequest request = new SecurityGroupRuleUpdateRequest();
        request.setDataList(Arrays.asList(
                rule("add", "direction", "ingress", "protocol", "tcp", "portRanger", "-1", "action", "accept", "bindType", "cidrIp", "cidrIp", ""),
                rule("add", "direction", "ingress", "protocol", "icmp", "portRanger", "8", "action", "drop", "bindType", "group", "remoteSecurityGroupId", "sg-9"),
                rule("delete", "direction", "ingress", "protocol", "udp", "portRanger", "53", "action", "accept"),
                rule("add", "direction", "egress", "protocol", "udp", "portRanger", "53", "action", "accept")));
        SecurityGroupPolicy[] ingress = request.getPolicyByDirection("ingress");
        // Two of the three ingress rows are kept, which shows that the "delete" row is left out
        // and the egress row is filtered by direction.
        assertEquals(2, ingress.length);
        assertEquals("TCP", ingress[0].getProtocol());
        assertEquals("all", ingress[0].getPort());
        assertEquals("ACCEPT", ingress[0].getAction());
        assertEquals("0.0.0.0/0", ingress[0].getCidrBlock());
        // The ICMP row drops its port 8, and binding to a group fills the security-group id from
        // remoteSecurityGroupId while leaving the CIDR null.
        assertNull(ingress[1].getPort());
        assertEquals("DROP", ingress[1].getAction());
        assertEquals("sg-9", ingress[1].getSecurityGroupId());
        assertNull(ingress[1].getCidrBlock());
        assertEquals("53", request.getPolicyByDirection("egress")[0].getPort());
    }

    @Test
    public void securityGroupPoliciesFromTemplates() {
        SecurityGroupRuleUpdateRequest request = new SecurityGroupRuleUpdateRequest();
        request.setTemplatePort(Arrays.asList("tcp:22", "udp:-1", "icmp"));
        // CustomPortTemplate is an inner class, so it needs an enclosing request instance to be
        // created.
        SecurityGroupRuleUpdateRequest.CustomPortTemplate web = request.new CustomPortTemplate();
        web.setPort(8080);
        web.setProtocol("tcp");
        // The direction is upper case here, yet the template is still counted for "ingress" below,
        // so these assertions expect a case-insensitive match.
        web.setDirection("INGRESS");
        web.setBindType("securityGroup");
        web.setSource("sg-7");
        SecurityGroupRuleUpdateRequest.CustomPortTemplate out = request.new CustomPortTemplate();
        out.setPort(-1);
        out.setProtocol("udp");
        out.setDirection("egress");
        request.setCustomPortTemplates(Arrays.asList(web, out));

        SecurityGroupPolicy[] ingress = request.getTemplatePort("ingress");
        // Four entries: the three fixed templates, which are added for every direction, plus the
        // one custom template whose direction matches; the egress call likewise puts its custom
        // template at index 3.
        assertEquals(4, ingress.length);
        assertEquals("22", ingress[0].getPort());
        // The description is the template text, then " -", then the direction; for "icmp" the port
        // stays null.
        assertEquals("tcp:22 -ingress", ingress[0].getPolicyDescription());
        assertEquals("all", ingress[1].getPort());
        assertEquals("ICMP", ingress[2].getProtocol());
        assertNull(ingress[2].getPort());
        assertEquals("8080", ingress[3].getPort());
        assertEquals("sg-7", ingress[3].getSecurityGroupId());
        // A custom template with bind type securityGroup uses its source as the security-group id,
        // and its description starts with the port instead of a template text.
        assertEquals("8080 -ingress", ingress[3].getPolicyDescription());
        assertEquals("all", request.getTemplatePort("egress")[3].getPort());
    }

    @Test
    public void subnetFilters() {
        GetSubnetRequest request = new GetSubnetRequest();
        // With neither a zone nor a subnet set, filters are null rather than an empty array.
        assertNull(request.toDescribeSubnetsRequest().getFilters());
        request.setSubnetId("subnet-1");
        // A subnet id on its own still gives no filters, because the subnet filter is only added
        // alongside a zone.
        assertNull(request.toDescribeSubnetInZoneRequest().getFilters());
        request.setZoneId("ap-guangzhou-3");
        DescribeSubnetsRequest byZone = request.toDescribeSubnetsRequest();
        assertEquals("zone", byZone.getFilters()[0].getName());
        assertArrayEquals(new String[]{"ap-guangzhou-3"}, byZone.getFilters()[0].getValues());
        DescribeSubnetsRequest byZoneAndSubnet = request.toDescribeSubnetInZoneRequest();
        // The zone filter comes first and the subnet-id filter second, each with a single value.
        assertEquals(2, byZoneAndSubnet.getFilters().length);
        assertEquals("subnet-id", byZoneAndSubnet.getFilters()[1].getName());
        assertArrayEquals(new String[]{"subnet-1"}, byZoneAndSubnet.getFilters()[1].getValues());
    }
}
