package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (a device, not rebuilt here): startLocation reports one fix,
 * taken from the system property "yunprint.location" ("lat,lng"), else the centre of Beijing.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String[] fix = System.getProperty("yunprint.location", "39.9087,116.3975").split(",");
        final AMapLocation location = new AMapLocation(Double.parseDouble(fix[0].trim()), Double.parseDouble(fix[1].trim()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
