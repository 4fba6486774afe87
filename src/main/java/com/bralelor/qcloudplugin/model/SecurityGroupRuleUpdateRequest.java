/*
 * Holds the edits to a security group's rules and turns them into Tencent Cloud VPC SDK objects.
 * getPolicyByDirection reads dataList, where each row is a JSON object whose "tr" array holds
 * name/value pairs, and builds one SecurityGroupPolicy per kept row for the given direction.
 * getTemplatePort builds ACCEPT policies from the templatePort strings and from the
 * customPortTemplates whose direction matches. toDescribeServiceTemplateRequest builds a
 * service-template query and filters it by zone only when a zone is set. The two policy builders
 * read only the lists set on this object and change none of its state, so they can be called in
 * any order.
 */
package com.bralelor.qcloudplugin.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralelor.sdk.model.F2CSecurityGroup;
import com.bralelor.sdk.model.Request;
import com.tencentcloudapi.vpc.v20170312.models.DescribeServiceTemplatesRequest;
import com.tencentcloudapi.vpc.v20170312.models.Filter;
import com.tencentcloudapi.vpc.v20170312.models.SecurityGroupPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class SecurityGroupRuleUpdateRequest extends QCloudBaseRequest {

    private String data;

    private String zoneId;

    private F2CSecurityGroup f2cSecurityGroup;

    /**
     * Rows of edited rules. getPolicyByDirection expects each row to have a "tr" JSONArray of
     * {name, value} objects and an optional "option" string. The list starts empty, so the default
     * request yields an empty policy array.
     */
    private List<JSONObject> dataList = new ArrayList<>();

    //模板
    private List<String> templatePort;

    /**
     * Extra port rules added in getTemplatePort, which keeps only the entries whose direction
     * matches the requested one, ignoring case.
     */
    private List<CustomPortTemplate> customPortTemplates = new ArrayList<>();

    private String ruleType;

    public List<String> getTemplatePort() {
        return templatePort;
    }

    public void setTemplatePort(List<String> templatePort) {
        this.templatePort = templatePort;
    }

    public List<JSONObject> getDataList() {
        return dataList;
    }

    public void setDataList(List<JSONObject> dataList) {
        this.dataList = dataList;
    }

    public SecurityGroupRuleUpdateRequest(Request request) {
        super(request);
    }

    public SecurityGroupRuleUpdateRequest() {
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Returns this, so the setter can be chained while building the request.
     */
    public SecurityGroupRuleUpdateRequest setZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    /**
     * When zoneId is null or blank, no filters are set and the query is not narrowed. Otherwise a
     * single filter named "zone" carries that one value.
     */
    public DescribeServiceTemplatesRequest toDescribeServiceTemplateRequest() {
        DescribeServiceTemplatesRequest req = new DescribeServiceTemplatesRequest();
        if (StringUtils.isNotBlank(zoneId)) {
            Filter[] filters = new Filter[1];
            Filter zoneFilter = new Filter();
            zoneFilter.setName("zone");
            zoneFilter.setValues(new String[]{zoneId});
            filters[0] = zoneFilter;
            req.setFilters(filters);
        }
        return req;
    }

    /**
     * Works in two passes. First it collects the rows whose "tr" pairs include name "direction"
     * with a value equal to the argument. Then it turns each row not marked for deletion into a
     * SecurityGroupPolicy. The result keeps the order of dataList.
     */
    public SecurityGroupPolicy[] getPolicyByDirection(String direction) {
        List<SecurityGroupPolicy> list = new ArrayList<>();
        // 结算修改的规则
        // 统计出跟direction相关的数据
        List<JSONObject> filterList = new ArrayList<>();
        // A row is added once for each matching "direction" pair it holds. A row with two such
        // pairs would appear twice in filterList and give two policies.
        dataList.forEach(data -> {
            JSONArray filterTr = data.getJSONArray("tr");
            for (int j = 0; j < filterTr.size(); j++) {
                JSONObject filterItem = filterTr.getJSONObject(j);
                if ("direction".equals(filterItem.getString("name")) && direction.equals(filterItem.getString("value"))) {
                    filterList.add(data);
                }
            }
        });
        // 将数据统计为腾讯云的格式
        for (JSONObject policy : filterList) {
            // Any other "option" value, or none at all, lets the row through.
            if ("delete".equals(policy.getString("option"))) {
                // 删除的规则不反馈给腾讯云
                continue;
            }
            JSONArray tr = policy.getJSONArray("tr");
            SecurityGroupPolicy securityGroupPolicy = new SecurityGroupPolicy();
            // The target fields are gathered across all pairs first, because the order of pairs in
            // "tr" is not fixed. The choice between CIDR and security group is made only after the
            // loop.
            String bindType = null;
            String cidrIp = null;
            String remoteSecurityGroupId = null;
            for (int i = 0; i < tr.size(); i++) {
                JSONObject jsonObject = tr.getJSONObject(i);
                if ("action".equals(jsonObject.getString("name"))) {
                    // The action is upper-cased, for example "accept" becomes "ACCEPT".
                    securityGroupPolicy.setAction(jsonObject.getString("value").toUpperCase());
                }
                if ("bindType".equals(jsonObject.getString("name"))) {
                    bindType = jsonObject.getString("value");
                }
                if ("cidrIp".equals(jsonObject.getString("name"))) {
                    cidrIp = jsonObject.getString("value");
                }
                if ("remoteSecurityGroupId".equals(jsonObject.getString("name"))) {
                    remoteSecurityGroupId = jsonObject.getString("value");
                }
                // 描述
                if ("description".equals(jsonObject.getString("name"))) {
                    securityGroupPolicy.setPolicyDescription(jsonObject.getString("value"));
                }
                if ("portRanger".equals(jsonObject.getString("name"))) {
                    // A port range of "-1" means all ports. Any other value is lower-cased, so
                    // "-1" becomes "all" and "ALL" becomes "all", while "80-90" stays "80-90".
                    if (Objects.equals(jsonObject.getString("value"), "-1")) {
                        securityGroupPolicy.setPort("all");
                    } else {
                        securityGroupPolicy.setPort(jsonObject.getString("value").toLowerCase());
                    }
                }
                if ("protocol".equals(jsonObject.getString("name"))) {
                    securityGroupPolicy.setProtocol(jsonObject.getString("value").toUpperCase());
                }
            }
            // Port ranges are dropped for any protocol other than TCP or UDP, for example ICMP.
            // This needs every row to carry a "protocol" pair, since the protocol is read here
            // without a null check.
            if (!securityGroupPolicy.getProtocol().equals("TCP") && !securityGroupPolicy.getProtocol().equals("UDP")) {
                securityGroupPolicy.setPort(null);
            }
            if ("cidrIp".equals(bindType)) {
                securityGroupPolicy.setSecurityGroupId(null);
                if (StringUtils.isNotBlank(cidrIp)) {
                    securityGroupPolicy.setCidrBlock(cidrIp);
                } else {
                    securityGroupPolicy.setCidrBlock("0.0.0.0/0");
                }
            } else {
                securityGroupPolicy.setSecurityGroupId(remoteSecurityGroupId);
                securityGroupPolicy.setCidrBlock(null);
            }
            list.add(securityGroupPolicy);
        }
        return list.toArray(new SecurityGroupPolicy[0]);
    }


    public SecurityGroupPolicy[] getTemplatePort(String direction) {
        List<SecurityGroupPolicy> list = new ArrayList<>();
        for (String port : templatePort) {
            SecurityGroupPolicy securityGroupPolicy = new SecurityGroupPolicy();
            // Only the first two parts of the split are used. "tcp:22" gives protocol TCP and port
            // "22", and "udp:-1" gives protocol UDP and port "all". A bare entry such as "icmp"
            // sets only the protocol, ICMP, and leaves the port unset.
            if (port.contains(":")) {
                String[] split = port.split(":");
                String protocol = split[0];
                String portRanger = split[1];
                securityGroupPolicy.setPort(Objects.equals(portRanger, "-1") ? "all" : portRanger.toLowerCase());
                securityGroupPolicy.setProtocol(protocol.toUpperCase());
            } else {
                securityGroupPolicy.setProtocol(port.toUpperCase());
            }
            securityGroupPolicy.setPolicyDescription(port + " -" + direction);
            securityGroupPolicy.setCidrBlock("0.0.0.0/0");
            securityGroupPolicy.setAction("ACCEPT");//默认
            list.add(securityGroupPolicy);
        }
        // 添加自定义的配置
        List<CustomPortTemplate> directionCustomPortTemplates = customPortTemplates.stream().filter(item -> item.getDirection().equalsIgnoreCase(direction)).collect(Collectors.toList());
        for (CustomPortTemplate customPortTemplate : directionCustomPortTemplates) {
            SecurityGroupPolicy securityGroupPolicy = new SecurityGroupPolicy();
            // 端口范围 all代表全部
            if (customPortTemplate.getPort().compareTo(-1) == 0) {
                securityGroupPolicy.setPort("all");
            } else {
                securityGroupPolicy.setPort(String.valueOf(customPortTemplate.getPort()).toLowerCase());
            }
            // 协议
            securityGroupPolicy.setProtocol(customPortTemplate.getProtocol().toUpperCase());
            securityGroupPolicy.setPolicyDescription(customPortTemplate.getPort() + " -" + direction);
            // 处理授权对象
            if (Objects.equals("cidrIp", customPortTemplate.getBindType())) {
                securityGroupPolicy.setCidrBlock(customPortTemplate.getSource());
            } else {
                // 否则为绑定安全组
                securityGroupPolicy.setSecurityGroupId(customPortTemplate.getSource());
            }
            // 策略
            securityGroupPolicy.setAction("ACCEPT");
            list.add(securityGroupPolicy);
        }
        return list.toArray(new SecurityGroupPolicy[0]);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public F2CSecurityGroup getF2cSecurityGroup() {
        return f2cSecurityGroup;
    }

    public void setF2cSecurityGroup(F2CSecurityGroup f2cSecurityGroup) {
        this.f2cSecurityGroup = f2cSecurityGroup;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public List<CustomPortTemplate> getCustomPortTemplates() {
        return customPortTemplates;
    }

    public void setCustomPortTemplates(List<CustomPortTemplate> customPortTemplates) {
        this.customPortTemplates = customPortTemplates;
    }

    /**
     * 自定义端口模板
     */
    public class CustomPortTemplate {
        /**
         * -1 stands for all ports, and any other value is used as a single port number.
         */
        private Integer port;
        private String direction;
        private String protocol;
        private String source;
        /**
         * "cidrIp" makes source a CIDR block. Any other value makes source a security group id.
         */
        private String bindType;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getBindType() {
            return bindType;
        }

        public void setBindType(String bindType) {
            this.bindType = bindType;
        }

        public Integer getPort() {
            return port;
        }

        public void setPort(Integer port) {
            this.port = port;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }
    }
}
