/*
 * Registers the AR fragment's listener with every location provider enabled at resume time and
 * removes it at pause, so updates flow only between those two calls. The fragment supplies the
 * listener through the constructor.
 */
package com.dorverio.argdev.ApplicationClass;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.dorverio.argdev.Interfaces.ArchitectViewHolderInterface;

/**
 * Hands the fixes of every enabled provider to the AR fragment's listener while the fragment is
 * resumed.
 */
public class LocationProvider implements ArchitectViewHolderInterface.ILocationProvider {
    private final LocationManager locationManager;
    private final LocationListener locationListener;

    public LocationProvider(Context context, LocationListener locationListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationListener = locationListener;
    }

    @Override
    public void onResume() {
        try {
            // getProviders(true) returns only enabled providers, so a provider enabled later is
            // not picked up until the next resume.
            for (String provider : locationManager.getProviders(true)) {
                // Updates arrive at most once a second and only after moving at least 1 metre.
                locationManager.requestLocationUpdates(provider, 1000, 1, locationListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // One call unregisters the listener from all the providers it was registered with.
        locationManager.removeUpdates(locationListener);
    }
}
