/*
 * Converts Tencent Cloud SDK response models (security group policies; MySQL, SQL Server, MariaDB
 * and PostgreSQL instances; Redis and MongoDB instances; CBS snapshots) into the platform's F2C
 * model objects, and provides small date-string helpers. Each converter builds a new target object
 * and copies fields across. Along the way it maps the cloud's numeric status and billing codes to
 * PaaSInstanceStatus names and Prepaid/Postpaid labels, and builds spec labels such as "2核4000MB".
 * The converters share no mutable state: each date parse uses a SimpleDateFormat created inside
 * the call. The RDS converters parse in UTC and log failures, while the Redis, MongoDB and
 * snapshot paths parse in the JVM default time zone.
 */
package com.bralelor.qcloudplugin.utils;

import com.bralelor.sdk.constants.PaaSInstanceStatus;
import com.bralelor.sdk.model.F2CMongoDB;
import com.bralelor.sdk.model.F2CRDSInstance;
import com.bralelor.sdk.model.F2CRedis;
import com.bralelor.sdk.model.F2CSecurityGroupRules;
import com.bralelor.sdk.model.F2CSnapshot;
import com.tencentcloudapi.cbs.v20170312.models.Snapshot;
import com.tencentcloudapi.cdb.v20170320.models.InstanceInfo;
import com.tencentcloudapi.mongodb.v20190725.models.InstanceDetail;
import com.tencentcloudapi.redis.v20180412.models.InstanceSet;
import com.tencentcloudapi.sqlserver.v20180328.models.DBInstance;
import com.tencentcloudapi.vpc.v20170312.models.SecurityGroupPolicy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QCloudUtils {

    /**
     * Used only to log date-parse failures; the converters still return an object when that
     * happens, with a null create time.
     */
    private static Logger logger = LoggerFactory.getLogger(QCloudUtils.class);
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * Copies one VPC security group policy into a rule. The bind type depends on whether the
     * policy carries a security group id: without one, the rule is bound by CIDR block and gets
     * bind type "cidrIp"; with one, that id is copied as the remote group and the bind type is
     * "remoteSecurityGroupId".
     */
    public static F2CSecurityGroupRules toF2CSecurityGroupRule(SecurityGroupPolicy securityGroupPolicy) {

        F2CSecurityGroupRules f2CSecurityGroupRules = new F2CSecurityGroupRules();
        f2CSecurityGroupRules.setSecurityGroupId(securityGroupPolicy.getSecurityGroupId());
        f2CSecurityGroupRules.setPolicy(securityGroupPolicy.getAction());
        if (StringUtils.isEmpty(securityGroupPolicy.getSecurityGroupId())) {
            f2CSecurityGroupRules.setCidrIp(securityGroupPolicy.getCidrBlock());
            f2CSecurityGroupRules.setBindType("cidrIp");
        } else {
            f2CSecurityGroupRules.setRemoteSecurityGroupId(securityGroupPolicy.getSecurityGroupId());
            f2CSecurityGroupRules.setBindType("remoteSecurityGroupId");
        }

        f2CSecurityGroupRules.setCidrIp(securityGroupPolicy.getCidrBlock());
        f2CSecurityGroupRules.setDescription(securityGroupPolicy.getPolicyDescription());
        // Index and priority both come from the policy index, for example 3 gives index 3 and
        // priority "3". A null index throws NullPointerException when intValue is called.
        f2CSecurityGroupRules.setIndex(securityGroupPolicy.getPolicyIndex().intValue());
        f2CSecurityGroupRules.setPriority(securityGroupPolicy.getPolicyIndex()+"");
        // Protocol is upper-cased only when present, so a blank protocol leaves ipProtocol unset.
        // Port has no such check, so a policy without a port throws NullPointerException on the
        // next statement.
        if(StringUtils.isNotBlank(securityGroupPolicy.getProtocol())){
            f2CSecurityGroupRules.setIpProtocol(securityGroupPolicy.getProtocol().toUpperCase());
        }
        f2CSecurityGroupRules.setPortRange(securityGroupPolicy.getPort().toUpperCase());
        return f2CSecurityGroupRules;
    }

    private interface Status{
        String Creating = "Creating";  //实例创建中
        String Running = "Running";    //实例运行中
        String Isolating = "Isolating"; //实例销毁中
        String Isolated = "Isolated"; //实例已隔离
        String Default = "Default";
        String Initialize = "Initialize"; //实例初始化中

    }

    /**
     * String labels used as the RDS instance type in the MySQL mapping. Interface fields are
     * implicitly public static final, so these act as constants.
     */
    private interface InstanceType{
        String Primary ="Primary"; //主实例
        String Readonly ="Readonly"; //只读实例
        String Guard ="Guard"; //灾备实例
        String Temp ="Temp"; //临时实例
        String Default = "Default";
    }


    /**
     * 腾讯云RDS实例
     * @param instanceInfo
     * @return
     */
    public static F2CRDSInstance mysqlToF2CRDSInstance(InstanceInfo instanceInfo){
        // Maps a cloud MySQL instance. Cpu, volume, memory, vport, status, task status and pay
        // type are unboxed with intValue or longValue, so any of them being null throws
        // NullPointerException. Instance type is the only numeric field checked for null.
        F2CRDSInstance f2CRDSInstance = new F2CRDSInstance();
        //设备类型
        f2CRDSInstance.setCategory(instanceInfo.getDeviceType());
        //cpu
        f2CRDSInstance.setCpu(instanceInfo.getCpu().intValue());
        //存储空间
        f2CRDSInstance.setStorage(instanceInfo.getVolume().intValue());
        //内存
        f2CRDSInstance.setMemory(instanceInfo.getMemory().intValue());
        //IP
        f2CRDSInstance.setIp(instanceInfo.getVip());
        //端口
        f2CRDSInstance.setPort(instanceInfo.getVport().intValue());
        //日期转换
        Long time = null;
        // The create time string is read as UTC wall-clock time and becomes epoch milliseconds. If
        // parsing fails, the error is logged and createTime stays null instead of aborting the
        // conversion.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            time = format.parse(instanceInfo.getCreateTime()).getTime();
        } catch (ParseException e) {
            logger.error("日期转换错误："+e.getMessage());
        }
        //创建时间
        f2CRDSInstance.setCreateTime(time);
        //实例规格
        f2CRDSInstance.setDBInstanceClass(instanceInfo.getCpu()+"核"+instanceInfo.getMemory()+"MB");
        //实例规格
        f2CRDSInstance.setInstanceClassName(instanceInfo.getCpu()+"核"+instanceInfo.getMemory()+"MB");
        //实例描述
        f2CRDSInstance.setDBInstanceDescription(instanceInfo.getInstanceName());
        //实例ID
        f2CRDSInstance.setDBInstanceId(instanceInfo.getInstanceId());
        //实例状态 0：创建中  1：运行中 4：扩容中 5：实例隔离中（主动隔离，如欠费等） TaskStatus 	状态值 0：没有任务  1：升级中 2：开放外网中   3：关闭外网中  4：设置密码中 5：实例迁移中 6：备份中 7：回档中 8：接口调用中 9：内部实例有任务运行  10：重启中 13：回滚中 14：外网访问地址设置中
        String status = "";
        // Base status comes from the instance status code: 0 Creating, 1 Running, 5 Frozen. Both 4
        // and every unlisted code fall back to Operationing.
        switch (instanceInfo.getStatus().intValue()) {
            case 0:
                status = PaaSInstanceStatus.Creating.name();
                break;
            case 1:
                status = PaaSInstanceStatus.Running.name();
                break;
            case 4:
                status = PaaSInstanceStatus.Operationing.name();
                break;
            case 5:
                status = PaaSInstanceStatus.Frozen.name();
                break;
            default:
                status = PaaSInstanceStatus.Operationing.name();
        }
        // A running task overrides the base status, so the order here matters. With status 1 and
        // task 10 the result is Restarting; with status 1 and task 6 it is Operationing. Task 0
        // keeps the base status.
        if(instanceInfo.getTaskStatus().intValue() != 0){
            if(instanceInfo.getTaskStatus().intValue() == 10){
                status = PaaSInstanceStatus.Restarting.name();
            }else{
                status = PaaSInstanceStatus.Operationing.name();
            }
        }
        f2CRDSInstance.setDBInstanceStatus(status);
        //实例类型 1：实例类型为主实例  2：实例为灾备实例  3：实例为只读实例 4：实例为临时实例
        String instanceType ="";
        Long instanceTypeValue = instanceInfo.getInstanceType();
        // A null instance type is treated as 0 and lands on Default. Code 4 (temporary) has no
        // case either, so it also maps to Default rather than Temp.
        switch (instanceTypeValue == null ? 0 : instanceTypeValue.intValue()){
            case 1:
                instanceType=InstanceType.Primary;
                break;
            case 2:
                instanceType=InstanceType.Guard;
                break;
            case 3:
                instanceType=InstanceType.Readonly;
                break;
            default:
                instanceType=InstanceType.Default;
        }
        f2CRDSInstance.setDBInstanceType(instanceType);
        //数据库引擎
        f2CRDSInstance.setEngine("MySQL");
        //数据库引擎版本
        f2CRDSInstance.setEngineVersion(instanceInfo.getEngineVersion());
        //付费类型 0：表示包年包月  1：表示按量计费
        String payType=instanceInfo.getPayType().longValue()==0?"Prepaid":"Postpaid";
        f2CRDSInstance.setPayType(payType);
        //vpc私有网络ID
        f2CRDSInstance.setVpcId(instanceInfo.getUniqVpcId());
        //可用区ID
        f2CRDSInstance.setZoneId(instanceInfo.getZone());
        //地域
        f2CRDSInstance.setRegionId(instanceInfo.getRegion());
        //子网ID
        f2CRDSInstance.setVSwitchId(instanceInfo.getUniqSubnetId());
        return f2CRDSInstance;
    }

    /**
     * 云上sqlserver 转为 F2CRDSInstance
     * @param instanceInfo
     * @return
     */
    public static F2CRDSInstance sqlserverToF2CRDSInstance(DBInstance instanceInfo){
        // Maps a SQL Server instance. Unlike the MySQL converter, it has no task-status override
        // and no instance type. Status, vport, memory, storage, cpu, model and pay mode must be
        // non-null, because each is unboxed or has toString called on it.
        F2CRDSInstance f2CRDSInstance = new F2CRDSInstance();
        f2CRDSInstance.setDBInstanceId(instanceInfo.getInstanceId());
        f2CRDSInstance.setDBInstanceDescription(instanceInfo.getName());
        f2CRDSInstance.setRegionId(instanceInfo.getRegion());
        f2CRDSInstance.setZoneId(instanceInfo.getZone());
        f2CRDSInstance.setVpcId(instanceInfo.getUniqVpcId());
        f2CRDSInstance.setVSwitchId(instanceInfo.getUniqSubnetId());
        //实例状态
        String status = "";
        // SQL Server codes: 1 Creating, 2 Running, 4 and 8 Frozen, 6 Deleted, 12 Restarting. Any
        // other code, for example 3, becomes Operationing.
        switch (instanceInfo.getStatus().intValue()) {
            case 1:
                status = PaaSInstanceStatus.Creating.name();
                break;
            case 2:
                status = PaaSInstanceStatus.Running.name();
                break;
            case 4:
                status = PaaSInstanceStatus.Frozen.name();
                break;
            case 6:
                status = PaaSInstanceStatus.Deleted.name();
                break;
            case 8:
                status = PaaSInstanceStatus.Frozen.name(); //已隔离 = 已过期
                break;
            case 12:
                status = PaaSInstanceStatus.Restarting.name();
                break;
            default:
                status = PaaSInstanceStatus.Operationing.name();
        }
        f2CRDSInstance.setDBInstanceStatus(status);
        f2CRDSInstance.setIp(instanceInfo.getVip());
        f2CRDSInstance.setPort(instanceInfo.getVport().intValue());
        //日期转换
        Long time = null;
        // Same UTC parse as the MySQL path. A parse error is logged and leaves createTime null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            time = format.parse(instanceInfo.getCreateTime()).getTime();
        } catch (ParseException e) {
            logger.error("date conversion error："+e.getMessage());
        }
        f2CRDSInstance.setCreateTime(time);
        f2CRDSInstance.setMemory(instanceInfo.getMemory().intValue());
        f2CRDSInstance.setDBInstanceClass(instanceInfo.getCpu()+"核"+instanceInfo.getMemory()+"MB");
        f2CRDSInstance.setInstanceClassName(instanceInfo.getCpu()+"核"+instanceInfo.getMemory()+"MB");
        f2CRDSInstance.setStorage(instanceInfo.getStorage().intValue());
        f2CRDSInstance.setEngine("SQLServer");
        f2CRDSInstance.setEngineVersion(instanceInfo.getVersion());
        // Category holds the model code as text, for example 2 becomes "2".
        f2CRDSInstance.setCategory(instanceInfo.getModel().toString());
        //付费类型 0：表示按量计费，1：表示包年包月
        String payType=instanceInfo.getPayMode().longValue()==0?"Postpaid":"Prepaid";
        f2CRDSInstance.setPayType(payType);
        f2CRDSInstance.setCpu(instanceInfo.getCpu().intValue());
        return f2CRDSInstance;
    }


    /**
     * 云上MariaDB 转为 F2CRDSInstance
     * @param instanceInfo
     * @return
     */
    public static F2CRDSInstance mariaDBToF2CRDSInstance(com.tencentcloudapi.mariadb.v20170312.models.DBInstance instanceInfo){
        // Maps a MariaDB (TDSQL) instance. The engine version comes from the TDSQL version, and
        // the category holds the node count as text.
        F2CRDSInstance f2CRDSInstance = new F2CRDSInstance();
        f2CRDSInstance.setDBInstanceId(instanceInfo.getInstanceId());
        f2CRDSInstance.setDBInstanceDescription(instanceInfo.getInstanceName());
        f2CRDSInstance.setRegionId(instanceInfo.getRegion());
        f2CRDSInstance.setZoneId(instanceInfo.getZone());
        f2CRDSInstance.setVpcId(instanceInfo.getUniqueVpcId());
        f2CRDSInstance.setVSwitchId(instanceInfo.getUniqueSubnetId());
        //实例状态 -2：已退还    -1：已隔离    0：流程中    1：待初始化(未使用)    2：运营中    3：从其它实例迁移中(未使用)
        String status = "";
        // Codes -2 Deleted, -1 Frozen, 0 Creating, 2 and 3 Running. Code 1 is not listed, so it
        // falls to Operationing together with any other value.
        switch (instanceInfo.getStatus().intValue()) {
            case -2:
                status = PaaSInstanceStatus.Deleted.name(); //已退还
                break;
            case -1:
                status = PaaSInstanceStatus.Frozen.name(); //已隔离 = 已关闭
                break;
            case 0:
                status = PaaSInstanceStatus.Creating.name(); //流程中
                break;
            case 2:
                status = PaaSInstanceStatus.Running.name(); //运营中
                break;
            case 3:
                status = PaaSInstanceStatus.Running.name(); //从其它实例迁移中(未使用)
                break;
            default:
                status = PaaSInstanceStatus.Operationing.name();
        }
        f2CRDSInstance.setDBInstanceStatus(status);
        f2CRDSInstance.setIp(instanceInfo.getVip());
        f2CRDSInstance.setPort(instanceInfo.getVport().intValue());
        //日期转换
        Long time = null;
        // UTC parse with logged failure, as in the other RDS converters.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            time = format.parse(instanceInfo.getCreateTime()).getTime();
        } catch (ParseException e) {
            logger.error("Date conversion error："+e.getMessage());
        }
        f2CRDSInstance.setCreateTime(time);
        f2CRDSInstance.setMemory(instanceInfo.getMemory().intValue());
        f2CRDSInstance.setDBInstanceClass(instanceInfo.getCpu()+"核"+instanceInfo.getMemory()+"MB");
        f2CRDSInstance.setInstanceClassName(instanceInfo.getCpu()+"核"+instanceInfo.getMemory()+"MB");
        f2CRDSInstance.setStorage(instanceInfo.getStorage().intValue());
        f2CRDSInstance.setEngine("MariaDB");
        f2CRDSInstance.setEngineVersion(instanceInfo.getTdsqlVersion());
        f2CRDSInstance.setCategory(instanceInfo.getNodeCount().toString());
        // The pay mode string is passed through unchanged, with no Prepaid/Postpaid normalisation
        // like the other engines get.
        f2CRDSInstance.setPayType(instanceInfo.getPaymode());
        f2CRDSInstance.setCpu(instanceInfo.getCpu().intValue());
        return f2CRDSInstance;
    }


    /**
     * 云上postgreSQL 转为 F2CRDSInstance
     * @param instanceInfo
     * @return
     */
    public static F2CRDSInstance postgreSQLToF2CRDSInstance(com.tencentcloudapi.postgres.v20170312.models.DBInstance instanceInfo){
        // Maps a PostgreSQL instance. Unlike the other RDS converters, the status string and
        // instance type are copied raw from the API, so values such as "running" or "isolated"
        // reach the model as-is instead of as PaaSInstanceStatus names.
        F2CRDSInstance f2CRDSInstance = new F2CRDSInstance();
        //实例所属地域
        f2CRDSInstance.setRegionId(instanceInfo.getRegion());
        //可用区
        f2CRDSInstance.setZoneId(instanceInfo.getZone());
        //VPC ID
        f2CRDSInstance.setVpcId(instanceInfo.getVpcId());
        //子网ID
        f2CRDSInstance.setVSwitchId(instanceInfo.getSubnetId());
        //实例ID
        f2CRDSInstance.setDBInstanceId(instanceInfo.getDBInstanceId());
        //实例名称
        f2CRDSInstance.setDBInstanceDescription(instanceInfo.getDBInstanceName());
        //实例状态 undefined 未初始化 verified 已校验 init 初始化中 running 运行中 failed 运行失败 delete 删除中 isolate 隔离中 isolated 已隔离 offline 已下线 retry 重试中 runningbutzoneisolated 运行中但可用区隔离中
        f2CRDSInstance.setDBInstanceStatus(instanceInfo.getDBInstanceStatus());
        //实例内存大小。
        f2CRDSInstance.setMemory(instanceInfo.getDBInstanceMemory().intValue());
        //实例硬盘大小。
        f2CRDSInstance.setStorage(instanceInfo.getDBInstanceStorage().intValue());
        //实例核心数。
        f2CRDSInstance.setCpu(instanceInfo.getDBInstanceCpu().intValue());
        //实例规格代码
        f2CRDSInstance.setDBInstanceClass(instanceInfo.getDBInstanceClass());
        //实例规格
        f2CRDSInstance.setInstanceClassName(instanceInfo.getDBInstanceCpu().intValue()+"核"+instanceInfo.getDBInstanceMemory().intValue()+"MB");
        //实例类型
        f2CRDSInstance.setDBInstanceType(instanceInfo.getDBInstanceType());
        //实例版本
        f2CRDSInstance.setCategory(instanceInfo.getDBInstanceVersion());
        //数据库引擎
        f2CRDSInstance.setEngine("PostgreSQL");
        //数据库引擎版本
        f2CRDSInstance.setEngineVersion(instanceInfo.getDBVersion());

        Long time = null;
        // UTC parse; a failure is logged and createTime stays null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            time = format.parse(instanceInfo.getCreateTime()).getTime();
        } catch (ParseException e) {
            logger.error("Date conversion error："+e.getMessage());
        }
        //新建实例时间
        f2CRDSInstance.setCreateTime(time);
        //实例计费类型。
        String payType=("prepaid".equalsIgnoreCase(instanceInfo.getPayType()))?"Prepaid":"Postpaid";
        f2CRDSInstance.setPayType(payType);
        return f2CRDSInstance;
    }

    /**
     * Maps a Redis instance. The caller supplies region and zone because they are not read from
     * the instance set. A bad create time string is not caught here: the ParseException reaches
     * the caller.
     */
    public static F2CRedis toF2CRedis(InstanceSet instanceSet, String region,String zone) throws ParseException {
        F2CRedis f2CRedis = new F2CRedis();
        f2CRedis.setInstanceId(instanceSet.getInstanceId());
        f2CRedis.setInstanceName(instanceSet.getInstanceName());
        f2CRedis.setVpcId(instanceSet.getUniqVpcId());
        // Prefers the unique VPC id string and falls back to the numeric VPC id as text when it is
        // null. If both are null, the toString call throws NullPointerException.
        if(f2CRedis.getVpcId() == null){
            f2CRedis.setVpcId(instanceSet.getVpcId().toString());
        }
        f2CRedis.setVSwitchId(instanceSet.getUniqSubnetId());
        f2CRedis.setRegionId(region);
        f2CRedis.setEndTime(instanceSet.getCloseTime());
        // Unlike the RDS converters, no time zone is set, so the create time is read in the JVM
        // default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f2CRedis.setCreateTime(format.parse(instanceSet.getCreatetime()).getTime());
        f2CRedis.setInstanceType("Redis");
        f2CRedis.setZoneId(zone);
        f2CRedis.setPort(instanceSet.getPort());
        f2CRedis.setInstanceClass(instanceSet.getProductType());
        f2CRedis.setArchitectureType(instanceSet.getProductType());
        f2CRedis.setPrivateIp(instanceSet.getWanIp());
        f2CRedis.setNodeType("single");
        //Redis 类型
        String instanceClass = "";
        String instanceClassName = "";
        // The type code selects both an English class label and a display name, for example 6
        // gives "Redis 4.0 master-slave" and "Redis4.0主从版". An unlisted type leaves both empty.
        // The value set here replaces the product type assigned to instanceClass above.
        switch (instanceSet.getType().intValue()) {
            case 2:
                instanceClass = "Redis master-slave";
                instanceClassName = "Redis2.8主从版";
                break;
            case 5:
                instanceClass = "Redis standalone";
                instanceClassName = "Redis2.8单机版";
                break;
            case 6:
                instanceClass = "Redis 4.0 master-slave";
                instanceClassName = "Redis4.0主从版";
                break;
            case 7:
                instanceClass = "Redis cluster";
                instanceClassName = "Redis4.0集群版";
                break;
            case 8:
                instanceClass = "Redis 5.0 master-slave";
                instanceClassName = "Redis5.0主从版";
                break;
            case 9:
                instanceClass = "Redis 5.0 cluster";
                instanceClassName = "Redis5.0集群版";
                break;
            default:
        }
        f2CRedis.setInstanceClass(instanceClass);
        //实例状态   0: "实例初始化中" 1: "实例开通中" 2: "运行中" -2: "实例欠费" -3: "实例已下线"
        String status = "";
        // Status -3 and -2 map to Frozen, and 0 and 2 to Running. Code 1, like any other value,
        // becomes Operationing.
        switch (instanceSet.getStatus().intValue()) {
            case -3:
                status = PaaSInstanceStatus.Frozen.name();
                break;
            case -2:
                status = PaaSInstanceStatus.Frozen.name();
                break;
            case 0:
                status = PaaSInstanceStatus.Running.name();
                break;
            case 2:
                status = PaaSInstanceStatus.Running.name();
                break;
            default:
                status = PaaSInstanceStatus.Operationing.name();
        }
        f2CRedis.setInstanceStatus(status);
        f2CRedis.setCapacity(instanceSet.getSize().longValue());
        //实例计费类型（0：按量计费，1：包年包月）
        String chargeType = "";
        // Billing mode 0 gives Postpaid and 1 gives Prepaid. Any other value leaves chargeType as
        // the empty string.
        switch (instanceSet.getBillingMode().intValue()) {
            case 0:
                chargeType = "Postpaid";
                break;
            case 1:
                chargeType = "Prepaid";
                break;
            default:
        }
        // Capacity is first set to the raw size and then overwritten here with size divided by
        // 1024 using integer division. Size 4096 gives 4, and 1536 gives 1.
        f2CRedis.setCapacity(instanceSet.getSize().longValue() / 1024);
        f2CRedis.setChargeType(chargeType);
        // Uses the capacity already divided above: type 6 with size 4096 gives "Redis4.0主从版(4GB)".
        // An unlisted type gives "(4GB)".
        f2CRedis.setInstanceClassName(instanceClassName+"("+f2CRedis.getCapacity()+"GB)");
        // Shard size is also integer-divided by 1024. A null shard size throws
        // NullPointerException when unboxed for the division.
        f2CRedis.setShardSize(instanceSet.getRedisShardSize() / 1024);
        f2CRedis.setShardNum(instanceSet.getRedisShardNum());
        f2CRedis.setReplicasNum(instanceSet.getRedisReplicasNum());

        return f2CRedis;
    }

    /**
     * Converts a disk's snapshots. A null or empty list returns an empty list, never null. The
     * given instance id is written as both instanceId and instanceUuid on every snapshot.
     */
    public static List<F2CSnapshot> toF2CSnapshot(List<Snapshot> snapshots,String instanceId){
        List<F2CSnapshot> result = new ArrayList<>();
        if(snapshots != null && snapshots.size() > 0){
            for (Snapshot snapshot : snapshots) {
                F2CSnapshot f2CSnapshot = new F2CSnapshot();
                // Goes through toTime, so an unparseable create time becomes null instead of
                // failing the whole list.
                f2CSnapshot.setCreateTime(toTime(snapshot.getCreateTime()));
                f2CSnapshot.setShutdownPrompt(true);
                f2CSnapshot.setDiskId(snapshot.getDiskId());
                f2CSnapshot.setState(changeSnapshotState(snapshot.getSnapshotState()));
                f2CSnapshot.setName(snapshot.getSnapshotName());
                f2CSnapshot.setInstanceId(instanceId);
                f2CSnapshot.setInstanceUuid(instanceId);
                f2CSnapshot.setSnapshotId(snapshot.getSnapshotId());
                result.add(f2CSnapshot);
            }
        }
        return result;
    }

    /**
     * Maps disk type names to short labels; any other value gives "other". Switching on a null
     * String throws NullPointerException.
     */
    public static String changeDiskType(String diskType){
        switch (diskType){
            case "DATA_DISK": return "data";
            case "SYSTEM_DISK": return "system";
        }
        return "other";
    }

    /**
     * "NORMAL" maps to accomplished. "CREATING" and every other state map to progressing, so only
     * a normal snapshot counts as finished. A null state throws NullPointerException from the
     * switch.
     */
    public static String changeSnapshotState(String state){
        switch (state){
            case "NORMAL": return "accomplished";
            case "CREATING": return "progressing";
        }
        return "progressing";
    }

    public static Long toTime(String timeStr){
        // This local formatter has no time zone set, so it uses the JVM default zone and hides the
        // class-level field of the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timeLong = null;
        try {
            timeLong = sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            // A parse failure prints the stack trace and returns null, so callers must accept a
            // null timestamp.
            e.printStackTrace();
        }
        return timeLong;
    }
    /**
     * 腾讯云mongodb
     * @param instanceDetail
     * @return
     */
    public static F2CMongoDB toF2CMongoDB(InstanceDetail instanceDetail) throws ParseException {
        F2CMongoDB f2CMongoDB = new F2CMongoDB();
        //实例计费类型
        String chargeType = "";
        // Pay mode 0 gives Postpaid and 1 gives Prepaid. Other values leave chargeType empty.
        switch (instanceDetail.getPayMode().intValue()) {
            case 0:
                chargeType = "Postpaid";
                break;
            case 1:
                chargeType = "Prepaid";
                break;
            default:
        }
        f2CMongoDB.setChargeType(chargeType);
        //实例创建时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f2CMongoDB.setCreateTime(format.parse(instanceDetail.getCreateTime()).getTime());
        //实例类别规格
        f2CMongoDB.setDBInstanceClass(instanceDetail.getCpuNum()+"核"+instanceDetail.getMemory()/1024+"GB");
        //实例id
        f2CMongoDB.setDBInstanceId(instanceDetail.getInstanceId());
        //实例状态
        String status = "";
        // Status -2 maps to Frozen, and 0 and 2 to Running. Every other value, for example 1,
        // becomes Operationing.
        switch (instanceDetail.getStatus().intValue()) {
            case -2:
                status = PaaSInstanceStatus.Frozen.name();
                break;
            case 0:
                status = PaaSInstanceStatus.Running.name();
                break;
            case 2:
                status = PaaSInstanceStatus.Running.name();
                break;
            default:
                status = PaaSInstanceStatus.Operationing.name();
        }
        f2CMongoDB.setDBInstanceStatus(status);
        //实例存储空间
        f2CMongoDB.setDBInstanceStorage(instanceDetail.getVolume().intValue()/1024);
        //实例类型（0:副本集     1:分片集群）
        String instanceType = "";
        // Cluster type 0 gives replicate and 1 gives sharding. Other values leave the type empty.
        switch (instanceDetail.getClusterType().intValue()) {
            case 0:
                instanceType = "replicate";
                break;
            case 1:
                instanceType = "sharding";
                break;
            default:
        }
        f2CMongoDB.setDBInstanceType(instanceType);
        //实例到期时间
        f2CMongoDB.setExpireTime(instanceDetail.getDeadLine());
        //实例所在可用区
        f2CMongoDB.setZoneId(instanceDetail.getZone());
        //实例所在地域
        f2CMongoDB.setRegionId(instanceDetail.getRegion());
        //VPC id
        f2CMongoDB.setVpcId(instanceDetail.getVpcId());
        //子网 id
        f2CMongoDB.setvSwitchId(instanceDetail.getSubnetId());
        //实例名字
        f2CMongoDB.setDBInstanceDescription(instanceDetail.getInstanceName());
        //实例规格名称
        f2CMongoDB.setInstanceClassName(instanceDetail.getCpuNum()+"核"+instanceDetail.getMemory()/1024+"GB");
        return f2CMongoDB;
    }

    /**
     * 对date进行时间格式化
     * @param createTime
     * @return
     */
    public static String formatCreateTime(String createTime){
        // Drops the seconds from a "yyyy-MM-dd HH:mm:ss" string by parsing it and formatting it as
        // "yyyy-MM-dd HH:mm". Both steps use the default zone, so the clock time is unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date =simpleDateFormat.parse(createTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(date);
        } catch (ParseException e) {
            logger.error("Date conversion error："+e.getMessage());
        }
        // Reached only after a parse failure, so the input string is returned unchanged instead of
        // null.
        return createTime;
    }

    /**
     * 时间格式转换
     * @param formatStr 格式
     * @param utcDate utc时间
     * @return 时间戳（毫秒）
     */
    public static Long transUTCDate(String utcDate,String formatStr){
        // The date string comes first and the pattern second. The pattern is compiled before the
        // blank check, so an invalid pattern throws IllegalArgumentException even when the date is
        // blank.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A blank or null date returns null without parsing. Otherwise the string is read as UTC
        // with the given pattern, for example "yyyy-MM-dd'T'HH:mm:ss'Z'", and returned as epoch
        // milliseconds.
        if(StringUtils.isNotBlank(utcDate)){
            try {
                return format.parse(utcDate).getTime();
            } catch (ParseException e) {
                logger.error("Q Cloud EIP time format conversion exception！"+e.getMessage());
                // A parse failure is logged and gives null, the same result as a blank input, so
                // callers cannot tell the two apart.
                return null;
            }
        }
        return null;
    }
}
