package com.baidu.netdisk.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Baidu netdisk SDK's install check: the netdisk app must be installed for the
 * SDK to work.
 */
public final class BaiduYunCheckUtil {
    private static final String NETDISK_PACKAGE = "com.baidu.netdisk";

    public static boolean isNeedToDownloadBaiduYun(Context context) {
        try {
            context.getPackageManager().getPackageInfo(NETDISK_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
