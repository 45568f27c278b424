/*
 * Keeps only the drawable id; MapView loads the picture when it shows the marker.
 */
package com.amap.api.maps.model;

/**
 * Stand-in for AMap's BitmapDescriptorFactory.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
