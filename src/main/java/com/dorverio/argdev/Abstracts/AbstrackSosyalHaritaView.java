/*
 * Abstract map fragment that puts each entry of ActivityMain.ARSocialItems on a MapView as a pin
 * showing the entry's downloaded picture. The picture is cropped to a circle and centred inside
 * the marker_icon image. onActivityCreated starts the MapView and calls getTweets once, which
 * passes the list to setUpGoogleMapMarkers. In the map-ready callback, each entry with usable
 * fields gets its own AsyncTask in createMarker, which downloads the image off the UI thread and
 * adds the marker in onPostExecute. The googleMap field is shared by that callback and the tasks.
 * Markers are built once per onActivityCreated, not on each resume.
 */
package com.dorverio.argdev.Abstracts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.ApplicationClass.ApplicationClass;
import com.dorverio.argdev.ApplicationClass.GPSTracker;
import com.dorverio.argdev.DataEntities.Social;
import com.dorverio.argdev.Interfaces.TwitterHaritaViewInterface;
import com.dorverio.argdev.R;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public abstract class AbstrackSosyalHaritaView extends Fragment implements TwitterHaritaViewInterface {
    private GoogleMap googleMap;
    private GPSTracker gpsTracker;
    private MapView mMapView;

    /**
     * Layout resource inflated in onCreateView.
     */
    public abstract int getContentViewId();

    /**
     * Id of the MapView inside that layout.
     */
    public abstract int getMapViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu below is not invoked for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, including ones added by the host activity, so
        // none are shown while this fragment contributes to the menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.gpsTracker = new GPSTracker(getActivity());
        this.mMapView = (MapView) getView().findViewById(getMapViewId());
        this.mMapView.onCreate(savedInstanceState);
        this.mMapView.onResume();
        // This is the only place where markers are requested.
        getTweets();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView only works if its host's lifecycle calls are forwarded to it, as here and in the
        // methods below.
        this.mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mMapView.onPause();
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
     * Returns the tracker's value when GPS tracking is on; otherwise it shows the settings alert
     * and returns 0.0. getLongitude follows the same rule.
     */
    public final Double getLatitude() {
        if (this.gpsTracker.getIsGPSTrackingEnabled()) {
            return this.gpsTracker.latitude;
        }
        this.gpsTracker.showSettingsAlert();
        return 0.0d;
    }

    public final Double getLongitude() {
        if (this.gpsTracker.getIsGPSTrackingEnabled()) {
            return this.gpsTracker.longitude;
        }
        this.gpsTracker.showSettingsAlert();
        return 0.0d;
    }

    /**
     * Nothing is fetched here; the static list currently held by ActivityMain is passed on as it
     * is.
     */
    public void getTweets() {
        setUpGoogleMapMarkers(ActivityMain.ARSocialItems);
    }

    /**
     * tweets is final so the anonymous callback can read it; markers are only added once the map
     * is ready.
     */
    public void setUpGoogleMapMarkers(final List<Social> tweets) {
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                googleMap.setMyLocationEnabled(true);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ApplicationClass.location.getLatitude(), ApplicationClass.location.getLongitude()), 12.0f));
                setUpGoogleMapMarkerInfo(googleMap);
                // Entries with missing or placeholder data are skipped
                for (int i = 0; i < tweets.size(); i++) {
                    if (!tweets.get(i).lat.equals("string") && !tweets.get(i).lon.equals("string") && !tweets.get(i).lat.equals("") && !tweets.get(i).lon.equals("") && !tweets.get(i).title.equals("") && !tweets.get(i).des.equals("")) {
                        // The entry's url is the image source, and its des becomes the marker
                        // snippet shown in the info window.
                        createMarker(Double.valueOf(tweets.get(i).lat), Double.valueOf(tweets.get(i).lon), tweets.get(i).title, tweets.get(i).des, tweets.get(i).url);
                    }
                }
            }
        });
    }

    /**
     * One AsyncTask is started per marker, so markers appear as their images finish downloading.
     */
    public void createMarker(Double latitude, Double longitude, final String title, final String snippet, final String imageUrl) {
        final LatLng latLng = new LatLng(latitude, longitude);
        AsyncTask<Void, Void, Bitmap> asyncTask = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // try-with-resources closes the stream. A bad URL, a network error or an
                // undecodable image makes this return null.
                try (InputStream in = new URL(imageUrl).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                try {
                    // If the image was not decoded, result is null, getCroppedBitmap throws, and the
                    // exception is swallowed. The marker is then not added.
                    googleMap.addMarker(new MarkerOptions().position(latLng).title(title).snippet(snippet).icon(BitmapDescriptorFactory.fromBitmap(getCroppedBitmap(result))));
                } catch (Exception e) {
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        };
        // AsyncTask.execute runs tasks one after another on a shared background executor, so
        // downloads do not overlap.
        asyncTask.execute();
    }

    /**
     * The picture is scaled by 3/2: for example, 100x100 becomes 150x150. A circle of radius 75 at
     * (75,75) is drawn, and SRC_IN keeps picture pixels only inside it. The circular result is
     * then placed into the marker icon.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() * 3) / 2, (bitmap.getHeight() * 3) / 2, false);
        Bitmap output = Bitmap.createBitmap(smallMarker.getWidth(), smallMarker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, smallMarker.getWidth(), smallMarker.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(smallMarker.getWidth() / 2, smallMarker.getHeight() / 2, smallMarker.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(smallMarker, rect, rect, paint);
        return getCombinedImage(output);
    }

    /**
     * Example with a marker_icon of 80x100: the output is the icon scaled to 100x125. The picture
     * is scaled to 5/9 of the icon, so 44x55, and it is placed at left (100-44)/2 = 28 and top
     * (125-55)/2 - 3 = 32.
     */
    private Bitmap getCombinedImage(Bitmap picture) {
        Bitmap markerIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.marker_icon);
        Bitmap smallPicture = Bitmap.createScaledBitmap(picture, (markerIcon.getWidth() * 5) / 9, (markerIcon.getHeight() * 5) / 9, false);
        Bitmap output = Bitmap.createScaledBitmap(markerIcon, (markerIcon.getWidth() * 5) / 4, (markerIcon.getHeight() * 5) / 4, false);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLUE);
        // With SRC_IN, the centred original icon is drawn only where the scaled icon already in
        // output is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int leftOffset = (canvas.getWidth() - smallPicture.getWidth()) / 2;
        int topOffset = ((canvas.getHeight() - smallPicture.getHeight()) / 2) - 3;
        canvas.drawBitmap(markerIcon, (canvas.getWidth() - markerIcon.getWidth()) / 2, (canvas.getHeight() - markerIcon.getHeight()) / 2, paint);
        // The picture is drawn last with a null paint, so it sits plainly over the icon.
        canvas.drawBitmap(smallPicture, leftOffset, topOffset, null);
        return output;
    }

    /**
     * A new popup view is inflated each time an info window opens, and it is filled from that
     * marker's title and snippet.
     */
    public void setUpGoogleMapMarkerInfo(GoogleMap googleMap) {
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View v = inflater.inflate(R.layout.sosya_ar_googlemap_marker_popup, null);
                // Despite the ids, tv_lat gets the marker title and tv_lng gets its snippet,
                // which is the item's des.
                String title = marker.getTitle();
                String snippet = marker.getSnippet();
                TextView titleTv = (TextView) v.findViewById(R.id.tv_lat);
                TextView snippetTv = (TextView) v.findViewById(R.id.tv_lng);
                titleTv.setText(title);
                snippetTv.setText(snippet);
                return v;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }
}
