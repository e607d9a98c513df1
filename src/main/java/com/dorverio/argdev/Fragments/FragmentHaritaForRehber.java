/*
 * Map fragment for the guide's locations, which tells its base class the layout and map view ids.
 */
package com.dorverio.argdev.Fragments;

import com.dorverio.argdev.Abstracts.AbstrackRehberHaritaView;
import com.dorverio.argdev.R;

/**
 * The map of the guide's locations.
 */
public class FragmentHaritaForRehber extends AbstrackRehberHaritaView {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_harita;
    }

    @Override
    public int getMapViewId() {
        return R.id.mapView;
    }
}
