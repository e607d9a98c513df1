/*
 * Map fragment for the social posts, using the same layout and map view id as the guide's map.
 */
package com.dorverio.argdev.Fragments;

import com.dorverio.argdev.Abstracts.AbstrackSosyalHaritaView;
import com.dorverio.argdev.R;

/**
 * The map of the social posts.
 */
public class FragmentHaritaForSosyal extends AbstrackSosyalHaritaView {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_harita;
    }

    @Override
    public int getMapViewId() {
        return R.id.mapView;
    }
}
