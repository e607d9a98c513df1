/*
 * Reads one location snapshot when it is constructed: it records whether GPS or network location
 * is enabled and copies the coordinates of the last known fix, preferring GPS over network.
 * Nothing updates the values afterwards, and showSettingsAlert offers a way to turn location on.
 */
package com.dorverio.argdev.ApplicationClass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.dorverio.argdev.R;

/**
 * Reads the last known fix of the GPS or network provider once, at construction.
 */
public class GPSTracker {
    /**
     * Stays 0.0, like longitude, when neither provider has a last fix or location permission is
     * missing.
     */
    public double latitude;
    public double longitude;
    private final Context context;
    /**
     * Taken once at construction, so later changes to the settings are not reflected.
     */
    private final boolean isGPSTrackingEnabled;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        isGPSTrackingEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The network fix is used only when GPS has no cached fix.
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // getLastKnownLocation throws SecurityException without location permission; the
            // coordinates then keep their zero defaults.
            e.printStackTrace();
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    /**
     * Asks the user to turn location on, and opens the location settings on yes.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.gps_ayarlari)
                .setMessage(R.string.gps_kapali)
                .setPositiveButton(R.string.ayarlar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system screen where location sources are switched on.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
