package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.Marker;

/**
 * Stand-in for AMap's MapView (the map renderer is not rebuilt here): a plain view that places each
 * marker's picture around the camera's centre at the camera's zoom; tapping one tells the map.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        removeAllViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showMarkers();
    }

    /**
     * Web Mercator pixels per degree at the zoom, near the centre.
     */
    void showMarkers() {
        removeAllViews();
        double scale = 256 * Math.pow(2, map.getZoom()) / 360.0;
        for (final Marker marker : map.getMapScreenMarkers()) {
            ImageView view = new ImageView(getContext());
            if (marker.getIcon() != null) {
                view.setImageResource(marker.getIcon().getResId());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.click(marker);
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            view.setTranslationX((float) (getWidth() / 2.0 + (marker.getPosition().longitude - map.getTarget().longitude) * scale));
            view.setTranslationY((float) (getHeight() / 2.0 - (marker.getPosition().latitude - map.getTarget().latitude) * scale));
        }
    }
}
