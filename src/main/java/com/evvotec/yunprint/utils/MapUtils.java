/*
 * Turns an AMap location result into a Chinese status line: the error code on failure, else
 * longitude and latitude.
 */
package com.evvotec.yunprint.utils;

import com.amap.api.location.AMapLocation;

/**
 * Text of a location fix, for the log.
 */
public class MapUtils {

    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            return null;
        }
        // An error code of 0 marks a successful fix; a null location gives null.
        if (location.getErrorCode() != 0) {
            return "定位失败，错误码：" + location.getErrorCode();
        }
        return "定位成功，经度：" + location.getLongitude() + "，纬度：" + location.getLatitude();
    }
}
