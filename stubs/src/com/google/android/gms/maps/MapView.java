// Stand-in for the Google Maps SDK's MapView (the real one draws through Google Play services, absent here).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MapView extends LinearLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onLowMemory() {}
    public void getMapAsync(OnMapReadyCallback callback) { callback.onMapReady(map); }
}
