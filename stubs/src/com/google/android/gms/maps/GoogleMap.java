// Stand-in for the Google Maps SDK's GoogleMap: a marker is a row (icon, title) in the MapView; a tap shows its info view.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.*;
import com.google.android.gms.maps.model.*;
import java.util.*;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final List<View> rows = new ArrayList<>();
    private View infoView;
    private InfoWindowAdapter adapter;
    private OnMarkerClickListener clickListener;

    GoogleMap(MapView mapView) { this.mapView = mapView; }

    /**
     * setMyLocationEnabled, animateCamera and setMapType do nothing in this stub, whereas the Maps
     * SDK shows the location layer, moves the camera and changes the map tiles.
     */
    public void setMyLocationEnabled(boolean enabled) {}
    public void animateCamera(CameraUpdate update) {}
    public void setMapType(int type) {}
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { this.adapter = adapter; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { clickListener = listener; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getTitle(), options.getSnippet());
        Context context = mapView.getContext();
        ImageView icon = new ImageView(context);
        icon.setImageBitmap((options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).getBitmap());
        TextView title = new TextView(context);
        title.setText(marker.getTitle());
        LinearLayout row = new LinearLayout(context);
        row.addView(icon);
        row.addView(title);
        row.setOnClickListener(v -> onRowClicked(marker));
        rows.add(row);
        mapView.addView(row, infoView == null ? -1 : mapView.indexOfChild(infoView));
        return marker;
    }

    private void onRowClicked(Marker marker) {
        if (clickListener != null && clickListener.onMarkerClick(marker)) return;
        View view = adapter == null ? null : adapter.getInfoWindow(marker);
        if (view == null && adapter != null) view = adapter.getInfoContents(marker);
        mapView.removeView(infoView);
        infoView = view;
        if (view != null) mapView.addView(view);
    }

    public void clear() {
        for (View row : rows) mapView.removeView(row);
        rows.clear();
        mapView.removeView(infoView);
        infoView = null;
    }
}
