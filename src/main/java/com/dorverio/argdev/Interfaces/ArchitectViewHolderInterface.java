package com.dorverio.argdev.Interfaces;

import android.location.LocationListener;

import com.wikitude.architect.ArchitectView;

/**
 * What a fragment holding an ArchitectView supplies: its world, key, listeners and views.
 */
public interface ArchitectViewHolderInterface {
    String getArchitectWorldPath();

    String getApplicationID();

    String getWikitudeSDKLicenseKey();

    ILocationProvider getLocationProvider(LocationListener locationListener);

    ArchitectView.ArchitectUrlListener getUrlListener();

    ArchitectView.SensorAccuracyChangeListener getSensorAccuracyListener();

    int getContentViewId();

    int getArchitectViewId();

    int getDrawerIndex();

    float getInitialCullingDistanceMeters();

    /**
     * Starts and stops the location updates along with the fragment.
     */
    interface ILocationProvider {
        void onResume();

        void onPause();
    }
}
