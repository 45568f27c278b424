package com.amap.api.maps.model;

/**
 * Stand-in for AMap's BitmapDescriptor: a marker picture, by drawable resource.
 */
public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
