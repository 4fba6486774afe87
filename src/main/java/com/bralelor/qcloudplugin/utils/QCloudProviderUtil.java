/*
 * Converts a Tencent Cloud CBS snapshot into an F2CSnapshot, copying state, id and name, turning
 * the text creation time into epoch milliseconds, and tagging it with the given instance uuid.
 */
package com.bralelor.qcloudplugin.utils;

import com.bralelor.sdk.model.F2CSnapshot;
import com.tencentcloudapi.cbs.v20170312.models.Snapshot;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class QCloudProviderUtil {

    /**
     * 实体转换
     */
    public static F2CSnapshot toF2CSnapshot(Snapshot snapshot, String instanceUuid) {
        F2CSnapshot f2CSnapshot = new F2CSnapshot();
        f2CSnapshot.setState(snapshot.getSnapshotState());
        f2CSnapshot.setSnapshotId(snapshot.getSnapshotId());
        f2CSnapshot.setName(snapshot.getSnapshotName());
        Long createTime = null;
        // Parsed in the JVM default time zone; a fresh formatter per call avoids sharing
        // SimpleDateFormat's mutable state.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            createTime = sdf.parse(snapshot.getCreateTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when parsing failed; the snapshot is still returned.
        f2CSnapshot.setCreateTime(createTime);
        f2CSnapshot.setInstanceId(instanceUuid);
        // Instance id and uuid both receive instanceUuid.
        f2CSnapshot.setInstanceUuid(instanceUuid);
        return f2CSnapshot;
    }



}
