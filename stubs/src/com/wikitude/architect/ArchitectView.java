// Stand-in for the Wikitude SDK's ArchitectView (an AR renderer): checks no key, logs what it is given, draws a plain background.
package com.wikitude.architect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import java.io.IOException;

public class ArchitectView extends View {
    public interface ArchitectUrlListener {
        boolean urlWasInvoked(String url);
    }

    public interface SensorAccuracyChangeListener {
        void onCompassAccuracyChanged(int accuracy);
    }

    private static final String TAG = "ArchitectView";

    public ArchitectView(Context context) { this(context, null); }

    public ArchitectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    // Bit 1: geo (a compass); bit 2: image tracking (a camera).
    public static int getSupportedFeaturesForDevice(Context context) {
        PackageManager pm = context.getPackageManager();
        return (pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS) ? 1 : 0) | (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ? 2 : 0);
    }

    /**
     * These lifecycle methods through onLowMemory only log, so unlike the SDK they start or
     * release no camera, sensors or renderer.
     */
    public void onCreate(StartupConfiguration config) { Log.d(TAG, "onCreate features " + config.features); }
    public void onPostCreate() { Log.d(TAG, "onPostCreate"); }
    public void onResume() { Log.d(TAG, "onResume"); }
    public void onPause() { Log.d(TAG, "onPause"); }
    public void onDestroy() { Log.d(TAG, "onDestroy"); }
    public void onLowMemory() { Log.d(TAG, "onLowMemory"); }
    /**
     * Only logs the path and loads no world, so the declared IOException is never thrown here.
     */
    public void load(String worldPath) throws IOException { Log.d(TAG, "load " + worldPath); }
    public void setCullingDistance(float meters) { Log.d(TAG, "setCullingDistance " + meters); }
    public void callJavascript(String js) { Log.d(TAG, "callJavascript " + js); }

    public void setLocation(double lat, double lon, double alt, float accuracy) {
        Log.d(TAG, "setLocation " + lat + " " + lon + " " + alt + " " + accuracy);
    }

    public void setLocation(double lat, double lon, float accuracy) {
        Log.d(TAG, "setLocation " + lat + " " + lon + " " + accuracy);
    }

    // No page calls URLs and no compass is read, so these listeners are never called.
    public void registerUrlListener(ArchitectUrlListener listener) {}
    public void registerSensorAccuracyChangeListener(SensorAccuracyChangeListener listener) {}
    public void unregisterSensorAccuracyChangeListener(SensorAccuracyChangeListener listener) {}
}
