/*
 * Abstract map fragment that shows the entries of ActivityMain.ARLocationItems as coloured pins on
 * a MapView, keeping only categories whose ActivitySettingsForRehberAr checkbox flag is on.
 * Subclasses supply the layout id and the MapView id. onActivityCreated finds the MapView and
 * starts it, and every lifecycle call is forwarded to it. Each onResume turns the filtered items
 * into a JSONArray with getMarkerInformation and hands it to setGoogleMapMarkers, which waits for
 * the map, centres the camera, sets the info window and click handlers, and adds one pin per entry
 * through createMarker. onPause clears the map so the next resume draws the pins from scratch. The
 * googleMap field is set only in the map-ready callback, and createMarker and onPause depend on
 * it.
 */
package com.dorverio.argdev.Abstracts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.Activities.ActivitySettingsForRehberAr;
import com.dorverio.argdev.ApplicationClass.ApplicationClass;
import com.dorverio.argdev.ApplicationClass.GPSTracker;
import com.dorverio.argdev.CustomeDialogs.MarkerCustomeDialog;
import com.dorverio.argdev.Interfaces.RehberHaritaViewInterface;
import com.dorverio.argdev.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstrackRehberHaritaView extends Fragment implements RehberHaritaViewInterface {
    /**
     * Name of the SharedPreferences file opened in onActivityCreated.
     */
    public static final String PREFS_NAME = "SettingsPrefs";
    boolean checkBoxValue;
    private GoogleMap googleMap;
    private GPSTracker gpsTracker;
    private MapView mMapView;
    SharedPreferences settings;

    /**
     * Layout resource inflated in onCreateView; it must contain the view returned by getMapViewId.
     */
    public abstract int getContentViewId();

    /**
     * Id of the MapView inside the getContentViewId layout; it is looked up in onActivityCreated.
     */
    public abstract int getMapViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If any step in this block throws, the exception is swallowed and the remaining fields
        // keep their previous values.
        try {
            this.settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            this.gpsTracker = new GPSTracker(getActivity());
            this.mMapView = (MapView) getView().findViewById(getMapViewId());
        } catch (Exception e) {
        }
        // MapView must receive its host's lifecycle calls, and onCreate must run before
        // getMapAsync is used in onResume.
        this.mMapView.onCreate(savedInstanceState);
        this.mMapView.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mMapView.onResume();
        try {
            // Markers are rebuilt on every resume from the current item list and checkbox flags,
            // so changes made elsewhere show on return; any exception here is swallowed.
            setGoogleMapMarkers(getMarkerInformation());
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mMapView.onPause();
        // Removing all markers here is what keeps the re-add in onResume from stacking duplicates.
        // googleMap is still null while the map is not ready yet.
        if (this.googleMap != null) {
            this.googleMap.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mMapView.onLowMemory();
    }

    /**
     * Returns the tracker's latitude when GPS tracking is enabled; otherwise it shows the settings
     * alert and returns 0.0.
     */
    public final Double getLatitude() {
        if (this.gpsTracker.getIsGPSTrackingEnabled()) {
            return this.gpsTracker.latitude;
        }
        this.gpsTracker.showSettingsAlert();
        return 0.0d;
    }

    /**
     * Same rule as getLatitude for longitude: the tracker's value when tracking is on, otherwise
     * the alert and 0.0.
     */
    public final Double getLongitude() {
        if (this.gpsTracker.getIsGPSTrackingEnabled()) {
            return this.gpsTracker.longitude;
        }
        this.gpsTracker.showSettingsAlert();
        return 0.0d;
    }

    /**
     * Walks ARLocationItems in list order and keeps an item only when its locationColor is one of
     * seven category keys and that key's checkbox flag is true. Each kept item becomes a
     * JSONObject with id, title, description, latitude, longitude and a hue name. Example: an item
     * with locationColor "labs" gives color "HUE_GREEN" when checkBox4Value is true, and is
     * skipped when it is false. An empty list gives an empty array.
     */
    public JSONArray getMarkerInformation() {
        JSONArray pois = new JSONArray();
        for (int j = 0; j < ActivityMain.ARLocationItems.size(); j++) {
            HashMap markers = new HashMap<>();
            // Each key is paired with one flag: fy/1, ens/2, tech/3, labs/4, idare/5, cult/6,
            // other/7. Any other locationColor never passes this test.
            if ((ActivityMain.ARLocationItems.get(j).locationColor.equals("fy") && ActivitySettingsForRehberAr.checkBox1Value) || ((ActivityMain.ARLocationItems.get(j).locationColor.equals("ens") && ActivitySettingsForRehberAr.checkBox2Value) || ((ActivityMain.ARLocationItems.get(j).locationColor.equals("tech") && ActivitySettingsForRehberAr.checkBox3Value) || ((ActivityMain.ARLocationItems.get(j).locationColor.equals("labs") && ActivitySettingsForRehberAr.checkBox4Value) || ((ActivityMain.ARLocationItems.get(j).locationColor.equals("idare") && ActivitySettingsForRehberAr.checkBox5Value) || ((ActivityMain.ARLocationItems.get(j).locationColor.equals("cult") && ActivitySettingsForRehberAr.checkBox6Value) || (ActivityMain.ARLocationItems.get(j).locationColor.equals("other") && ActivitySettingsForRehberAr.checkBox7Value))))))) {
                markers.put("id", ActivityMain.ARLocationItems.get(j).id);
                markers.put("title", ActivityMain.ARLocationItems.get(j).title);
                markers.put("description", ActivityMain.ARLocationItems.get(j).des);
                markers.put("latitude", ActivityMain.ARLocationItems.get(j).lat);
                markers.put("longitude", ActivityMain.ARLocationItems.get(j).lon);
                // Because only the seven keys pass the filter above, every emitted object gets a
                // color entry here. createMarker turns this hue name back into a
                // BitmapDescriptorFactory constant.
                switch (ActivityMain.ARLocationItems.get(j).locationColor) {
                    case "fy":
                        markers.put("color", "HUE_CYAN");
                        break;
                    case "ens":
                        markers.put("color", "HUE_BLUE");
                        break;
                    case "tech":
                        markers.put("color", "HUE_VIOLET");
                        break;
                    case "labs":
                        markers.put("color", "HUE_GREEN");
                        break;
                    case "idare":
                        markers.put("color", "HUE_ORANGE");
                        break;
                    case "cult":
                        markers.put("color", "HUE_RED");
                        break;
                    case "other":
                        markers.put("color", "HUE_YELLOW");
                        break;
                    default:
                        break;
                }
                // setGoogleMapMarkers later reads latitude and longitude with getDouble, which
                // accepts numbers or numeric strings.
                pois.put(new JSONObject(markers));
            }
        }
        // Logs the whole array on every call.
        Log.d("pois", "pois : " + pois.toString());
        return pois;
    }

    /**
     * All map work happens in the callback once the map is ready, so markers appear asynchronously
     * after this method returns.
     */
    public void setGoogleMapMarkers(final JSONArray pois) {
        try {
            // An initialisation failure is only logged, and the method carries on to getMapAsync.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                // Stored in the field so that createMarker and onPause can reach the map.
                googleMap = mMap;
                googleMap.setMyLocationEnabled(true);
                // The camera centres on ApplicationClass.location at zoom 12, not on the GPSTracker
                // position.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ApplicationClass.location.getLatitude(), ApplicationClass.location.getLongitude()), 12.0f));
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // The info window adapter is installed before any marker is added.
                setUpGoogleMapMarkerInfo(googleMap);
                // A missing or non-numeric key in one entry throws a JSONException, which is
                // logged, and the remaining entries are still added.
                for (int i = 0; i < pois.length(); i++) {
                    try {
                        JSONObject poi = pois.getJSONObject(i);
                        Double lat = poi.getDouble("latitude");
                        Double lon = poi.getDouble("longitude");
                        String color = poi.getString("color");
                        String title = poi.getString("title");
                        String description = poi.getString("description");
                        createMarker(lat, lon, title, description, color);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // On a click, the marker is matched to an item by title so the dialog can work
                // with the full item.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        int i = 0;
                        // The search stops at the first item whose title equals the marker title,
                        // so with duplicate titles the earliest item is chosen.
                        while (i < ActivityMain.ARLocationItems.size() && !ActivityMain.ARLocationItems.get(i).title.equals(marker.getTitle())) {
                            i++;
                        }
                        // The matched item is published in the static ActivityMain.locationEntitie
                        // before the dialog is shown.
                        ActivityMain.locationEntitie = ActivityMain.ARLocationItems.get(i);
                        new MarkerCustomeDialog(getActivity(), marker).show();
                        // Returning false lets the map run its default click behaviour as well: it
                        // moves the camera to the marker and opens its info window.
                        return false;
                    }
                });
            }
        });
    }

    /**
     * getInfoWindow returns a non-null view, so the map uses it for the whole window and
     * getInfoContents is not consulted. The layout is inflated fresh each time and is not filled
     * from the marker.
     */
    public void setUpGoogleMapMarkerInfo(GoogleMap googleMap) {
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker arg0) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View v = inflater.inflate(R.layout.fake_marker_info_layout, null);
                return v;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Maps a hue name to a default-marker icon in that hue. A name outside the seven cases leaves
     * result null.
     */
    public void createMarker(Double latitude, Double longitude, String title, String snippet, String color) {
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor result = null;
        switch (color) {
            case "HUE_CYAN":
                result = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN);
                break;
            case "HUE_BLUE":
                result = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);
                break;
            case "HUE_VIOLET":
                result = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET);
                break;
            case "HUE_GREEN":
                result = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
                break;
            case "HUE_ORANGE":
                result = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE);
                break;
            case "HUE_RED":
                result = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
                break;
            case "HUE_YELLOW":
                result = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
                break;
            default:
                break;
        }
        // Any exception from addMarker is swallowed, including the case where googleMap has not
        // been set yet.
        try {
            // The marker's snippet is set to the hue name, not to the snippet parameter.
            this.googleMap.addMarker(new MarkerOptions().position(latLng).title(title).snippet(color).icon(result));
        } catch (Exception e) {
        }
    }

    /**
     * Crops marker_icon to a circle. The icon is scaled by 3/2: for example, 40x60 becomes 60x90.
     * A circle of radius width/2 (30) is drawn at its centre (30,45), and SRC_IN then keeps icon
     * pixels only inside that circle.
     */
    public Bitmap getCroppedBitmap(String color) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.marker_icon);
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() * 3) / 2, (bitmap.getHeight() * 3) / 2, false);
        Bitmap output = Bitmap.createBitmap(smallMarker.getWidth(), smallMarker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, smallMarker.getWidth(), smallMarker.getHeight());
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so everything outside the circle stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(smallMarker.getWidth() / 2, smallMarker.getHeight() / 2, smallMarker.getWidth() / 2, paint);
        // SRC_IN draws the bitmap only where the circle already has alpha; the circle's blue
        // colour itself is replaced.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(smallMarker, rect, rect, paint);
        return output;
    }

    /**
     * Builds a tinted building pin with a title. The pin is scaled by 10/9: for example, 90x90
     * becomes 100x100. The canvas is 10 times that width and 5/4 of that height, so 1000x125.
     */
    private Bitmap getCombinedImage(String color, String title) {
        String titleTemp;
        Bitmap buildingMarker = BitmapFactory.decodeResource(getResources(), R.drawable.native_marker_for_buildings);
        Bitmap scaledMarker = Bitmap.createScaledBitmap(buildingMarker, (buildingMarker.getWidth() * 10) / 9, (buildingMarker.getHeight() * 10) / 9, false);
        Bitmap output = Bitmap.createBitmap(scaledMarker.getWidth() * 10, (scaledMarker.getHeight() * 5) / 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // The filter multiplies each channel by the parsed colour's channel and adds 1 to blue
        // only. Color.parseColor throws IllegalArgumentException for strings it cannot parse, such
        // as a hue name.
        paint.setColorFilter(new LightingColorFilter(Color.parseColor(color), 1));
        String colorCode = getResources().getString(R.string.color_for_text);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.parseColor(colorCode));
        textPaint.setTextSize(32.0f);
        textPaint.setFakeBoldText(true);
        // Titles over 30 characters are cut to 30 characters plus "...", which gives 33
        // characters.
        if (title.length() > 30) {
            titleTemp = title.substring(0, 30) + "...";
            Log.d("titleTemp.length", "titleTemp.length : " + titleTemp.length() + " : " + titleTemp);
        } else {
            titleTemp = title;
            Log.d("titleTemp.length", "titleTemp.length : " + titleTemp.length() + " : " + titleTemp);
        }
        Rect rect = new Rect(0, 0, scaledMarker.getWidth(), scaledMarker.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        // The larger tinted copy is drawn first, and the untinted original goes on top at the same
        // corner (25,30). The tint therefore shows only as a rim along the right and bottom edges.
        canvas.drawBitmap(scaledMarker, 25.0f, 30.0f, paint);
        canvas.drawBitmap(buildingMarker, 25.0f, 30.0f, null);
        // With 32px text on a baseline of y=32, the title sits in the band above the pin, which
        // starts at y=30.
        canvas.drawText(titleTemp, 0.0f, 32.0f, textPaint);
        return output;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example,
     * 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) ((dp * metrics.density) + 0.5f);
    }
}
