/*
 * Snapshot state names kept as plain String constants, so callers compare them with equals against
 * status text rather than by identity.
 */
package com.bralelor.qcloudplugin.constant;

public class SnapshotState {
    public final  static  String CREATING ="CREATING";//创建中
    public final static String NORMAL = "NORMAL";//正常
    public final  static  String ROLLBACKING ="ROLLBACKING";//回滚中
    public final static String COPYING_FROM_REMOTE= "COPYING_FROM_REMOTE";//从远端复制中
    public final static String CHECKING_COPIED="CHECKING_COPIED";//快照校验中
    public final static String TORECYCLE="TORECYCLE";//换回收站中
}
