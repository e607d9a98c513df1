/*
 * Hosts a Wikitude ArchitectView inside a support Fragment, shows the points of interest from
 * ActivityMain's item lists in it, and offers Twitter login and a tweet composer.
 * onActivityCreated finds the views, creates and loads the ArchitectView, and starts GPS updates.
 * Each location fix is stored in lastKnownLocation and ApplicationClass.location and passed on to
 * the view. distFrom measures from that stored fix when getPoiInformation builds the JSON array,
 * and onResume pushes the array into the world through callJavaScript. onResume and onPause
 * forward life-cycle calls to the view and the location provider, and onPause destroys the view
 * once the activity is finishing.
 */
package com.dorverio.argdev.Abstracts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.ApplicationClass.ApplicationClass;
import com.dorverio.argdev.Interfaces.ArchitectViewHolderInterface;
import com.dorverio.argdev.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.wikitude.architect.ArchitectView;
import com.wikitude.architect.StartupConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the layout ids, license key, world path and listener hooks; this class calls
 * them at fixed points in the fragment life cycle.
 */
public abstract class AbstractArchitectCamFragmentV4ForSosyal extends Fragment implements ArchitectViewHolderInterface {


    /**
     * Tag used for the life-cycle log lines written by this class.
     */
    private static final String TAG = "ActivityKatalogAr";
    /**
     * last known location of the user, used for the distances shown in POI titles
     */
    protected Location lastKnownLocation;
    protected boolean isLoading = false;
    /**
     * Array most recently built by getPoiInformation and sent to the world in onResume.
     */
    protected JSONArray poiData;
    protected LocationListener locationListener;
    protected ArchitectView.SensorAccuracyChangeListener sensorAccuracyListener;
    protected ArchitectView.ArchitectUrlListener urlListener;
    /* 	location manager to acquire location updates */
    protected LocationManager locationManager;
    /* the ArchitectView holding the Architect-implementation within this Fragment */
    private ArchitectView architectView;
    /**
     * wrapper for the location providers, notified on resume and pause
     */
    protected ArchitectViewHolderInterface.ILocationProvider locationProvider;
    /**
     * Both buttons are looked up in the host activity's layout, not in this fragment's view, so
     * that layout must contain R.id.fab and R.id.login_button.
     */
    TwitterLoginButton loginButton;
    FloatingActionButton fab;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        // Opting into the options menu makes onCreateOptionsMenu run for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(this.getContentViewId(), parent, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first removes any items the host activity already added, so the menu is empty
        // while this fragment is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Until the first GPS fix arrives, this empty location is what distFrom measures from.
        lastKnownLocation = new Location(LocationManager.GPS_PROVIDER);
        try {
            Log.d(TAG, "onActivityCreated");
            // keep the screen on while the camera view is shown
            this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (final Exception ignored) {
        }

        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        loginButton = (TwitterLoginButton) getActivity().findViewById(R.id.login_button);


        // With an active Twitter session only the compose button is shown; without one only the
        // login button is shown.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session!=null){
            fab.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        }
        else{
            fab.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The session is read again on each click, so a login that finished after
                // onActivityCreated is also used.
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                Intent intent = new ComposerActivity.Builder(getActivity())
                        .session(session)
                        .text(getActivity().getString(R.string.arawsm))
                        .createIntent();
                startActivity(intent);
            }
        });


        Log.d(TAG, "onCreateView");




        // On a successful login the buttons swap, and a tap-target overlay points at the compose
        // button; the overlay cannot be cancelled and closes only when the target is tapped.
        loginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                fab.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.GONE);

                TapTargetView.showFor(getActivity(), TapTarget.forView(getActivity().findViewById(R.id.fab), getResources().getString(R.string.artw))
                        .outerCircleColor(R.color.md_orange_300)
                        .outerCircleAlpha(0.96f)
                        .targetCircleColor(R.color.md_orange_50)
                        .titleTextSize(20)
                        .titleTextColor(R.color.white)
                        .descriptionTextSize(10)
                        .descriptionTextColor(R.color.white)
                        .textColor(R.color.primary)
                        .textTypeface(Typeface.SANS_SERIF)
                        .dimColor(R.color.bb_darkBackgroundColor)
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(true)
                        .transparentTarget(true)
                        .targetRadius(60), new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        view.dismiss(true);
                    }

                });
            }

            // On failure nothing changes, so the login button stays visible for another attempt.
            @Override
            public void failure(TwitterException exception) {
            }
        });





        //get Architect
        this.architectView = (ArchitectView) this.getView().findViewById(this.getArchitectViewId());
        /* lifecycle notification on the architect view, the passed configuration is needed to create the architect view */
        final StartupConfiguration config = new StartupConfiguration(this.getWikitudeSDKLicenseKey(), ArchitectView.getSupportedFeaturesForDevice(getActivity()));

        // If creation throws, the view is set to null and a toast is shown; the later steps and
        // the life-cycle methods check for null before using it.
        try {
            this.architectView.onCreate(config);
            this.architectView.onPostCreate();

        } catch (RuntimeException rte) {
            this.architectView = null;
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.architect_view_olusturulamadı), Toast.LENGTH_SHORT).show();
            Log.e(this.getClass().getName(), "Exception in ArchitectView.onCreate()", rte);
        }

        // WebView debugging can only be switched on from API 19, and it is enabled only when the
        // app is built with the debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isDebuggable = (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if (isDebuggable) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }




        try {
            if (this.architectView != null) {
                this.architectView.load(this.getArchitectWorldPath());
                // 50000 is the value returned by the base getInitialCullingDistanceMeters, so the
                // culling distance is set only when a subclass returns something else.
                if (this.getInitialCullingDistanceMeters() != 50000.0f) {
                    this.architectView.setCullingDistance(this.getInitialCullingDistanceMeters());
                }
            }
        } catch (IOException e) {
            // An IOException while loading the world path is only printed, and setup continues.
            e.printStackTrace();
        }


        // listen to location updates
        this.locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Each fix updates the shared ApplicationClass.location and lastKnownLocation, which feeds
        // distFrom and the distances in POI titles, before it reaches the view.
        this.locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                // The fix is also published through ApplicationClass.location for code outside this
                // fragment.
                ApplicationClass.location=location;
                lastKnownLocation = location;
                if (architectView != null) {
                    // check if location has altitude at certain accuracy level & call right architect method (the one with altitude information)
                    if (location.hasAltitude() && location.hasAccuracy() && location.getAccuracy() < 30) {
                        architectView.setLocation(location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy());
                    } else {
                        // Without any accuracy value, 1000 is passed as the accuracy.
                        architectView.setLocation(location.getLatitude(), location.getLongitude(), location.hasAccuracy() ? location.getAccuracy() : 1000);
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // GPS updates are requested with a minimum interval of 10 ms and a minimum movement of 10
        // m, delivered to the listener above.
        this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 10, this.locationListener);


        // Sensor accuracy and URL listeners come from subclass hooks; a null URL listener skips
        // registration.
        this.sensorAccuracyListener = this.getSensorAccuracyListener();
        this.urlListener = this.getUrlListener();
        if (this.urlListener != null) {
            this.architectView.registerUrlListener(this.getUrlListener());
        }


        // The provider is built around the same location listener and is resumed and paused along
        // with the fragment.
        this.locationProvider = this.getLocationProvider(this.locationListener);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login button must receive the activity result for the Twitter login flow to reach
        // its callback.
        loginButton.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * life-cycle call
     */
    @Override
    public void onResume() {
        super.onResume();
        // Sensor accuracy events are only listened to between onResume and onPause, matching the
        // unregister in onPause.
        if (this.architectView != null) {
            Log.d(TAG, "onResume");
            // call mandatory live-cycle method of architectView
            this.architectView.onResume();
            if (this.sensorAccuracyListener != null) {
                this.architectView.registerSensorAccuracyChangeListener(this.sensorAccuracyListener);

            }
        }
        if (this.locationProvider != null) {
            this.locationProvider.onResume();

        }
        // The POI list is rebuilt on every resume, so the distances in the titles reflect
        // lastKnownLocation at that moment.
        poiData = this.getPoiInformation();

        // The JSON array text is placed directly into the JavaScript call as an array literal.
        callJavaScript("World.loadPoisFromJsonData",new String[] {poiData.toString()});







        Toast.makeText(getActivity(),getResources().getString(R.string.lokasyon_aliniyor),Toast.LENGTH_SHORT).show();


    }

    /**
     * life-cycle call
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.architectView != null) {
            Log.d(TAG, "onPause");
            // call mandatory live-cycle method of architectView
            this.architectView.onPause();

            if (this.sensorAccuracyListener != null) {
                this.architectView.unregisterSensorAccuracyChangeListener(this.sensorAccuracyListener);
            }


        }


        if (this.locationProvider != null) {
            this.locationProvider.onPause();
        }


        //call mandatory live-cycle method of architectView
        if (this.architectView != null && this.getActivity().isFinishing()) {
            this.architectView.onDestroy();
            Log.d(TAG, "onDestroy in on pause");
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.architectView != null) {
            this.architectView.onLowMemory();
            Log.d(TAG, "onDestroy");
            // call mandatory live-cycle method of architectView
        }

    }



    /* checks if video drawables are supported on the current device configuration */
    public static final boolean isVideoDrawablesSupported() {
        // A null extension string counts as unsupported; otherwise both the external-image
        // extension and API 14 or higher are required.
        final String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        return extensions != null && extensions.contains("GL_OES_EGL_image_external") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }




    /**
     * The section is chosen by ActivityMain.drawerIndex: 1 gives location items with type 1, 5
     * gives banners with type 2 and an imageUrl, 6 gives beacons without a type key, and 7 gives
     * social items with type 2; any other index returns an empty array.
     */
    public JSONArray getPoiInformation() {
        // builds the POI list for the current drawer section from the item lists in ActivityMain
        final JSONArray pois = new JSONArray();
         double distance=0;
         if (ActivityMain.drawerIndex==1){
             for (int i=0;i<ActivityMain.ARLocationItems.size();i++){

                 HashMap<String,String> map=new HashMap<>();

                 // Float.parseFloat throws NumberFormatException if a latitude or longitude text
                 // is not a number.
                 distance=distFrom(Float.parseFloat(String.valueOf(ActivityMain.ARLocationItems.get(i).lat)),
                         Float.parseFloat(String.valueOf(ActivityMain.ARLocationItems.get(i).lon)));

                 map.put("id",String.valueOf(ActivityMain.ARLocationItems.get(i).id));
                 map.put("title", String.valueOf(ActivityMain.ARLocationItems.get(i).title));
                 map.put("description",String.valueOf(ActivityMain.ARLocationItems.get(i).des));
                 map.put("latitude", String.valueOf(ActivityMain.ARLocationItems.get(i).lat));
                 map.put("longitude",String.valueOf(ActivityMain.ARLocationItems.get(i).lon));
                 map.put("altitude",String.valueOf(ActivityMain.ARLocationItems.get(i).altitude));
                 map.put("type", String.valueOf(1));

                 pois.put(new JSONObject(map));

                 }
         }
         if (ActivityMain.drawerIndex==5){
             for (int i=0;i<ActivityMain.ARBannerItems.size();i++){

                 HashMap<String,String> map=new HashMap<>();

                 distance=distFrom(Float.parseFloat(String.valueOf(ActivityMain.ARBannerItems.get(i).lat)),
                         Float.parseFloat(String.valueOf(ActivityMain.ARBannerItems.get(i).lon)));
                 // The distance is rounded to whole meters for the title; for example, 1112.4 m
                 // makes "Cafe" become "Cafe (1112 m )".
                 int fixedDistance= (int) Math.round(distance);

                 map.put("id",String.valueOf(ActivityMain.ARBannerItems.get(i).id));
                 map.put("title", ActivityMain.ARBannerItems.get(i).title+" ("+ fixedDistance+" m )");
                 map.put("description",ActivityMain.ARBannerItems.get(i).des);
                 map.put("latitude", String.valueOf(ActivityMain.ARBannerItems.get(i).lat));
                 map.put("longitude",String.valueOf(ActivityMain.ARBannerItems.get(i).lon));
                 // Banner, beacon and social entries all get this fixed altitude instead of a
                 // per-item value.
                 map.put("altitude",String.valueOf(-32768.0f));
                 map.put("imageUrl",String.valueOf(ActivityMain.ARBannerItems.get(i).imgurl));
                 map.put("type", String.valueOf(2));

                 pois.put(new JSONObject(map));

             }
         }

        if (ActivityMain.drawerIndex==6){
            for (int i=0;i<ActivityMain.BeaconItems.size();i++){

                HashMap<String,String> map=new HashMap<>();

                distance=distFrom(Float.parseFloat(String.valueOf(ActivityMain.BeaconItems.get(i).lat)),
                        Float.parseFloat(String.valueOf(ActivityMain.BeaconItems.get(i).lon)));
                int fixedDistance= (int) Math.round(distance);

                map.put("id",String.valueOf(ActivityMain.BeaconItems.get(i).id));
                map.put("title", ActivityMain.BeaconItems.get(i).title+" ("+ fixedDistance+" m )");
                map.put("description",ActivityMain.BeaconItems.get(i).des);
                map.put("latitude", String.valueOf(ActivityMain.BeaconItems.get(i).lat));
                map.put("longitude",String.valueOf(ActivityMain.BeaconItems.get(i).lon));
                map.put("altitude",String.valueOf(-32768.0f));

                pois.put(new JSONObject(map));

            }
        }

        if (ActivityMain.drawerIndex==7){
            for (int i=0;i<ActivityMain.ARSocialItems.size();i++){

                HashMap<String,String> map=new HashMap<>();


                // An item whose lat or lon is the literal "string", or whose title or description
                // is empty, is skipped, and the items after it are still added. The check runs
                // before parsing, so those items never reach Float.parseFloat.
                if (ActivityMain.ARSocialItems.get(i).lat.equals("string")||
                        ActivityMain.ARSocialItems.get(i).lon.equals("string")||
                        ActivityMain.ARSocialItems.get(i).title.equals("")||
                ActivityMain.ARSocialItems.get(i).des.equals("")){
                    continue;
                }

                distance=distFrom(Float.parseFloat(String.valueOf(ActivityMain.ARSocialItems.get(i).lat)),
                        Float.parseFloat(String.valueOf(ActivityMain.ARSocialItems.get(i).lon)));
                int fixedDistance= (int) Math.round(distance);

                // Social entries carry no id key, unlike the other sections.
                map.put("title", ActivityMain.ARSocialItems.get(i).title+" ("+ fixedDistance+" m )");
                map.put("description",ActivityMain.ARSocialItems.get(i).des);
                map.put("latitude", String.valueOf(ActivityMain.ARSocialItems.get(i).lat));
                map.put("longitude",String.valueOf(ActivityMain.ARSocialItems.get(i).lon));
                map.put("altitude",String.valueOf(-32768.0f));
                map.put("imageUrl",String.valueOf(ActivityMain.ARSocialItems.get(i).url));
                map.put("type", String.valueOf(2));

                pois.put(new JSONObject(map));

            }
        }



        return pois;
    }

    /**
     * call JavaScript in architectView
     *
     * @param methodName
     * @param arguments
     */
    private void callJavaScript(final String methodName, final String[] arguments) {
        // Arguments are joined with ", ", so two arguments a and b produce "methodName( a, b );";
        // with none the call has empty parentheses.
        final StringBuilder argumentsString = new StringBuilder("");
        for (int i = 0; i < arguments.length; i++) {
            argumentsString.append(arguments[i]);
            if (i < arguments.length - 1) {
                argumentsString.append(", ");
            }
        }

        // With no ArchitectView the call is dropped without notice.
        if (this.architectView != null) {
            final String js = (methodName + "( " + argumentsString.toString() + " );");
            this.architectView.callJavascript(js);
        }
    }

    /**
     * Haversine great-circle distance in meters from lastKnownLocation to the given point, with an
     * earth radius of 6371000 m. For example, moving 0.01 degrees of latitude at the same
     * longitude gives 6371000 * 0.01 * pi / 180, which is about 1112 m. Until the first fix
     * arrives, the origin is the 0,0 location created in onActivityCreated.
     */
    public float distFrom(float lat2, float lng2) {
        // The stored coordinates are narrowed to float before the calculation.
        float lat1=Float.parseFloat(String.valueOf(this.lastKnownLocation.getLatitude()));
        float lng1=Float.parseFloat(String.valueOf(this.lastKnownLocation.getLongitude()));
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        // c is the central angle in radians, so multiplying it by the radius gives the arc length
        // in meters.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        float dist = (float) (earthRadius * c);

        return dist;
    }

    /**
     * The parsed contents of the locations.json asset are cached in
     * ApplicationClass.infoFromAssets, so later calls return the cached array without reading the
     * asset again.
     */
    public JSONArray loadJSONFromAsset() {
        String json = null;

        JSONArray ja=null;
        if (ApplicationClass.infoFromAssets==null) {
            try {
                InputStream is = getActivity().getAssets().open("locations.json");

                // The buffer is sized from available() and filled by a single read call.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");
                ja = new JSONArray(json);


            } catch (IOException ex) {
                ex.printStackTrace();
                // On an IOException null is returned and nothing is cached, so the next call tries
                // the asset again.
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // After a JSONException ja is still null, so null is cached and the next call reads
            // and parses the asset again.
            ApplicationClass.infoFromAssets = ja;
            Log.d("infoFromAssets", "infoFromAssets bostu dolduruldu");
            return ApplicationClass.infoFromAssets;
        }

        else
        {
            Log.d("infoFromAssets", "infoFromAssets doluydu olan cagirildi");
            return ApplicationClass.infoFromAssets;
        }

    }

    /**
     * Asset path or URL of the world, loaded into the view during onActivityCreated.
     */
    @Override
    public abstract String getArchitectWorldPath();

    @Override
    public abstract String getApplicationID();

    /**
     * License key passed into the StartupConfiguration that creates the view.
     */
    @Override
    public abstract String getWikitudeSDKLicenseKey();

    /**
     * Receives the fragment's location listener and returns the provider that onResume and onPause
     * notify.
     */
    @Override
    public abstract ArchitectViewHolderInterface.ILocationProvider getLocationProvider(final LocationListener locationListener);

    @Override
    public abstract ArchitectView.ArchitectUrlListener getUrlListener();

    @Override
    public abstract ArchitectView.SensorAccuracyChangeListener getSensorAccuracyListener();

    /**
     * Layout inflated in onCreateView; it must contain the view with getArchitectViewId.
     */
    @Override
    public abstract int getContentViewId();

    @Override
    public abstract int getArchitectViewId();

    @Override
    public abstract int getDrawerIndex();

    /**
     * Returning a value other than 50000 makes onActivityCreated apply it as the culling distance.
     */
    @Override
    public float getInitialCullingDistanceMeters() {
        return 50000.0f;
    }


}
