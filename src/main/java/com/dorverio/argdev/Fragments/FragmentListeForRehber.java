/*
 * List fragment that shows the titles of the locations in ActivityMain.ARLocationItems, one row
 * per location, in list order.
 */
package com.dorverio.argdev.Fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.DataEntities.LocationEntitie;

import java.util.ArrayList;

/**
 * The titles of the guide's locations.
 */
public class FragmentListeForRehber extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<String> titles = new ArrayList<>();
        // The titles are copied once when the activity is created, so a later reload of the shared
        // list does not change this adapter.
        for (LocationEntitie location : ActivityMain.ARLocationItems) {
            titles.add(location.title);
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }
}
