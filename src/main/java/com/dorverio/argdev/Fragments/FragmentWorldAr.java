/*
 * AR camera fragment whose overrides give its base class the world page path, app id, license key,
 * layouts and location provider. The section comes from ActivityMain.drawerIndex, which is read
 * each time it is asked for.
 */
package com.dorverio.argdev.Fragments;

import android.location.LocationListener;

import com.dorverio.argdev.Abstracts.AbstractArchitectCamFragmentV4ForSosyal;
import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.ApplicationClass.LocationProvider;
import com.dorverio.argdev.Interfaces.ArchitectViewHolderInterface;
import com.dorverio.argdev.R;
import com.wikitude.architect.ArchitectView;

/**
 * The AR world of the section that ActivityMain.drawerIndex names.
 */
public class FragmentWorldAr extends AbstractArchitectCamFragmentV4ForSosyal {

    @Override
    public String getArchitectWorldPath() {
        return "world/index.html";
    }

    @Override
    public String getApplicationID() {
        // The app's package name serves as the application id.
        return getActivity().getPackageName();
    }

    @Override
    public String getWikitudeSDKLicenseKey() {
        return "YOUR_API_KEY";
    }

    @Override
    public ArchitectViewHolderInterface.ILocationProvider getLocationProvider(LocationListener locationListener) {
        // A new provider is made for each call and wraps the listener supplied by the base class.
        return new LocationProvider(getActivity(), locationListener);
    }

    @Override
    public ArchitectView.ArchitectUrlListener getUrlListener() {
        // Returns no URL listener; the sensor-accuracy override below does the same for its
        // listener.
        return null;
    }

    @Override
    public ArchitectView.SensorAccuracyChangeListener getSensorAccuracyListener() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_world_ar;
    }

    @Override
    public int getArchitectViewId() {
        return R.id.architectView;
    }

    @Override
    public int getDrawerIndex() {
        // Read at call time rather than stored, so it reflects the last value written, whether by
        // the drawer, Rehber AR or onResume of the main screen.
        return ActivityMain.drawerIndex;
    }
}
