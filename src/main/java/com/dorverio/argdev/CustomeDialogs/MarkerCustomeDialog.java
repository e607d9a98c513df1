package com.dorverio.argdev.CustomeDialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.dorverio.argdev.Activities.ActivityMain;
import com.google.android.gms.maps.model.Marker;

/**
 * The title and the description of the place whose marker was tapped, ActivityMain.locationEntitie.
 */
public class MarkerCustomeDialog extends AlertDialog {

    public MarkerCustomeDialog(Activity activity, Marker marker) {
        super(activity);
        setTitle(ActivityMain.locationEntitie.title);
        setMessage(ActivityMain.locationEntitie.des);
    }
}
